/*
 * Sends user identity, screen views and events to Firebase Analytics through static helpers that
 * fetch FirebaseAnalytics from the application context on every call. Every event name is
 * lower-cased and has its spaces turned into underscores before it is logged. JSON properties are
 * flattened into a Bundle of strings.
 */
package com.cynevio.prepathon.firebaseAnalytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.domainV3.model.User;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FireBaseAnalyticsImplementation {
    private static final String VIEWED_EVENT_FORMAT = "Viewed %s Screen";

    /**
     * A null user is ignored; the user id is always set through String.valueOf, while null name
     * and email fields are skipped.
     */
    public static void identify(User user){
        if(user == null)
            return;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.context);

        firebaseAnalytics.setUserId(String.valueOf(user.user_id));
        if (user.full_name != null)
            firebaseAnalytics.setUserProperty("fullName", user.full_name);
        if (user.first_name != null)
            firebaseAnalytics.setUserProperty("firstName", user.first_name);
        if (user.last_name != null)
            firebaseAnalytics.setUserProperty("lastName", user.last_name);
        if (user.email != null)
            firebaseAnalytics.setUserProperty("email", user.email);
    }

    public static void trackScreen(String screen_name, JSONObject props){
        // For example, "Home" becomes "Viewed Home Screen", which event() then logs as
        // "viewed_home_screen".
        event(String.format(Locale.ENGLISH, VIEWED_EVENT_FORMAT,screen_name), props);
    }

    public static void trackEvent(String event_name, JSONObject props){
        event(event_name, props);
    }

    private static void event(String name, JSONObject props){
        // Only spaces are replaced; other characters pass through. Locale.ENGLISH keeps the
        // lower-casing free of locale-specific rules such as the Turkish dotless i.
        name = name.replace(" ","_");
        name = name.toLowerCase(Locale.ENGLISH);
        // Null props still log the event, with an empty Bundle.
        if(props == null){
            FirebaseAnalytics.getInstance(BaseApplication.context).logEvent(name, new Bundle());
        }else {
            FirebaseAnalytics.getInstance(BaseApplication.context).logEvent(name, toBundle(props));
        }
    }

    /**
     * Every value goes through toString, so numbers, booleans and nested JSON all become strings;
     * a key whose get throws is printed and left out.
     */
    private static Bundle toBundle(JSONObject jsonObject){
        Iterator<String> keys = jsonObject.keys();
        Bundle bundle = new Bundle();
        while (keys.hasNext()){
            String key = keys.next();
            try {
                bundle.putString(key,jsonObject.get(key).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }
}
