// Stand-in for the ad SDK's lgsdk.base utilities: a loading dialog over the held activity.
package lgsdk.base.utils;

import android.app.ProgressDialog;

public final class LoadingDialogUtils {

    public static ProgressDialog show() {
        ProgressDialog dialog = new ProgressDialog(ContextHolder.getContext());
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void dismiss(ProgressDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
