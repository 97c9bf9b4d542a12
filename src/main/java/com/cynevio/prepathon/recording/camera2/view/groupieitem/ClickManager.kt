/*
 * Callback a list row uses to report which quality row was tapped.
 */
package com.cynevio.prepathon.recording.camera2.view.groupieitem

interface ClickManager {
    fun onRecordingQualitySelected(position : Int)
}
