// Stand-in for Fabric (not served): hands out a logger that writes to android.util.Log.
package io.fabric.sdk.android;

import android.util.Log;

public class Fabric {

    private static final Logger LOGGER = (tag, message) -> Log.e(tag, message);

    private Fabric() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
