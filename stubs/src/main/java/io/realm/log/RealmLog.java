// Stand-in for Realm (not served): Realm's log, written to android.util.Log.
package io.realm.log;

import android.util.Log;

public final class RealmLog {
    private static final String TAG = "REALM";

    private RealmLog() {
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, args == null || args.length == 0 ? message : String.format(message, args));
    }
}
