// Stand-in for the ad SDK's lgsdk.base logging.
package lgsdk.base.utils.log;

import android.util.Log;

public final class LogUtils {

    public static final String TAG = "LGSDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
