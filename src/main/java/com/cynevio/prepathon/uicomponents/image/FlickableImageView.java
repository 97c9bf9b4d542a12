package com.cynevio.prepathon.uicomponents.image;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view of the full-screen image viewer. A screen that shows it reacts to the image being
 * flicked away through {@link OnFlickableImageViewFlickListener}.
 */
public class FlickableImageView extends AppCompatImageView {

    public interface OnFlickableImageViewFlickListener {
        void onStartFlick();

        void onFinishFlick();
    }

    public FlickableImageView(Context context) {
        super(context);
    }

    public FlickableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlickableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
