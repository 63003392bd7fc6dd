/*
 * Receives the deduplicated network list whenever scan results are delivered.
 */
package com.dravetra.wifimanager;

import java.util.List;

public interface OnWifiChangeListener {

    void onWifiChanged(List<IWifi> wifis);
}
