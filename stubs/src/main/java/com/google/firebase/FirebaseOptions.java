// Stand-in for firebase-common (served one needs androidx + Play services 17): the options an app is set up with.
package com.google.firebase;

import android.content.Context;

/**
 * equals and hashCode are not overridden here, so two options with the same values are unequal,
 * unlike the library's class.
 */
public final class FirebaseOptions {

    private final String applicationId;
    private final String apiKey;
    private final String databaseUrl;
    private final String storageBucket;

    private FirebaseOptions(String applicationId, String apiKey, String databaseUrl, String storageBucket) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.databaseUrl = databaseUrl;
        this.storageBucket = storageBucket;
    }

    /** Options from the string resources google_app_id, google_api_key, firebase_database_url, google_storage_bucket, if declared. */
    public static FirebaseOptions fromResource(Context context) {
        String appId = string(context, "google_app_id");
        // Only a missing resource gives null here; the library also returns null for an empty
        // google_app_id, while this builds options with an empty id.
        if (appId == null) {
            return null;
        }
        return new FirebaseOptions(appId, string(context, "google_api_key"),
                string(context, "firebase_database_url"), string(context, "google_storage_bucket"));
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }

    public String getStorageBucket() {
        return storageBucket;
    }

    public static final class Builder {
        private String applicationId;
        private String apiKey;
        private String databaseUrl;
        private String storageBucket;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        public Builder setStorageBucket(String storageBucket) {
            this.storageBucket = storageBucket;
            return this;
        }

        public FirebaseOptions build() {
            if (applicationId == null || applicationId.isEmpty()) {
                throw new IllegalArgumentException("ApplicationId must be set.");
            }
            return new FirebaseOptions(applicationId, apiKey, databaseUrl, storageBucket);
        }
    }
}
