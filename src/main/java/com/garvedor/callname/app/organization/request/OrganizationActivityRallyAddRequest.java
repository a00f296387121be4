/*
 * Sends the Activity_Rally_Add command to the API. A caller creates the request with a Context and
 * a RequestListener, fills fields through the setters, then calls startRequest. startRequest turns
 * the fields into a JSON command with getParamStr and posts it through RequestBase. The
 * RequestCallback methods handle the reply: parserData takes the "info" string when the inherited
 * responseCode is 1, and handleCode toasts the message for any other code. requestSuccess and
 * requestFailed pass results on to the listener when one is set.
 */
package com.garvedor.callname.app.organization.request;

import android.content.Context;

import com.yjlc.net.RequestBase;
import com.yjlc.net.RequestCallback;
import com.yjlc.net.RequestListener;
import com.yjlc.net.RequestParam;
import com.yjlc.utils.Base64;
import com.yjlc.utils.Tools;
import com.yjlc.utils.ToolsPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
  * @Description: 发布活动提交
  */

public class OrganizationActivityRallyAddRequest extends RequestBase implements RequestCallback, RequestParam{

    /**
     * Context handed to onStartTaskPost when the request starts.
     */
    private Context _context;
    /**
     * May be null; the success and failure callbacks then drop the result.
     */
    private RequestListener requestListener;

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
    private int rally_type;//活动类型id，参见 Activity_Rally_type 中的数据
    private int rally_num; //  参与人数
    private int mny;//  报名费用
    private String rally_phone;//联系电话
    private String rally_group;//联系人名称
    private String index_pic; //  活动封面图
    private List<String> pic_list; //活动图片
    private String rally_info; //活动详情
    private String info_pic; //活动详情图
    private String none;//   选填内容
    private String none_pic; //none 对应的图片
    private String control_type; //验证类型：无验证，密码验证，签到验证
    private String pk_class_room;//   班组id
    private String pk_ansaction; //机构Id（机构ID）
    private String send_group; // 消息发送人员群体
    private int is_join_audit;//   报名是否需要审核：0无审核，1报名后审核
    /**获取参数*/
    @Override
    public String getParamStr() {
        // The envelope names the command in CommType and Comm and nests every field under Param.
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", "Activity_Rally_Add");
            JSONObject param = new JSONObject();
            param.put("Source_PlatForm", 2);
            // The stored userKey goes with each request; an empty string is sent when none is
            // stored.
            param.put("userKey", ToolsPreferences.getPreferences("userKey",""));

            param.put("pk_rally_type", pk_rally_type);
            param.put("rally_name", rally_name);
            // The mapping is inverted: is_sign true sends 0 and false sends 1.
            param.put("is_sign", !is_sign?1:0);
            param.put("longitude",longitude);
            param.put("latitude",latitude);
            param.put("addr",addr);
            param.put("credit", credit);
            param.put("scope",scope);
            // These four date fields each keep only their first 16 characters, so a value shaped
            // like "yyyy-MM-dd HH:mm:ss" goes out as "yyyy-MM-dd HH:mm". A null or shorter string
            // throws, the catch below swallows it, and Param is then left out of the envelope.
            param.put("begin_in_date",begin_in_date.substring(0,16));
            param.put("end_in_date",end_in_date.substring(0,16));
            param.put("begin_date",begin_date.substring(0,16));
            param.put("end_date",end_date.substring(0,16));
            param.put("rally_num",rally_num);
            param.put("rally_phone",rally_phone);
            param.put("mny", mny);
            param.put("rally_group", rally_group);
            param.put("rally_type", rally_type);
            param.put("info_pic", info_pic);
            param.put("index_pic",index_pic);
            param.put("pic_list",Tools.getListString(pic_list));
            param.put("rally_info",rally_info);
            param.put("none",none);
            // Concatenation turns a null none_pic into the text "null". The other String fields
            // are passed as they are, and JSONObject.put with a null value leaves the key out
            // instead.
            param.put("none_pic", "" + none_pic);
            param.put("control_type",control_type);
            param.put("pk_class_room",pk_class_room);
            param.put("send_group",send_group);
            param.put("is_join_audit",is_join_audit);
            param.put("pk_ansaction",pk_ansaction);
            // The organization id sent comes from the stored associationIdItem preference,
            // defaulting to empty; this put replaces the value from setPk_ansaction written just
            // above.
            param.put("pk_ansaction", ToolsPreferences.getPreferences("associationIdItem",""));
            obj.put("Param", param);
        } catch (Exception e) {
            // The exception is only printed, so the envelope is still encoded and returned with
            // whatever keys were added before the failure.
            e.printStackTrace();
        }
        // 参数中含有 userKey，日志中只记录接口名
        Tools.log("request:" + obj.optString("Comm"));
        // The JSON text is passed through Base64.getDoubleBase64 before it is sent.
        return  Base64.getDoubleBase64(obj.toString());
    }

    /**
     * Both arguments are only stored; nothing is sent until startRequest is called.
     */
    public OrganizationActivityRallyAddRequest(Context context,  RequestListener listener){
        this._context = context;
        this.requestListener = listener;
    }

    @Override
    public void startRequest(){
        // The encoded envelope is posted as the single form field "interface" to the address from
        // Tools.getApiAddress, with this object as the callback.
        String address= Tools.getApiAddress();
        String param = getParamStr();
        Map<String,String> map = new HashMap<String,String>();
        map.put("interface", param);
        super.onStartTaskPost(_context, OrganizationActivityRallyAddRequest.this, address, map);
    }
    /**解析数据*/
    @Override
    public Object parserData(JSONObject object) throws JSONException {
        // Logs the whole reply, unlike getParamStr, which logs only the command name.
        Tools.log(this.getClass().getSimpleName()+"返回参数："+object.toString());
        String rallyId = null;
        // responseCode is inherited from RequestBase. On 1 the "info" value is returned as the
        // rally id, and optString gives "" when that key is missing; any other code returns null.
        if(responseCode==1){
            rallyId = object.optString("info").toString();
        }
        return rallyId;
    }

    /**
     * 是否在异步线程完成之前的  数据处理
     */
    @Override
    public void requestParserFinishedOnAysncTask(Object result) {
    }
    /**
     * 状态码
     */
    @Override
    public boolean handleCode(int code, String message) {
        // Any code other than 1 shows the server message as a toast and returns true; code 1
        // returns false.
        if(code!=1){
            Tools.Toast(message,true);
            return true;
        }else{
           return false;
        }
    }
    /*
    * 设置请求取消
    * */
    @Override
    public void requestCancel() {
    }
    /**
     * 请求失败
     */
    @Override
    public boolean requestFailed(String message) {
        // Forwards the failure message to the listener when one is set, and returns false in both
        // cases.
        if(requestListener!=null){
            requestListener.failBack(message);
        }
        return false;
    }




    /**
     * 请求成功
     */
    @Override
    public void requestSuccess(Object result) {
        // Passes the result on unchanged when a listener is set.
        if(requestListener!=null){
            requestListener.successBack(result);
        }
    }

    /**
     * Upload progress is ignored.
     */
    @Override
    public void uploadProgress(long total, long current) {

    }

    /**
     * Each setter only stores its value for the next getParamStr call. begin_in_date, end_in_date,
     * begin_date and end_date must be set to strings of 16 characters or more before startRequest.
     */
    public void setPk_rally_type(String pk_rally_type) {
        this.pk_rally_type = pk_rally_type;
    }

    public void setRally_name(String rally_name) {
        this.rally_name = rally_name;
    }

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

    public void setRally_type(int rally_type) {
        this.rally_type = rally_type;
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

    public void setRally_group(String rally_group) {
        this.rally_group = rally_group;
    }

    public void setIndex_pic(String index_pic) {
        this.index_pic = index_pic;
    }

    /**
     * The list is converted with Tools.getListString when the parameters are built.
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

    public void setPk_ansaction(String pk_ansaction) {
        this.pk_ansaction = pk_ansaction;
    }

    public void setSend_group(String send_group) {
        this.send_group = send_group;
    }

    public void setIs_join_audit(int is_join_audit) {
        this.is_join_audit = is_join_audit;
    }
}
