/*
 * Launches AppActivity and reads AdMmyClass's private fields by reflection. It checks that the
 * launch stored the activity and marked the SDK initialised, and that a later init with a null
 * second argument clears that mark.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.api.AdMmyClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchHandsActivityToAdBridgeWhichInitialisesSdk() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AdMmyClass adMmyClass = AdMmyClass.getInstance();

        assertSame(activity, ReflectionHelpers.getField(adMmyClass, "mAppActivity"));
        assertEquals(true, ReflectionHelpers.getField(adMmyClass, "isInitSuccess"));

        adMmyClass.init(activity, null);
        assertEquals(false, ReflectionHelpers.getField(adMmyClass, "isInitSuccess"));
    }
}
