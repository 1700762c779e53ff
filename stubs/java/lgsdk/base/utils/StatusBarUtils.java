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
        setSystemUiFlag(dialog, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, true);
    }

    public static void showStatusBar(DialogFragment dialog) {
        Window window = window(dialog);
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void hideStatusBar(DialogFragment dialog) {
        Window window = window(dialog);
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setStatusBarColor(DialogFragment dialog, String color) {
        Window window = window(dialog);
        if (window != null) {
            window.setStatusBarColor(Color.parseColor(color));
        }
    }

    /**
     * Dark mode means dark status bar icons, for a light status bar.
     */
    public static void setDarkMode(DialogFragment dialog, boolean dark) {
        setSystemUiFlag(dialog, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, dark);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    private static void setSystemUiFlag(DialogFragment dialog, int flag, boolean set) {
        Window window = window(dialog);
        if (window != null) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(set ? flags | flag : flags & ~flag);
        }
    }

    /**
     * Null when the dialog has no window, as before it is created or after it is dismissed.
     */
    private static Window window(DialogFragment dialog) {
        return dialog.getDialog() == null ? null : dialog.getDialog().getWindow();
    }
}
