/*
 * Every test starts from four scan results and a connection to Home, both set in the @Before
 * method. It then drives MainActivity through Robolectric shadows: location permission, radio
 * state, scan and network broadcasts, traffic counters and the main looper clock. Views are read
 * by id, and answer plays back the permission result the system would deliver.
 */
package norretra.wifi.link;

import static norretra.wifi.link.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

/** The "WiFi连接" tab over Robolectric's Wi-Fi, connectivity and permission shadows. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadowed system service whose scan results and connection info the app's WifiManager
     * reads.
     */
    private final WifiManager wifi = app.getSystemService(WifiManager.class);
    private MainActivity activity;

    @Before
    public void networksInRange() {
        // Office appears twice to exercise the strongest-signal rule, so only the -70 dBm, 5180
        // MHz entry stays. The empty-named entry is dropped as hidden.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "a", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance("Office", "b", "[WPA-PSK-TKIP][ESS]", -70, 5180),
                ShadowScanResult.newInstance("Office", "c", "[WPA-PSK-TKIP][ESS]", -80, 2437),
                ShadowScanResult.newInstance("", "d", "[ESS]", -50, 2412)));
        connectTo("Home");
    }

    private void connectTo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // Only the connection changes and the scan list stays as set, so tests can move the
        // connection between names freely.
        shadowOf(wifi).setConnectionInfo(info);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void startGranted() {
        // Granting before start means the location permission is already held at the first check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = start();
    }

    @Test
    public void showsConnectedNetworkInHeaderAndOthersInList() {
        startGranted();
        assertEquals("Home", text(R.id.name));
        assertEquals("已连接", text(R.id.state));
        RecyclerView list = (RecyclerView) view(R.id.list);
        // Home goes to the header, not the list, and the two Office entries merge. So four scan
        // results leave one row, which carries the name Office and the WPA label.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(find(list, "Office"));
        assertNotNull(find(list, "WPA"));

        // The connection info still names Home, but with no scan entry for it the header falls
        // back to a dash and not-connected. This shows that the header follows the delivered list.
        shadowOf(wifi).setScanResults(Arrays.asList());
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle();
        assertEquals("-", text(R.id.name));
        assertEquals("未连接", text(R.id.state));
        assertEquals(View.VISIBLE, view(R.id.nowifi).getVisibility());
    }

    /** Answers the pending permission request the way the system does. */
    private void answer(int result) {
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The request is answered as an activity result carrying permission names and grant codes,
        // after checking that only fine location was asked for.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        idle();
    }

    @Test
    public void deniedLocationShowsRetryThatAsksAgain() {
        activity = start();
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(View.GONE, view(R.id.list).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.nowifi).getVisibility());
        assertNotNull(inDialog("无法获取定位权限"));

        tap(view(R.id.nowifi));
        // The shadow grant is set before answering, so later permission checks agree with the
        // granted result.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(View.VISIBLE, view(R.id.list).getVisibility());
        assertEquals("Home", text(R.id.name));
    }

    @Test
    public void wifiOffOpensSystemPickerAndFollowsTheRadio() {
        // The radio is off before start, so the first isOpened check shows the closed view.
        wifi.setWifiEnabled(false);
        startGranted();
        assertEquals(View.VISIBLE, view(R.id.wifiCloseView).getVisibility());
        tap(view(R.id.wifiCloseView));
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(activity).getNextStartedActivity().getAction());

        wifi.setWifiEnabled(true);
        // Sent by hand with WIFI_STATE_ENABLED, which is 3 and which the receiver maps to
        // State.ENABLED.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        idle();
        assertEquals(View.GONE, view(R.id.wifiCloseView).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.list).getVisibility());
    }

    @Test
    public void itemMenuShowsDetailsAndConnectsWithPassword() {
        startGranted();
        // The only row is Office, so the details show its WPA label and the kept -70 dBm.
        View item = ((RecyclerView) view(R.id.list)).getChildAt(0);
        tap(item);
        tap(inDialog("详情"));
        assertNotNull(inDialog("加密类型：WPA\n"));
        assertNotNull(inDialog("信号 -70 dBm"));

        tap(item);
        tap(inDialog("连接"));
        QMUIDialog passwordDialog = (QMUIDialog) ShadowDialog.getLatestDialog();
        tap(inDialog("确定"));
        assertEquals("请输入Wifi密码", ShadowToast.getTextOfLatestToast());
        find(passwordDialog.getWindow().getDecorView(), "请输入Wifi密码").setText("secret");
        tap(find(passwordDialog.getWindow().getDecorView(), "确定"));
        // The passphrase is stored in double quotes, as Wi-Fi configurations keep WPA passphrases.
        assertEquals("\"secret\"", wifi.getConfiguredNetworks().get(0).preSharedKey);

        // Success means moving the connection to Office and sending a connected network-state
        // broadcast. That broadcast reaches OnWifiConnectListener through the receiver's last
        // branch.
        connectTo("Office");
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        idle();
        assertNotNull(inDialog("连接成功"));

        tap(item);
        tap(inDialog("连接"));
        inDialog("请输入Wifi密码").setText("wrong");
        tap(inDialog("确定"));
        // No success broadcast follows the wrong password; the clock moves 40 seconds before a
        // failure dialog is expected.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        assertNotNull(inDialog("连接失败"));
    }

    @Test
    public void headerDetailShowsConnectedNetworkOrTip() {
        // Elsewhere has no scan entry, so detail gives the not-connected tip even though a
        // connection exists.
        connectTo("Elsewhere");
        startGranted();
        tap(view(R.id.detail));
        assertNotNull(inDialog("当前未连接Wifi"));

        connectTo("Home");
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle();
        tap(view(R.id.detail));
        assertNotNull(inDialog("Wifi名称：Home"));

        connectTo("Elsewhere");
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle();
        assertEquals("未连接", text(R.id.state));
        tap(view(R.id.detail));
        assertNotNull(inDialog("当前未连接Wifi"));
    }

    @Test
    public void speedReadoutRefreshesEverySecond() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        startGranted();
        // Mobile counters stay zero, so Wi-Fi traffic equals the totals. Taking the counters as
        // zero at the previous sample, one second later 512*1024 sent bytes give 512 KB/s.
        // Likewise, 3*1024*1024 received bytes give 3072 KB/s, shown as 3.0 MB/s.
        ShadowTrafficStats.setTotalTxBytes(512 * 1024);
        ShadowTrafficStats.setTotalRxBytes(3 * 1024 * 1024);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("↑512.0 KB/s", text(R.id.value2));
        assertEquals("↓3.0 MB/s", text(R.id.value3));
        assertTrue(text(R.id.value1).endsWith("ms"));

        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The counters are not moved again, so this sample has no new bytes either way.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("↑0.0 KB/s", text(R.id.value2));

        // With the radio off the field shows a bare 0, unlike the formatted zero shown while
        // disconnected.
        wifi.setWifiEnabled(false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("0", text(R.id.value3));
    }
}
