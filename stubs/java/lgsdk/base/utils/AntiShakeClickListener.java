// Stand-in for the ad SDK's lgsdk.base utilities: drops a click that comes within a short
// interval of the last click passed on.
package lgsdk.base.utils;

import android.os.SystemClock;
import android.view.View;

public class AntiShakeClickListener implements View.OnClickListener {

    private static final long INTERVAL_MILLIS = 500;

    private final View.OnClickListener listener;

    private long lastClickTime = -INTERVAL_MILLIS;

    public AntiShakeClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= INTERVAL_MILLIS) {
            lastClickTime = now;
            listener.onClick(v);
        }
    }
}
