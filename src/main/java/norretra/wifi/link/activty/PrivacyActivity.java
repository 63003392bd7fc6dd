/*
 * showRule passes the type as an intent extra, and init reads it with 0 as the default. Any value
 * but 1, including a missing extra, shows the privacy policy. The title and the text resource both
 * follow that flag.
 */
package norretra.wifi.link.activty;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import norretra.wifi.link.R;
import norretra.wifi.link.base.BaseActivity;

/**
 * Shows the user agreement (type 1) or the privacy policy (type 0).
 */
public class PrivacyActivity extends BaseActivity {

    public static void showRule(Activity activity, int type) {
        activity.startActivity(new Intent(activity, PrivacyActivity.class).putExtra("type", type));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        boolean userRule = getIntent().getIntExtra("type", 0) == 1;
        initTopBar(userRule ? "用户协议" : "隐私政策");
        ((TextView) findViewById(R.id.text)).setText(userRule ? R.string.user_rule : R.string.privacy_policy);
    }
}
