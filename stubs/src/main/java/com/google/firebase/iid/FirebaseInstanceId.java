// Stand-in for firebase-iid (served one needs androidx + Play services): an instance id and push token kept in the app's preferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The id and the token are made on this device on first use and kept until deleteInstanceId.
 * A newly made token is announced to the app's FirebaseInstanceIdService (onTokenRefresh).
 */
public class FirebaseInstanceId {

    private static final String TAG = "FirebaseInstanceId";
    private static final String PREFS = "com.google.firebase.iid.stand-in";
    private static final String KEY_ID = "id";
    private static final String KEY_TOKEN = "token";
    private static final Map<FirebaseApp, FirebaseInstanceId> INSTANCES = new WeakHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();

    private final FirebaseApp app;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseInstanceId getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseInstanceId getInstance(FirebaseApp app) {
        FirebaseInstanceId iid = INSTANCES.get(app);
        if (iid == null) {
            iid = new FirebaseInstanceId(app);
            INSTANCES.put(app, iid);
        }
        return iid;
    }

    private SharedPreferences prefs() {
        return app.getApplicationContext().getSharedPreferences(PREFS + "." + app.getName(), Context.MODE_PRIVATE);
    }

    public synchronized String getId() {
        String id = prefs().getString(KEY_ID, null);
        if (id == null) {
            id = random(22);
            prefs().edit().putString(KEY_ID, id).commit();
        }
        return id;
    }

    /** The push token of this instance; made (and announced) on first call after install or deletion. */
    public String getToken() {
        String token;
        synchronized (this) {
            token = prefs().getString(KEY_TOKEN, null);
            if (token != null) {
                return token;
            }
            token = getId() + ":" + random(140);
            prefs().edit().putString(KEY_TOKEN, token).commit();
        }
        announceTokenRefresh();
        return token;
    }

    /** Forgets the id and its token; the next getToken makes new ones. Blocking, as the library's is. */
    public synchronized void deleteInstanceId() throws IOException {
        if (!prefs().edit().remove(KEY_ID).remove(KEY_TOKEN).commit()) {
            throw new IOException("Could not delete the instance id");
        }
    }

    private void announceTokenRefresh() {
        Context context = app.getApplicationContext();
        try {
            context.startService(new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH)
                    .setPackage(context.getPackageName()));
        } catch (RuntimeException e) {
            Log.w(TAG, "Token refresh not announced: " + e);
        }
    }

    private static String random(int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = ALPHABET[RANDOM.nextInt(ALPHABET.length)];
        }
        return new String(chars);
    }
}
