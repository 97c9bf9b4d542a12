package com.cynevio.prepathon.recording.camera1;

/**
 * What the camera1 VideoRecorder tells its host about a take.
 */
public interface VideoRecorderInterface {

    void onRecordingStarted();

    /**
     * message is shown to the user when not null.
     */
    void onRecordingStopped(String message);

    void onRecordingFailed(String reason);
}
