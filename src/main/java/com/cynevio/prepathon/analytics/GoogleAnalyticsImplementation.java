package com.cynevio.prepathon.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cynevio.prepathon.BaseApplication;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Analytics sink of AnalyticsApi: user properties, events and screens go to the app's
 * tracker. Only strings and boxed primitives are sent, as text; lists go through Gson; other values
 * are left out.
 */
public class GoogleAnalyticsImplementation {

    /**
     * userId sets both the client id and "&uid"; every property is also set under its own key.
     */
    public static void identify(JSONObject jsonObject) {
        Tracker tracker = BaseApplication.tracker;
        if (tracker == null || jsonObject == null) return;
        Map<String, Object> identify = convertJsonToMap(jsonObject);

        if (identify.containsKey("userId")) {
            tracker.setClientId(String.valueOf(identify.get("userId")));
            tracker.set("&uid", String.valueOf(identify.get("userId")));
        }

        for (Map.Entry<String, Object> entry : identify.entrySet()) {
            String value = toHitValue(entry.getValue());
            if (value != null) tracker.set(entry.getKey(), value);
        }
    }

    /**
     * The event name is the hit's action and its category; the properties go along as hit fields.
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        Tracker tracker = BaseApplication.tracker;
        if (tracker == null) return;
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(eventName)
                .setAction(eventName);
        if (properties != null) {
            for (Map.Entry<String, Object> entry : convertJsonToMap(properties).entrySet()) {
                String value = toHitValue(entry.getValue());
                if (value != null) eventBuilder.set(entry.getKey(), value);
            }
        }
        tracker.send(eventBuilder.build());
    }

    /**
     * The screen name stays on the tracker for later hits; a screen view hit is sent with the
     * properties, if any.
     */
    public static void trackScreen(String name, JSONObject jsonObject) {
        Tracker tracker = BaseApplication.tracker;
        if (tracker == null) return;
        tracker.setScreenName(name);

        HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();
        if (jsonObject != null) {
            for (Map.Entry<String, Object> entry : convertJsonToMap(jsonObject).entrySet()) {
                String value = toHitValue(entry.getValue());
                if (value != null) screenViewBuilder.set(entry.getKey(), value);
            }
        }
        tracker.send(screenViewBuilder.build());
    }

    private static String toHitValue(Object value) {
        if (value instanceof String || value instanceof Integer
                || value instanceof Long || value instanceof Boolean
                || value instanceof Float || value instanceof Double) {
            return String.valueOf(value);
        } else if (value instanceof List<?>) {
            return BaseApplication.gson.toJson(value);
        }
        return null;
    }

    /**
     * Keeps the JSONObject's key order. A key that throws is printed and skipped.
     */
    private static Map<String, Object> convertJsonToMap(JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();
        Map<String, Object> properties = new LinkedHashMap<>();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                properties.put(key, jsonObject.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return properties;
    }
}
