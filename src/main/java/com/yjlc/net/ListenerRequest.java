package com.yjlc.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yjlc.utils.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An ApiRequest that reports to a RequestListener (which may be null): a code other than 1 is
 * toasted with the server's message, then failBack; a failure without a code is failBack and
 * RequestBase's toast. Every reply is logged before parseReply reads it.
 */
public abstract class ListenerRequest extends ApiRequest {

    private final RequestListener requestListener;

    protected ListenerRequest(Context context, RequestListener listener, String comm) {
        super(context, comm);
        this.requestListener = listener;
    }

    /** 解析数据: logs the reply, then reads it with parseReply. */
    @Override
    public Object parserData(JSONObject object) throws JSONException {
        Tools.log(this.getClass().getSimpleName() + "返回参数：" + object.toString());
        return parseReply(object);
    }

    /** The result that successBack receives, read from the reply; responseCode is set. */
    protected abstract Object parseReply(JSONObject object) throws JSONException;

    /** The "info" array as a list of the type when the code is 1; otherwise, or without it, an empty list. */
    protected <T> List<T> infoList(JSONObject object, Class<T> type) {
        List<T> list = new ArrayList<T>();
        if (responseCode == 1) {
            JSONArray info = object.optJSONArray("info");
            if (info != null) {
                List<T> parsed = new Gson().fromJson(info.toString(), TypeToken.getParameterized(List.class, type).getType());
                if (parsed != null) {
                    list = parsed;
                }
            }
        }
        return list;
    }

    /** The "info" object as the type when the code is 1; otherwise, or without it, null. */
    protected <T> T infoObject(JSONObject object, Class<T> type) {
        if (responseCode == 1) {
            JSONObject info = object.optJSONObject("info");
            if (info != null) {
                return new Gson().fromJson(info.toString(), type);
            }
        }
        return null;
    }

    /**
     * 状态码
     */
    @Override
    public boolean handleCode(int code, String message) {
        if (code != 1) {
            Tools.Toast(message, true);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean requestFailed(String message) {
        if (requestListener != null) {
            requestListener.failBack(message);
        }
        return false;
    }

    @Override
    public void requestSuccess(Object result) {
        if (requestListener != null) {
            requestListener.successBack(result);
        }
    }
}
