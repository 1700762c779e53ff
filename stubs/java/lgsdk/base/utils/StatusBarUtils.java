// Stand-in for the ad SDK's lgsdk.base utilities: the status bar of a dialog's window.
package lgsdk.base.utils;

import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtils {

    /**
     * Lets the dialog's content lay out under the status bar.
     */
    public static void adaptDialog(DialogFragment dialog) {
        View decorView = window(dialog).getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void showStatusBar(DialogFragment dialog) {
        window(dialog).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideStatusBar(DialogFragment dialog) {
        window(dialog).addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setStatusBarColor(DialogFragment dialog, String color) {
        window(dialog).setStatusBarColor(Color.parseColor(color));
    }

    /**
     * Dark mode means dark status bar icons, for a light status bar.
     */
    public static void setDarkMode(DialogFragment dialog, boolean dark) {
        View decorView = window(dialog).getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    private static Window window(DialogFragment dialog) {
        return dialog.getDialog().getWindow();
    }
}
