package com.yjlc.net;

import android.content.Context;

import com.yjlc.utils.Base64;
import com.yjlc.utils.Tools;
import com.yjlc.utils.ToolsPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the requests to the API address: sends the command as the form field "interface", the
 * envelope {"CommType":"function","Comm":..,"Param":{"Source_PlatForm":2,"userKey":..,<params>}}
 * Base64 encoded twice. A subclass names its command and puts its own parameters; ResultRequest
 * and ListenerRequest say how the reply reaches the screen.
 */
public abstract class ApiRequest extends RequestBase implements RequestCallback, RequestParam {

    private final Context _context;
    private final String comm;

    protected ApiRequest(Context context, String comm) {
        this._context = context;
        this.comm = comm;
    }

    /** Puts the request's own parameters after Source_PlatForm and userKey; none by default. */
    protected void putParams(JSONObject param) throws JSONException {
    }

    /** Whether Param carries the preference userKey after Source_PlatForm; true unless overridden. */
    protected boolean sendsUserKey() {
        return true;
    }

    /** 获取参数 */
    @Override
    public String getParamStr() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("CommType", "function");
            obj.put("Comm", comm);
            JSONObject param = new JSONObject();
            param.put("Source_PlatForm", 2);
            if (sendsUserKey()) {
                param.put("userKey", ToolsPreferences.getPreferences("userKey", ""));
            }
            putParams(param);
            obj.put("Param", param);
        } catch (Exception e) {
            // A parameter that cannot be built (e.g. a date too short to cut) leaves Param out.
            e.printStackTrace();
        }
        // 参数中含有 userKey 或密码，日志中只记录接口名
        Tools.log("request:" + obj.optString("Comm"));
        return Base64.getDoubleBase64(obj.toString());
    }

    @Override
    public void startRequest() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("interface", getParamStr());
        super.onStartTaskPost(_context, this, Tools.getApiAddress(), map);
    }

    @Override
    public void requestParserFinishedOnAysncTask(Object result) {
    }

    @Override
    public void requestCancel() {
    }

    @Override
    public void uploadProgress(long total, long current) {
    }
}
