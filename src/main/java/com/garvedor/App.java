package com.garvedor;

import com.yjlc.app.MobileApp;

/**
 * The application of the program: the one object that both App.instance and MobileApp.instance
 * name.
 */
public class App extends MobileApp {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Removes the app's floating view if one is shown. The app shows none, so there is nothing to
     * remove and the call is always safe.
     */
    public void removeFloatView() {
    }
}
