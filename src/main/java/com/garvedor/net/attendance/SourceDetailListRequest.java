package com.garvedor.net.attendance;

import android.content.Context;

import com.yjlc.callback.ResultCallback;
import com.yjlc.net.ResultRequest;

/**
 * 我的课程: the logged-in user's lessons with the user's sign status.
 */
public class SourceDetailListRequest extends ResultRequest {

    public SourceDetailListRequest(Context context, ResultCallback callback) {
        super(context, callback, "Attendance_SourceDetailList");
    }
}
