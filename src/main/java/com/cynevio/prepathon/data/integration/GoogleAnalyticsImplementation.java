/*
 * Sends identity, screen views and events to the Google Analytics tracker held by the application.
 * JSON input is first copied into a map. Only String, Integer, Long, Boolean, Float and Double
 * values are set, as their string form, and List values are set as Gson JSON. Values of any other
 * type are skipped.
 */
package com.cynevio.prepathon.data.integration;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cynevio.prepathon.BaseApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleAnalyticsImplementation {

    /**
     * The identify traits are set on the tracker itself, so they carry over to every later hit
     * from it.
     */
    public static void identify(JSONObject jsonObject) {
        Map<String, Object> identify = convertJsonToMap(jsonObject);

        Tracker tracker = BaseApplication.tracker;
        // The same userId goes to both the client id and the "&uid" field.
        if (identify.containsKey("userId")) {
            tracker.setClientId(String.valueOf(identify.get("userId")));
            tracker.set("&uid", String.valueOf(identify.get("userId")));
        }

        for (Map.Entry<String, Object> entry : identify.entrySet()) {
            String trait = entry.getKey();
            Object dimension = entry.getValue();
            if (dimension instanceof String || dimension instanceof Integer
                    || dimension instanceof Long || dimension instanceof Boolean
                    || dimension instanceof Float || dimension instanceof Double) {
                tracker.set(trait, String.valueOf(dimension));
            } else if (dimension instanceof List<?>) {
                // A list such as [1,2] is stored as the string "[1,2]".
                tracker.set(trait, BaseApplication.gson.toJson( dimension));
            }
        }
    }

    public static void trackScreen(String name, JSONObject jsonObject) {
        Tracker tracker = BaseApplication.tracker;
        // The screen name stays on the tracker for later hits. When jsonObject is null nothing is
        // sent, so a screen hit only goes out when properties are given.
        tracker.setScreenName(name);

        if(jsonObject != null) {
            Map<String, Object> properties = convertJsonToMap(jsonObject);
            HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                String key = entry.getKey();
                Object dimension = entry.getValue();
                if (dimension instanceof String || dimension instanceof Integer
                        || dimension instanceof Long || dimension instanceof Boolean
                        || dimension instanceof Float || dimension instanceof Double) {
                    screenViewBuilder.set(key, String.valueOf(dimension));
                } else if (dimension instanceof List<?>) {
                    screenViewBuilder.set(key, BaseApplication.gson.toJson( dimension));
                }
            }
            // One screen view hit carries all of the accepted properties.
            tracker.send(screenViewBuilder.build());
        }
    }

    /**
     * The label comes before the category in the parameters; a caller must keep that order.
     */
    public static void trackEvent(String actionName, String label, String category) {
        Tracker tracker = BaseApplication.tracker;
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        tracker.send(eventBuilder.setAction(actionName).setCategory(category).setLabel(label).build());
    }


    /**
     * A key whose value can't be read is logged and left out of the map instead of ending the
     * copy.
     */
    private static Map<String, Object> convertJsonToMap(JSONObject jsonObject) {
        Iterator<String> stringIterator = jsonObject.keys();
        Map<String, Object> properties = new HashMap<>();
        while (stringIterator.hasNext()) {
            String key = stringIterator.next();
            try {
                properties.put(key, jsonObject.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return properties;
    }
}
