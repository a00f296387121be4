package com.garvedor.net.common;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

/**
 * 直达: the shortcuts for the logged-in user's role.
 */
public class DirectRequest extends ResultRequest {

    public DirectRequest(Context context, ResultCallback callback) {
        super(context, callback, "Common_Direct");
    }
}
