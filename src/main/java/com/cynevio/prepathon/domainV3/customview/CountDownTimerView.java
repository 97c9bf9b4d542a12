/*
 * Holds the time left and renders it on every change. At most one CountDownTimer runs at a time,
 * and it writes the remaining time back on each tick, so stopping and starting again continues
 * from where it stopped. An optional listener hears every tick and the finish.
 */
package com.cynevio.prepathon.domainV3.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Shows the time left of a timed test as HH:MM:SS and counts it down once a second.
 * Times are in milliseconds.
 */
public class CountDownTimerView extends AppCompatTextView {

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private long timeLeft;
    private CountDownTimer timer;
    private TimerListener listener;

    public CountDownTimerView(Context context) {
        super(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTime(long millis) {
        // Negative times are stored as zero and show 00:00:00.
        timeLeft = Math.max(0, millis);
        showTime();
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public void startCountDown() {
        // Any running timer is cancelled first, so two never update the text at once.
        stopCountDown();
        timer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeft = millisUntilFinished;
                showTime();
                if (listener != null) listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // The last tick may be above zero, so the finish sets zero itself.
                timeLeft = 0;
                showTime();
                if (listener != null) listener.onFinish();
            }
        }.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setOnTimerListener(TimerListener listener) {
        this.listener = listener;
    }

    public void removeTimerListener() {
        listener = null;
    }

    private void showTime() {
        // Whole seconds, truncated: 3,725,400 ms gives 3725 s and shows 01:02:05; hours don't
        // wrap, so 100 hours show 100:00:00.
        long seconds = timeLeft / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60));
    }
}
