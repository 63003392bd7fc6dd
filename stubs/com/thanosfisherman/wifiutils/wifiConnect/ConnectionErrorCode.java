package com.thanosfisherman.wifiutils.wifiConnect;

/** Stand-in for WifiUtils 1.6.6 (not served here): why a connection failed. */
public enum ConnectionErrorCode {
    DID_NOT_FIND_NETWORK_BY_SCANNING, COULD_NOT_CONNECT, TIMEOUT_OCCURRED
}
