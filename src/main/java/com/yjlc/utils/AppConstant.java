package com.yjlc.utils;

import com.garvedor.callname.R;
import com.yjlc.app.MobileApp;

/**
 * Server addresses. The base comes from the app's setting R.string.anlaxy_rollcall.
 */
public class AppConstant {
    public static String ANLAXY_ROLLCALL = MobileApp.instance.getString(R.string.anlaxy_rollcall);
}
