/*
 * Intent aimed at PhotoPickerActivity whose setters write picker options as extras under fixed
 * keys; a caller builds it, calls the setters it needs, then starts it. Calling a setter again
 * overwrites its earlier extra.
 */
package com.garvedor.callname.app.organization.intent;

import android.content.Context;
import android.content.Intent;

import com.garvedor.callname.app.organization.activity.PhotoPickerActivity;

import java.util.ArrayList;

/**
 * 打开图片选择界面的Intent，主要通过这个获取用户选择的图片路径
 *
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    /**
     * 是否显示摄像头
     *
     * @param showCarema 是否显示
     */
    public void setShowCarema(boolean showCarema) {
        putExtra("show_camera", showCarema);
    }

    /**
     * 最大选择图片数量
     */
    public void setMaxTotal(int maxTotal) {
        putExtra("max_select_count", maxTotal);
    }

    /**
     * 设置照片选择模式 多选或单选
     */
    public void setSelectModel(SelectModel selectModel) {
        // toString of the mode must be a plain integer string, such as "1", which is stored as the
        // int 1; any other text makes parseInt throw NumberFormatException.
        putExtra("select_count_mode", Integer.parseInt(selectModel.toString()));
    }

    /**
     * 已经默认选择好的图片
     */
    public void setSelectedPaths(ArrayList<String> imagePathis) {
        // The list is stored by reference under "default_result".
        putStringArrayListExtra("default_result", imagePathis);
    }

    /**
     * 设置图片配置
     */
    public void setImageConfig(ImageConfig conf) {
        // This putExtra overload compiles only because ImageConfig is Parcelable or Serializable.
        putExtra("image_config", conf);
    }
}
