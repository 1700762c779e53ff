/*
 * Runnable that shows one rewarded ad when run on the UI thread and reports the result back
 * through MimoApi.callCocosScript. value is parsed as an int and passed to showAd. The listener's
 * outcome picks which stored snippet, onADVideoOnFail or onADVideoOnClose, is evaluated.
 */
package com.api;

import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;

class RewardAdRunnable implements Runnable {
    final AdMmyClass adMmyClass;
    final String value;

    RewardAdRunnable(AdMmyClass adMmyClass, String value) {
        this.adMmyClass = adMmyClass;
        this.value = value;
    }

    @Override
    public void run() {
        //事件触发后直接播放激励视频广告
        VGameAd.getAdService().showAd(2, "奖励名称", 1, Integer.parseInt(value), "", new IAdListener() {
            @Override
            public void onError(int code, String msg) {
                // For any value other than "0", an error produces no script callback.
                if(value.equals("0")){
                    MimoApi.callCocosScript(MimoApi.onADVideoOnFail,"0");
                }
            }

            @Override
            public void onSuccess(int rewardType, String rewardName, int amount, int transId, String extra) {
                // Only transId 0 forwards the close callback to the script. Any other id gets no
                // script callback.
                //这里需要区别开
                if(transId == 0)
                {
                    //传递真视频广告成功
                    MimoApi.callCocosScript(MimoApi.onADVideoOnClose,"0","1");
                }
            }

        });
    }
}
