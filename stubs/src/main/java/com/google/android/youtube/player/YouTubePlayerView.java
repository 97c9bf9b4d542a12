// Stand-in for the YouTube Android Player API (never on Maven): a view hosting a player that keeps play state and position.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * No video is streamed here: a loaded video reports loading, loaded and started, then its position
 * runs with the clock while playing, up to its duration. Its duration is unknown (0) here, so the
 * position stays 0; seeks are kept within it.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocalPlayer player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sets up the player; the listener hears of it on the main thread. The view must be in a YouTubeBaseActivity. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // No YouTube service or app is looked for here, so setup can succeed without one, unlike
        // the library, which fails when the YouTube app is missing.
        Context context = getContext();
        mainHandler.post(() -> {
            if (!(context instanceof YouTubeBaseActivity)) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.INTERNAL_ERROR);
                return;
            }
            if (developerKey == null || developerKey.isEmpty()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                return;
            }
            if (player == null) {
                player = new LocalPlayer();
                ((YouTubeBaseActivity) context).register(this);
            }
            // wasRestored is always false here, while the library passes true when the player
            // comes back from a saved state.
            listener.onInitializationSuccess(this, player, false);
        });
    }

    void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private final class LocalPlayer implements YouTubePlayer {
        private YouTubePlayer.PlayerStateChangeListener stateListener;
        private String videoId;
        private boolean playing;
        private boolean fullscreen;
        private boolean released;
        private int durationMillis;
        private int positionMillis;
        private long playingSince;

        private void checkReleased() {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
        }

        @Override
        public void loadVideo(String id) {
            checkReleased();
            videoId = id;
            playing = false;
            positionMillis = 0;
            durationMillis = 0;
            mainHandler.post(() -> {
                if (released || !id.equals(videoId) || stateListener == null) {
                    return;
                }
                stateListener.onLoading();
                stateListener.onLoaded(id);
            });
            play();
        }

        @Override
        public void play() {
            checkReleased();
            if (videoId == null || playing) {
                return;
            }
            playing = true;
            playingSince = SystemClock.elapsedRealtime();
            String id = videoId;
            mainHandler.post(() -> {
                if (!released && playing && id.equals(videoId) && stateListener != null) {
                    stateListener.onVideoStarted();
                }
            });
        }

        @Override
        public void pause() {
            checkReleased();
            positionMillis = getCurrentTimeMillis();
            playing = false;
        }

        @Override
        public boolean isPlaying() {
            // Because the duration is always 0 here, this returns false even right after play(),
            // unlike the library, which reports true while a video plays.
            return playing && getCurrentTimeMillis() < durationMillis;
        }

        @Override
        public void seekToMillis(int millis) {
            checkReleased();
            positionMillis = Math.max(0, Math.min(millis, durationMillis));
            playingSince = SystemClock.elapsedRealtime();
        }

        @Override
        public int getCurrentTimeMillis() {
            if (!playing) {
                return positionMillis;
            }
            long now = positionMillis + (SystemClock.elapsedRealtime() - playingSince);
            return (int) Math.min(now, durationMillis);
        }

        @Override
        public int getDurationMillis() {
            return durationMillis;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            checkReleased();
            // Only the flag is kept here and no fullscreen view is shown, unlike the library.
            this.fullscreen = fullscreen;
        }

        @Override
        public void setPlayerStateChangeListener(YouTubePlayer.PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void release() {
            playing = false;
            released = true;
        }
    }
}
