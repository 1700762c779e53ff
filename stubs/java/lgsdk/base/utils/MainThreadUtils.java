// Stand-in for the ad SDK's lgsdk.base utilities: posts work to the main thread.
package lgsdk.base.utils;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
