// Stand-in for Firebase Storage (not served): told of each chunk an upload has copied.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
