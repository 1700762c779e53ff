// Stand-in for the ad SDK's lgsdk.base utilities: resource ids looked up by name in the held
// context's package; 0 when not found or when no context is held.
package lgsdk.base.utils;

import android.content.Context;

public final class ResourceUtils {

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayout(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getStyle(String name) {
        return getIdentifier(name, "style");
    }

    public static int getAnimator(String name) {
        return getIdentifier(name, "animator");
    }

    public static int getString(String name) {
        return getIdentifier(name, "string");
    }

    public static int getInteger(String name, int defaultValue) {
        int id = getIdentifier(name, "integer");
        return id == 0 ? defaultValue : ContextHolder.getContext().getResources().getInteger(id);
    }

    private static int getIdentifier(String name, String type) {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
