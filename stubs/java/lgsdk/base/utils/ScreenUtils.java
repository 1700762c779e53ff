// Stand-in for the ad SDK's lgsdk.base utilities: screen facts of the held context.
package lgsdk.base.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class ScreenUtils {

    public static boolean isLandscape() {
        return resources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    private static Resources resources() {
        return ContextHolder.getContext().getResources();
    }
}
