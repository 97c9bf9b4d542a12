// Stand-in for Firebase Realtime Database (not served): one in-memory database per FirebaseApp.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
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
        // The default app's database starts with the entries the app would have left for the server
        // stand-in's seed (prepathon.firebase.seed, default stubs/firebase/seed.json). The seed names
        // files by path; they become URLs on the server stand-in, as the storage stand-in's are.
        File seed = new File(System.getProperty("prepathon.firebase.seed", "stubs/firebase/seed.json"));
        if (FirebaseApp.DEFAULT_APP_NAME.equals(app.getName()) && seed.isFile()) {
            try {
                String json = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)
                        .replace("\"/files/", "\"" + FirebaseStorage.getInstance(app).serverBaseUrl() + "/files/");
                repo.write(Collections.singletonMap(new ArrayList<>(), Tree.normalize(new JsonParser().parse(json))), null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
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
