/*
 * Launches MainActivity through the shared start step under Robolectric. It checks that
 * App.getContext is the running application and that the tab segment has three tabs whose
 * selection moves the pager and shows each page's views. Native graphics mode lets the decor view
 * draw into a real bitmap.
 */
package norretra.wifi.link;

import static norretra.wifi.link.Steps.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** README's start: the app from its launcher intent, the tabs switched, the screen saved as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsOnThreeTabsThatSwitchPages() throws Exception {
        MainActivity activity = start();
        assertSame(activity.getApplication(), App.getContext());
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("WiFi宝箱", tabs.getTab(1).getText());
        tabs.selectTab(2);
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.feedback).isShown());
        tabs.selectTab(0);
        idle();
        assertTrue(activity.findViewById(R.id.detail).isShown());

        View screen = activity.getWindow().getDecorView();
        // The decor view is drawn at its laid-out size into an ARGB_8888 bitmap and saved as
        // target/main-screen.png. PNG is lossless, so quality 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
