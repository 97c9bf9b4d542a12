/*
 * Marks where video recording stands: started, stopped, or previewing the recorded video.
 */
package com.cynevio.prepathon.recording.camera2.model;

public enum VideoRecordingState {
    STARTED,
    STOPPED,
    PREVIEWING_VIDEO
}
