/*
 * Shows a bottom sheet that lists the supported recording qualities with the current one marked,
 * and reports a tapped choice to the parent VideoCaptureFragment before closing. newInstance packs
 * the session id and current quality into arguments, onCreate unpacks them, onCreateView inflates
 * the binding, and onActivityCreated builds the adapter from the selector's cached list. The
 * fragment itself is the click manager, so a tapped position indexes that same list.
 */
package com.cynevio.prepathon.recording.camera2.view

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cynevio.prepathon.databinding.RecordingQualitySelectDialogFragmentBinding
import com.cynevio.prepathon.recording.camera2.adapter.RecordingQualitySelectorAdapter
import com.cynevio.prepathon.recording.camera2.helper.RecordingQualitySelector
import com.cynevio.prepathon.recording.camera2.model.RecordingQuality
import com.cynevio.prepathon.recording.camera2.view.capture.VideoCaptureFragment
import com.cynevio.prepathon.recording.camera2.view.groupieitem.ClickManager

import timber.log.Timber

class SelectRecordingQualityDialogFragment constructor()
    : BottomSheetDialogFragment(), ClickManager {
    private lateinit var sessionId: String
    private lateinit var recordingQualitySelectorAdapter: RecordingQualitySelectorAdapter
    private lateinit var recordingQuality: RecordingQuality

    private lateinit var viewBinding: RecordingQualitySelectDialogFragmentBinding

    companion object {
        fun newInstance(session_id: String, recording_quality: RecordingQuality):
                SelectRecordingQualityDialogFragment {
            val args = Bundle()
            args.putString("session_id", session_id)
            args.putParcelable("recording_quality", recording_quality)
            val fragment = SelectRecordingQualityDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing argument throws here. With no arguments at all, the fields stay unset
            // until their first use fails.
            sessionId = it.getString("session_id")!!
            recordingQuality = it.getParcelable<RecordingQuality>("recording_quality")!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = RecordingQualitySelectDialogFragmentBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewBinding.apply {
            recyclerViewSetUp(recyclerView)
            dismissDialog.setOnClickListener { _ ->
                dismiss()
            }
        }
    }

    /**
     * Held as a property lambda, it runs only when called from onActivityCreated, after onCreate
     * has set recordingQuality.
     */
    private val recyclerViewSetUp: (RecyclerView) -> Unit = { view ->
        recordingQualitySelectorAdapter = RecordingQualitySelectorAdapter(
                recordingQuality, RecordingQualitySelector.getSupportedRecordingQualities(),
                this)
        view.adapter = recordingQualitySelectorAdapter
    }

    override fun onRecordingQualitySelected(position: Int) {
        Timber.d("Recording Quality selected : $position")
        // The bound check skips a position beyond the list, and the dialog closes either way. The
        // cast throws unless this dialog is shown as a child of a VideoCaptureFragment.
        if (position < RecordingQualitySelector.getSupportedRecordingQualities().size)
            (parentFragment as VideoCaptureFragment).updateRecordingQuality(
                    RecordingQualitySelector.getSupportedRecordingQualities()[position])

        dismiss()
    }

}
