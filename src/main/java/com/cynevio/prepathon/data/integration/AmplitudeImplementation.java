/*
 * Sends user identity, screen views and custom events to the shared Amplitude client. Screen views
 * become events named by filling the screen name into "Viewed %s Screen", and both tracking paths
 * meet in one private logger.
 */
package com.cynevio.prepathon.data.integration;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;

import org.json.JSONObject;

public class AmplitudeImplementation {
    private static final String VIEWED_EVENT_FORMAT = "Viewed %s Screen";

    public static void identify(JSONObject identify) {
        AmplitudeClient amplitude = Amplitude.getInstance();

        // The id is removed after it is set so it is not sent again as a user property; this
        // changes the caller's object.
        if(identify.has("userId")) {
            amplitude.setUserId(String.valueOf(identify.opt("userId")));
            identify.remove("userId");
        }
        amplitude.setUserProperties(identify);
    }

    public static void trackScreen(String name, JSONObject properties) {
        event(String.format(VIEWED_EVENT_FORMAT, name), properties);
    }

    public static void trackEvent(String name, JSONObject properties) {
        event(name, properties);
    }

    private static void event(String name, JSONObject properties) {
        // Null properties pick the overload that logs the name alone.
        if(properties == null) {
            Amplitude.getInstance().logEvent(name);
        }else {
            Amplitude.getInstance().logEvent(name, properties);
        }
    }
}
