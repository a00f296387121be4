/*
 * Collects every field of an activity edit through its setters, and putParams writes them into the
 * Activity_Rally_Change parameters, mostly as given. A few values are reshaped: the sign flag
 * becomes an int, the four dates are cut to sixteen characters, the picture list goes through
 * Tools.getListString, and none_pic is forced to a String. parseReply then returns the text under
 * "info" when responseCode is 1, and null otherwise.
 */
package com.garvedor.request.app.activity;

import android.content.Context;

import com.yjlc.net.ListenerRequest;
import com.yjlc.net.RequestListener;
import com.yjlc.utils.Tools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
  * @Description: 修改活动提交 (Activity_Rally_Change): the fields of Activity_Rally_Add for the
  * activity pk_anlaxy_rally.
  */

public class ActivityRallyChange extends ListenerRequest {

    private String pk_rally_type;//活动类型
    private String rally_name;//	活动名称
    private boolean is_sign;//  是否签到
    private double longitude;//经度
    private double latitude;//纬度
    private String addr;//地址
    private double credit;//  学分
    private int scope;//     接收范围
    private String begin_in_date;//报名开始日期
    private String end_in_date;//报名截止日期
    private String begin_date; //  活动开始时间
    private String end_date;//活动结束时间
    private int rally_num; //  参与人数
    private int mny;//  报名费用
    private String rally_phone;//联系电话
    private String index_pic; //  活动封面图
    private List<String> pic_list; //活动图片
    private String rally_info; //活动详情
    private String info_pic; //活动详情图
    private String none;//   选填内容
    private String none_pic; //none 对应的图片
    private String control_type; //验证类型：无验证，密码验证，签到验证
    private String pk_class_room;//   班组id
    private String pk_anlaxy_rally; //活动id
    private String send_group; // 消息发送人员群体
    private int is_join_audit;//   报名是否需要审核：0无审核，1报名后审核

    public ActivityRallyChange(Context context,  RequestListener listener){
        super(context, listener, "Activity_Rally_Change");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("pk_rally_type", pk_rally_type);
        param.put("rally_name", rally_name);
        // Sent as Activity_Rally_Add sends it, so both carry one meaning: is_sign true as 0,
        // false as 1.
        param.put("is_sign", !is_sign?1:0);
        // longitude and latitude go out as doubles; org.json's put throws JSONException for NaN or
        // infinite values, so an unset position is sent as 0.0 rather than omitted.
        param.put("longitude",longitude);
        param.put("latitude",latitude);
        param.put("addr",addr);
        // credit is also a double and must be finite for the same reason.
        param.put("credit", credit);
        param.put("scope",scope);
        // The dates are sent to the minute, "yyyy-MM-dd HH:mm", as Activity_Rally_Add sends them.
        param.put("begin_in_date",begin_in_date.substring(0,16));
        // substring(0,16) needs every date to be set and at least 16 characters long: a null date
        // throws NullPointerException and a shorter one StringIndexOutOfBoundsException, so
        // putParams fails. For example, a 19-character "yyyy-MM-dd HH:mm:ss" value loses its last
        // 3 characters.
        param.put("end_in_date",end_in_date.substring(0,16));
        param.put("begin_date",begin_date.substring(0,16));
        param.put("end_date",end_date.substring(0,16));
        param.put("rally_num",rally_num);
        param.put("rally_phone",rally_phone);
        param.put("index_pic",index_pic);
        param.put("pic_list",Tools.getListString(pic_list));
        param.put("rally_info",rally_info);
        param.put("none",none);
        // Concatenating with "" turns a null none_pic into the text "null", so this key is always
        // present, while the other String fields are left out when null.
        param.put("none_pic", "" + none_pic);
        param.put("control_type",control_type);
        param.put("pk_class_room",pk_class_room);
        param.put("send_group",send_group);
        param.put("is_join_audit",is_join_audit);
        // rally_num, mny, scope and is_join_audit are ints and are always sent, as 0 when their
        // setters were not called; for is_join_audit, 0 is the no-review case of its field
        // comment.
        param.put("mny", mny);
        param.put("info_pic", info_pic);
        // Without setPk_anlaxy_rally, the key is left out and the request names no activity.
        param.put("pk_anlaxy_rally", pk_anlaxy_rally);
    }

    /**解析数据*/
    @Override
    protected Object parseReply(JSONObject object) {
        // optString gives an empty string when "info" is missing, so a code-1 reply without it
        // yields "" rather than null; any other responseCode yields null.
        String rallyId = null;
        if(responseCode==1){
            rallyId = object.optString("info");
        }
        return rallyId;
    }

    public void setPk_rally_type(String pk_rally_type) {
        this.pk_rally_type = pk_rally_type;
    }

    public void setRally_name(String rally_name) {
        this.rally_name = rally_name;
    }

    /**
     * The boolean is kept as given; the int form is chosen only in putParams.
     */
    public void setIs_sign(boolean is_sign) {
        this.is_sign = is_sign;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setBegin_in_date(String begin_in_date) {
        this.begin_in_date = begin_in_date;
    }

    public void setEnd_in_date(String end_in_date) {
        this.end_in_date = end_in_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setRally_num(int rally_num) {
        this.rally_num = rally_num;
    }

    public void setMny(int mny) {
        this.mny = mny;
    }

    public void setRally_phone(String rally_phone) {
        this.rally_phone = rally_phone;
    }

    public void setIndex_pic(String index_pic) {
        this.index_pic = index_pic;
    }

    /**
     * The list reference is stored, not copied, so changes made to the list before putParams runs
     * show up in the request.
     */
    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }

    public void setRally_info(String rally_info) {
        this.rally_info = rally_info;
    }

    public void setInfo_pic(String info_pic) {
        this.info_pic = info_pic;
    }

    public void setNone(String none) {
        this.none = none;
    }

    public void setNone_pic(String none_pic) {
        this.none_pic = none_pic;
    }

    public void setControl_type(String control_type) {
        this.control_type = control_type;
    }

    public void setPk_class_room(String pk_class_room) {
        this.pk_class_room = pk_class_room;
    }

    public void setPk_anlaxy_rally(String pk_anlaxy_rally) {
        this.pk_anlaxy_rally = pk_anlaxy_rally;
    }

    public void setSend_group(String send_group) {
        this.send_group = send_group;
    }

    public void setIs_join_audit(int is_join_audit) {
        this.is_join_audit = is_join_audit;
    }
}
