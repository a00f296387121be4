/*
 * Issues Common_VersionCheck with no fields of its own; since nothing is overridden, ResultRequest
 * decides the parameters and the reply handling.
 */
package com.garvedor.net.common;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

/**
 * 版本检查: the latest version of the app.
 */
public class VersionCheckRequest extends ResultRequest {

    public VersionCheckRequest(Context context, ResultCallback callback) {
        super(context, callback, "Common_VersionCheck");
    }
}
