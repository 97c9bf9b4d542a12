/*
 * Plays back the video files that the camera view model lists for one session, lets the user type
 * a caption, and then hands the session to a background upload service. onCreate reads the session
 * and question values from the launch intent and sizes the caption panel. onResume builds a
 * player, and onPause releases it, so a player exists only while the screen is in the foreground.
 * Each new player asynchronously loads the session's file paths, which playListOfFiles turns into
 * one media source. The playerNeedsSource flag links these steps: it is set for a new player or
 * after a playback error, and cleared once a source is prepared.
 */
package com.cynevio.prepathon.recording.camera2.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.recording.camera2.service.PostUploadService;
import com.cynevio.prepathon.recording.camera2.viewmodel.CameraViewModel;
import com.cynevio.prepathon.recording.helper.ExpertsDialogHelper;
import com.cynevio.prepathon.recording.player.helper.CustomEventLogger;
import com.cynevio.prepathon.recording.player.helper.CustomExtractorMediaSource;
import com.cynevio.prepathon.recording.player.viewhelper.SquareExoPlayerView;
import com.cynevio.prepathon.utils.ServiceUtil;
import com.cynevio.prepathon.utils.UtilsKt;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class VideoPublishActivity extends Activity implements ExoPlayer.EventListener, PlaybackControlView.VisibilityListener {

  /**
   * One static meter is shared by the adaptive track selection of every player this class creates.
   */
  private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

  @Bind(R.id.post_publish_lyt) ConstraintLayout post_publish_lyt;
  @Bind(R.id.caption_input) EditText caption_input;
  @Bind(R.id.player_view) SquareExoPlayerView squareExoPlayerView;
  @Bind(R.id.loader) ProgressBar loader;

  /**
   * Copied from the launch intent in onCreate and passed unchanged to the upload service in
   * publishPost.
   */
  private String session_id, question_key, channel_visibility, parent_channel_key;
  private long question_id;
  private DisplayMetrics displayMetrics;

  private CompositeSubscription compositeSubscription;
  private CameraViewModel cameraViewModel;

  /**
   * True while the current player has no prepared media. The next initializePlayer call reloads
   * the file list whenever this is set, including after onPlayerError.
   */
  private boolean playerNeedsSource;

  /**
   * Carries the play-when-ready state across a pause and resume. releasePlayer saves it, and the
   * next player created starts with it. It is true for the first player.
   */
  private boolean shouldAutoPlay;
  private SimpleExoPlayer player;
  private MappingTrackSelector trackSelector;
  private DataSource.Factory mediaDataSourceFactory;
  private CustomEventLogger eventLogger;
  private Handler mainHandler;

  /**
   * The extra keys must match the ones read in onCreate. When question_id is absent, it is read
   * back as 0.
   */
  public static Intent start (Context context, String session_id, long question_id, String question_key,
                              String parent_channel_key, String channel_visibility){
    Intent intent = new Intent(context, VideoPublishActivity.class);
    intent.putExtra("session_id", session_id);
    intent.putExtra("question_id", question_id);
    intent.putExtra("question_key", question_key);
    intent.putExtra("parent_channel_key", parent_channel_key);
    intent.putExtra("channel_visibility", channel_visibility);
    return intent;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_publish);
    ButterKnife.bind(this);

    if(getIntent()!= null){
      session_id = getIntent().getStringExtra("session_id");
      question_id = getIntent().getLongExtra("question_id", 0);
      question_key = getIntent().getStringExtra("question_key");
      parent_channel_key = getIntent().getStringExtra("parent_channel_key");
      channel_visibility = getIntent().getStringExtra("channel_visibility");
    }else{
      Toast.makeText(this, getString(R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
      finish();
    }
    // The metrics must be filled before setPublishLayoutHeight, which reads them.
    displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    setPublishLayoutHeight();

    compositeSubscription = new CompositeSubscription();

    cameraViewModel = CameraViewModel.getInstance();

    shouldAutoPlay =true;
    // Sources are read from local files, so the paths from the view model are opened as file URIs.
    mediaDataSourceFactory = new FileDataSourceFactory();
    mainHandler = new Handler();

    squareExoPlayerView.setControllerVisibilityListener(this);
    squareExoPlayerView.requestFocus();
    // The built-in playback controls are turned off, so the user cannot pause or seek.
    squareExoPlayerView.setUseController(false);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A fresh player is created on each resume because onPause always releases the previous one.
    initializePlayer();
  }
  @Override
  protected void onPause() {
    super.onPause();
    releasePlayer();
    if(compositeSubscription!= null){
      // clear unsubscribes any path load still in flight without disposing the composite, so a
      // later onResume can add to it again. Without this, playListOfFiles could run after the
      // player was released.
      compositeSubscription.clear();
    }
  }

  private void initializePlayer(){
    if(player == null) {
      AdaptiveVideoTrackSelection.Factory videoTrackSelectionFactory =
          new AdaptiveVideoTrackSelection.Factory(BANDWIDTH_METER);
      trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

      player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
      player.addListener(this);

      eventLogger = new CustomEventLogger(trackSelector);
      player.addListener(eventLogger);
      player.setAudioDebugListener(eventLogger);
      player.setVideoDebugListener(eventLogger);
      player.setMetadataOutput(eventLogger);

      squareExoPlayerView.setPlayer(player);
      player.setPlayWhenReady(shouldAutoPlay);
      // A newly built player has no media yet, so the block below always loads paths for it.
      playerNeedsSource = true;
    }
    if (playerNeedsSource) {
      // The query runs on the io scheduler, and the result is delivered on the main thread, where
      // the player is prepared. On failure, playerNeedsSource stays true, so the next resume
      // retries.
      compositeSubscription.add(cameraViewModel.getListOfVideoPathsRecordedInCurrentSession(session_id)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::playListOfFiles, throwable -> {
            Toast.makeText(this, "Error playing files ", Toast.LENGTH_SHORT).show();
            Timber.d("Error playing list of files from Db "+ throwable.getLocalizedMessage());
          })
      );
    }
  }

  private void playListOfFiles(List<String> videoFiles){
    ArrayList<MediaSource> mediaSources = new ArrayList<>();

    // Each path becomes its own source, and all of them share the file data source factory, the
    // handler and the event logger.
    for (int i=0 ;i<videoFiles.size(); i++){
      mediaSources.add(new CustomExtractorMediaSource(Uri.parse(videoFiles.get(i)),
          mediaDataSourceFactory, new DefaultExtractorsFactory(), mainHandler, eventLogger));
    }

    // One file is played directly. Several files are chained in list order into one timeline; for
    // example, three paths become windows 0, 1 and 2. An empty list also takes the concatenating
    // branch.
    MediaSource mediaSource =
        mediaSources.size() == 1 ? mediaSources.get(0)
            : new ConcatenatingMediaSource(mediaSources.toArray(new MediaSource[mediaSources.size()]));

    // Both reset flags start playback from the first window at position zero and drop any earlier
    // state.
    player.prepare(mediaSource, true, true);
    playerNeedsSource = false;
  }

  private void releasePlayer(){
    if (player != null) {
      // Read before release so that the next player can resume in the same play or pause state.
      shouldAutoPlay = player.getPlayWhenReady();
      player.clearVideoSurface();
      player.release();
      player = null;
      trackSelector = null;
      eventLogger = null;
    }
  }
  @Override
  public void onTimelineChanged(Timeline timeline, Object manifest) {

  }

  @Override
  public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    // This is null until the selector has mapped tracks for the current media. The toasts below
    // fire only when a track type is present but no renderer can play it.
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
    if (mappedTrackInfo != null) {
      if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
          == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
        showToast(R.string.error_unsupported_video);
      }
      if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)
          == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
        showToast(R.string.error_unsupported_audio);
      }
    }
  }

  @Override
  public void onLoadingChanged(boolean isLoading) {

  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    // A ready player that is playing hides the spinner and keeps the screen on. A ready player
    // that is paused lets the screen turn off.
    if(playbackState == ExoPlayer.STATE_READY){
      if(playWhenReady){
        loader.setVisibility(View.GONE);
        UtilsKt.enableKeepScreenOn(this);
      }else{
        UtilsKt.disableKeepScreenOn(this);
      }
    }else if(playbackState == ExoPlayer.STATE_BUFFERING){
      // This handles buffering at the end of an inner window. It applies when the current window
      // is neither the first nor the last, the duration is known, and the position has reached it;
      // the player then jumps to the start of the next window. With four windows, only indices 1
      // and 2 can trigger the jump.
      if(player.getCurrentWindowIndex() > 0 && player.getCurrentWindowIndex() < player.getCurrentTimeline().getWindowCount() - 1
          && player.getDuration() != C.TIME_UNSET && player.getCurrentPosition() >= player.getDuration()){
        player.seekTo((player.getCurrentWindowIndex()+1), 0);
      }
      // The spinner is shown on every buffering state, including after the jump above.
      loader.setVisibility(View.VISIBLE);
    }else if(playbackState == ExoPlayer.STATE_ENDED){
      if(playWhenReady){
        UtilsKt.disableKeepScreenOn(this);
      }
    }
  }

  @Override
  public void onPositionDiscontinuity() {

  }

  @Override
  public void onPlayerError(ExoPlaybackException e) {
    // This stays null for anything other than a decoder initialization failure in a renderer, and
    // those errors show no toast.
    String errorString = null;
    if (e.type == ExoPlaybackException.TYPE_RENDERER) {
      Exception cause = e.getRendererException();
      if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
        // Special case for decoder initialization failures.
        MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
            (MediaCodecRenderer.DecoderInitializationException) cause;
        // A null decoder name means no decoder was chosen for the MIME type. A set name means the
        // named decoder was found but failed to start.
        if (decoderInitializationException.decoderName == null) {
          if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
            errorString = getString(R.string.error_querying_decoders);
          } else if (decoderInitializationException.secureDecoderRequired) {
            errorString = getString(R.string.error_no_secure_decoder,
                decoderInitializationException.mimeType);
          } else {
            errorString = getString(R.string.error_no_decoder,
                decoderInitializationException.mimeType);
          }
        } else {
          errorString = getString(R.string.error_instantiating_decoder,
              decoderInitializationException.decoderName);
        }
      }
    }
    if (errorString != null) {
      showToast(errorString);
    }
    // The source is only reloaded on the next initializePlayer call, which happens on resume;
    // nothing is re-prepared here.
    playerNeedsSource = true;
  }

  private void showToast(int messageId) {
    showToast(getString(messageId));
  }

  private void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onVisibilityChange(int visibility) {

  }

  private void setPublishLayoutHeight(){
    ViewGroup.LayoutParams layoutParams = post_publish_lyt.getLayoutParams();
    // The panel gets the screen height minus its width; for example, a 1080 by 1920 screen gives
    // 840 pixels. requestLayout is needed because the params object is changed in place.
    layoutParams.height =
        displayMetrics.heightPixels - displayMetrics.widthPixels;
    post_publish_lyt.requestLayout();
  }

  @OnClick(R.id.publish_post) public void publishPost(){
    // The upload starts only when no PostUploadService is running. Otherwise a dialog is shown and
    // the screen stays open with its caption.
    if(isUploadServiceRunning() == false) {
      // Surrounding whitespace is trimmed from the caption, so a caption of spaces only is sent as
      // an empty string.
      startService(PostUploadService.start(this,
          true,
          session_id,
          caption_input.getText().toString().trim(),
          question_id,
          question_key,
          parent_channel_key,
          channel_visibility));
      // Reports success with an empty result intent to the launching screen once the service has
      // been started, then closes.
      setResult(RESULT_OK, new Intent());
      finish();
    }else{
      ExpertsDialogHelper.showGenericAlertDialog(this,
          getString(R.string.post_upload_in_process_title),
          getString(R.string.post_upload_in_process_content)).show();
    }
  }

  private boolean isUploadServiceRunning (){
    // Running state is checked by service class, so any running PostUploadService blocks a new
    // upload, whichever session it is for.
    return ServiceUtil.isServiceRunning(this, PostUploadService.class);
  }
}
