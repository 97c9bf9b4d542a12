/*
 * Sends camera1 recorder log lines to android.util.Log only when a static flag is on;
 * toggleLogging sets that flag from the app's debuggable flag.
 */
package com.cynevio.prepathon.recording.camera1.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Logging of the camera1 recorder, on only in debuggable builds.
 */
public class CLog {

    /**
     * Shared by all callers and false until toggleLogging runs, so nothing is logged before then.
     */
    private static boolean enabled = false;

    public static void toggleLogging(Context context) {
        enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }
}
