package com.yjlc.app;

import android.app.Application;

/**
 * Base application of the library: holds the application context that the Context-free helpers
 * (preferences, toasts, the server address) use.
 */
public class MobileApp extends Application {
    public static MobileApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
