/*
 * Reports whether a recorded photo file is present or not.
 */
package com.cynevio.prepathon.recording.camera2.model;

public enum RecordedPhotoFilesStatus {

    RECORDING_EXISTS,
    RECORDING_DOES_NOT_EXISTS
}
