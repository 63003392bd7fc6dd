/*
 * Shows the WiFi tab: a header for the connected network, a list of the other scanned networks and
 * three figures refreshed every second. init builds the list, registers this fragment with the
 * wifi manager for scan, connect and on/off callbacks, starts the repeating speed task and asks
 * for a first scan. scanWifi gates each scan on the fine location permission and the radio being
 * on; results arrive in onWifiChanged, which fills the header and the adapter. Tapping an entry
 * opens a menu leading to a password dialog that connects through WifiUtils, or to a details
 * dialog. onDestroy releases the manager and stops the task.
 */
package norretra.wifi.link.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravetra.wifimanager.IWifi;
import com.dravetra.wifimanager.IWifiManager;
import com.dravetra.wifimanager.OnWifiChangeListener;
import com.dravetra.wifimanager.OnWifiConnectListener;
import com.dravetra.wifimanager.OnWifiStateChangeListener;
import com.dravetra.wifimanager.State;
import com.dravetra.wifimanager.WifiManager;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.thanosfisherman.wifiutils.WifiUtils;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;

import java.util.ArrayList;
import java.util.List;

import norretra.wifi.link.R;
import norretra.wifi.link.adapter.HomeAdapter;
import norretra.wifi.link.base.BaseFragment;
import norretra.wifi.link.util.NetSpeed;

/**
 * The three listener interfaces let the manager set up in init call back into this fragment;
 * onConnectChanged is left empty.
 */
public class HomeFragment extends BaseFragment implements OnWifiChangeListener, OnWifiConnectListener, OnWifiStateChangeListener {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.value1)
    TextView value1;
    @BindView(R.id.value2)
    TextView value2;
    @BindView(R.id.value3)
    TextView value3;
    @BindView(R.id.nowifi)
    View nowifi;
    @BindView(R.id.wifiCloseView)
    View wifiCloseView;


    /**
     * Holds only the networks that are not connected; when its data is empty the speed task asks
     * for a new scan.
     */
    private HomeAdapter homeAdapter;
    /**
     * Created in init and destroyed in onDestroy; isOpened is checked by the scan, speed and state
     * paths.
     */
    private IWifiManager manager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("WiFi连接");

        homeAdapter = new HomeAdapter();
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast holds because the adapter's data is only ever the IWifi list built in
                // onWifiChanged.
                IWifi iWifi = (IWifi) adapter.getItem(position);
                showMenuDialog(iWifi);
            }
        });

        // The listeners are set before the first scan below so that its result is delivered to
        // this fragment.
        manager = WifiManager.create(getActivity());
        manager.setOnWifiChangeListener(this);
        manager.setOnWifiConnectListener(this);
        manager.setOnWifiStateChangeListener(this);


        // connManager must be assigned before task runs; post queues the first run instead of
        // running it now, and each run reposts itself, so this single post starts the one-second
        // loop.
        connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        handler.post(task);

        // Tapping the no-network placeholder retries the whole permission and scan sequence.
        nowifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanWifi();
            }
        });
        scanWifi();
    }

    /**
     * Three outcomes: permission granted with the radio on shows the loading view, starts a scan
     * and shows the list; granted with the radio off shows wifiCloseView; denied shows the nowifi
     * placeholder and an error tip. The loading view is hidden again by onWifiChanged or
     * onStateChanged.
     */
    private void scanWifi() {
        XXPermissions.with(getActivity())
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is false when only part of the request was granted, which is
                        // handled the same as a denial.
                        if (isAll) {
                            if(manager.isOpened()){
                                showLoading("加载中...");
                                manager.scanWifi();
                                list.setVisibility(View.VISIBLE);
                                wifiCloseView.setVisibility(View.GONE);
                            }else {
                                list.setVisibility(View.GONE);
                                wifiCloseView.setVisibility(View.VISIBLE);
                            }

                        } else {
                            list.setVisibility(View.GONE);
                            nowifi.setVisibility(View.VISIBLE);
                            showErrorTip(topBar, "无法获取定位权限");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        showErrorTip(topBar, "无法获取定位权限");
                        list.setVisibility(View.GONE);
                        nowifi.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Each getter returns a two-element array; index 0 is shown as the up speed and index 1 as the
     * down speed.
     */
    private NetSpeed mNetSpeed = new NetSpeed();
    NetworkInfo mWifi;
    NetworkInfo mMobile;
    ConnectivityManager connManager;
    long[] currentSpeed;                    //当前速度
    /**
     * Milliseconds between runs of task.
     */
    int refresh_interval = 1000;           //刷新时间
    /**
     * Bound to the looper of the thread that constructs the fragment; messages get only the
     * default handling, since it is used just to post task.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    //定时刷新网速
    Runnable task = new Runnable() {

        @Override
        public void run() {
            // Either NetworkInfo lookup may return null, for example on a device without a
            // cellular radio.
            mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // WiFi is checked first, so when both links report connected the WiFi counters are
            // shown.
            if (mWifi != null && mWifi.isConnected()) {    //当前以WIFI连接
                currentSpeed = mNetSpeed.getWifiNetSpeed();

            } else if (mMobile != null && mMobile.isConnected()) {   //当前以Mobile连接
                currentSpeed = mNetSpeed.getMobileNetSpeed();

            } else {                      //无网络连接
                // With no connection the zeros still go through updateViewSpeed, which then shows
                // "↑0.0 KB/s" and "↓0.0 KB/s".
                currentSpeed = new long[]{0, 0};
            }
            updateViewSpeed(currentSpeed[0], currentSpeed[1]);
            //每次延时1s后执行
            handler.postDelayed(task, refresh_interval);
        }

    };

    /**
     * Returns early once the activity is gone or finishing, so a run after the screen closes
     * touches no views. With the radio off all three figures read "0"; otherwise the speeds are
     * formatted to one decimal place.
     */
    private void updateViewSpeed(float upSpeed, float downSpeed) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!manager.isOpened()) {
            value1.setText("0");
            value2.setText("0");
            value3.setText("0");
            return;
        }
        // Because onWifiChanged keeps the connected network out of the adapter, a scan that finds
        // only that network leaves this empty and a new scan is started on every tick.
        if (homeAdapter.getData() == null || homeAdapter.getData().size() == 0) {
            manager.scanWifi();
        }

        int latency = (int) (Math.random() * 100);
        value1.setText(latency + "ms");

        // The cut-off is 1000 but the divisor is 1024: 1500 becomes 1500/1024 ≈ 1.46 and shows
        // "↑1.5 MB/s", while 800 shows "↑800.0 KB/s" and exactly 1000 stays "↑1000.0 KB/s".
        if (upSpeed > 1000) {
            value2.setText("↑" + String.format("%.1f", (upSpeed / 1024)) + " MB/s");
        } else {
            value2.setText("↑" + String.format("%.1f", (upSpeed)) + " KB/s");
        }
        if (downSpeed > 1000) {
            value3.setText("↓" + String.format("%.1f", (downSpeed / 1024)) + " MB/s");
        } else {
            value3.setText("↓" + String.format("%.1f", (downSpeed)) + " KB/s");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before init created the manager.
        if (manager != null) {
            manager.destroy();
        }
        if (handler != null && task != null) {
            // removeCallbacks drops the pending delayed run so the loop does not outlive the
            // fragment.
            handler.removeCallbacks(task);
            task = null;
        }
    }

    @OnClick({R.id.detail, R.id.wifiCloseView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail:
                // curWifi is set only by the scan callback when it finds a connected entry, and it
                // is cleared when the radio turns off or a scan has no connected entry.
                if(curWifi!=null){
                    showWifiMessageDialog(curWifi);
                }else {
                    showNormalTip(topBar, "当前未连接Wifi");
                }
                break;
            // Opens the system screen for choosing a WiFi network, the only route offered here
            // when the radio is off.
            case R.id.wifiCloseView:
                Intent intent = new Intent();
                intent.setAction(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivity(intent);
                break;
        }


    }


    /**
     * Written by onWifiChanged and cleared by onStateChanged when the radio goes off; read by the
     * detail click.
     */
    private IWifi curWifi;
    private IWifi curConnectWifi;

    @Override
    public void onConnectChanged(boolean isConnect) {

    }

    /**
     * The connected network goes to the header and is left out of the list, so the list holds only
     * the other networks. A result with no connected entry resets the header to "-" / "未连接".
     */
    @Override
    public void onWifiChanged(List<IWifi> scanWifis) {
        // Ends the loading view shown by scanWifi, then resets the header before the loop can set
        // it again.
        hideLoading();
        name.setText("-");
        state.setText("未连接");
        curWifi = null;
        // On a null or empty result the adapter keeps its previous data and is only hidden, so the
        // speed task's empty check does not start new scans in that case.
        if (scanWifis != null && scanWifis.size() != 0) {
            List<IWifi> others = new ArrayList<>();
            for (IWifi s : scanWifis) {
                if (s.isConnected()) {
                    name.setText(s.name());
                    state.setText("已连接");
                    curWifi = s;
                } else {
                    others.add(s);
                }
            }
            // Example: scanning A (connected), B and C puts A in the header with "已连接" and leaves
            // B and C in the list.
            homeAdapter.setNewInstance(others);
            list.setVisibility(View.VISIBLE);
            nowifi.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            nowifi.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onStateChanged(State state) {
        hideLoading();

        if (manager.isOpened()) {
            list.setVisibility(View.VISIBLE);
            wifiCloseView.setVisibility(View.GONE);
            nowifi.setVisibility(View.GONE);
        } else {
            curWifi = null;
            name.setText("-");
            this.state.setText("未连接");
            list.setVisibility(View.GONE);
            wifiCloseView.setVisibility(View.VISIBLE);
            nowifi.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a read-only dialog from the entry's name, encryption and description2, with one
     * button that closes it.
     */
    private void showWifiMessageDialog(IWifi iWifi) {
        String name = iWifi.name();
        String encryption = iWifi.encryption();
        String description2 = iWifi.description2();

        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("详情")
                .setMessage("Wifi名称：" + name + "\n加密类型：" + encryption + "\nWifi描述：" + description2)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create(com.qmuiteam.qmui.R.style.QMUI_Dialog).show();
    }

    /**
     * Item 0 leads to the password dialog and any other item to the details dialog; the menu is
     * dismissed first either way.
     */
    private void showMenuDialog(IWifi wifi) {
        String[] items = new String[]{"连接", "详情"};
        final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(getActivity());
        builder.addItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) {
                    showConnectWifiDialog(wifi);
                } else {
                    showWifiMessageDialog(wifi);
                }
            }
        }).create(com.qmuiteam.qmui.R.style.QMUI_Dialog).show();
    }

    /**
     * Empty input keeps the dialog open and shows a toast. Otherwise the dialog closes, the
     * loading view is shown and WifiUtils connects by the entry's name with the typed password,
     * giving up after 40000 ms (40 s). Both outcomes hide the loading view and show a tip; neither
     * starts a new scan.
     */
    private void showConnectWifiDialog(IWifi bean) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getActivity());
        builder.setTitle("连接Wifi")
                .setPlaceholder("请输入Wifi密码")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            dialog.dismiss();
                            showLoading("正在连接，请稍后...");
                            WifiUtils.withContext(getActivity()).connectWith(bean.name(), text.toString())
                                    .setTimeout(40000)
                                    .onConnectionResult(new ConnectionSuccessListener() {
                                        @Override
                                        public void success() {
                                            hideLoading();
                                            showSuccessTip(topBar, "连接成功");
                                        }

                                        @Override
                                        public void failed(@NonNull ConnectionErrorCode errorCode) {
                                            hideLoading();
                                            showErrorTip(topBar, "连接失败");
                                        }
                                    })
                                    .start();
                        } else {
                            Toast.makeText(getActivity(), "请输入Wifi密码", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .create(com.qmuiteam.qmui.R.style.QMUI_Dialog).show();
    }
}
