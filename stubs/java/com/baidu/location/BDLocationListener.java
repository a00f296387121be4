package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener: receives the fixes of a
 * {@link LocationClient}, on the main thread.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
