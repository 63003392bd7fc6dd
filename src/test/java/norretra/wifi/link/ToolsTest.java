/*
 * Runs the tools behind MainActivity's func1 to func4 buttons against this machine's loopback
 * address. func1 to func3 open NetUtilActivity for ping, name lookup and port check, and func4
 * opens SpeedTestActivity, which downloads from an in-process HttpServer. Since the tools finish
 * on other threads, the result view is polled with waitFor until its text leaves the 检测中...
 * placeholder or reaches the expected message.
 */
package norretra.wifi.link;

import static norretra.wifi.link.Steps.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import norretra.wifi.link.activty.NetUtilActivity;
import norretra.wifi.link.activty.SpeedTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The "WiFi宝箱" tab's tools, run against this machine's loopback. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own freshly started
     * MainActivity.
     */
    private final MainActivity main = start();

    private NetUtilActivity open(int func) {
        tap(main.findViewById(func));
        return next(main, NetUtilActivity.class);
    }

    private String run(NetUtilActivity tool, String input) throws InterruptedException {
        TextView result = tool.findViewById(R.id.result);
        ((EditText) tool.findViewById(R.id.input)).setText(input);
        tap(tool.findViewById(R.id.start));
        // Any text other than the 检测中... placeholder counts as a finished run.
        waitFor(() -> !result.getText().toString().equals("检测中..."));
        return result.getText().toString();
    }

    @Test
    public void pingDnsAndPortCheck() throws Exception {
        NetUtilActivity ping = open(R.id.func1);
        tap(ping.findViewById(R.id.start));
        // Starting with empty input only shows this toast; no check runs.
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        assertTrue(run(ping, "127.0.0.1").startsWith("127.0.0.1 可以访问，耗时"));

        assertTrue(run(open(R.id.func2), "localhost").contains("\n127.0.0.1"));

        NetUtilActivity port = open(R.id.func3);
        int closed;
        // Port 0 lets the system pick a free loopback port, and a backlog of 1 is enough for the
        // single probe.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = server.getLocalPort();
            assertTrue(run(port, "127.0.0.1:" + closed).startsWith("端口 " + closed + " 已开放"));
        }
        // Once the try block has closed the socket, nothing listens on that port, so the same
        // input now reads as closed.
        assertTrue(run(port, "127.0.0.1:" + closed).startsWith("端口 " + closed + " 未开放"));
        // 99999 is above the 65535 port limit, and input without a colon has no port; both give
        // the same format message.
        assertEquals("端口格式错误，请输入 主机:端口", run(port, "127.0.0.1:99999"));
        assertEquals("端口格式错误，请输入 主机:端口", run(port, "127.0.0.1"));
    }

    @Test
    public void speedTestDownloadsFromLoopbackOrShowsError() throws Exception {
        // 300 × 1024 bytes, so the finish message reports 300 KB.
        byte[] file = new byte[300 * 1024];
        // Port 0 picks a free port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file", exchange -> {
            // Declaring the exact length gives the client the size, which the test expects as the
            // progress bar's maximum.
            exchange.sendResponseHeaders(200, file.length);
            exchange.getResponseBody().write(file);
            exchange.close();
        });
        server.start();
        tap(main.findViewById(R.id.func4));
        SpeedTestActivity test = next(main, SpeedTestActivity.class);
        EditText url = test.findViewById(R.id.input);
        TextView result = test.findViewById(R.id.result);
        ProgressBar progress = test.findViewById(R.id.progress);
        // Before any edit, the field holds the URL from the speed_test_url string resource.
        assertEquals(test.getString(R.string.speed_test_url), url.getText().toString());

        url.setText("http://127.0.0.1:" + server.getAddress().getPort() + "/file");
        tap(test.findViewById(R.id.start));
        waitFor(() -> result.getText().toString().startsWith("下载完成 300 KB，平均速度 "));
        // After a full download, both the maximum and the progress equal the file's byte count.
        assertEquals(file.length, progress.getMax());
        assertEquals(file.length, progress.getProgress());

        // stop(0) closes the server at once, so the next run cannot connect and must report 测速失败：.
        server.stop(0);
        tap(test.findViewById(R.id.start));
        waitFor(() -> result.getText().toString().startsWith("测速失败："));
    }
}
