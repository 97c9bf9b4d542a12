// Stand-in for firebase-messaging (served one needs androidx + Play services): a received push message.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Bundle extras) {
        Map<String, String> values = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                    values.put(key, String.valueOf(value));
                }
            }
        }
        data = Collections.unmodifiableMap(values);
    }

    /** The message's data payload (key/value pairs). */
    public Map<String, String> getData() {
        return data;
    }
}
