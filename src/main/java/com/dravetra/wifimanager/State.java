package com.dravetra.wifimanager;

/** The Wi-Fi radio's state. */
public enum State {
    /**
     * The order matters: each ordinal equals the platform's WIFI_STATE_* value, 0 to 4.
     */
    DISABLING, DISABLED, ENABLING, ENABLED, UNKNOWN
}
