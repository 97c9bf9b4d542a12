// Stand-in for Crashlytics (not served): logs caught exceptions and the user they happened to.
package com.crashlytics.android;

import android.util.Log;

/**
 * Only writes caught exceptions and the last set user fields to Logcat; real Crashlytics uploads
 * non-fatal reports.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static String userIdentifier;
    private static String userName;
    private static String userEmail;

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal for user " + userIdentifier + " (" + userName + ", " + userEmail + ")", throwable);
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static synchronized void setUserName(String name) {
        userName = name;
    }

    public static synchronized void setUserEmail(String email) {
        userEmail = email;
    }
}
