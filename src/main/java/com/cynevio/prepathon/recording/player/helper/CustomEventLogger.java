/*
 * Writes ExoPlayer events to Timber, each stamped with the seconds since the logger was built. The
 * player callbacks log loading, state, discontinuities, timeline window counts and errors.
 * onTracksChanged asks the track selector given to the constructor for its current mapping and
 * reports how the video and audio renderers support it, and onLoadError receives load failures
 * from the media source.
 */
package com.cynevio.prepathon.recording.player.helper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;

import timber.log.Timber;

/**
 * Logs what the recording preview players do: state changes, timelines, the tracks the selector
 * mapped, errors and load errors of the clip sources.
 */
public class CustomEventLogger implements ExoPlayer.EventListener, AudioRendererEventListener,
        VideoRendererEventListener, MetadataRenderer.Output, ExtractorMediaSource.EventListener {

    /**
     * Read on each change of tracks; only its current mapping is used.
     */
    private final MappingTrackSelector trackSelector;
    /**
     * elapsedRealtime is monotonic and keeps counting during sleep, so the logged times do not
     * jump when the wall clock is changed.
     */
    private final long startTimeMs;

    public CustomEventLogger(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
        startTimeMs = android.os.SystemClock.elapsedRealtime();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Timber.d("loading [%s, %b]", getSessionTimeString(), isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        Timber.d("state [%s, %b, %s]", getSessionTimeString(), playWhenReady, getStateString(state));
    }

    @Override
    public void onPositionDiscontinuity() {
        Timber.d("positionDiscontinuity [%s]", getSessionTimeString());
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        // A null timeline logs nothing.
        if (timeline == null) {
            return;
        }
        Timber.d("timelineChanged [windows %d]", timeline.getWindowCount());
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Errors go to the error level with their throwable, unlike the other events.
        Timber.e(e, "playerFailed [%s]", getSessionTimeString());
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        // Null until the selector has mapped any tracks.
        if (mappedTrackInfo == null) {
            Timber.d("tracksChanged [no mapping]");
            return;
        }
        Timber.d("tracksChanged [video %s, audio %s]",
                getSupportString(mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)),
                getSupportString(mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)));
    }

    @Override
    public void onLoadError(IOException error) {
        Timber.e(error, "internalError [%s, loadError]", getSessionTimeString());
    }

    private String getSessionTimeString() {
        long elapsed = android.os.SystemClock.elapsedRealtime() - startTimeMs;
        // For example, 1234 ms since construction gives 1.234 s, printed as "1.23".
        return String.format(java.util.Locale.US, "%.2f", elapsed / 1000f);
    }

    private static String getStateString(int state) {
        // One letter per player state keeps the log lines short; an unknown state gives "?".
        switch (state) {
            case ExoPlayer.STATE_BUFFERING:
                return "B";
            case ExoPlayer.STATE_ENDED:
                return "E";
            case ExoPlayer.STATE_IDLE:
                return "I";
            case ExoPlayer.STATE_READY:
                return "R";
            default:
                return "?";
        }
    }

    private static String getSupportString(int support) {
        // Any value other than the three listed reads "none".
        switch (support) {
            case MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_PLAYABLE_TRACKS:
                return "playable";
            case MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS:
                return "unsupported";
            case MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_EXCEEDS_CAPABILITIES_TRACKS:
                return "exceeds capabilities";
            default:
                return "none";
        }
    }
}
