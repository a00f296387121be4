package com.yjlc.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.location.BDLocation;
import com.garvedor.callname.R;
import com.yjlc.app.MobileApp;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers of the library: toasts and logging, the server address, list text, bitmaps,
 * dates, the keyboard and the city of a location fix.
 */
public class Tools {
    private static final String TAG = "Tools";

    /** Shows a toast with the application context; from any thread. */
    public static void Toast(final String msg, final boolean isLong) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast(msg, isLong);
                }
            });
            return;
        }
        android.widget.Toast.makeText(MobileApp.instance, msg,
                isLong ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** The address of the com.yjlc.net requests, from the app's setting R.string.api_address. */
    public static String getApiAddress() {
        return MobileApp.instance.getString(R.string.api_address);
    }

    /** A list as one text (a JSON array); null gives an empty array. getList reads it back. */
    public static String getListString(List<String> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (String s : list) {
                array.put(s);
            }
        }
        return array.toString();
    }

    /** The list that getListString wrote; an empty list for null, "" or text it did not write. */
    public static List<String> getList(String text) {
        List<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            log("not a list: " + text);
        }
        return list;
    }

    /**
     * The picture at path, decoded at the smallest power-of-two scale that still covers width x
     * height; null when it can't be read.
     */
    public static Bitmap convertToBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static int getScreenWidth() {
        return MobileApp.instance.getResources().getDisplayMetrics().widthPixels;
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time; 0 when it can't be read. */
    public static long getDateStringToLong(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            log("not a time: " + time);
            return 0;
        }
    }

    /** The city of a location fix, "" when it has none. */
    public static String getCurrentCity(BDLocation location) {
        String city = location == null ? null : location.getCity();
        return city == null ? "" : city;
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void closeKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
