/*
 * Static helpers. init keeps the application context and sets Logger's debug flag, and
 * getDefaultBookId reads a string resource through that context, so init must run first. The
 * screen sizes come from the display metrics of whichever context is passed.
 */
package me.ltype.lightniwa.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.ltype.lightniwa.R;

public class ReaderUtil {
    private static Context context;

    /**
     * Keeps the application context for getDefaultBookId; debug switches Logger on.
     */
    public static void init(Context context, boolean debug) {
        // Keeping the application context means the static field never holds on to an Activity.
        ReaderUtil.context = context.getApplicationContext();
        Logger.debug = debug;
    }

    public static String getDefaultBookId() {
        return context.getString(R.string.default_book_id);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The keyword encoded for a query string.
     */
    public static String encode(String keyword) {
        try {
            return URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
