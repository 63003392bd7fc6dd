package org.litepal;

import android.content.Context;

/**
 * Stand-in for LitePal (not served here): initialize keeps the application context, as the
 * database layer needs it; the app stores nothing through it.
 */
public class LitePal {

    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }
}
