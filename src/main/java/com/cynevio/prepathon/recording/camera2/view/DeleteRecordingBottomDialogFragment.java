package com.cynevio.prepathon.recording.camera2.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.recording.camera2.viewmodel.CameraViewModel;

import java.io.File;

import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Asks whether to delete one clip or photo of the session. Deleting removes its row from the
 * session's records (the controls follow through their Realm listener) and, for files the camera
 * wrote, the file itself; gallery files stay where they are.
 */
public class DeleteRecordingBottomDialogFragment extends BottomSheetDialogFragment {

    private String filePath;
    private boolean fromGallery;
    private String sessionId;
    private boolean isVideo;

    public static DeleteRecordingBottomDialogFragment newInstance(String filePath, boolean fromGallery,
                                                                  String sessionId, boolean isVideo) {
        Bundle args = new Bundle();
        args.putString("file_path", filePath);
        args.putBoolean("from_gallery", fromGallery);
        args.putString("session_id", sessionId);
        args.putBoolean("is_video", isVideo);
        DeleteRecordingBottomDialogFragment fragment = new DeleteRecordingBottomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filePath = getArguments().getString("file_path");
            fromGallery = getArguments().getBoolean("from_gallery");
            sessionId = getArguments().getString("session_id");
            isVideo = getArguments().getBoolean("is_video");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_dialog_delete_recording, container, false);
        view.findViewById(R.id.delete_recording).setOnClickListener(v -> deleteRecording());
        view.findViewById(R.id.cancel_delete_recording).setOnClickListener(v -> dismiss());
        return view;
    }

    private void deleteRecording() {
        if (!fromGallery && filePath != null) {
            File file = new File(filePath);
            if (file.exists() && !file.delete()) {
                Timber.d("Could not delete recorded file " + filePath);
            }
        }
        // The row goes on the io scheduler; it is not tied to this dialog, which closes at once.
        CameraViewModel.getInstance()
                .deleteFileRecordFromDbInCurrentSession(sessionId, filePath)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> Timber.d((isVideo ? "Video" : "Photo") + " removed from session " + sessionId),
                        throwable -> Timber.d("Error removing recording from Db " + throwable.getLocalizedMessage()));
        dismiss();
    }
}
