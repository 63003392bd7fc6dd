package com.dravetra.wifimanager;

public interface IWifiManager {

    boolean isOpened();

    /** Starts a scan; the networks arrive through OnWifiChangeListener. */
    void scanWifi();

    /**
     * Each setter keeps one listener and replaces the previous one; null stops that kind of
     * delivery.
     */
    void setOnWifiChangeListener(OnWifiChangeListener listener);

    void setOnWifiConnectListener(OnWifiConnectListener listener);

    void setOnWifiStateChangeListener(OnWifiStateChangeListener listener);

    /** Stops all listening; the manager is not used after this. */
    void destroy();
}
