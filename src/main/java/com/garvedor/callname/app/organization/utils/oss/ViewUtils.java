package com.garvedor.callname.app.organization.utils.oss;

import com.yjlc.view.UIUtil;

/**
 * View helpers of the upload code: hideLoading closes the loading dialog that is open, if any.
 */
public class ViewUtils {

    public static void hideLoading() {
        UIUtil.dismissProgressDialog();
    }
}
