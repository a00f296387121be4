/*
 * Holds static state shared by the whole process: a list of activities, and num, set to 8, which
 * any code may change.
 */
package com.garvedor.callname.app.organization.custom;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局变量
 */

public class PublicWay {                        //全局变量
    public static List<Activity> activityList = new ArrayList<Activity>();  //Activity集合
    /*最多选择图片的个数*/
    public static int num = 8;
}
