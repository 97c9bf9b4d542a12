// Stand-in for Firebase Storage (not served): a bucket kept on disk, one instance per FirebaseApp.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Uploaded objects are copied to the folder named by the system property
 * {@code prepathon.uploads.dir} (default: java.io.tmpdir/prepathon-uploads), one flat file an object,
 * and served by the server stand-in as {@code <baseUrl>/uploads/<file name>}.
 */
public class FirebaseStorage {

    private static final Map<FirebaseApp, FirebaseStorage> INSTANCES = new WeakHashMap<>();

    private final FirebaseApp app;

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseStorage getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseStorage getInstance(FirebaseApp app) {
        FirebaseStorage storage = INSTANCES.get(app);
        if (storage == null) {
            storage = new FirebaseStorage(app);
            INSTANCES.put(app, storage);
        }
        return storage;
    }

    public FirebaseApp getApp() {
        return app;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File uploadsDir() {
        String dir = System.getProperty("prepathon.uploads.dir",
                new File(System.getProperty("java.io.tmpdir"), "prepathon-uploads").getPath());
        return new File(dir);
    }

    /** The server stand-in's address: the app's Secrets.baseUrl, else the setting it is read from. */
    public String serverBaseUrl() {
        try {
            Object url = Class.forName("com.cynevio.prepathon.Secrets").getField("baseUrl").get(null);
            if (url != null) {
                return url.toString();
            }
        } catch (ReflectiveOperationException ignored) {
            // fall through to the setting
        }
        return System.getProperty("prepathon.baseUrl",
                "http://127.0.0.1:" + System.getProperty("prepathon.server.port", "8089"));
    }
}
