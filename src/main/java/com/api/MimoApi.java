/*
 * Static methods that store script snippets for later callbacks and forward ad and protocol
 * requests. Setter methods keep a snippet per event in a public static field. showADVideo and
 * showInsertAd hand the request to the shared AdMmyClass. callCocosScript later evaluates a stored
 * snippet on the game thread, and RewardAdRunnable uses it to report an ad closing or failing.
 */
package com.api;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.ss.union.game.sdk.v.core.VGameCore;

public class MimoApi {
    private static final String TAG = "MimoApi";
    /**
     * Each field starts as an empty string and holds the snippet last passed to its setter, read
     * when the matching event is reported through callCocosScript.
     */
    public static String onADVideoOnClose = "";
    public static String onADVideoOnFail = "";
    public static String onADVideoPlay = "";
    public static String onBannerHideSrc = "";
    public static String onLoginSrc = "";
    public static String onUserAgreed = "";

    public static String pfType = "";

    public static void Login(String loginSrc) {
        onLoginSrc = loginSrc;
    }

    /**
     * Placeholders are replaced in argument order, with every occurrence replaced and each
     * argument wrapped in double quotes as it stands. For example, proc f($1,$2) with args "0","1"
     * becomes f("0","1"), and with no args the snippet runs unchanged.
     */
    public static void callCocosScript(final String proc, final String... args) {
        // The evaluation is queued to the game thread, so this method returns before the script
        // runs.
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String jsRun = proc;
                if (args != null && args.length > 0) {
                    for (int i = 0; i < args.length; i++)
                    {
                        jsRun = jsRun.replace("$" + (i+1), "\"" + args[i] + "\"");
                    }
                }

                CocosJavascriptJavaBridge.evalString(jsRun);
            }
        });
    }

    public static void destroyBanner(String param) {
    }

    public static void exitApplication() {
        // Terminates the whole process with exit status 0.
        System.exit(0);
    }

    public static void hideBanner(String param) {
    }

    public static void hideInsertAd(String param) {
    }

    public static void initPFType(String sPfType) {
        pfType = sPfType;
    }

    public static void onUserAgreed(String src) {
        onUserAgreed = src;
    }

    public static void setADVideoOnClose(String src) {
        onADVideoOnClose = src;
    }

    public static void setADVideoOnFail(String src) {
        onADVideoOnFail = src;
    }

    public static void setADVideoOnPlay(String src) {
        onADVideoPlay = src;
    }

    public static void setBannerHideCall(String src) {
        onBannerHideSrc = src;
    }

    public static void showADVideo(String param) {
        // Relies on AdMmyClass.init having stored an activity, since showVideoAd posts to that
        // activity's UI thread.
        AdMmyClass.getInstance().showVideoAd(param);
    }

    public static void showBanner(String param) {
    }

    public static void showFeedInterstitial(String param) {
    }

    /**
     * Routes to the same call as showADVideo, so an insert-ad request shows a rewarded ad.
     */
    public static void showInsertAd(String param) {
        AdMmyClass.getInstance().showVideoAd(param);
    }

    public static void vibratelong() {
    }

    public static void vibrateshort() {
    }

    public static void showPrivacyProtocol() {
        VGameCore.openPrivacyProtocol();
    }

    public static void showUserProtocol() {
        VGameCore.openUserProtocol();
    }
}
