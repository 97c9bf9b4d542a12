// Stand-in for Google Analytics (play-services-analytics-impl, not served): keeps the tracker's fields and logs each hit sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private static final String TAG = "GAv4";

    private final Map<String, String> fields = new TreeMap<>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    /** A field sent with every later hit; a null value clears it. */
    public synchronized void set(String key, String value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
    }

    public synchronized String get(String key) {
        return fields.get(key);
    }

    public void setClientId(String clientId) {
        set("&cid", clientId);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /** Logs the hit: the tracker's fields overlaid with the hit's own. */
    public void send(Map<String, String> params) {
        Map<String, String> hit;
        synchronized (this) {
            hit = new TreeMap<>(fields);
        }
        if (params != null) {
            hit.putAll(params);
        }
        Log.i(TAG, "hit " + hit);
    }
}
