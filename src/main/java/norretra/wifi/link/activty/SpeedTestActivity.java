/*
 * The click disables start and runs download on a new thread. download resets the shared Info,
 * streams the body while updating the speed after each read, and posts progress at most every 100
 * ms. done posts the final text and re-enables start on every exit path. Info is written by the
 * worker thread and read on the main thread.
 */
package norretra.wifi.link.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import norretra.wifi.link.R;
import norretra.wifi.link.base.BaseActivity;
import norretra.wifi.link.entity.Info;
import norretra.wifi.link.util.RxHttpManager;
import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Download speed test: fetches the file at the address in the field through the app's HTTP client
 * and shows the progress and speed while it runs, then the average speed.
 */
public class SpeedTestActivity extends BaseActivity {

    private final Info info = new Info();
    private EditText url;
    private View start;
    private ProgressBar progress;
    private TextView result;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tool;
    }

    @Override
    protected void init() {
        initTopBar("网速测试");
        url = findViewById(R.id.input);
        url.setText(R.string.speed_test_url);
        progress = findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        result = findViewById(R.id.result);
        start = findViewById(R.id.start);
        start.setOnClickListener(v -> {
            start.setEnabled(false);
            result.setText("测速中...");
            String address = url.getText().toString().trim();
            new Thread(() -> download(address)).start();
        });
    }

    private void download(String address) {
        long begin = System.nanoTime();
        // Reset on each run, so a second test does not add to the first.
        info.totalByte = info.hadfinishByte = 0;
        info.speed = 0;
        // The cache is bypassed so that every byte comes over the network.
        Request request;
        try {
            // OkHttp rejects a malformed or non-HTTP(S) address here with
            // IllegalArgumentException.
            request = new Request.Builder().url(address).cacheControl(CacheControl.FORCE_NETWORK).build();
        } catch (IllegalArgumentException e) {
            done("地址错误：" + address);
            return;
        }
        // try-with-resources closes the response on every path, including the HTTP error thrown
        // below.
        try (Response response = RxHttpManager.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            // contentLength is -1 when the length is unknown; showProgress then uses the bytes
            // read so far as the bar's maximum.
            info.totalByte = (int) body.contentLength();
            InputStream in = body.byteStream();
            byte[] buffer = new byte[8192];
            long shown = begin;
            for (int read; (read = in.read(buffer)) != -1; ) {
                info.hadfinishByte += read;
                long now = System.nanoTime();
                // This is the average since begin, connection setup included: 5242880 bytes after
                // 2 s give 2621440 B/s.
                info.speed = info.hadfinishByte / ((now - begin) / 1e9);
                // At most ten screen updates a second; done() shows the last state.
                if (now - shown > 100_000_000L) {
                    shown = now;
                    runOnUiThread(this::showProgress);
                }
            }
            done("下载完成 " + info.hadfinishByte / 1024 + " KB，平均速度 " + format(info.speed));
        } catch (IOException e) {
            done("测速失败：" + e.getMessage());
        }
    }

    private void showProgress() {
        // With an unknown length the maximum equals the progress, so the bar reads full.
        progress.setMax(info.totalByte > 0 ? info.totalByte : info.hadfinishByte);
        progress.setProgress(info.hadfinishByte);
        result.setText("当前速度 " + format(info.speed));
    }

    private void done(String text) {
        runOnUiThread(() -> {
            showProgress();
            result.setText(text);
            start.setEnabled(true);
        });
    }

    /** Bytes per second as KB/s, or as MB/s above 1000 KB/s. */
    private static String format(double bytesPerSecond) {
        // Example: 2621440 B/s is 2560 KB/s, which is over 1000, so it shows 2.5 MB/s. 512000 B/s
        // is 500 KB/s and shows 500.0 KB/s.
        double kb = bytesPerSecond / 1024;
        return kb > 1000 ? String.format("%.1f MB/s", kb / 1024) : String.format("%.1f KB/s", kb);
    }
}
