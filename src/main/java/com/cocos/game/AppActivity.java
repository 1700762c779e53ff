/*
 * Passes the same activity instance as both arguments of AdMmyClass's init on every onCreate,
 * after super.onCreate as Android requires.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

import com.api.AdMmyClass;

/**
 * The game's activity. The engine draws the game, so it has no layout of its own; it hands
 * itself to the ad bridge, which initialises the SDK.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdMmyClass.getInstance().init(this, this);
    }
}
