/*
 * Exercises MimoApi from the game's side under Robolectric, with AppActivity launched before each
 * test. Nothing is observed directly: each script sent to the engine is read back from the log
 * lines CocosJavascriptJavaBridge writes under its TAG, and each ad request is counted from the
 * lines VGameAd writes under its TAG, both via ShadowLog. Scripts are expected to run on the
 * single game thread, so assertions about them first wait for that thread to finish its queued
 * work.
 */
package com.api;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.cocos.game.AppActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.ixlalin.meta.R;
import com.ss.union.game.sdk.common.dialog.MainDialog;
import com.ss.union.game.sdk.v.ad.VGameAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MimoApiTest {

    private AppActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The callback templates are set anew before every test. Their $1 and $2 placeholders are
        // filled from the arguments of each call.
        MimoApi.setADVideoOnClose("onClose($1,$2)");
        MimoApi.setADVideoOnFail("onFail($1)");
    }

    private static List<String> evaluatedScripts() {
        List<String> scripts = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CocosJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /**
     * The game thread runs tasks in order, so this marker task finishes only after every script
     * queued before it has been evaluated. The wait is capped at 5 seconds.
     */
    private static List<String> evaluatedScriptsOnceGameThreadIdle() throws InterruptedException {
        CountDownLatch idle = new CountDownLatch(1);
        CocosHelper.runOnGameThread(idle::countDown);
        assertTrue(idle.await(5, TimeUnit.SECONDS));
        return evaluatedScripts();
    }

    private static int adRequests() {
        return ShadowLog.getLogsForTag(VGameAd.TAG).size();
    }

    @Test
    public void scriptCallbackIsFilledWithQuotedArgsAndEvaluatedOnGameThread() throws Exception {
        // The game thread is blocked until release. The first assertion can then show that nothing
        // is evaluated on the calling thread: both scripts wait in the queue.
        CountDownLatch release = new CountDownLatch(1);
        CocosHelper.runOnGameThread(() -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        MimoApi.setADVideoOnPlay("play($1,$2,$1,$3)");
        MimoApi.callCocosScript(MimoApi.onADVideoPlay, "a", "b");
        MimoApi.callCocosScript("ready($1)");

        assertEquals(0, evaluatedScripts().size());
        release.countDown();
        // Worked through: "a" fills both $1, "b" fills $2, and $3 stays because only two arguments
        // were given. ready($1) got no arguments and is left as written. Queue order is kept.
        assertEquals(asList("play(\"a\",\"b\",\"a\",$3)", "ready($1)"), evaluatedScriptsOnceGameThreadIdle());
    }

    @Test
    public void rewardedVideoReportsCloseOnlyForValueZero() throws Exception {
        MimoApi.showADVideo("0");
        MimoApi.showADVideo("3");
        MimoApi.showInsertAd("1");

        // Every call logs one ad request, including the insert ad and the value "3". Only the "0"
        // video produces a close callback.
        assertEquals(3, adRequests());
        assertEquals(singletonList("onClose(\"0\",\"1\")"), evaluatedScriptsOnceGameThreadIdle());
    }

    @Test
    public void failedAdReportsFailOnlyForValueZero() throws Exception {
        // Re-initialising with null as the second argument leaves the SDK uninitialised, as
        // AppActivityTest shows, so every ad request fails.
        AdMmyClass.getInstance().init(activity, null);
        MimoApi.showADVideo("0");
        MimoApi.showADVideo("2");

        assertEquals(2, adRequests());
        assertEquals(singletonList("onFail(\"0\")"), evaluatedScriptsOnceGameThreadIdle());
    }

    @Test
    public void nonNumericValueThrowsBeforeAnyAd() {
        assertThrows(NumberFormatException.class, () -> MimoApi.showADVideo("video"));
        // The value is parsed before any request is made, so the "video" call logs nothing.
        assertEquals(0, adRequests());
    }

    @Test
    public void protocolPagesOpenInMainDialogAndCloseButtonClosesIt() {
        FragmentManager fragmentManager = activity.getFragmentManager();
        MimoApi.showPrivacyProtocol();
        // show only queues a fragment transaction. Idling the main looper commits it, so the
        // dialog can be found by its "protocol" tag.
        ShadowLooper.idleMainLooper();
        MainDialog privacy = (MainDialog) fragmentManager.findFragmentByTag("protocol");
        assertEquals(1, privacy.getFragments().size());
        View page = privacy.getFragments().get(0).getView();
        assertEquals(activity.getString(R.string.lg_privacy_protocol),
                ((TextView) page.findViewById(R.id.lg_protocol_title)).getText().toString());

        // The close button is expected to dismiss the whole dialog and remove it from the fragment
        // manager. That frees the "protocol" tag for the user protocol opened next.
        page.findViewById(R.id.lg_protocol_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(privacy.isShowing());
        assertFalse(privacy.isAdded());

        MimoApi.showUserProtocol();
        ShadowLooper.idleMainLooper();
        MainDialog user = (MainDialog) fragmentManager.findFragmentByTag("protocol");
        assertEquals(activity.getString(R.string.lg_user_protocol),
                ((TextView) user.getFragments().get(0).getView().findViewById(R.id.lg_protocol_title)).getText().toString());
    }
}
