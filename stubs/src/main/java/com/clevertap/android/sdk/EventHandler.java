// Stand-in for the CleverTap SDK (old API, not served): logs each event with its properties.
package com.clevertap.android.sdk;

import android.util.Log;

import java.util.Map;

public class EventHandler {

    EventHandler() {
    }

    public void push(String eventName, Map<String, Object> properties) {
        Log.i("CleverTap", "event " + eventName + " " + properties);
    }
}
