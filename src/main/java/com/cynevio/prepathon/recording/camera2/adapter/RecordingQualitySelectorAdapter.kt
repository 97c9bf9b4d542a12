/*
 * Fills a Groupie adapter at construction with one RecordQualityItem per available quality. Each
 * item gets the shared click manager, and only the entry equal to the current choice is flagged as
 * selected.
 */
package com.cynevio.prepathon.recording.camera2.adapter

import com.cynevio.prepathon.recording.camera2.model.RecordingQuality
import com.cynevio.prepathon.recording.camera2.view.groupieitem.ClickManager
import com.cynevio.prepathon.recording.camera2.view.groupieitem.RecordQualityItem
import com.xwray.groupie.GroupAdapter

class RecordingQualitySelectorAdapter constructor(private val selected_choice: RecordingQuality,
                                                  private val available_choices: List<RecordingQuality>,
                                                  val clickManager: ClickManager)
    : GroupAdapter() {
    init {
        addChoices()
    }

    private fun addChoices() {
        for (quality in available_choices) {
            // Equality compares only size and bit rate, so a stored quality with another session
            // id still matches its preset.
            if (quality == selected_choice)
                add(RecordQualityItem(quality, true, clickManager))
            else
                add(RecordQualityItem(quality, false, clickManager))
        }
    }
}
