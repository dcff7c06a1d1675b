package me.ltype.lightniwa.util;

import android.content.res.Resources;

public class DeviceUtil {

    /**
     * A tablet is a screen whose shorter side is at least 600dp.
     */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
