package com.garvedor.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yjlc.utils.AppConstant;

/**
 * The teaching-evaluation (教评) service over android-async-http: each call GETs
 * AppConstant.ANLAXY_ROLLCALL + "/<name>" with the parameter "interface" (the double-Base64 JSON);
 * the server tells the call by the path.
 */
public class CommonAPI {
    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    static {
        CLIENT.setTimeout(15 * 1000);
    }

    private static void get(String name, String p_interface, AsyncHttpResponseHandler callback) {
        RequestParams params = new RequestParams();
        params.put("interface", p_interface);
        CLIENT.get(AppConstant.ANLAXY_ROLLCALL + "/" + name, params, callback);
    }

    /** 已完成教评详情: the scores of a completed evaluation. */
    public static void E_Question_Info_End(String p_interface, AsyncHttpResponseHandler callback) {
        get("E_Question_Info_End", p_interface, callback);
    }

    /** 已完成教评的末级指标: the items under one index of a completed evaluation. */
    public static void E_Last_List_End(String p_interface, AsyncHttpResponseHandler callback) {
        get("E_Last_List_End", p_interface, callback);
    }
}
