/*
 * Runs two delayed animations: one counts a TextView between two numbers with a " PTS" suffix, the
 * other fills a ProgressBar to a percentage; both wait 1100 ms and run 1200 ms, so started
 * together they move in step.
 */
package com.cynevio.prepathon.helper;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AnimationHelper {

    public static void startCountAnimation(TextView view, int fromNumber, int toNumber) {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(fromNumber, toNumber);
        animator.setDuration(1200);
        animator.setStartDelay(1100);
        animator
                .addUpdateListener(animation -> view.setText(
                        ((Integer) animation.getAnimatedValue()) + " PTS"));
        animator.start();
    }

    public static void progressBarAnimation(ProgressBar progressBarView, int updatedVal,
            int totalVal) {
        progressBarView.setMax(100);
        // Progress is scaled to 0..100 with integer division, so 7 of 9 gives 700 / 9 = 77; a
        // totalVal of 0 throws ArithmeticException.
        int changedValue = (updatedVal * 100) / totalVal;
        ValueAnimator animator = ValueAnimator.ofInt(0, changedValue);
        animator.setDuration(1200);
        animator.setStartDelay(1100);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(
                animation -> progressBarView.setProgress((Integer) animation.getAnimatedValue()));
        animator.start();
    }
}
