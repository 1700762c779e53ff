// Stand-in for the ad SDK's ad service. There is no ad network here: once the SDK is initialised
// an ad "plays" at once and its reward is reported with the request's own values; before that the
// request fails.
package com.ss.union.game.sdk.v.ad;

import android.util.Log;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.core.VGameCore;

public final class VGameAd {

    public static final String TAG = "VGameAd";
    public static final int ERROR_NOT_INITIALISED = -1;

    private static final VGameAd AD_SERVICE = new VGameAd();

    public static VGameAd getAdService() {
        return AD_SERVICE;
    }

    public void showAd(int rewardType, String rewardName, int amount, int transId, String extra, IAdListener listener) {
        Log.i(TAG, "showAd rewardType = " + rewardType + " transId = " + transId);
        if (!VGameCore.isInitialised()) {
            listener.onError(ERROR_NOT_INITIALISED, "sdk not initialised");
            return;
        }
        listener.onSuccess(rewardType, rewardName, amount, transId, extra);
    }
}
