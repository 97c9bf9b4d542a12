/*
 * Sends the signed-in user's identity and named events to Firebase Analytics, using the
 * application context held in BaseApplication. Event names are changed to lowercase with
 * underscores, and every property value is turned into a string in a Bundle before logging.
 */
package com.cynevio.prepathon.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.domainV3.model.User;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseImplementation {
    private static final String VIEWED_EVENT_FORMAT = "Viewed %s Screen";

    public static void identify(User user) {
        if (user == null) return;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.context);
        firebaseAnalytics
                .setUserId(String.valueOf(user.user_id));
        // A null user is ignored above, and each profile field here becomes a user property only
        // when it is non-null. The user id is always set, as the string form of user_id.
        if (user.full_name != null)
            firebaseAnalytics.setUserProperty("fullName", user.full_name);
        if (user.first_name != null)
            firebaseAnalytics.setUserProperty("firstName", user.first_name);
        if (user.last_name != null)
            firebaseAnalytics.setUserProperty("lastName", user.last_name);
        if (user.email != null)
            firebaseAnalytics.setUserProperty("email", user.email);
    }

    public static void trackScreen(String screenName, JSONObject properties) {
        event(String.format(Locale.ENGLISH, VIEWED_EVENT_FORMAT, screenName), properties);
    }

    public static void trackEvent(String event, JSONObject properties) {
        event(event, properties);
    }

    private static void event(String event, JSONObject properties) {
        // Spaces become underscores, and the text is lowercased with Locale.ENGLISH so the result
        // does not depend on the device locale. For example, "Viewed Home Screen" becomes
        // "viewed_home_screen".
        event = event.replace(" ", "_").toLowerCase(Locale.ENGLISH);
        if (properties == null) {
            FirebaseAnalytics.getInstance(BaseApplication.context).logEvent(event, new Bundle());
        } else {
            FirebaseAnalytics.getInstance(BaseApplication.context).logEvent(event, toBundle(properties));
        }
    }

    /**
     * Every value is stored with toString, so numbers and booleans arrive as strings such as "42"
     * or "true". A key whose get throws is skipped, and the rest are still copied.
     */
    private static Bundle toBundle(JSONObject json) {
        Iterator<String> jsonKeys = json.keys();
        Bundle bundle = new Bundle();
        while (jsonKeys.hasNext()) {
            String key = jsonKeys.next();
            try {
                bundle.putString(key, json.get(key).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }
}
