package com.cynevio.prepathon.recording.player.viewhelper;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

/**
 * A player view as tall as it is wide, so recorded clips preview in a square.
 */
public class SquareExoPlayerView extends SimpleExoPlayerView {

    public SquareExoPlayerView(Context context) {
        super(context);
    }

    public SquareExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width decides both sides.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
