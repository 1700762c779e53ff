// Stand-in for the ad SDK's core: init keeps the context and reports ids made at run time, and
// the protocol pages open in the SDK's MainDialog over the kept activity. The protocol texts are
// the SDK maker's and are not written here.
package com.ss.union.game.sdk.v.core;

import android.app.Activity;
import android.content.Context;

import com.ss.union.game.sdk.common.dialog.MainDialog;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.UUID;

import lgsdk.base.utils.ContextHolder;
import lgsdk.base.utils.ResourceUtils;

public final class VGameCore {

    public static final int ERROR_NO_CONTEXT = -1;

    private static boolean initialised;

    public static void init(Context context, LGSdkInitCallback callback) {
        initialised = context != null;
        if (!initialised) {
            callback.onInitFailed(ERROR_NO_CONTEXT, "context is null");
            return;
        }
        ContextHolder.setContext(context);
        callback.onInitSuccess(newId(), newId(), newId(), newId());
    }

    public static boolean isInitialised() {
        return initialised;
    }

    public static void openPrivacyProtocol() {
        openProtocol("lg_privacy_protocol");
    }

    public static void openUserProtocol() {
        openProtocol("lg_user_protocol");
    }

    private static void openProtocol(String titleName) {
        final Activity activity = (Activity) ContextHolder.getContext();
        final MainDialog dialog = new MainDialog().setFirstFragment(ProtocolFragment.newInstance(ResourceUtils.getString(titleName)));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show(activity.getFragmentManager(), "protocol");
            }
        });
    }

    private static String newId() {
        return UUID.randomUUID().toString();
    }
}
