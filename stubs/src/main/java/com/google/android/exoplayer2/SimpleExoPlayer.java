// Stand-in for ExoPlayer r2.1 (not served): a player without renderers that prepares its source, keeps play state and position by the clock, moves through the timeline's windows and tells its listeners, on the thread that created it.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Fakes playback without renderers. prepare hands the source a listener whose results are posted
 * to the creating thread's looper and dropped once a newer prepare, stop or release has bumped
 * sourceToken. While playing and ready, position is positionMs plus elapsed clock time, and a
 * delayed windowEnd task moves on to the next window or ends playback. Every listener event is
 * posted through the same handler.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private final Handler handler;
    private final TrackSelector trackSelector;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<EventListener>();
    /**
     * Debug listeners, metadata output, surface and volume are only stored; with no renderers
     * nothing is decoded, drawn or heard, and none of these is ever called.
     */
    private AudioRendererEventListener audioDebugListener;
    private VideoRendererEventListener videoDebugListener;
    private MetadataRenderer.Output metadataOutput;
    private SurfaceView surfaceView;

    private MediaSource mediaSource;
    private int sourceToken;
    private Timeline timeline = Timeline.EMPTY;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int windowIndex;
    /** Position at clockStart; while playing, the elapsed time since then is added. */
    private long positionMs;
    private long clockStart = -1;
    private float volume = 1f;
    private boolean released;

    private final Runnable windowEnd = new Runnable() {
        @Override
        public void run() {
            onWindowEnded();
        }
    };

    /**
     * Context and loadControl are ignored, while ExoPlayer uses them to build renderers and to
     * control buffering.
     */
    SimpleExoPlayer(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new Handler(looper);
        this.trackSelector = trackSelector;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void setAudioDebugListener(AudioRendererEventListener listener) {
        audioDebugListener = listener;
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListener = listener;
    }

    public void setMetadataOutput(MetadataRenderer.Output output) {
        metadataOutput = output;
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void clearVideoSurface() {
        surfaceView = null;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    /** Prepares mediaSource off this thread; the player buffers until its timeline is known. */
    @Override
    public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        checkNotReleased();
        releaseSource();
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        if (resetState && !timeline.isEmpty()) {
            timeline = Timeline.EMPTY;
            notifyTimeline();
        }
        mediaSource = source;
        final int token = ++sourceToken;
        setState(STATE_BUFFERING);
        notifyLoading(true);
        source.prepareSource(this, true, new MediaSource.Listener() {
            @Override
            public void onSourceInfoRefreshed(final Timeline refreshed, Object manifest) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (token == sourceToken && !released) {
                            onPrepared(refreshed);
                        }
                    }
                });
            }

            @Override
            public void onSourceError(final IOException error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (token == sourceToken && !released) {
                            onSourceFailed(error);
                        }
                    }
                });
            }
        });
    }

    private void onPrepared(Timeline prepared) {
        timeline = prepared;
        if (windowIndex >= timeline.getWindowCount()) {
            windowIndex = 0;
            positionMs = 0;
        }
        notifyLoading(false);
        notifyTimeline();
        boolean hasVideo = false;
        boolean hasAudio = false;
        for (Timeline.WindowInfo w : timeline.getWindows()) {
            hasVideo |= w.hasVideo;
            hasAudio |= w.hasAudio;
        }
        trackSelector.onTracksFound(hasVideo, hasAudio);
        for (final EventListener l : listeners) {
            // Track groups and selections are always empty here, whereas ExoPlayer reports the
            // tracks its renderers found.
            l.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
        }
        if (timeline.isEmpty()) {
            setState(STATE_ENDED);
            return;
        }
        setState(STATE_READY);
        startClockIfPlaying();
    }

    private void onSourceFailed(IOException error) {
        stopClock();
        playbackState = STATE_IDLE;
        notifyLoading(false);
        ExoPlaybackException e = ExoPlaybackException.createForSource(error);
        for (EventListener l : listeners) {
            l.onPlayerError(e);
        }
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        stopClock();
        this.playWhenReady = playWhenReady;
        startClockIfPlaying();
        final boolean play = playWhenReady;
        final int state = playbackState;
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : listeners) {
                    l.onPlayerStateChanged(play, state);
                }
            }
        });
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    /** Moves to a window and position; a window the (known) timeline lacks throws. */
    @Override
    public void seekTo(int windowIndex, long positionMs) {
        if (windowIndex < 0 || (!timeline.isEmpty() && windowIndex >= timeline.getWindowCount())) {
            throw new IllegalSeekPositionException(timeline, windowIndex, positionMs);
        }
        stopClock();
        this.windowIndex = windowIndex;
        this.positionMs = Math.max(0, positionMs);
        if (playbackState == STATE_ENDED) {
            setState(STATE_READY);
        }
        startClockIfPlaying();
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : listeners) {
                    l.onPositionDiscontinuity();
                }
            }
        });
    }

    @Override
    public void stop() {
        releaseSource();
        stopClock();
        if (playbackState != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        releaseSource();
        stopClock();
        released = true;
        playbackState = STATE_IDLE;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getDuration() {
        return timeline.isEmpty() ? C.TIME_UNSET : timeline.getWindowInfo(windowIndex).durationMs;
    }

    @Override
    public long getCurrentPosition() {
        // Position comes from the wall clock and is capped at the window's duration, not taken
        // from decoded media.
        long position = positionMs;
        if (clockStart >= 0) {
            position += SystemClock.elapsedRealtime() - clockStart;
        }
        long duration = getDuration();
        return duration != C.TIME_UNSET ? Math.min(position, duration) : position;
    }

    // ---- internals ----

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("The player has been released");
        }
    }

    private void releaseSource() {
        if (mediaSource != null) {
            mediaSource.releaseSource();
            mediaSource = null;
        }
        sourceToken++;
    }

    private void startClockIfPlaying() {
        if (playWhenReady && playbackState == STATE_READY && clockStart < 0) {
            clockStart = SystemClock.elapsedRealtime();
            long duration = getDuration();
            if (duration != C.TIME_UNSET) {
                // A timer marks the window's end, while ExoPlayer ends a window when its renderers
                // run out of media.
                handler.postDelayed(windowEnd, Math.max(0, duration - positionMs));
            }
        }
    }

    private void stopClock() {
        if (clockStart >= 0) {
            positionMs = getCurrentPosition();
            clockStart = -1;
        }
        handler.removeCallbacks(windowEnd);
    }

    /** The current window played to its end: the next one starts, or playback ends. */
    private void onWindowEnded() {
        stopClock();
        if (windowIndex + 1 < timeline.getWindowCount()) {
            windowIndex++;
            positionMs = 0;
            for (EventListener l : listeners) {
                l.onPositionDiscontinuity();
            }
            startClockIfPlaying();
        } else {
            positionMs = Math.max(0, getDuration());
            setState(STATE_ENDED);
        }
    }

    private void setState(int state) {
        playbackState = state;
        final boolean play = playWhenReady;
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : listeners) {
                    l.onPlayerStateChanged(play, state);
                }
            }
        });
    }

    private void notifyLoading(final boolean loading) {
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : listeners) {
                    l.onLoadingChanged(loading);
                }
            }
        });
    }

    private void notifyTimeline() {
        final Timeline current = timeline;
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : listeners) {
                    l.onTimelineChanged(current, null);
                }
            }
        });
    }

    private void post(Runnable r) {
        handler.post(r);
    }
}
