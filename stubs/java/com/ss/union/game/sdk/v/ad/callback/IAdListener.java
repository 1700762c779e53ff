// Stand-in for the ad SDK's rewarded ad listener.
package com.ss.union.game.sdk.v.ad.callback;

public interface IAdListener {

    void onError(int code, String msg);

    void onSuccess(int rewardType, String rewardName, int amount, int transId, String extra);
}
