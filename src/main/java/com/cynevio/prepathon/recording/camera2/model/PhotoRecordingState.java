/*
 * Marks where photo capture stands: started, stopped, or showing a captured image.
 */
package com.cynevio.prepathon.recording.camera2.model;

public enum  PhotoRecordingState {

    STARTED,
    STOPPED,
    PREVIEWING_IMAGE
}
