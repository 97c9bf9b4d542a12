// Stand-in for the CleverTap SDK (old API, not served): keeps and logs the user's profile properties.
package com.clevertap.android.sdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ProfileHandler {

    private final Map<String, Object> profile = new HashMap<>();

    ProfileHandler() {
    }

    public synchronized void push(Map<String, Object> properties) {
        if (properties != null) {
            profile.putAll(properties);
        }
        Log.i("CleverTap", "profile " + profile);
    }
}
