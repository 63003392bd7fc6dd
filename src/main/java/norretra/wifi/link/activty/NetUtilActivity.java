/*
 * The mode extra indexes TITLES and HINTS, so it must be 0, 1 or 2. start trims the input, shows a
 * progress text and runs check on a new thread, because lookups and connects block. The string
 * that check returns is posted back through runOnUiThread. Name and I/O failures become display
 * strings rather than exceptions.
 */
package norretra.wifi.link.activty;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import norretra.wifi.link.R;
import norretra.wifi.link.base.BaseActivity;

/**
 * One network tool, picked by the mode: 0 ping, 1 DNS lookup, 2 port check. The check runs on a
 * worker thread and its result shows on the main thread.
 */
public class NetUtilActivity extends BaseActivity {

    private static final String[] TITLES = {"Ping检测", "DNS查询", "端口检测"};
    private static final String[] HINTS = {"主机名或IP，如 www.baidu.com", "域名，如 www.baidu.com", "主机:端口，如 www.baidu.com:443"};
    private static final int TIMEOUT = 3000;

    private int mode;
    private EditText input;
    private TextView result;

    public static void showNetUtil(Activity activity, int mode) {
        activity.startActivity(new Intent(activity, NetUtilActivity.class).putExtra("mode", mode));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tool;
    }

    @Override
    protected void init() {
        // A missing extra falls back to 0, ping.
        mode = getIntent().getIntExtra("mode", 0);
        initTopBar(TITLES[mode]);
        input = findViewById(R.id.input);
        input.setHint(HINTS[mode]);
        result = findViewById(R.id.result);
        findViewById(R.id.start).setOnClickListener(v -> start());
    }

    private void start() {
        String host = input.getText().toString().trim();
        if (host.isEmpty()) {
            Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
            return;
        }
        result.setText("检测中...");
        new Thread(() -> {
            String text = check(host);
            runOnUiThread(() -> result.setText(text));
        }).start();
    }

    private String check(String host) {
        long begin = System.currentTimeMillis();
        try {
            if (mode == 0) {
                // isReachable waits up to TIMEOUT ms; the time shown also includes the lookup in
                // getByName.
                boolean reachable = InetAddress.getByName(host).isReachable(TIMEOUT);
                return host + (reachable ? " 可以访问" : " 无法访问") + "，耗时 " + (System.currentTimeMillis() - begin) + " ms";
            }
            if (mode == 1) {
                StringBuilder text = new StringBuilder(host).append(" 解析结果：");
                for (InetAddress address : InetAddress.getAllByName(host)) {
                    text.append('\n').append(address.getHostAddress());
                }
                return text.toString();
            }
            int colon = host.lastIndexOf(':');
            InetSocketAddress address;
            try {
                address = new InetSocketAddress(host.substring(0, colon), Integer.parseInt(host.substring(colon + 1)));
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                return "端口格式错误，请输入 主机:端口";
            }
            // InetSocketAddress resolves the name when it is built. An unresolved one is rethrown
            // as UnknownHostException so that it gets the same message as in the other modes.
            if (address.isUnresolved()) {
                throw new UnknownHostException(host);
            }
            try (Socket socket = new Socket()) {
                socket.connect(address, TIMEOUT);
                return "端口 " + address.getPort() + " 已开放，耗时 " + (System.currentTimeMillis() - begin) + " ms";
            } catch (IOException e) {
                return "端口 " + address.getPort() + " 未开放：" + e.getMessage();
            }
        } catch (UnknownHostException e) {
            return "无法解析主机：" + host;
        } catch (IOException e) {
            return "检测失败：" + e.getMessage();
        }
    }
}
