package me.ltype.lightniwa.util;

import android.util.Log;

/**
 * Debug log that ReaderUtil.init switches on or off.
 */
public class Logger {
    static boolean debug;

    public static void log(String tag, String message) {
        if (debug) Log.d(tag, message);
    }
}
