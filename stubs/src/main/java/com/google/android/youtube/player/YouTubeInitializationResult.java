// Stand-in for the YouTube Android Player API (never on Maven): why a player could not be set up.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    INVALID_APPLICATION_SIGNATURE,
    DEVELOPER_KEY_INVALID,
    INTERNAL_ERROR;

    public boolean isUserRecoverableError() {
        return false;
    }
}
