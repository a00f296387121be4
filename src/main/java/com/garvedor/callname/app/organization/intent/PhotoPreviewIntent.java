/*
 * Fills an Intent for PhotoPreviewActivity using that activity's own extra keys. The caller sets
 * the paths and the starting index, then starts it.
 */
package com.garvedor.callname.app.organization.intent;

import android.content.Context;
import android.content.Intent;

import com.garvedor.callname.app.organization.activity.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * 打开照片预览界面的Intent; the preview returns the remaining paths under "preview_result".
 */
public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    /**
     * 照片地址
     */
    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
    }

    /**
     * 当前照片的下标
     */
    public void setCurrentItem(int currentItem) {
        // Index into the path list of the photo shown first.
        putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
    }
}
