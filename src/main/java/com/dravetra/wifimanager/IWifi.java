package com.dravetra.wifimanager;

/**
 * One network in range, as the scan saw it.
 */
public interface IWifi {

    /**
     * The SSID as scanned, never empty in lists from WifiManager.
     */
    String name();

    /** WPA2, WPA, WEP or open, from the scan's capabilities. */
    String encryption();

    /** Signal strength and frequency. */
    String description2();

    /** Whether the device is connected to this network now. */
    boolean isConnected();
}
