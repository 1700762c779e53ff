// Stand-in for the game engine's script bridge. There is no script runtime here: each script it is
// handed is logged on one line, so a run shows what the game got.
package com.cocos.lib;

import android.util.Log;

public final class CocosJavascriptJavaBridge {

    public static final String TAG = "CocosJavascriptJavaBridge";

    public static void evalString(String js) {
        Log.i(TAG, js);
    }
}
