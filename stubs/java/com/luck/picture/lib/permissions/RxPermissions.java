package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Stand-in for PictureSelector's RxPermissions: reports, as one Boolean when subscribed, whether
 * the app holds all the given permissions (checked with ContextCompat.checkSelfPermission; it
 * shows no request dialog).
 */
public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true when every permission is granted, false otherwise, then completes. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
