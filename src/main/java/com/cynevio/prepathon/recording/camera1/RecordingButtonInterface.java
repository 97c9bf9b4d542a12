package com.cynevio.prepathon.recording.camera1;

import com.cynevio.prepathon.domainV3.model.Item;

/**
 * What the camera1 recording view asks of its host when the user presses its buttons.
 */
public interface RecordingButtonInterface {

    void startRecording();

    void stopRecording();

    /**
     * The timer values and ids travel along, so the screen reopened with the other camera goes
     * on where this one was.
     */
    void onSwitchCamera(boolean isFrontFacingNow, long startTime, long timeInMillis, long questionId,
                        long userId, Item question);
}
