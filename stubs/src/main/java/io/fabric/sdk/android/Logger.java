// Stand-in for Fabric (not served): its logger, writing to android.util.Log.
package io.fabric.sdk.android;

public interface Logger {
    void e(String tag, String message);
}
