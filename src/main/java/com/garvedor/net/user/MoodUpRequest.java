/*
 * Carries a phone number, a mood value and a name, and putParams writes them under their field
 * names into the User_MoodUp parameters.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传心情: the logged-in user's mood now.
 */
public class MoodUpRequest extends ResultRequest {

    private String phone;//手机号
    private int mood;//心情值
    private String name;//姓名

    public MoodUpRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_MoodUp");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        param.put("phone", phone);
        // mood is an int and is always sent, as 0 when setMood was not called; a null phone or
        // name leaves its key out.
        param.put("mood", mood);
        param.put("name", name);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public void setName(String name) {
        this.name = name;
    }
}
