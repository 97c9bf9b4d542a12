/*
 * Shows one recording-quality choice as a Groupie row with a label and a radio button, and passes
 * taps on unselected rows to a ClickManager along with the row's adapter position.
 */
package com.cynevio.prepathon.recording.camera2.view.groupieitem

import com.cynevio.prepathon.R
import com.cynevio.prepathon.databinding.RecordQualityItemBinding
import com.cynevio.prepathon.helper.SharedPreferenceHelper
import com.cynevio.prepathon.recording.camera2.model.RecordingQuality
import com.xwray.groupie.Item

class RecordQualityItem(private val recordingQuality: RecordingQuality,
                        private val is_checked: Boolean,
                        val clickManager: ClickManager)
    : Item<RecordQualityItemBinding>() {
  override fun bind(viewBinding: RecordQualityItemBinding, position: Int) {
    // A 640-wide quality is labelled "Low" only when
    // SharedPreferenceHelper.doesSupport720pRecording() returns true; otherwise the quality's own
    // name is shown.
    if (recordingQuality.video_width == 640 && SharedPreferenceHelper.doesSupport720pRecording()){
      viewBinding.recordQualityName.text = "Low"
    } else {
      viewBinding.recordQualityName.text = recordingQuality.name
    }
    // Listeners are cleared before isChecked is set, so a recycled view's earlier listener cannot
    // fire a selection while the checked state is being restored.
    viewBinding.root.setOnClickListener(null)
    viewBinding.radioButton.setOnCheckedChangeListener(null)
    viewBinding.radioButton.isChecked = is_checked

    // Only unselected rows get listeners, so tapping the row that is already chosen reports
    // nothing.
    if (!is_checked) {
      viewBinding.root.setOnClickListener {
        clickManager.onRecordingQualitySelected(position)
      }

      viewBinding.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
        clickManager.onRecordingQualitySelected(position)
      }
    }
  }

  override fun getLayout(): Int = R.layout.record_quality_item
}
