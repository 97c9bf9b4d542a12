/*
 * Lists the front and back camera facings for video, each with a text label.
 */
package com.cynevio.prepathon.recording.camera2.model;

import android.support.annotation.NonNull;

public enum VideoCameraState {

    FRONT_FACING("Front_Facing"),
    BACK_FACING("Back_Facing");

    private VideoCameraState(@NonNull String state) {
        this.state = state;
    }

    /**
     * Prints the label, so BACK_FACING shows as Back_Facing.
     */
    @Override
    public String toString() {
        return state;
    }

    @NonNull
    private final String state;

}
