/*
 * The four states an upload can be in, from start to outcome.
 */
package com.cynevio.prepathon.profile;

public enum UploadState {
    UPLOAD_STARTED,
    UPLOAD_FAILED,
    UPLOAD_CANCELLED,
    UPLOAD_COMPLETED
}
