package com.d.a;

import android.content.Context;

/**
 * Stand-in for the app-analytics SDK that MainActivity reports to; no registry serves it. It
 * keeps the three calls that the app makes and sends nothing anywhere.
 */
public class b_2 {

    /** Switches the SDK's own debug mode. */
    public static void a(boolean debug) {
    }

    /** The screen left the foreground (onPause). */
    public static void a(Context context) {
    }

    /** The screen came to the foreground (onResume). */
    public static void b(Context context) {
    }
}
