package com.yjlc.net;

import android.content.Context;

import com.yjlc.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ApiRequest that reports to a ResultCallback: onSuccess with the parsed result, or onFailure
 * with the message, which the screen shows itself.
 */
public abstract class ResultRequest extends ApiRequest {

    private final ResultCallback resultCallback;

    protected ResultRequest(Context context, ResultCallback callback, String comm) {
        super(context, comm);
        this.resultCallback = callback;
    }

    /** 解析数据: the payload under "info" when the code is 1, otherwise null. */
    @Override
    public Object parserData(JSONObject object) throws JSONException {
        return responseCode == 1 ? object.opt("info") : null;
    }

    /** The code decides alone; the screen shows its own message through onFailure. */
    @Override
    public boolean handleCode(int code, String message) {
        return false;
    }

    @Override
    public boolean requestFailed(String message) {
        if (resultCallback != null) {
            resultCallback.onFailure(message);
        }
        return true;
    }

    @Override
    public void requestSuccess(Object result) {
        if (resultCallback != null) {
            resultCallback.onSuccess(result);
        }
    }
}
