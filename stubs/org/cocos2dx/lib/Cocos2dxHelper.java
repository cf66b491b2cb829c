/*
 * Stand-in for the Cocos2d-x engine's helper (the engine is not rebuilt here), with the members the
 * game calls. The logger writes to android.util.Log, and the main looper stands in for the GL
 * thread.
 */
package org.cocos2dx.lib;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Cocos2dxHelper {
    private static final String TAG = "cocos2d-x";

    public static void mLogger(String text) {
        Log.d(TAG, text);
    }

    /** android.util.Log needs no closing; the call is only marked in the log. */
    public static void closeLogger() {
        Log.d(TAG, "logger closed");
    }

    public static void setEnv(boolean isTest) {
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
