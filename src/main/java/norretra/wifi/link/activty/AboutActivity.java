package norretra.wifi.link.activty;

import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import norretra.wifi.link.BuildConfig;
import norretra.wifi.link.R;
import norretra.wifi.link.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.version)).setText("版本 " + BuildConfig.VERSION_NAME);
    }
}
