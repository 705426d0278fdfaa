/*
 * Reads the screen class, night mode and display metrics from a Context's resources. Each method
 * reads them at call time and stores nothing.
 */
package com.sollario.utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class DeviceUtils {

    public static boolean isPhone(Context context) {
        // Smallest width ignores orientation: a 411dp-wide phone gives true in both portrait and
        // landscape, and a 600dp tablet gives false.
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    public static boolean isXLargeTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static boolean isInDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static float getScreenDensityScale(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** @return {width, height} in pixels */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These pixel sizes follow the current orientation, so width and height swap when the
        // device rotates.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
