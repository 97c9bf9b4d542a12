// Stand-in for Firebase Realtime Database (not served): one in-memory database per FirebaseApp.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/** The data lives as long as the app's FirebaseApp (this process); nothing is sent anywhere. */
public class FirebaseDatabase {

    private static final Map<FirebaseApp, FirebaseDatabase> INSTANCES = new WeakHashMap<>();

    private final FirebaseApp app;
    private final Repo repo = new Repo();
    private final String url;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
        String configured = app.getOptions().getDatabaseUrl();
        url = configured != null ? configured.replaceAll("/+$", "") : "local://" + app.getName();
    }

    public static FirebaseDatabase getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        FirebaseDatabase database = INSTANCES.get(app);
        if (database == null) {
            database = new FirebaseDatabase(app);
            INSTANCES.put(app, database);
        }
        return database;
    }

    public FirebaseApp getApp() {
        return app;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(repo, url, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(repo, url, Tree.parsePath(path));
    }
}
