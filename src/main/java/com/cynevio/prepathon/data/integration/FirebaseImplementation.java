/*
 * Sends the user's identity, screen views and events to Firebase Analytics through the instance
 * for the application context. Event names are turned into lower-case snake case before logging.
 * JSON properties are flattened into a Bundle in which every value is stored as its string form,
 * so numbers and booleans arrive as text.
 */
package com.cynevio.prepathon.data.integration;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.models.User;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseImplementation {
    private static final String VIEWED_EVENT_FORMAT = "Viewed %s Screen";

    /**
     * A null user does nothing. The id is always set; each name and email property is set only
     * when it is non-null.
     */
    public static void identify(User user) {
        if(user != null) {
            FirebaseAnalytics firebaseAnalytics =
                    FirebaseAnalytics.getInstance(BaseApplication.context);
            firebaseAnalytics.setUserId(String.valueOf(user.user_id));
            if (user.full_name != null) {
                firebaseAnalytics.setUserProperty("fullName", user.full_name);
            }
            if (user.first_name != null) {
                firebaseAnalytics.setUserProperty("firstName", user.first_name);
            }
            if (user.last_name != null) {
                firebaseAnalytics.setUserProperty("lastName", user.last_name);
            }
            if (user.email != null) {
                firebaseAnalytics.setUserProperty("email", user.email);
            }
        }
    }

    public static void trackScreen(String name, JSONObject properties) {
        // Locale.ENGLISH keeps the formatted name independent of the device locale.
        event(String.format(Locale.ENGLISH, VIEWED_EVENT_FORMAT, name), properties);
    }

    public static void trackEvent(String name, JSONObject properties) {
        event(name, properties);
    }

    private static void event(String name, JSONObject properties) {
        // "Viewed Home Screen" becomes "viewed_home_screen"; only spaces are replaced, so other
        // punctuation passes through unchanged.
        String eventName = name.replace(" ", "_").toLowerCase(Locale.ENGLISH);
        if(properties == null) {
            // An empty Bundle is passed when there are no properties, so a null Bundle is never
            // used.
            FirebaseAnalytics.getInstance(BaseApplication.context).logEvent(eventName, new Bundle());
        }else {
            FirebaseAnalytics.getInstance(BaseApplication.context).logEvent(eventName, toBundle(properties));
        }
    }

    /**
     * Each value is stored with toString, so nested objects and arrays become their JSON text. A
     * key that fails to read is logged and skipped, and the other keys are still copied.
     */
    private static Bundle toBundle(JSONObject jsonObject) {
        Iterator<String> stringIterator = jsonObject.keys();
        Bundle bundle = new Bundle();
        while (stringIterator.hasNext()) {
            String key = stringIterator.next();
            try {
                bundle.putString(key, jsonObject.get(key).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }
}
