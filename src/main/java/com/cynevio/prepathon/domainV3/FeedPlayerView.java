package com.cynevio.prepathon.domainV3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.cynevio.prepathon.domainV3.util.PlayerCallback;

import java.lang.ref.WeakReference;

/**
 * The inline player of a feed row. It owns its player from the first setMediaSource until it is
 * detached from the window. Only one feed player plays at a time: starting one takes the focus from
 * the one playing before, which pauses and keeps its position. The row hears of every state change
 * through its PlayerCallback.
 */
public class FeedPlayerView extends SimpleExoPlayerView implements ExoPlayer.EventListener {

    private static WeakReference<FeedPlayerView> focused = new WeakReference<>(null);

    private SimpleExoPlayer player;
    private PlayerCallback playerCallback;
    private ImageView muteView;
    private float volume = 1f;
    private long resumePosition;

    public FeedPlayerView(Context context) {
        super(context);
    }

    public FeedPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    /**
     * The mute toggle of the row is hidden while the playback controls show, so the two don't
     * overlap.
     */
    public void setListener(ImageView muteView) {
        this.muteView = muteView;
        setControllerVisibilityListener(visibility ->
                muteView.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    /**
     * 0 mutes, 1 is full volume; kept for a player created later.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) player.setVolume(volume);
    }

    /**
     * Prepares the media, from the resume position when there is one, and plays it when
     * playWhenReady is set. A null source is rejected.
     */
    public void setMediaSource(MediaSource mediaSource, boolean playWhenReady) throws ParserException {
        if (mediaSource == null) throw new ParserException("No media to play");
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(getContext(),
                    new DefaultTrackSelector(new AdaptiveVideoTrackSelection.Factory(new DefaultBandwidthMeter())),
                    new DefaultLoadControl());
            player.addListener(this);
            player.setVolume(volume);
            setPlayer(player);
        }
        if (playWhenReady) takeFocus();
        boolean resume = resumePosition > 0;
        if (resume) player.seekTo(resumePosition);
        player.prepare(mediaSource, !resume, false);
        player.setPlayWhenReady(playWhenReady);
    }

    public void start() {
        if (player == null) return;
        takeFocus();
        player.setPlayWhenReady(true);
    }

    /**
     * Pauses and remembers where.
     */
    public void pause() {
        if (player == null) return;
        resumePosition = player.getCurrentPosition();
        player.setPlayWhenReady(false);
    }

    public void stop() {
        if (player == null) return;
        player.setPlayWhenReady(false);
        player.stop();
        if (focused.get() == this) focused.clear();
    }

    public void seekTo(long positionMs) {
        resumePosition = positionMs;
        if (player != null) player.seekTo(positionMs);
    }

    /**
     * Duration of the media in ms; 0 while it is not known.
     */
    public long getDuration() {
        if (player == null) return 0;
        long duration = player.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    public long getResumePosition() {
        return resumePosition;
    }

    public void setResumePosition(long resumePosition) {
        this.resumePosition = resumePosition;
    }

    /**
     * The player playing in another row pauses, keeps its position and tells its row.
     */
    private void takeFocus() {
        FeedPlayerView previous = focused.get();
        if (previous != null && previous != this) previous.removeFocus();
        focused = new WeakReference<>(this);
    }

    private void removeFocus() {
        if (player != null && player.getPlayWhenReady()) {
            pause();
            if (playerCallback != null) playerCallback.onPlayerFocusRemoved();
        }
    }

    /**
     * A row scrolled away or a closed screen ends the playback: the position reached is kept for
     * the row to read, then the player is released.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player == null) return;
        resumePosition = player.getCurrentPosition();
        player.removeListener(this);
        setPlayer(null);
        player.release();
        player = null;
        if (focused.get() == this) focused.clear();
        if (playerCallback != null) playerCallback.onPlayerDetached();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playerCallback != null) playerCallback.onPlayerStateChanged(playWhenReady, playbackState);
    }

    /**
     * A media that can't be loaded leaves the player idle and stopped.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (playerCallback != null) playerCallback.onPlayerStateChanged(false, Player.STATE_IDLE);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPositionDiscontinuity() {
    }
}
