/*
 * Sends user identity and events through the tracker held in BaseApplication.trackerV2. identify
 * copies a JSONObject into an ordered map and writes its scalar values as tracker fields.
 * trackEvent builds one event hit whose properties become numbered custom dimensions.
 */
package com.cynevio.prepathon.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cynevio.prepathon.BaseApplication;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleAnalyticsTracker {

    public static void identify(JSONObject userProperties) {
        Map<String, Object> processedUserProperties = convertJsonToMap(userProperties);
        Tracker tracker = BaseApplication.trackerV2;
        // The id value sets both the client id and the "&uid" field. If the id is scalar, the loop
        // below also writes it again under the key "id".
        if (processedUserProperties.containsKey("id")) {
            tracker.setClientId(String.valueOf(processedUserProperties.get("id")));
            tracker.set("&uid", String.valueOf(processedUserProperties.get("id"))); // for user id tracking
        }
        for (Map.Entry<String, Object> entry : processedUserProperties.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Only String, Integer, Long, Boolean, Float and Double values are written; nested
            // objects, arrays and JSONObject.NULL are skipped.
            if (value instanceof String || value instanceof Integer || value instanceof Long || value instanceof Boolean || value instanceof Float || value instanceof Double) {
                tracker.set(key, String.valueOf(value));
            }
        }
    }

    public static void trackEvent(String event, String category, Map<String, Object> properties) {
        Tracker tracker = BaseApplication.trackerV2;

        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        eventBuilder.setAction(event);
        eventBuilder.setCategory(category);
        if (properties != null && !properties.isEmpty()) {
            // Dimension indices follow the map's iteration order and start at 1. A null or
            // non-scalar value still uses up its index, so for {a="x", b=null, c=5} in that order,
            // dimension 1 is "x" and dimension 3 is "5". The indices stay fixed only when the
            // caller's map iterates in a stable order.
            int counter = 1;
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                Object value = entry.getValue();
                if (value == null) {
                    counter++;
                    continue;
                }
                if (value instanceof String || value instanceof Integer || value instanceof Long || value instanceof Boolean || value instanceof Float || value instanceof Double) {
                    eventBuilder.setCustomDimension(counter, String.valueOf(value));
                }
                counter++;
            }
        }
        tracker.send(eventBuilder.build());
    }

    private static Map<String, Object> convertJsonToMap(JSONObject json) {
        Iterator<String> jsonKeys = json.keys();
        Map<String, Object> map = new LinkedHashMap<>();
        while (jsonKeys.hasNext()) {
            String key = jsonKeys.next();
            try {
                map.put(key, json.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
