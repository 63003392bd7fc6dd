/*
 * Titles the shared top bar and shows the version name from the generated BuildConfig in the
 * version view.
 */
package norretra.wifi.link.activty;

import android.widget.TextView;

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
        initTopBar("关于我们");
        ((TextView) findViewById(R.id.version)).setText("版本 " + BuildConfig.VERSION_NAME);
    }
}
