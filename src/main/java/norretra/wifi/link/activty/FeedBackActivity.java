/*
 * The trimmed feedback text is checked first. Then a mailto intent is built, addressed to the
 * feedback_email string resource, with the app name in the subject and the feedback plus contact
 * in the body. The screen closes only after a mail app has taken the intent.
 */
package norretra.wifi.link.activty;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import norretra.wifi.link.R;
import norretra.wifi.link.base.BaseActivity;

/**
 * Hands the feedback and the contact to the user's mail app.
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        initTopBar("意见反馈");
        EditText content = findViewById(R.id.content);
        EditText contact = findViewById(R.id.contact);
        findViewById(R.id.submit).setOnClickListener(v -> {
            String text = content.getText().toString().trim();
            // Content is trimmed first, so whitespace-only input counts as empty. An empty contact
            // is still sent, as a bare label line.
            if (text.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)))
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " 意见反馈")
                    .putExtra(Intent.EXTRA_TEXT, text + "\n\n联系方式：" + contact.getText().toString().trim());
            // ACTION_SENDTO with a mailto address matches only mail apps. When none is installed,
            // startActivity throws and the screen stays open with the typed text.
            try {
                startActivity(intent);
                finish();
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "未找到邮件应用", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
