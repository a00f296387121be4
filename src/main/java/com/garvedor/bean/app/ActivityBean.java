/*
 * Holds one activity as plain fields with getters and setters, and is Serializable so the whole
 * activity can be written and read as one value. The publishing screens fill it through the
 * setters, while list rows read it through the getters. Its one piece of logic, getPisString,
 * turns any int into one of seven built-in cover pictures, so an activity without index_pic can
 * still show a cover that stays the same each time.
 */
package com.garvedor.bean.app;

import com.yjlc.app.MobileApp;

import java.io.Serializable;
import java.util.List;

/**
 * One activity (活动): a row of ActivityRallyList and the form that the publishing screens fill.
 */
public class ActivityBean implements Serializable {
    /**
     * Fixed here so the serialized form keeps the same id when fields change. Otherwise Java
     * derives the id from the class's shape, and a stream written before such a change would fail
     * to read.
     */
    private static final long serialVersionUID = 1L;

    /** How many built-in cover pictures getPisString offers. */
    private static final int COVER_COUNT = 7;

    private String pk_anlaxy_rally; // 活动id
    private String pk_rally_type; // 活动类型id
    private String anlaxy_rally_name; // 活动类型名称
    private String rally_name; // 活动名称
    private String create_user; // 发布人
    private String rally_phone; // 联系电话
    private String index_pic; // 活动封面图
    private String begin_in_date; // 报名开始时间 yyyy-MM-dd HH:mm:ss
    private String end_in_date; // 报名截止时间
    /**
     * ActivityAdapter shows this and end_date only to the minute: it keeps the first 16 characters
     * of a yyyy-MM-dd HH:mm:ss time and shows a null as empty.
     */
    private String begin_date; // 活动开始时间
    private String end_date; // 活动结束时间
    private String addr; // 地址
    private double latitude; // 纬度
    private double longitude; // 经度
    /**
     * 0 means no limit, so any code that reads this as a cap must treat 0 on its own.
     */
    private int rally_num; // 参与人数，0 为不限
    private double credit; // 学分
    private boolean is_sign; // 是否签到
    private int scope; // 签到距离
    private int is_join_audit; // 报名是否需要审核：0无审核，1报名后审核
    private String rally_info; // 活动详情
    private String none; // 选填内容
    private String none_pic; // none 对应的图片
    private List<String> pic_list; // 活动图片
    private String send_group; // 消息发送人员群体

    /**
     * The built-in cover picture number index (0 to 6) as a Uri that the picture loaders read: an
     * activity without a cover of its own gets one of these.
     */
    public static String getPisString(int index) {
        // Math.abs lets callers pass a hash, which can be negative, and the remainder picks 0 to
        // 6. For example, index -10 gives 10, and 10 % 7 gives 3, which picks pub_cover_3.
        int number = Math.abs(index) % COVER_COUNT;
        // Builds an android.resource Uri from the package name and the drawable's name.
        // MobileApp.instance must already be set, because a null there throws
        // NullPointerException.
        return "android.resource://" + MobileApp.instance.getPackageName() + "/drawable/pub_cover_" + number;
    }

    /**
     * The id has a getter but no setter, so a form built for publishing cannot set it through this
     * class.
     */
    public String getPk_anlaxy_rally() {
        return pk_anlaxy_rally;
    }

    public String getPk_rally_type() {
        return pk_rally_type;
    }

    public void setPk_rally_type(String pk_rally_type) {
        this.pk_rally_type = pk_rally_type;
    }

    public String getAnlaxy_rally_name() {
        return anlaxy_rally_name;
    }

    public void setAnlaxy_rally_name(String anlaxy_rally_name) {
        this.anlaxy_rally_name = anlaxy_rally_name;
    }

    public String getRally_name() {
        return rally_name;
    }

    public void setRally_name(String rally_name) {
        this.rally_name = rally_name;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getRally_phone() {
        return rally_phone;
    }

    public void setRally_phone(String rally_phone) {
        this.rally_phone = rally_phone;
    }

    public String getIndex_pic() {
        return index_pic;
    }

    public void setIndex_pic(String index_pic) {
        this.index_pic = index_pic;
    }

    public String getBegin_in_date() {
        return begin_in_date;
    }

    public void setBegin_in_date(String begin_in_date) {
        this.begin_in_date = begin_in_date;
    }

    public String getEnd_in_date() {
        return end_in_date;
    }

    public void setEnd_in_date(String end_in_date) {
        this.end_in_date = end_in_date;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getRally_num() {
        return rally_num;
    }

    public void setRally_num(int rally_num) {
        this.rally_num = rally_num;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public boolean is_sign() {
        return is_sign;
    }

    public void setIs_sign(boolean is_sign) {
        this.is_sign = is_sign;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public int getIs_join_audit() {
        return is_join_audit;
    }

    public void setIs_join_audit(int is_join_audit) {
        this.is_join_audit = is_join_audit;
    }

    public String getRally_info() {
        return rally_info;
    }

    public void setRally_info(String rally_info) {
        this.rally_info = rally_info;
    }

    public String getNone() {
        return none;
    }

    public void setNone(String none) {
        this.none = none;
    }

    public String getNone_pic() {
        return none_pic;
    }

    public void setNone_pic(String none_pic) {
        this.none_pic = none_pic;
    }

    public List<String> getPic_list() {
        return pic_list;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show in this bean and
     * in what getPic_list returns.
     */
    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }

    public String getSend_group() {
        return send_group;
    }

    public void setSend_group(String send_group) {
        this.send_group = send_group;
    }
}
