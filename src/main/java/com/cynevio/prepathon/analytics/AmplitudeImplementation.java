/*
 * Sends user identity and events to the default Amplitude client instance. identify copies a
 * userId property into the client's user id, and trackScreen and trackEvent both go through one
 * private logger, which uses the overload without properties when they are null.
 */
package com.cynevio.prepathon.analytics;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;

import org.json.JSONObject;

public class AmplitudeImplementation {
    private static final String VIEWED_EVENT_FORMAT = "Viewed %s Screen";

    public static void identify(JSONObject userProperties) {
        AmplitudeClient amplitudeClient = Amplitude.getInstance();
        // The userId key is removed from the caller's own JSONObject after it is copied, so it is
        // not also sent as a user property, and the caller sees it gone afterwards.
        if (userProperties.has("userId")) {
            amplitudeClient.setUserId(String.valueOf(userProperties.opt("userId")));
            userProperties.remove("userId");
        }
        amplitudeClient.setUserProperties(userProperties);
    }


    public static void trackScreen(String screenName, JSONObject properties) {
        // For example, screenName "Home" is logged as the event "Viewed Home Screen".
        event(String.format(VIEWED_EVENT_FORMAT, screenName), properties);
    }

    public static void trackEvent(String event, JSONObject properties) {
        event(event, properties);
    }

    private static void event(String event, JSONObject properties) {
        if (properties == null) {
            Amplitude.getInstance().logEvent(event);
            return;
        } else {
            Amplitude.getInstance().logEvent(event, properties);
            return;
        }
    }
}
