package com.thanosfisherman.wifiutils.wifiConnect;

import androidx.annotation.NonNull;

/** Stand-in for WifiUtils 1.6.6 (not served here): the outcome of a connection. */
public interface ConnectionSuccessListener {

    void success();

    void failed(@NonNull ConnectionErrorCode errorCode);
}
