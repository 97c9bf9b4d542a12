/*
 * Reports identity and events to a separate Amplitude instance named "AMPLITUDE_V2", kept apart
 * from the default instance. trackEvent turns a parameter map into a JSONObject, logs the result
 * through Timber, then sends it to that instance.
 */
package com.cynevio.prepathon.analytics;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AmplitudeTracker {

    public static void identify(JSONObject userProperties) {
        AmplitudeClient amplitudeClient = Amplitude.getInstance("AMPLITUDE_V2");
        // The id key stays in the properties, so it is sent both as the user id and as a user
        // property.
        if (userProperties.has("id")) {
            amplitudeClient.setUserId(String.valueOf(userProperties.opt("id")));
        }
        amplitudeClient.setUserProperties(userProperties);
    }


    public static void trackEvent(String event, Map<String, Object> params) {
        JSONObject properties = convertMapToJson(params);
        Timber.d("Amplitude event log " + properties.toString());
        event(event, properties);
    }

    private static void event(String event, JSONObject properties) {
        if (properties == null) {
            Amplitude.getInstance("AMPLITUDE_V2").logEvent(event);
            return;
        } else {
            Amplitude.getInstance("AMPLITUDE_V2").logEvent(event, properties);
            return;
        }
    }

    /**
     * Null values are dropped and Boolean values become strings, so {paid=true, plan=null,
     * score=5} yields {"paid":"true","score":5}. The try wraps the whole loop, so a JSONException
     * from put ends the loop, and the entries added before it are still returned.
     */
    private static JSONObject convertMapToJson(Map<String, Object> params) {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (entry.getValue() instanceof Boolean) {
                    object.put(entry.getKey(), String.valueOf(entry.getValue()));
                } else {
                    object.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
