package com.garvedor.callname.app.daiqian.activity;

import com.garvedor.net.attendance.SignOutRequest;
import com.yjlc.callback.ResultCallback;
import com.yjlc.utils.AppUtils;

/**
 * 代签退: lists today's lessons and signs out for the one tapped, showing the server's answer.
 */
public class SignOutActivity extends SignInActivity {

    @Override
    protected String pageTitle() {
        return "代签退";
    }

    @Override
    protected String successText() {
        return "签退成功";
    }

    /** Signs out of the lesson now. */
    @Override
    protected void sign(String sourcePk, ResultCallback callback) {
        SignOutRequest request = new SignOutRequest(this, callback);
        request.setSourcePk(sourcePk);
        request.setSignType(2);
        request.setSignMode(0);
        request.setLocationValid(false);
        request.setWifiValid(false);
        request.setSignTime(AppUtils.getCurrentTime());
        request.setEndTime(0L);
        request.setStartTime(0L);
        request.execute();
    }
}
