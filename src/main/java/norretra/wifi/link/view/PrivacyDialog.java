/*
 * Reads the agreed flag from the private privacy preferences and shows nothing once it is set.
 * Otherwise it shows a dialog that back and outside taps cannot dismiss. Agree stores the flag.
 * Decline finishes the activity without storing it, so the dialog returns on the next call.
 */
package norretra.wifi.link.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import norretra.wifi.link.activty.PrivacyActivity;

/**
 * Asks for consent to the user agreement and the privacy policy until the user agrees once.
 * Declining closes the screen.
 */
public class PrivacyDialog {

    private static final String AGREED = "agreed";

    public static void showPrivacy(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (preferences.getBoolean(AGREED, false)) {
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！请阅读");
        link(text, activity, "《用户协议》", 1);
        text.append("和");
        link(text, activity, "《隐私政策》", 0);
        text.append("。本应用使用定位权限扫描附近的WiFi，使用WiFi和网络信息连接WiFi、显示网速和测速。点击“同意”即表示您已阅读并同意以上内容。");
        TextView message = new TextView(activity);
        // This is 24 dp in pixels; at density 2.0 it is 48 px on the sides and 24 px on top.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding / 2, padding, 0);
        message.setText(text);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> preferences.edit().putBoolean(AGREED, true).apply())
                .setNegativeButton("不同意", (dialog, which) -> activity.finish())
                .show();
    }

    private static void link(SpannableStringBuilder text, Activity activity, String label, int type) {
        // The span covers exactly the appended label, from the length before the append to the
        // length after. Type 1 opens the user agreement and 0 the privacy policy.
        int start = text.length();
        text.append(label).setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.showRule(activity, type);
            }
        }, start, text.length(), 0);
    }
}
