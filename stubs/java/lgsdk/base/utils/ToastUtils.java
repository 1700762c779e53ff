// Stand-in for the ad SDK's lgsdk.base utilities: short toasts over the held context.
package lgsdk.base.utils;

import android.widget.Toast;

public final class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void show(String msg) {
        Toast.makeText(ContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
