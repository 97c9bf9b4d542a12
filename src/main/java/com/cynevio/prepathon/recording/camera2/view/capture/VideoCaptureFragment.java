package com.cynevio.prepathon.recording.camera2.view.capture;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynevio.prepathon.recording.camera2.helper.RecordingQualitySelector;
import com.cynevio.prepathon.recording.camera2.model.RecordingQuality;

import timber.log.Timber;

/**
 * Video capture screen of Camera2Activity. Holds which camera to open, whether the recording
 * quality can be picked, and the quality picked in SelectRecordingQualityDialogFragment (a child
 * of this fragment).
 */
public class VideoCaptureFragment extends Fragment {

    private static final String ARG_FRONT_FACING = "is_front_facing";
    private static final String ARG_SHOW_RECORD_QUALITY = "show_record_quality";

    private boolean isFrontFacing;
    private boolean showRecordQuality;
    private RecordingQuality recordingQuality;

    public static VideoCaptureFragment newInstance(boolean isFrontFacing, boolean showRecordQuality) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_FRONT_FACING, isFrontFacing);
        args.putBoolean(ARG_SHOW_RECORD_QUALITY, showRecordQuality);
        VideoCaptureFragment fragment = new VideoCaptureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isFrontFacing = getArguments().getBoolean(ARG_FRONT_FACING);
            showRecordQuality = getArguments().getBoolean(ARG_SHOW_RECORD_QUALITY);
        }
        recordingQuality = RecordingQualitySelector.INSTANCE.getHighestSupportedRecordingQuality();
    }

    /**
     * The next recording uses this quality.
     */
    public void updateRecordingQuality(RecordingQuality recordingQuality) {
        Timber.d("Recording quality : " + recordingQuality.getName());
        this.recordingQuality = recordingQuality;
    }
}
