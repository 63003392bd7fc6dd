/*
 * Helpers shared by the tests. start launches MainActivity from the package's launch intent, and
 * next builds the activity that a screen's last started intent names. find and inDialog search a
 * view tree for text, tap clicks a view, and waitFor polls until a condition holds. Each helper
 * that acts drains the main looper through idle, so posted work is done before the test checks the
 * views.
 */
package norretra.wifi.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a user does in the tests: start the app, follow the screens it opens, find and tap text. */
class Steps {

    static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent from the manifest is what MainActivity receives when the app is
        // opened normally.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs the tasks queued on the main looper that are due now; delayed tasks whose time has
        // not come stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Pops the oldest started intent not yet taken; when nothing was started it is null, and
        // the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The latest dialog's view that shows the text or hint, or null. */
    static TextView inDialog(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static TextView find(View view, String text) {
        // Text and hint are joined with a NUL, so a match cannot run from the end of the text into
        // the hint, and an empty field can still be found by its hint.
        if (view instanceof TextView && (((TextView) view).getText() + "\0" + ((TextView) view).getHint()).contains(text)) {
            return (TextView) view;
        }
        // Depth first with children in order, so the first match in layout order is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest ancestor that takes taps. */
    static void tap(View view) {
        // Climbs until a view is clickable; if none in the chain is, the root's parent is not a
        // View and the cast throws.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps, about ten seconds, draining the looper so
        // results posted from worker threads reach the views, then fails if the condition still
        // does not hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
