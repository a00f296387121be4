/*
 * Issues User_ServerTime with no fields of its own; since nothing is overridden, ResultRequest
 * decides the parameters and the reply handling.
 */
package com.garvedor.net.user;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

/**
 * 服务器时间: the server's clock in milliseconds.
 */
public class ServerTimeRequest extends ResultRequest {

    public ServerTimeRequest(Context context, ResultCallback callback) {
        super(context, callback, "User_ServerTime");
    }
}
