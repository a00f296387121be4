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
}
