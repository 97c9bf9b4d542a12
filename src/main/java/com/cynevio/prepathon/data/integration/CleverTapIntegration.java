/*
 * Pushes profile maps and events to a CleverTap instance looked up from the application context on
 * each call. Screen views go out as ordinary events named "Viewed <name> Screen". Missing metadata
 * or unmet permissions end the call without throwing: identify prints the stack trace, while
 * trackEvent drops the exception.
 */
package com.cynevio.prepathon.data.integration;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.cynevio.prepathon.BaseApplication;

import java.util.HashMap;

public class CleverTapIntegration {
    private static final String VIEWED_EVENT_FORMAT = "Viewed %s Screen";

    public static void identify(HashMap<String, Object> identify) {
        try {
            CleverTapAPI cleverTap = CleverTapAPI.getInstance(BaseApplication.context);
            cleverTap.profile.push(identify);
        } catch (CleverTapMetaDataNotFoundException | CleverTapPermissionsNotSatisfied e) {
            e.printStackTrace();
        }
    }

    public static void trackScreen(String name, HashMap<String, Object> properties) {
        // A name of "Home" gives the event "Viewed Home Screen".
        trackEvent(String.format(VIEWED_EVENT_FORMAT, name), properties);
    }

    public static void trackEvent(String name, HashMap<String, Object> event) {
        try {
            CleverTapAPI cleverTap = CleverTapAPI.getInstance(BaseApplication.context);
            cleverTap.event.push(name, event);
    } catch (CleverTapMetaDataNotFoundException | CleverTapPermissionsNotSatisfied ignored) {
        // Ignore
    }
    }
}
