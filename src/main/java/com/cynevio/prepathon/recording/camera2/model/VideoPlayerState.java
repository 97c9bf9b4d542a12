/*
 * Playback states a video player can be in, from playing to completed.
 */
package com.cynevio.prepathon.recording.camera2.model;

public enum VideoPlayerState {
    PLAYING,
    PAUSED,
    BUFFERING,
    COMPLETED
}
