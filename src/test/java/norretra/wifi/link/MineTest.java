/*
 * Drives the first launch's consent dialog and the third tab through the Steps helpers. The
 * dialog's two links each open PrivacyActivity, first on the user agreement and then on the
 * privacy policy. Declining finishes the activity, and agreeing dismisses the dialog so that a
 * later start creates none. The third tab's rows open those two texts, the feedback form (which
 * mails its content) and the about screen.
 */
package norretra.wifi.link;

import static norretra.wifi.link.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import norretra.wifi.link.activty.AboutActivity;
import norretra.wifi.link.activty.FeedBackActivity;
import norretra.wifi.link.activty.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The first-start consent dialog and the "我的" tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Reads the text of the TextView with this id; a view of another type fails the test with a
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void consentDialogLinksDeclineAndAgreeOnce() {
        MainActivity first = start();
        TextView message = inDialog("《用户协议》");
        // The dialog's message holds its links as ClickableSpans, in text order; the asserts below
        // expect the first to be the user agreement and the second the privacy policy.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(message);
        assertTrue(text(next(first, PrivacyActivity.class), R.id.text).startsWith("用户协议"));
        links[1].onClick(message);
        assertTrue(text(next(first, PrivacyActivity.class), R.id.text).startsWith("隐私政策"));
        // inDialog finds the TextView of the decline label, and tap climbs from it to the nearest
        // clickable ancestor.
        tap(inDialog("不同意"));
        assertTrue(first.isFinishing());

        start();
        // Takes whichever dialog this second start left latest, which the cast expects to be the
        // consent AlertDialog again.
        Dialog consent = ShadowDialog.getLatestDialog();
        ((AlertDialog) consent).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(consent.isShowing());
        // After agreeing, a third start must create no new dialog, so the latest one is still the
        // dismissed consent dialog.
        start();
        assertSame(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rowsOpenRulesFeedbackAndAbout() {
        MainActivity main = start();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(2);
        idle();
        tap(main.findViewById(R.id.userrule));
        assertTrue(text(next(main, PrivacyActivity.class), R.id.text).startsWith("用户协议"));
        tap(main.findViewById(R.id.privacy));
        assertTrue(text(next(main, PrivacyActivity.class), R.id.text).startsWith("隐私政策"));

        tap(main.findViewById(R.id.feedback));
        FeedBackActivity feedback = next(main, FeedBackActivity.class);
        // An empty submit only shows a toast and starts nothing, so the later
        // getNextStartedActivity returns the mail intent.
        tap(feedback.findViewById(R.id.submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.content)).setText("扫描很快");
        ((EditText) feedback.findViewById(R.id.contact)).setText("qq 12345");
        tap(feedback.findViewById(R.id.submit));
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        // The body is the content, a blank line, then the contact after the 联系方式： label.
        assertEquals("扫描很快\n\n联系方式：qq 12345", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());

        tap(main.findViewById(R.id.about));
        assertEquals("版本 1.0", text(next(main, AboutActivity.class), R.id.version));
    }
}
