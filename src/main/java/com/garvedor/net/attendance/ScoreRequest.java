/*
 * Builds the "Attendance_Score" request from a lesson key and a user key, set through their
 * setters.
 */
package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程得分: a user's score in a lesson, from the user's sign.
 */
public class ScoreRequest extends ResultRequest {

    private String sourcePk;//课程id
    private String userPk;//用户id

    public ScoreRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_Score");
    }

    /**获取参数*/
    @Override
    protected void putParams(JSONObject param) throws JSONException {
        // Either key left null is removed by JSONObject.put, so setting only sourcePk sends a
        // single key.
        param.put("sourcePk", sourcePk);
        param.put("userPk", userPk);
    }

    public void setSourcePk(String sourcePk) {
        this.sourcePk = sourcePk;
    }

    public void setUserPk(String userPk) {
        this.userPk = userPk;
    }
}
