/*
 * Drives the photo capture control bar: it queries Realm for the current session's non-video
 * RecordedFile rows, shows them as a thumbnail strip and switches between capture mode (capture
 * and switch-camera buttons) and review mode (save button). While resumed it subscribes to the
 * CameraViewModel's camera-facing, recording-state and output-path streams. Each new output path
 * is written to the database on an IO thread, and the Realm change listener on the live query then
 * adds or removes thumbnails. Gallery picks return through onActivityResult and are stored by URI,
 * and a successful publish finishes the host activity. Session and question data are read from the
 * host, which must be a Camera2Activity.
 */
package com.cynevio.prepathon.recording.camera2.view.control;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.recording.camera2.PhotoRecordClickManager;
import com.cynevio.prepathon.recording.camera2.adapter.RecordedImagesThumbnailAdapter;
import com.cynevio.prepathon.recording.camera2.model.PhotoCameraState;
import com.cynevio.prepathon.recording.camera2.model.PhotoRecordingState;
import com.cynevio.prepathon.recording.camera2.model.RecordedFile;
import com.cynevio.prepathon.recording.camera2.model.RecordedPhotoFilesStatus;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.camera2.view.DeleteRecordingBottomDialogFragment;
import com.cynevio.prepathon.recording.camera2.view.PhotoPublishActivity;
import com.cynevio.prepathon.recording.camera2.viewmodel.CameraViewModel;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * The thumbnail adapter is constructed with this fragment as its PhotoRecordClickManager, so
 * gallery picks, previews and delete prompts from the strip arrive in the overrides below.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PhotoControlsFragment extends Fragment implements PhotoRecordClickManager {

    @Bind(R.id.captured_images_thumbnail_rv)
    RecyclerView recyclerView;

    @Bind(R.id.save_recording)
    TextView save_recording;

    @Bind(R.id.capture_image)
    Button capture_image_button;

    @Bind(R.id.switch_camera_icon)
    ImageView switch_camera_icon;

    //realm db
    private Realm realmDb;
    /**
     * Holds the live query result from findAllSorted. addListener and removeListener cast it to
     * RealmResults to attach the change listener.
     */
    private OrderedRealmCollection<RecordedFile> data;
    private OrderedRealmCollectionChangeListener<RealmResults<RecordedFile>> filesChangeListener;

    /**
     * showFrontFacingCamera starts true and afterwards mirrors the view model's camera state.
     * isVisibleToUser is set only in setUserVisibleHint and decides whether deleting every photo
     * also switches back to the front camera.
     */
    private boolean showFrontFacingCamera = true, isVisibleToUser, isCapturingPhoto = false;

    /**
     * The two request codes tell the gallery pick and the publish screen apart in
     * onActivityResult.
     */
    private static final int PICK_UP_FROM_GALLERY_REQ_CODE = 1;
    private static final int PHOTO_PUBLISH_REQ_CODE = 2;

    private RecordedImagesThumbnailAdapter adapter;

    private CameraViewModel cameraViewModel;

    private CompositeSubscription compositeSubscription;

    public PhotoControlsFragment() {
        //required public , empty constructor
    }

    public static PhotoControlsFragment newInstance() {
        return new PhotoControlsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraViewModel = CameraViewModel.getInstance();
        // Created once per fragment. onPause only clears it, and clear keeps it usable, so
        // onResume can add fresh subscriptions to the same object.
        compositeSubscription = new CompositeSubscription();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_record_control, container, false);
        ButterKnife.bind(this, view);
        // Opened with the view and closed in onDestroyView, so the query and its listener are
        // valid only between those two callbacks.
        realmDb = Realm.getDefaultInstance();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Live query of this session's photos (is_video false) ordered by modified_ts. Realm keeps
        // it current and reports each change to filesChangeListener.
        data = realmDb.where(RecordedFile.class).equalTo("session_id", getSessionId()).equalTo("is_video", false).findAllSorted("modified_ts");
        // The listener has to exist before addListener registers it.
        createFileChangeListener();
        addListener();
        // When photos already exist, the screen starts in review mode: save is shown, capture and
        // switch are hidden, and the view model is told a recording exists.
        if (data.size() > 0) {
            // copyFromRealm hands setUpRecyclerView a detached list, and only its first entry
            // becomes a tile there.
            setUpRecyclerView(realmDb.copyFromRealm(data));
            save_recording.setVisibility(View.VISIBLE);
            capture_image_button.setVisibility(View.GONE);
            switch_camera_icon.setVisibility(View.GONE);
            cameraViewModel.emitRecordedPhotoFilesStatus(RecordedPhotoFilesStatus.RECORDING_EXISTS);
        } else {
            setUpRecyclerView(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume of PhotoControls Fragment called ");
        // Subscriptions are added on each resume and cleared on each pause, so the handlers below
        // run only while the fragment is resumed.
        bindViewModel();
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause of PhotoControls Fragment called ");
        unbindViewModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("onDestroyView of PhotoControls Fragment called ");
        // The listener is detached first, while the Realm that owns data is still open.
        removeListener();
        if (realmDb != null) {
            realmDb.close();
        }
    }

    private void bindViewModel() {
        // Each stream is observed on the main thread because its handler changes views or fields
        // read by click handlers.
        compositeSubscription.add(cameraViewModel.getPhotoCameraStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(photoCameraState -> {
                    showFrontFacingCamera = photoCameraState == PhotoCameraState.FRONT_FACING;
                }, error -> {
                    Timber.d("Error listening to photo camera state observable " + error.getLocalizedMessage());
                }));
        compositeSubscription.add(cameraViewModel.getPhotoRecordingStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(photoRecordingState -> {
                    // STARTED hides save and dims capture. PREVIEWING_IMAGE enters review mode
                    // with capture enabled again. STOPPED enables capture, shows save, hides the
                    // capture options including the gallery tile, and reports that a recording
                    // exists. Any other state only updates isCapturingPhoto.
                    isCapturingPhoto = photoRecordingState == PhotoRecordingState.STARTED;
                    if (isCapturingPhoto) {
                        save_recording.setVisibility(View.GONE);
                        disableCaptureButton();
                    } else if (photoRecordingState == PhotoRecordingState.PREVIEWING_IMAGE) {
                        save_recording.setVisibility(View.VISIBLE);
                        capture_image_button.setVisibility(View.GONE);
                        switch_camera_icon.setVisibility(View.GONE);
                        enableCaptureButton();
                    } else if (photoRecordingState == PhotoRecordingState.STOPPED) {
                        enableCaptureButton();
                        save_recording.setVisibility(View.VISIBLE);
                        hideCaptureOptions();
                        cameraViewModel.emitRecordedPhotoFilesStatus(RecordedPhotoFilesStatus.RECORDING_EXISTS);
                    }
                }, error -> {
                    Timber.d("Error listening to photo recording state observable " + error.getLocalizedMessage());
                }));
        compositeSubscription.add(cameraViewModel.getPhotoOutputFilePathObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filePath -> {
                    // Each emitted path is saved as a file record. Once the row appears in data,
                    // the change listener adds its thumbnail.
                    addRecordedFileToDb(new File(filePath));
                }, error -> {
                    Timber.d("Error listening to output file observable " + error.getLocalizedMessage());
                }));
    }

    private void unbindViewModel() {
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    @OnClick(R.id.capture_image)
    public void captureImage() {
        cameraViewModel.capturePhoto();
    }

    @OnClick(R.id.switch_camera_icon)
    public void switchCamera() {
        // The choice follows the last facing the view model reported, not a local toggle, so
        // showFrontFacingCamera changes only when the state stream emits.
        if (showFrontFacingCamera) {
            cameraViewModel.switchToBackPhotoCamera();
        } else {
            cameraViewModel.switchToFrontPhotoCamera();
        }
    }

    @OnClick(R.id.save_recording)
    public void saveRecording() {
        // The publish screen gets the session, question and channel values from the host. Its
        // RESULT_OK comes back under PHOTO_PUBLISH_REQ_CODE and closes the host activity.
        startActivityForResult(PhotoPublishActivity.start(getContext(), getSessionId(), getQuestionId(), getQuestionKey(), getParentChannelKey(), getChannelVisibility()), PHOTO_PUBLISH_REQ_CODE);
    }

    private void createFileChangeListener() {
        filesChangeListener = (collection, changeSet) -> {
            // A null changeSet is treated as a full refresh of the adapter.
            if (changeSet == null) {
                //notify recycler view of data set changes.
                adapter.notifyDataSetChanged();
                return;
            }
            //event is type UPDATE
            for (OrderedCollectionChangeSet.Range range : changeSet.getInsertionRanges()) {
                // Every element of the insertion range gets a thumbnail.
                for (int j = range.startIndex; j < range.startIndex + range.length; j++) {
                    adapter.addPreviewItem(collection.get(j).realmGet$file_path(), collection.get(j).realmGet$from_gallery());
                }
            }
            // for deletions, the adapter has to be notified in reverse order
            OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
            // Ranges are walked from last to first, and each range from its end, so removing one
            // index never shifts an index still waiting to be removed. Ranges {1, length 2} and
            // {5, length 1} remove 5, then 2, then 1.
            for (int i = deletions.length - 1; i >= 0; i--) {
                OrderedCollectionChangeSet.Range range = deletions[i];
                // When data is now empty (or a range start is negative), every thumbnail is
                // dropped instead, the controls return to capture mode and the view model hears
                // that no recording exists.
                if (collection.size() > 0 && range.startIndex > -1) {
                    for (int j = range.startIndex + range.length - 1; j >= range.startIndex; j--) {
                        adapter.removePreviewItemAtIndex(j);
                    }
                } else {
                    adapter.removeAllPreviewItems();
                    save_recording.setVisibility(View.GONE);
                    capture_image_button.setVisibility(View.VISIBLE);
                    switch_camera_icon.setVisibility(View.VISIBLE);
                    cameraViewModel.emitRecordedPhotoFilesStatus(RecordedPhotoFilesStatus.RECORDING_DOES_NOT_EXISTS);
                    if (isVisibleToUser) {
                        cameraViewModel.switchToFrontPhotoCamera();
                    }
                }
            }
        };
    }

    /**
     * The cast holds because data was built by findAllSorted.
     */
    private void addListener() {
        ((RealmResults<RecordedFile>) data).addChangeListener(filesChangeListener);
    }

    private void removeListener() {
        // The guard lets onDestroyView run even if onActivityCreated never assigned data or the
        // listener.
        if (data != null && filesChangeListener != null) {
            ((RealmResults<RecordedFile>) data).removeChangeListener(filesChangeListener);
        }
    }

    private String getSessionId() {
        // This and the other host getters below cast getActivity(), so a host that is not a
        // Camera2Activity throws ClassCastException here.
        return ((Camera2Activity) getActivity()).getSessionId();
    }

    private void addRecordedFileUriToDb(Uri uri) {
        // Gallery picks are stored by URI with the last flag true. The write runs on an IO thread,
        // and success requests the image preview on the main thread.
        compositeSubscription.add(cameraViewModel.addRecordedFileUriToDb(uri, getSessionId(), false, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                    Timber.d("Recorded file saved to Db successfully");
                    cameraViewModel.showImagePreview();
                }, error -> {
                    Timber.d("Error saving recorded file data to Db " + error.getLocalizedMessage());
                }));
    }

    private void addRecordedFileToDb(File recordedFile) {
        // Same flow as addRecordedFileUriToDb, but for a file on disk and with both trailing flags
        // false.
        compositeSubscription.add(cameraViewModel.addRecordedFileToDb(recordedFile, getSessionId(), false, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                    Timber.d("Recorded file saved to Db successfully");
                    cameraViewModel.showImagePreview();
                }, error -> {
                    Timber.d("Error saving recorded file data to Db " + error.getLocalizedMessage());
                }));
    }

    private void setUpRecyclerView(List<RecordedFile> recordedFileList) {
        // Each call builds a new adapter with one starting tile: the first stored photo's
        // thumbnail, or the from-gallery tile when the list is null or empty. Later thumbnails
        // come from the change listener.
        adapter = new RecordedImagesThumbnailAdapter(this);
        if (recordedFileList != null && recordedFileList.size() > 0) {
            adapter.addPreviewItem(recordedFileList.get(0).realmGet$file_path(), recordedFileList.get(0).realmGet$from_gallery());
        } else {
            adapter.addFromGalleryItem();
        }
        recyclerView.setAdapter(adapter);
    }

    private void enableCaptureButton() {
        capture_image_button.setEnabled(true);
        // Full alpha pairs with enabled, and 0.6 alpha with disabled, so the button shows whether
        // taps work.
        capture_image_button.setAlpha(1f);
    }

    private void disableCaptureButton() {
        capture_image_button.setEnabled(false);
        capture_image_button.setAlpha(0.6f);
    }

    @Override
    public void pickPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(intent, PICK_UP_FROM_GALLERY_REQ_CODE);
    }

    @Override
    public void previewItemAtCurrentIndex(int index) {
        cameraViewModel.showImagePreview();
    }

    @Override
    public void showDeleteItemDialogForCurrentItem(String filePath, boolean isFromGallery) {
        // The dialog is shown in the child fragment manager under the tag DELETE_FILE. If it
        // removes a row from this session's photos, the change listener's deletion branch updates
        // the strip.
        DeleteRecordingBottomDialogFragment.newInstance(filePath, isFromGallery, getSessionId(), false).show(this.getChildFragmentManager(), "DELETE_FILE");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked image is saved by URI, and the screen switches to review mode at once, without
        // waiting for the database write. Any other request code or a non-OK result does nothing.
        if (requestCode == PICK_UP_FROM_GALLERY_REQ_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = Uri.parse(data.getDataString());
            if (imageUri != null) {
                Timber.d("File uri " + imageUri.toString());
                addRecordedFileUriToDb(imageUri);
                cameraViewModel.emitRecordedPhotoFilesStatus(RecordedPhotoFilesStatus.RECORDING_EXISTS);
                save_recording.setVisibility(View.VISIBLE);
                hideCaptureOptions();
                cameraViewModel.showImagePreview();
            } else {
                Toast.makeText(getContext(), getString(R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PHOTO_PUBLISH_REQ_CODE && resultCode == Activity.RESULT_OK) {
            //photo was published successfully, close the recording activity
            getActivity().finish();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Cached for the change listener's deletion branch, which switches to the front camera
        // only while this page is visible.
        this.isVisibleToUser = isVisibleToUser;
    }

    private void hideCaptureOptions() {
        // This also removes the adapter's gallery tile, so setUpRecyclerView must have created
        // adapter before any caller reaches this.
        capture_image_button.setVisibility(View.GONE);
        switch_camera_icon.setVisibility(View.GONE);
        //remove from_gallery icon
        adapter.removeFromGalleryItem();
    }

    private String getQuestionKey() {
        return ((Camera2Activity) getActivity()).getQuestionKey();
    }

    private String getParentChannelKey() {
        return ((Camera2Activity) getActivity()).getParentChannelKey();
    }

    private String getChannelVisibility() {
        return ((Camera2Activity) getActivity()).getChannelVisibility();
    }

    private long getQuestionId() {
        return ((Camera2Activity) getActivity()).getQuestionId();
    }
}
