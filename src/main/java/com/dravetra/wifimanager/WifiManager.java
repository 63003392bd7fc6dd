/*
 * Wraps the platform Wi-Fi service. One receiver, registered in the constructor, turns
 * scan-result, radio-state and network-state broadcasts into calls on whichever listener is set
 * when each broadcast arrives, and nothing is kept for a listener set later. Scan results become a
 * list with one Wifi per name. destroy unregisters the receiver and clears the listeners.
 */
package com.dravetra.wifimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * IWifiManager over Android's WifiManager: scan results, radio state and connection changes come
 * in as system broadcasts and go out to the listeners.
 */
public class WifiManager implements IWifiManager {

    private final Context context;
    private final android.net.wifi.WifiManager manager;
    private OnWifiChangeListener onWifiChangeListener;
    private OnWifiConnectListener onWifiConnectListener;
    private OnWifiStateChangeListener onWifiStateChangeListener;

    /**
     * The filter built in the constructor admits three actions, so the final branch serves
     * NETWORK_STATE_CHANGED_ACTION.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                deliverScanResults();
            } else if (android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // State's constants are in the order of WIFI_STATE_DISABLING (0) .. WIFI_STATE_UNKNOWN (4).
                int state = intent.getIntExtra(android.net.wifi.WifiManager.EXTRA_WIFI_STATE, 4);
                if (onWifiStateChangeListener != null) {
                    // Example: an extra of 3 (WIFI_STATE_ENABLED) gives State.values()[3], which
                    // is ENABLED. A missing extra defaults to 4, and any value outside 0..3 gives
                    // UNKNOWN.
                    onWifiStateChangeListener.onStateChanged(state >= 0 && state < 4 ? State.values()[state] : State.UNKNOWN);
                }
            } else {
                NetworkInfo info = intent.getParcelableExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO);
                // A broadcast without network info is dropped, not reported as a disconnect.
                if (onWifiConnectListener != null && info != null) {
                    onWifiConnectListener.onConnectChanged(info.isConnected());
                }
            }
        }
    };

    public static IWifiManager create(Context context) {
        // The application context is used so that the registration does not belong to the calling
        // activity; it lasts until destroy.
        return new WifiManager(context.getApplicationContext());
    }

    private WifiManager(Context context) {
        this.context = context;
        manager = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
    }

    @Override
    public boolean isOpened() {
        return manager.isWifiEnabled();
    }

    @Override
    public void scanWifi() {
        // A refused (throttled) scan sends no broadcast, so the last results are handed on at once.
        if (!manager.startScan()) {
            deliverScanResults();
        }
    }

    private void deliverScanResults() {
        if (onWifiChangeListener == null) {
            return;
        }
        WifiInfo info = manager.getConnectionInfo();
        // getSSID puts a UTF-8 name in double quotes, hence the quoted comparison below; with no
        // connection info, nothing is marked connected.
        String connected = info == null ? null : info.getSSID();
        // One entry per name, the strongest signal of that name; hidden networks are left out.
        Map<String, Wifi> wifis = new LinkedHashMap<>();
        for (ScanResult result : manager.getScanResults()) {
            Wifi old = wifis.get(result.SSID);
            // Levels are negative dBm, so the larger one wins. For Office at -70 and then -80, -70
            // is kept because -70 < -80 is false. Putting an existing key again keeps its first
            // place in the LinkedHashMap, so rows follow each name's first appearance.
            if (!TextUtils.isEmpty(result.SSID) && (old == null || old.result.level < result.level)) {
                wifis.put(result.SSID, new Wifi(result, ("\"" + result.SSID + "\"").equals(connected)));
            }
        }
        // A new list is made per delivery, so the listener may keep or change it.
        onWifiChangeListener.onWifiChanged(new ArrayList<>(wifis.values()));
    }

    @Override
    public void setOnWifiChangeListener(OnWifiChangeListener listener) {
        onWifiChangeListener = listener;
    }

    @Override
    public void setOnWifiConnectListener(OnWifiConnectListener listener) {
        onWifiConnectListener = listener;
    }

    @Override
    public void setOnWifiStateChangeListener(OnWifiStateChangeListener listener) {
        onWifiStateChangeListener = listener;
    }

    @Override
    public void destroy() {
        // Android throws IllegalArgumentException for a receiver that is not registered, so
        // destroy is meant to run once.
        context.unregisterReceiver(receiver);
        onWifiChangeListener = null;
        onWifiConnectListener = null;
        onWifiStateChangeListener = null;
    }

    /**
     * connected is fixed when the row is built; a later connection change shows only after the
     * next delivery.
     */
    private static class Wifi implements IWifi {
        private final ScanResult result;
        private final boolean connected;

        Wifi(ScanResult result, boolean connected) {
            this.result = result;
            this.connected = connected;
        }

        @Override
        public String name() {
            return result.SSID;
        }

        @Override
        public String encryption() {
            String capabilities = result.capabilities == null ? "" : result.capabilities;
            // WPA2 and RSN are tested before WPA because a WPA2 entry contains WPA too.
            // [WPA2-PSK-CCMP][ESS] gives WPA2, [WPA-PSK-TKIP][ESS] gives WPA, and [ESS] gives the
            // open label.
            if (capabilities.contains("WPA2") || capabilities.contains("RSN")) {
                return "WPA2";
            }
            if (capabilities.contains("WPA")) {
                return "WPA";
            }
            return capabilities.contains("WEP") ? "WEP" : "开放";
        }

        @Override
        public String description2() {
            return "信号 " + result.level + " dBm，频率 " + result.frequency + " MHz";
        }

        @Override
        public boolean isConnected() {
            return connected;
        }
    }
}
