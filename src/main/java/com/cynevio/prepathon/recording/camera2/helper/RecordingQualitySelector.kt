/*
 * Works out which recording qualities the device offers, using flags in SharedPreferenceHelper,
 * and which single quality is the best default. The first call to getSupportedRecordingQualities
 * fills a shared list that later calls return unchanged, so that list's order also fixes item
 * positions in the picker.
 */
package com.cynevio.prepathon.recording.camera2.helper

import com.cynevio.prepathon.helper.SharedPreferenceHelper
import com.cynevio.prepathon.recording.camera2.model.RecordingQuality

object RecordingQualitySelector {
    private val supported_recording_qualities: ArrayList<RecordingQuality> =
            ArrayList<RecordingQuality>()

    fun getSupportedRecordingQualities(): List<RecordingQuality> {
        // Once the list is filled it is returned as is, so later changes to the stored device
        // flags are not picked up.
        if (supported_recording_qualities.isNotEmpty())
            return supported_recording_qualities

        if (SharedPreferenceHelper.doesDeviceSupportsBoth720And480p()) {
            supported_recording_qualities.add(RecordingQuality._720p_3Mbps())
            supported_recording_qualities.add(RecordingQuality._720p_2Mbps())
            supported_recording_qualities.add(RecordingQuality._480p_2Mbps())
        } else if (SharedPreferenceHelper.doesSupport720pRecording()) {
            supported_recording_qualities.add(RecordingQuality._720p_3Mbps())
            supported_recording_qualities.add(RecordingQuality._720p_2Mbps())
        } else {
            supported_recording_qualities.add(RecordingQuality._480p_2Mbps())
            supported_recording_qualities.add(RecordingQuality._480p_1Mbps())
        }

        return supported_recording_qualities
    }

    fun getHighestSupportedRecordingQuality(): RecordingQuality? {
        if (SharedPreferenceHelper.doesDeviceSupportsBoth720And480p() || SharedPreferenceHelper.doesSupport720pRecording()) {
            return RecordingQuality._720p_3Mbps()
        } else if (SharedPreferenceHelper.doesSupport480pRecording()) {
            return RecordingQuality._480p_2Mbps()
        }

        // Null means none of the three support flags is set.
        return null
    }
}
