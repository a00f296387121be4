/*
 * Holds the account whose mood is wanted and writes it as "userCode" into the User_MoodGet
 * parameters when putParams runs.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取心情: the latest mood of a user.
 */
public class MoodGetRequest extends ResultRequest {

    private String userCode;//账号

    public MoodGetRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_MoodGet");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // A null userCode leaves the key out of the parameters.
        param.put("userCode", userCode);
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
