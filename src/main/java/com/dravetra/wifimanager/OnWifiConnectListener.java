/*
 * Told connected or not on each network-state broadcast that carries network info.
 */
package com.dravetra.wifimanager;

public interface OnWifiConnectListener {

    void onConnectChanged(boolean isConnect);
}
