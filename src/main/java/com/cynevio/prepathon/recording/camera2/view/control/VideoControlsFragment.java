/*
 * Runs the on-screen controls of a video capture screen: a press-and-release record button,
 * preview play and pause, camera switching, gallery import and publishing. User actions go to the
 * shared CameraViewModel, and the states it emits come back on the main thread to update
 * visibility and local flags. Those states are camera facing, recording, player state and output
 * file path. The current session's video rows are read from Realm; a copy seeds the thumbnail
 * adapter, and a change listener then mirrors later inserts and deletions into it. Subscriptions
 * live from onResume to onPause, while the Realm instance and listener live until onDestroyView.
 */
package com.cynevio.prepathon.recording.camera2.view.control;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.recording.camera2.VideoRecordClickManager;
import com.cynevio.prepathon.recording.camera2.adapter.RecordedVideoThumbnailsAdapter;
import com.cynevio.prepathon.recording.camera2.helper.GalleryPickerHelper;
import com.cynevio.prepathon.recording.camera2.model.RecordedFile;
import com.cynevio.prepathon.recording.camera2.model.RecordedVideoFilesStatus;
import com.cynevio.prepathon.recording.camera2.model.VideoCameraState;
import com.cynevio.prepathon.recording.camera2.model.VideoPlayerState;
import com.cynevio.prepathon.recording.camera2.model.VideoRecordingState;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.camera2.view.DeleteRecordingBottomDialogFragment;
import com.cynevio.prepathon.recording.camera2.view.VideoPublishActivity;
import com.cynevio.prepathon.recording.camera2.viewmodel.CameraViewModel;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class VideoControlsFragment extends Fragment implements VideoRecordClickManager {

  /**
   * Request codes let onActivityResult tell a gallery pick apart from a return from the publish
   * screen.
   */
  private static final int PICK_UP_FROM_GALLERY_REQ_CODE = 1;
  private static final int VIDEO_PUBLISH_REQ_CODE = 3;

  @Bind(R.id.play_video_icon) ImageView play_video_icon;
  @Bind(R.id.pause_video_icon) ImageView pause_video_icon;
  @Bind(R.id.save_recording) TextView save_recording;
  @Bind(R.id.recording_button) Button recording_button;
  @Bind(R.id.tooltip_text) TextView tooltip_text;
  @Bind(R.id.switch_camera_group) Group switch_camera_group;
  @Bind(R.id.back_to_recording) TextView back_to_recording;

  public static VideoControlsFragment newInstance(){
    return new VideoControlsFragment();
  }

  private RecordedVideoThumbnailsAdapter adapter;
  private OrderedRealmCollectionChangeListener<RealmResults<RecordedFile>> filesChangeListener;
  @Bind(R.id.recorded_video_thumbnails_rv) RecyclerView recyclerView;

  /**
   * Starts as true and then follows each camera state emission; switchCamera reads it to decide
   * which direction to switch.
   */
  private boolean showFrontFacingCamera = true;
  /**
   * Set only by the recording state stream, so it is true exactly while the last emitted state was
   * STARTED.
   */
  private boolean isRecording = false;
  private boolean isPaused = false;
  private boolean isPlaying = false;

  private CompositeSubscription compositeSubscription;
  private Observable<MotionEvent> recordingButtonObservable;
  private CountDownTimer countdowntimer;
  private Realm realmDb;
  /**
   * Live Realm results for this session. They are kept in a field so the same RealmResults can
   * have the listener added and removed.
   */
  private OrderedRealmCollection<RecordedFile> data;

  private CameraViewModel cameraViewModel;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Timber.d("onCreate called");
    // The view model comes from a shared getInstance, so state it emits may come from other
    // screens that use it as well.
    cameraViewModel = CameraViewModel.getInstance();
    compositeSubscription  = new CompositeSubscription();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_video_record_controls,container,false);
    ButterKnife.bind(this,view);
    Timber.d("onCreateView  called ");
    // Opened per view and closed in onDestroyView, so every Realm read in this fragment must
    // happen between those two callbacks.
    realmDb = Realm.getDefaultInstance();
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Timber.d("onActivityCreated called ");
    // Only rows that match the host activity's session id and have is_video true are read, ordered
    // by modified_ts.
    data = realmDb.where(RecordedFile.class).equalTo("session_id", getSessionId()).equalTo("is_video",true).findAllSorted("modified_ts");
    // The listener is created before addListener registers it, and its body uses adapter, which
    // setUpRecyclerView assigns just below.
    createFileChangeListener();
    addListener();
    if (data.size() > 0) {
      // The adapter gets unmanaged copies, so its items stay readable after the Realm instance is
      // closed.
      setUpRecyclerView(realmDb.copyFromRealm(data));
      play_video_icon.setVisibility(View.VISIBLE);
      save_recording.setVisibility(View.VISIBLE);
      cameraViewModel.emitRecordedVideoFilesStatus(RecordedVideoFilesStatus.RECORDING_EXISTS);
    }
    else {
      setUpRecyclerView(null);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Timber.d("onResume called");
    bindViewModel();
  }

  @Override
  public void onPause() {
    super.onPause();
    // A recording still running when the screen pauses leaves the button in its recording look, so
    // the controls are put back to their idle look before the subscriptions are cleared.
    if (isRecording){
      resetUIToDefaultState();
    }
    unbindViewModel();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Timber.d("onDestroyView of VideoControls Fragment called ");
    removeListener();
    if (realmDb != null){
      realmDb.close();
    }
  }

  /**
   * Called on every resume; onPause clears all of these subscriptions, so re-subscribing here
   * never stacks duplicate observers.
   */
  private void bindViewModel(){
    subscribeToRecordingButton();
    compositeSubscription.add(cameraViewModel.getVideoCameraStateObservable().observeOn(AndroidSchedulers.mainThread())
        .subscribe( videoCameraState -> {
            showFrontFacingCamera = videoCameraState == VideoCameraState.FRONT_FACING;
      }, throwable -> {
            Timber.d("Error listening to video camera state observable " + throwable.getLocalizedMessage());
        }));

    compositeSubscription.add(cameraViewModel.getVideoRecordingStateObservable().observeOn(AndroidSchedulers.mainThread()).subscribe( videoRecordingState -> {
      // Any state other than STARTED, including PREVIEWING_VIDEO, counts as not recording for the
      // button logic.
      isRecording = videoRecordingState == VideoRecordingState.STARTED;
      switch (videoRecordingState){
        case STARTED:
          recording_button.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.video_recording_started));
          recording_button.setText("");
          play_video_icon.setVisibility(View.GONE);
          pause_video_icon.setVisibility(View.GONE);
          save_recording.setVisibility(View.GONE);
          switch_camera_group.setVisibility(View.GONE);
          break;

        case STOPPED:
          recording_button.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.video_record_button_selector));
          recording_button.setText(getString(R.string.record_text));
          switch_camera_group.setVisibility(View.VISIBLE);
          play_video_icon.setVisibility(View.VISIBLE);
          save_recording.setVisibility(View.VISIBLE);
          break;

        // Preview mode swaps the record button for back_to_recording; backToRecording reverses
        // this swap.
        case PREVIEWING_VIDEO:
          recording_button.setVisibility(View.GONE);
          back_to_recording.setVisibility(View.VISIBLE);
          switch_camera_group.setVisibility(View.GONE);
          break;
      }
    }, throwable -> {
      Timber.d("Error listening to video recording state observable " + throwable.getLocalizedMessage());
    }));

    compositeSubscription.add(cameraViewModel.getVideoPlayerState().observeOn(AndroidSchedulers.mainThread()).subscribe(mediaState -> {
      // Both flags come from the same emission, so PLAYING clears isPaused and PAUSED clears
      // isPlaying. Any other state clears both and shows the play icon.
      isPlaying = mediaState == VideoPlayerState.PLAYING;
      isPaused = mediaState == VideoPlayerState.PAUSED;
      if (isPlaying) {
        play_video_icon.setVisibility(View.GONE);
        pause_video_icon.setVisibility(View.VISIBLE);
      } else {
        pause_video_icon.setVisibility(View.GONE);
        play_video_icon.setVisibility(View.VISIBLE);
      }
    }, throwable -> Timber.d("Error listening to video player state " + throwable.getLocalizedMessage())));

    compositeSubscription.add(cameraViewModel.getVideoOutputFilePathObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(outputFilePath -> {
      File file = new File(outputFilePath);
      // A file of 10000 bytes or less is treated as a failed recording: it is deleted and never
      // stored in Realm.
      if (file.length() > 10000){
        addRecordedFileToDb(file);
      }
      else {
        Toast.makeText(getContext(),getString(R.string.invalid_file_length_text),Toast.LENGTH_LONG).show();
        //Delete the file if it is too small to be a valid recording
          file.delete();
      }
    }, throwable -> Timber.d("Error listening to output file observable " + throwable.getLocalizedMessage())));
  }

  private void unbindViewModel(){
    if (compositeSubscription != null){
      // clear() unsubscribes everything but keeps the composite usable, so the next bindViewModel
      // can add to it again.
      compositeSubscription.clear();
    }
  }

  private void subscribeToRecordingButton() {
    // The always-true predicate makes the touch listener consume every event, so the button's own
    // click and press handling never run. With the 300 ms debounce, an event is only delivered
    // once no further event follows for 300 ms. A quick tap, DOWN then UP within 300 ms, therefore
    // delivers only the UP.
    recordingButtonObservable = RxView.touches(recording_button, motionEvent -> true).debounce(300,TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread());

    // The 1000 ms countdown shows the tooltip when it finishes, so holding the button for a second
    // without releasing reveals it. An UP event cancels the countdown first.
    countdowntimer = new CountDownTimer(1000, 500) {
      @Override
      public void onTick(long millisUntilFinished) {

      }

      @Override
      public void onFinish() {
        tooltip_text.setVisibility(View.VISIBLE);
      }
    };

    compositeSubscription.add(recordingButtonObservable.subscribe( motionEvent -> {
      // MOVE is handled like DOWN, so a held finger that keeps moving keeps the pressed look shown
      // while not recording.
      if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
        Timber.d("MOTION EVENT ACTION DOWN");
        if (!isRecording) {
          countdowntimer.start();
          recording_button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.video_record_pressed_state));
          recording_button.setText("");
        }
      }

      else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
          Timber.d("MOTION EVENT ACTION UP");
          countdowntimer.cancel();
          tooltip_text.setVisibility(View.INVISIBLE);
        if (isRecording) {
          cameraViewModel.stopRecordingVideo();
          adapter.removeRecordingItem();
          cameraViewModel.emitRecordedVideoFilesStatus(RecordedVideoFilesStatus.RECORDING_EXISTS);
        }
        else {
          cameraViewModel.startRecordingVideo();
          adapter.showInRecordingState();
        }
        }
    }, throwable -> {
      Timber.d("Error listening to recording button motion event " + throwable.getLocalizedMessage());
      countdowntimer.cancel();
    }));
  }

  @OnClick(R.id.switch_camera_icon)
  public void switchCamera() {
    if (showFrontFacingCamera) {
      cameraViewModel.switchToBackVideoCamera();
    } else {
      cameraViewModel.switchToFrontVideoCamera();
    }
  }

  @OnClick(R.id.play_video_icon)
  public void playVideo(){
    // With neither flag set, this is the first play, so the view model is asked to show the
    // preview. isPlaying is set at once, before any player state arrives. Otherwise the preview
    // already exists and playback simply resumes.
    if (!isPlaying & !isPaused) {
      cameraViewModel.showVideoPreview();
      isPlaying = true;
    }
    else {
      cameraViewModel.playVideo();
    }
    play_video_icon.setVisibility(View.GONE);
    pause_video_icon.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.pause_video_icon)
  public void pauseVideo(){
    // Ignored unless playing, so a tap while paused or idle changes nothing.
    if (isPlaying) {
      cameraViewModel.pauseVideo();
      pause_video_icon.setVisibility(View.GONE);
      play_video_icon.setVisibility(View.VISIBLE);
    }
  }

  //Only works for preview, should not be clickable during recording
  @OnClick(R.id.back_to_recording)
  public void backToRecording(){
    // Undoes the preview layout and clears both playback flags, so the next playVideo opens a
    // fresh preview. It always switches to the front camera, whatever camera was in use before.
    back_to_recording.setVisibility(View.GONE);
    recording_button.setVisibility(View.VISIBLE);
    play_video_icon.setVisibility(View.VISIBLE);
    pause_video_icon.setVisibility(View.GONE);
    switch_camera_group.setVisibility(View.VISIBLE);
    isPlaying = false;
    isPaused = false;
    recording_button.setText(getString(R.string.record_text));
    cameraViewModel.switchToFrontVideoCamera();
  }

  @OnClick(R.id.save_recording)
  public void saveRecording(){
    // The session, question and channel values all come from the host Camera2Activity. A
    // successful return is handled in onActivityResult with VIDEO_PUBLISH_REQ_CODE.
    startActivityForResult(VideoPublishActivity.start(getContext(),getSessionId(),getQuestionId(),getQuestionKey(),getParentChannelKey(),getChannelVisibility()),
        VIDEO_PUBLISH_REQ_CODE);
  }


  @Override
  public void pickVideoFromGallery() {
    Intent intent = new Intent();
    intent.setType("video/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    // EXTRA_LOCAL_ONLY asks pickers to offer only content already stored on the device.
    intent.putExtra(Intent.EXTRA_LOCAL_ONLY,true);
    startActivityForResult(intent,PICK_UP_FROM_GALLERY_REQ_CODE);
  }

  @Override
  public void showDeleteItemDialogForCurrentItem(String filePath, boolean fromGallery) {
    // The delete dialog is offered only when no preview is playing or paused.
    if (!isPlaying && !isPaused) {
      DeleteRecordingBottomDialogFragment.newInstance(filePath, fromGallery, getSessionId(), true).show(getChildFragmentManager(), "DELETE_FILE");
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    if (requestCode == PICK_UP_FROM_GALLERY_REQ_CODE && resultCode == Activity.RESULT_OK) {
      // The content URI is turned into a file path; only a non-empty path ending in exactly ".mp4"
      // is stored. For example, "/movies/clip" with no dot, or a path where the last dot is in a
      // folder name, is rejected.
      Uri contentUri = Uri.parse(data.getDataString());
      String filePath = GalleryPickerHelper.getPath(getContext(),contentUri);
      if (filePath != null && !filePath.isEmpty() && isMp4(filePath)){
        Timber.d("File path: " + filePath);
        addRecordedFileToDb(new File(filePath));
        cameraViewModel.emitRecordedVideoFilesStatus(RecordedVideoFilesStatus.RECORDING_EXISTS);
        play_video_icon.setVisibility(View.VISIBLE);
        save_recording.setVisibility(View.VISIBLE);
      }
      else {
        Toast.makeText(getContext(),"File not supported",Toast.LENGTH_SHORT).show();
      }
    }

    else if (requestCode == VIDEO_PUBLISH_REQ_CODE && resultCode == Activity.RESULT_OK){
      // After a successful publish the whole host activity is closed, not just this fragment.
      getActivity().finish();
    }

  }


  private void setUpRecyclerView(List<RecordedFile> data){
    // A new adapter replaces any earlier one. With null or empty data it starts with no preview
    // items.
    adapter = new RecordedVideoThumbnailsAdapter(this);
    recyclerView.setAdapter(adapter);
    if (data != null && data.size() > 0){
      for (RecordedFile item : data){
        // realmGet$ accessors read the unmanaged copies' fields directly.
        adapter.addPreviewImageItem(item.realmGet$file_path(),item.realmGet$from_gallery());
      }
    }
  }

  private void createFileChangeListener(){
    filesChangeListener = (results, changeSet) -> {
        // With no change set, no per-range update is possible, so the adapter is only told to
        // redraw everything.
        if (changeSet == null) {
          adapter.notifyDataSetChanged();
          return;
        }

        OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
        // Deletion ranges, and the indices inside each range, are walked from the end backwards,
        // so a removal never shifts an index still to be removed. For ranges {1,len 2} and {4,len
        // 1}, the removals run at 4, then 2, then 1.
        for (int i = deletions.length - 1; i >= 0; i--){
          OrderedCollectionChangeSet.Range range = deletions[i];
          // If the results are now empty, every preview is cleared and the controls return to the
          // no-recording layout. The view model is also told that no recording exists.
          if (results.size() > 0  && range.startIndex > -1){
            for (int j = range.startIndex + range.length - 1; j >= range.startIndex; j--) {
              adapter.removePreviewItemAtIndex(j);
            }
            play_video_icon.setVisibility(View.VISIBLE);
          }
          else {
            adapter.removeAllPreviewItems();
            save_recording.setVisibility(View.GONE);
            play_video_icon.setVisibility(View.GONE);
            pause_video_icon.setVisibility(View.GONE);
            back_to_recording.setVisibility(View.GONE);
            recording_button.setVisibility(View.VISIBLE);
            recording_button.setText(getString(R.string.record_text));
            switch_camera_group.setVisibility(View.VISIBLE);
            cameraViewModel.emitRecordedVideoFilesStatus(RecordedVideoFilesStatus.RECORDING_DOES_NOT_EXISTS);
            // The camera switch happens only while setUserVisibleHint last reported this fragment
            // as visible.
            if (isVisibleToUser) {
              cameraViewModel.switchToFrontVideoCamera();
            }
          }
        }

        // Insertion indices refer to positions in the updated results, so results.get(j) reads the
        // newly inserted row.
        for (OrderedCollectionChangeSet.Range range : changeSet.getInsertionRanges()) {
          for (int j = range.startIndex; j < range.startIndex + range.length; j++) {
            adapter.addPreviewImageItem(results.get(j).realmGet$file_path(),results.get(j).realmGet$from_gallery());
          }
          play_video_icon.setVisibility(View.VISIBLE);
        }

    };
  }

  /**
   * The cast is valid because data is always assigned from findAllSorted, which returns
   * RealmResults.
   */
  private void addListener(){
    ((RealmResults<RecordedFile>) data).addChangeListener(filesChangeListener);
  }

  private void removeListener(){
    // It may be called from onDestroyView before onActivityCreated set these fields, so nulls are
    // tolerated.
    if (data == null || filesChangeListener == null)
      return;
    ((RealmResults<RecordedFile>) data).removeChangeListener(filesChangeListener);
  }

  private String getSessionId(){
    // Each getter casts the host, so this fragment works only while attached to a Camera2Activity.
    return ((Camera2Activity) getActivity()).getSessionId();
  }


  private void addRecordedFileToDb(File file){
    // The Realm write runs on the io scheduler and reports back on the main thread. Being in the
    // composite, it is unsubscribed along with everything else in onPause.
    compositeSubscription.add(cameraViewModel.addRecordedFileToDb(file,getSessionId(),true,false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( () -> {
      Timber.d("Recorded file saved to Db successfully");
    }, throwable -> Timber.d("Error saving recorded file data to Db " + throwable.getLocalizedMessage())));
  }

  private boolean isMp4(String filepath){
    int extensionIndex = filepath.lastIndexOf(".");
    //Paths without an extension are not supported
    if (extensionIndex < 0) return false;
    // The extension keeps its leading dot, so "a.mp4" gives ".mp4". The comparison is
    // case-sensitive.
    String fileExtension = filepath.substring(extensionIndex,filepath.length());
    return fileExtension.equals(".mp4");
  }

  private String getQuestionKey(){
    return ((Camera2Activity) getActivity()).getQuestionKey();
  }
  private String getParentChannelKey(){
    return ((Camera2Activity) getActivity()).getParentChannelKey();
  }
  private long getQuestionId(){
    return ((Camera2Activity) getActivity()).getQuestionId();
  }
  private String getChannelVisibility(){
    return ((Camera2Activity) getActivity()).getChannelVisibility();
  }

  /**
   * Updated only through setUserVisibleHint and read by the change listener when the last video is
   * deleted.
   */
  private boolean isVisibleToUser;

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.isVisibleToUser = isVisibleToUser;
  }

  private void resetUIToDefaultState(){
    // Uses the same idle button look and text as the STOPPED case. It also removes the adapter's
    // recording placeholder, which STOPPED does not do.
    adapter.removeRecordingItem();
    recording_button.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.video_record_button_selector));
    recording_button.setText(getString(R.string.record_text));
    switch_camera_group.setVisibility(View.VISIBLE);
    save_recording.setVisibility(View.VISIBLE);
  }

}
