package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (no Baidu service here): each
 * {@link #start()} or {@link #requestLocation()} delivers one fix, the fixed campus position of
 * {@link StandInPlaces} (北京市 海淀区, with its address), to the registered listeners,
 * asynchronously on the main thread, unless the client was stopped meanwhile.
 */
public class LocationClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        // The fixed position needs no context.
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** Starts the client and delivers one fix. */
    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Delivers one more fix while the client is started. */
    public void requestLocation() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = fix();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static BDLocation fix() {
        BDLocation location = new BDLocation();
        location.setLatitude(StandInPlaces.LATITUDE);
        location.setLongitude(StandInPlaces.LONGITUDE);
        location.setProvince(StandInPlaces.PROVINCE);
        location.setCity(StandInPlaces.CITY);
        location.setDistrict(StandInPlaces.DISTRICT);
        location.setStreet(StandInPlaces.STREET);
        location.setAddrStr(StandInPlaces.ADDRESS);
        return location;
    }
}
