/*
 * Holds one user id and writes it as "userPk" into the User_UserDetail parameters when putParams
 * runs.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户详情: the profile of a user.
 */
public class UserDetailRequest extends ResultRequest {

    private String userPk;//用户id

    public UserDetailRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_UserDetail");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // The id is sent as given; a null one leaves the key out.
        param.put("userPk", userPk);
    }

    public void setUserPk(String userPk) {
        this.userPk = userPk;
    }
}
