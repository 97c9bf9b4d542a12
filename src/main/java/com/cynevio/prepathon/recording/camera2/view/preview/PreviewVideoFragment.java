/*
 * Plays back, one after another, the video clips recorded in the current camera session. onResume
 * builds an ExoPlayer if none exists, queries the shared CameraViewModel off the main thread for
 * the session's clip paths when the player needs a source, then subscribes to the view model's
 * player state so PLAYING and PAUSED start and stop playback. onPause drops both subscriptions,
 * while the player lives until onDestroyView releases it. Player callbacks show and hide the
 * loader, step to the next clip when buffering at the end of one, report the end of playback to
 * the view model, and mark the source for reload after any error.
 */
package com.cynevio.prepathon.recording.camera2.view.preview;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.IllegalSeekPositionException;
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
import com.cynevio.prepathon.recording.camera2.model.VideoPlayerState;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.camera2.viewmodel.CameraViewModel;
import com.cynevio.prepathon.recording.player.helper.CustomEventLogger;
import com.cynevio.prepathon.recording.player.helper.CustomExtractorMediaSource;
import com.cynevio.prepathon.recording.player.viewhelper.SquareExoPlayerView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class PreviewVideoFragment extends Fragment implements ExoPlayer.EventListener, PlaybackControlView.VisibilityListener {

    /**
     * One bandwidth meter shared by every instance and handed to the adaptive track selection
     * factory.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;
    private MappingTrackSelector trackSelector;
    /**
     * Value given to setPlayWhenReady when a player is built; set true in onActivityCreated and
     * overwritten with the player's last setting in releasePlayer.
     */
    private boolean shouldAutoPlay;
    /**
     * Set when a new player is built and after any player error, cleared once playListOfFiles
     * prepares a source; initializePlayer queries the clip list only while it is set.
     */
    private boolean playerNeedsSource;
    private DisplayMetrics displayMetrics;
    private Handler mainHandler;
    private CustomEventLogger eventLogger;
    private Realm realmDb;
    private CompositeSubscription compositeSubscription;
    private CameraViewModel cameraViewModel;

    @Bind(R.id.parent_container) FrameLayout parent_container;
    @Bind(R.id.player_view) SquareExoPlayerView squareExoPlayerView;
    @Bind(R.id.loader) ProgressBar loader;

    public static PreviewVideoFragment newInstance() {
        return new PreviewVideoFragment();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_preview_video, container, false);
        ButterKnife.bind(this, v);
        realmDb = Realm.getDefaultInstance();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shouldAutoPlay = true;
        // Clips are local files, so a file data source factory feeds every
        // CustomExtractorMediaSource.
        mediaDataSourceFactory = new FileDataSourceFactory();
        // The Handler is tied to the main thread that runs onActivityCreated and is given to each
        // media source for its callbacks to eventLogger.
        mainHandler = new Handler();
        squareExoPlayerView.setControllerVisibilityListener(this);
        squareExoPlayerView.requestFocus();
        // Playback controls are hidden; play and pause come from the view model state in
        // bindViewModel.
        squareExoPlayerView.setUseController(false);
        cameraViewModel = CameraViewModel.getInstance();
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is built before bindViewModel subscribes, so state events find a player; both
        // subscriptions are added again on every resume because onPause clears them.
        initializePlayer();
        bindViewModel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the subscriptions are dropped; the player keeps its state. A clip-list query cut
        // off here leaves playerNeedsSource set, so the next onResume asks again.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releasePlayer();
        if (realmDb != null) {
            realmDb.close();
        }
    }

    private void initializePlayer() {
        // The player is built once and reused across pause and resume; listeners, the event logger
        // and the view are attached only at build time.
        if (player == null) {
            AdaptiveVideoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(BANDWIDTH_METER);
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector, new DefaultLoadControl());
            player.addListener(this);

            eventLogger = new CustomEventLogger(trackSelector);
            player.addListener(eventLogger);
            player.setAudioDebugListener(eventLogger);
            player.setVideoDebugListener(eventLogger);
            player.setMetadataOutput(eventLogger);

            squareExoPlayerView.setPlayer(player);
            player.setPlayWhenReady(shouldAutoPlay);
            playerNeedsSource = true;
        }
        if (playerNeedsSource) {
            compositeSubscription.add(
                    cameraViewModel.getListOfVideoPathsRecordedInCurrentSession(getSessionId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(videoClipPaths -> {
                                playListOfFiles(videoClipPaths);
                            }, throwable -> {
                                // A failed query shows a short toast and leaves playerNeedsSource
                                // set, so the query repeats on the next resume.
                                Toast.makeText(getContext(), "Error playing files ", Toast.LENGTH_SHORT).show();
                                Timber.d("Error playing list of files from Db "+throwable.getLocalizedMessage());
                            }));
        }
    }

    /**
     * Wraps each stored path in a CustomExtractorMediaSource and prepares the player; three paths,
     * for example, become a ConcatenatingMediaSource with three windows played in list order.
     */
    private void playListOfFiles(List<String> videoClipPaths) {
        ArrayList<MediaSource> mediaSources = new ArrayList<>();
        for(int i=0; i<videoClipPaths.size(); i++) {
            mediaSources.add(new CustomExtractorMediaSource(Uri.parse(videoClipPaths.get(i)), mediaDataSourceFactory, new DefaultExtractorsFactory(), mainHandler, eventLogger));
        }
        // A single clip is played directly, several clips are chained one after another
        MediaSource mediaSourceToPlay = mediaSources.size() == 1 ? mediaSources.get(0)
                : new ConcatenatingMediaSource(mediaSources.toArray(new MediaSource[mediaSources.size()]));
        // Both flags true reset the position to the start of the first clip and drop any earlier
        // timeline and state before playback begins.
        player.prepare(mediaSourceToPlay, true, true);
        playerNeedsSource = false;
    }

    private void bindViewModel() {
        compositeSubscription.add(
                cameraViewModel.getVideoPlayerState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(player_state -> {
                    // Any other state leaves playback unchanged; the null checks skip events while
                    // no player exists.
                    if(player_state == VideoPlayerState.PLAYING) {
                        if(player != null) {
                            player.setPlayWhenReady(true);
                        }
                    }
                    else if(player_state == VideoPlayerState.PAUSED) {
                        if(player != null) {
                            player.setPlayWhenReady(false);
                        }
                    }
                }, throwable -> Timber.d("Error listening to video player state "+throwable.getLocalizedMessage()))
        );
    }

    private void releasePlayer() {
        if (player != null) {
            shouldAutoPlay = player.getPlayWhenReady();
            player.clearVideoSurface();
            player.release();
            // Nulling player makes the next initializePlayer build a new instance and request the
            // clip list again.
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
        // getCurrentMappedTrackInfo is null before any selection has been made, and then nothing
        // is reported.
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (trackInfo != null) {
            // A toast appears only when tracks of that type exist but no renderer supports them; a
            // clip with no audio track at all raises none.
            if (trackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
                    == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                showToast(R.string.error_unsupported_video);
            }
            if (trackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)
                    == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                showToast(R.string.error_unsupported_audio);
            }
        }
    }

    // ExoPlayer.EventListener implementation

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == ExoPlayer.STATE_READY) {
            // The loader hides once the player is able to play, whether or not playWhenReady is
            // set.
            loader.setVisibility(View.GONE);
        }
        else if(playbackState == ExoPlayer.STATE_BUFFERING) {
            Timber.d("Player current window index "+player.getCurrentWindowIndex());
            Timber.d("Player window count "+player.getCurrentTimeline().getWindowCount());
            // Buffering with the playhead at or past the end of a window that is not the last is
            // treated as a clip boundary: at window 1 of 3 with position 5000 ms and duration 5000
            // ms, it seeks to window 2 at 0. The duration check skips this while the length is
            // unknown.
            if(player.getCurrentWindowIndex() < player.getCurrentTimeline().getWindowCount() - 1
                    && player.getDuration() != C.TIME_UNSET && player.getCurrentPosition() >= player.getDuration()) {
                try {
                    player.seekTo(player.getCurrentWindowIndex() + 1, 0);
                } catch(IllegalSeekPositionException illegalSeekPositionException) {
                    // If the next window index is rejected, playback restarts at the first clip
                    // and the exception is logged to Crashlytics.
                    player.seekTo(0, 0);
                    Crashlytics.logException(illegalSeekPositionException);
                }
            }
            loader.setVisibility(View.VISIBLE);
        }
        else if (playbackState == ExoPlayer.STATE_ENDED) {
            // Reaching the end of the whole source, which for a concatenation means the last clip,
            // is reported to the view model.
            cameraViewModel.videoCompleted();
        }
    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        String errorString = null;
        // Only renderer errors from decoder initialization produce a message; other error types
        // show nothing.
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = e.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                // A null decoderName means no decoder was found or the query failed for that mime
                // type; otherwise a named decoder existed but could not be created.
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
        // Every error marks the source for reload, so the next onResume queries the clip list and
        // prepares it again on the same player.
        playerNeedsSource = true;
    }

    // PlaybackControlView.VisibilityListener implementation

    @Override
    public void onVisibilityChange(int visibility) {

    }

    // Internal methods

    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    private String getSessionId() {
        return ((Camera2Activity)getActivity()).getSessionId();
    }

}
