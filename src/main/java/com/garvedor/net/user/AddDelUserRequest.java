/*
 * Carries a friend id, a phone number and an operation code, and putParams writes all three into
 * the User_AddDelUser parameters under their field names.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加/删除好友: adds or removes a friend of the logged-in user.
 */
public class AddDelUserRequest extends ResultRequest {

    private String friendPk;//好友id
    private String phone;//手机号
    private int operateType;//操作：0添加，1删除

    public AddDelUserRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_AddDelUser");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("friendPk", friendPk);
        param.put("phone", phone);
        // operateType is an int, so it is always sent; left unset it is 0, which its field comment
        // marks as adding. A null friendPk or phone leaves that key out.
        param.put("operateType", operateType);
    }

    public void setFriendPk(String friendPk) {
        this.friendPk = friendPk;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
