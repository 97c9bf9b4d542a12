/*
 * Hooks the framework scroll callback of a plain ScrollView. Each new pair of offsets, together
 * with the view itself, goes to at most one registered listener, and the previous offsets are not
 * passed on.
 */
package com.cynevio.prepathon.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener where it has scrolled to.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * x and y are the new horizontal and vertical scroll offsets in pixels.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y);
    }

    /**
     * This stays null until it is set, and setting null again stops the callbacks.
     */
    private OnScrollChangedListener onScrollChangedListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, x, y);
        }
    }
}
