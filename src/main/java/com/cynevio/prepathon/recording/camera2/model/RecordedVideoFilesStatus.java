/*
 * Reports whether a recorded video file is present or not.
 */
package com.cynevio.prepathon.recording.camera2.model;

public enum RecordedVideoFilesStatus {

    RECORDING_EXISTS, RECORDING_DOES_NOT_EXISTS
}
