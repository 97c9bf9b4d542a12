/*
 * Lists the front and back camera facings for photos, each holding a text label.
 */
package com.cynevio.prepathon.recording.camera2.model;

import android.support.annotation.NonNull;

public enum PhotoCameraState {

    FRONT_FACING("Front_Facing"), BACK_FACING("Back_Facing");

    private PhotoCameraState(@NonNull String state) {
        this.state = state;
    }

    @NonNull
    private final String state;

}
