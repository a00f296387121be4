package com.yjlc.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.Observable;
import java.util.Observer;

/**
 * Asks the Baidu location client for one fix as soon as it is made, and hands that fix (a
 * BDLocation) to the observer, on the main thread; the client stops after the first fix.
 */
public class GetLaLo extends Observable {
    private final LocationClient client;

    public GetLaLo(Context context, Observer observer) {
        addObserver(observer);
        client = new LocationClient(context.getApplicationContext());
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.unRegisterLocationListener(this);
                client.stop();
                setChanged();
                notifyObservers(location);
            }
        });
        client.start();
    }
}
