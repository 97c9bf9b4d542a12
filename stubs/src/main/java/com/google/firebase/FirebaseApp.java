// Stand-in for firebase-common (served one needs androidx + Play services 17): named apps, each with its options.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseApp {

    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Map<String, FirebaseApp> APPS = new LinkedHashMap<>();

    private final Context applicationContext;
    private final String name;
    private final FirebaseOptions options;

    private FirebaseApp(Context applicationContext, String name, FirebaseOptions options) {
        this.applicationContext = applicationContext;
        this.name = name;
        this.options = options;
    }

    /**
     * Sets up the default app. Its options come from the string resources (google_app_id, ...);
     * without them it gets local options, so the stand-ins that hang on it work offline.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        FirebaseApp existing = APPS.get(DEFAULT_APP_NAME);
        if (existing != null && existing.applicationContext == appContextOf(context)) {
            return existing;
        }
        FirebaseOptions options = FirebaseOptions.fromResource(context);
        if (options == null) {
            options = new FirebaseOptions.Builder().setApplicationId(context.getPackageName()).build();
        }
        return initializeApp(context, options, DEFAULT_APP_NAME);
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        return initializeApp(context, options, DEFAULT_APP_NAME);
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        String key = name.trim();
        Context appContext = appContextOf(context);
        FirebaseApp existing = APPS.get(key);
        // A new Application object (a new process, or the next test) starts afresh.
        if (existing != null && existing.applicationContext == appContext) {
            throw new IllegalStateException("FirebaseApp name " + key + " already exists!");
        }
        FirebaseApp app = new FirebaseApp(appContext, key, options);
        APPS.put(key, app);
        return app;
    }

    private static Context appContextOf(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FirebaseApp getInstance() {
        FirebaseApp app = APPS.get(DEFAULT_APP_NAME);
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return app;
    }

    public static synchronized FirebaseApp getInstance(String name) {
        FirebaseApp app = APPS.get(name.trim());
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return new ArrayList<>(APPS.values());
    }

    /** Removes this app, so a new one of the same name can be set up (e.g. a new Application in a test). */
    public synchronized void delete() {
        synchronized (FirebaseApp.class) {
            APPS.remove(name);
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getName() {
        return name;
    }

    public FirebaseOptions getOptions() {
        return options;
    }

    public boolean isDefaultApp() {
        return DEFAULT_APP_NAME.equals(name);
    }

    @Override
    public String toString() {
        return "FirebaseApp{name=" + name + ", appId=" + options.getApplicationId() + "}";
    }
}
