// Stand-in for the ad SDK's init callback, as the game calls it.
package com.ss.union.game.sdk.core.init.callback;

public interface LGSdkInitCallback {

    void onInitSuccess(String LGDeviceID, String LGInstallID, String LGSSID, String LGUUID);

    void onInitFailed(int code, String msg);
}
