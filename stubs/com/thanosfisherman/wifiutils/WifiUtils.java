/*
 * Looks for the SSID in the latest scan results, then adds and enables a network with the password
 * as a WPA key. It then waits for a connected-network broadcast with that SSID, or for the
 * timeout, whichever comes first, and reports the outcome once through the listener.
 */
package com.thanosfisherman.wifiutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;

/**
 * Stand-in for WifiUtils 1.6.6 (not served here): joins a network in the scan results through
 * Android's WifiManager with a WPA password, and reports success once the device is connected to
 * it, or failure when it is not in range, can't be added or enabled, or the timeout passes.
 */
public class WifiUtils {

    private final Context context;
    private final WifiManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String ssid;
    private String password;
    private long timeout = 30000;
    private ConnectionSuccessListener listener;

    private WifiUtils(Context context) {
        this.context = context.getApplicationContext();
        manager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiUtils withContext(Context context) {
        return new WifiUtils(context);
    }

    public WifiUtils connectWith(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
        return this;
    }

    public WifiUtils setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public WifiUtils onConnectionResult(ConnectionSuccessListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        boolean inRange = false;
        for (ScanResult result : manager.getScanResults()) {
            inRange |= ssid.equals(result.SSID);
        }
        if (!inRange) {
            listener.failed(ConnectionErrorCode.DID_NOT_FIND_NETWORK_BY_SCANNING);
            return;
        }
        String quoted = "\"" + ssid + "\"";
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted;
        config.preSharedKey = "\"" + password + "\"";
        int networkId = manager.addNetwork(config);
        if (networkId == -1 || !manager.enableNetwork(networkId, true)) {
            listener.failed(ConnectionErrorCode.COULD_NOT_CONNECT);
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null && info.isConnected() && quoted.equals(manager.getConnectionInfo().getSSID())) {
                    finish(this, null);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        handler.postDelayed(() -> finish(receiver, ConnectionErrorCode.TIMEOUT_OCCURRED), timeout);
    }

    private void finish(BroadcastReceiver receiver, ConnectionErrorCode error) {
        handler.removeCallbacksAndMessages(null);
        context.unregisterReceiver(receiver);
        if (error == null) {
            listener.success();
        } else {
            listener.failed(error);
        }
    }
}
