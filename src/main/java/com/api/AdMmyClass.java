/*
 * Keeps one shared instance that sets up the game SDK and starts rewarded video ads. init stores
 * the activity and context, then calls VGameCore.init, whose callback records success or failure
 * in isInitSuccess. showVideoAd depends on init having run, because it posts a RewardAdRunnable to
 * the stored activity's UI thread.
 */
package com.api;

import android.content.Context;

import com.cocos.game.AppActivity;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.core.VGameCore;

public class AdMmyClass {

    public static final String TAG = "AdMmyClass";
    public static AdMmyClass mInstance;

    //AppActivity 的context
    private AppActivity mAppActivity;
    private Context mContext;
    private boolean isInitSuccess = false;

    /**
     * Creates the instance on the first call, and later calls return the stored one, so the
     * activity set by init is the one MimoApi's ad calls use.
     */
    public static AdMmyClass getInstance() {
        if (mInstance == null) {
            mInstance = new AdMmyClass();
        }

        return mInstance;
    }

    private void initSDK() {
        VGameCore.init(mContext, new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String LGDeviceID, String LGInstallID, String LGSSID, String LGUUID) {
                isInitSuccess = true;
            }

            @Override
            public void onInitFailed(int code, String msg) {
                isInitSuccess = false;
            }
        });
    }

    public void init(AppActivity appActivity, Context context)
    {
        mAppActivity = appActivity;
        mContext = context;
        // VGameCore.init receives mContext, so the fields must be assigned before this call.
        initSDK();
    }

    /**
     * Shows a rewarded ad for value on the activity's UI thread; RewardAdRunnable reports the result.
     */
    public void showVideoAd(String value) {
        mAppActivity.runOnUiThread(new RewardAdRunnable(this, value));
    }
}
