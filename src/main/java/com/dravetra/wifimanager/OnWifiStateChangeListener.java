/*
 * Receives the radio state mapped from each Wi-Fi state broadcast.
 */
package com.dravetra.wifimanager;

public interface OnWifiStateChangeListener {

    void onStateChanged(State state);
}
