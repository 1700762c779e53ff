// Stand-in for the ad SDK's lgsdk.base utilities: holds the context the SDK works with.
package lgsdk.base.utils;

import android.content.Context;

public final class ContextHolder {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }
}
