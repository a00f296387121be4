package com.garvedor.net.user;

import android.content.Context;

import com.garvedor.bean.user.ClassBean;
import com.garvedor.session.AppSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 班级列表: the logged-in user's classes; on success they go into AppSession before onSuccess runs.
 */
public class ClassListRequest extends ResultRequest {

    public ClassListRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_ClassList");
    }

    /**解析数据: the classes under "info" when the code is 1, otherwise null.*/
    @Override
    public Object parserData(JSONObject object) throws JSONException {
        if (responseCode != 1) {
            return null;
        }
        return new Gson().fromJson(object.getJSONArray("info").toString(), new TypeToken<ArrayList<ClassBean>>() {
        }.getType());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void requestSuccess(Object result) {
        AppSession.getInstance().setClassList((ArrayList<ClassBean>) result);
        super.requestSuccess(result);
    }
}
