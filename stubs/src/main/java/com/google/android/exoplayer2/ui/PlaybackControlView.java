// Stand-in for ExoPlayer r2.1 (not served): playback controls (a play/pause button) for a player; tells its listener when shown or hidden.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.exoplayer2.ExoPlayer;

public class PlaybackControlView extends FrameLayout {

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    private final ImageButton playPause;
    private ExoPlayer player;
    private VisibilityListener visibilityListener;

    public PlaybackControlView(Context context) {
        this(context, null);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playPause = new ImageButton(context);
        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                    updatePlayPause();
                }
            }
        });
        addView(playPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updatePlayPause();
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    /**
     * The icon is refreshed only here, on show and on a click, unlike ExoPlayer's control view,
     * which also listens to the player for changes made elsewhere.
     */
    public void setPlayer(ExoPlayer player) {
        this.player = player;
        updatePlayPause();
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * Stays shown until hide is called, unlike ExoPlayer, which hides the controls again after a
     * timeout.
     */
    public void show() {
        if (!isVisible()) {
            setVisibility(VISIBLE);
            updatePlayPause();
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(getVisibility());
            }
        }
    }

    public void hide() {
        if (isVisible()) {
            setVisibility(GONE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(getVisibility());
            }
        }
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    private void updatePlayPause() {
        boolean playing = player != null && player.getPlayWhenReady();
        playPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playPause.setContentDescription(playing ? "Pause" : "Play");
    }
}
