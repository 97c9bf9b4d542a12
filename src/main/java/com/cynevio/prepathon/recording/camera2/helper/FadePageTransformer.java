package com.cynevio.prepathon.recording.camera2.helper;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        // Pages a full width or more away are fully hidden.
        if (position <= -1 || position >= 1) {
            view.setTranslationX(view.getWidth() * position); //This page is off-screen
            view.setAlpha(0);
        } else if (position == 0) {
            view.setTranslationX(view.getWidth() * position);
            view.setAlpha(1);
        } else {
            // Cancel the default slide and fade by distance from the centre
            view.setTranslationX(view.getWidth() * (-position));
            // At position 0.25 the page is three quarters opaque, and at -0.5 it is half opaque.
            view.setAlpha(1 - Math.abs(position));
        }
    }
}
