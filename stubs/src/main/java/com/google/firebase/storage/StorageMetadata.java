// Stand-in for Firebase Storage (not served): what is known of a stored object.
package com.google.firebase.storage;

import android.net.Uri;

public class StorageMetadata {

    private final String path;
    private final long sizeBytes;
    private final Uri downloadUrl;

    StorageMetadata(String path, long sizeBytes, Uri downloadUrl) {
        this.path = path;
        this.sizeBytes = sizeBytes;
        this.downloadUrl = downloadUrl;
    }

    public String getPath() {
        return path;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    public Uri getDownloadUrl() {
        return downloadUrl;
    }
}
