package com.garvedor.net.common;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

/**
 * 我的图片: the images the logged-in user uploaded.
 */
public class MyMediaRequest extends ResultRequest {

    public MyMediaRequest(Context context, ResultCallback callback) {
        super(context, callback, "Common_MyMedia");
    }
}
