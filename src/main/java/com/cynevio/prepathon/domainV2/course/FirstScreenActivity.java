/*
 * Runs the first screen, which cycles exam stream names in a label and opens the registration
 * dialog from its button. onCreate shows the first name and starts a fade-in. The two animation
 * listeners then hand control back and forth: each fade-out advances the shared counter i and
 * swaps the text before the next fade-in, and the loop has no stop condition.
 */
package com.cynevio.prepathon.domainV2.course;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV1.login.RegistrationDialog;

/**
 * activity_first_screen
 */
public class FirstScreenActivity extends BaseActivity{

    @Bind(R.id.text2)       TextView text2;
    @Bind(R.id.selectExam)  Button selectExam;

    int i = 0;
    String[] stream = {"Banking" , "CDS" , "GATE" , "JEE" , "MBA" , "UPSC"};

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, FirstScreenActivity.class);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so both window changes stay behind this
        // check.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }

        setContentView(R.layout.activity_first_screen);
        ButterKnife.bind(this);

        text2.setText(stream[i]);

        // create a fade-out for the label
        final AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);

        // create a fade-in for the label
        final AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(900);
        // Fill-after keeps the last alpha once an animation ends, so the label stays hidden
        // between a fade-out and the next fade-in.
        fadeIn.setFillAfter(true);

        // add transition properties
        fadeOut.setDuration(400);
        fadeOut.setFillAfter(true);

        // start the transition as soon as the layout is ready
        text2.startAnimation(fadeIn);

        // start the next transition when the first is finished
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationEnd(Animation animation) {
                // start the next transition after a small pause
                fadeOut.setStartOffset(1800);
                text2.startAnimation(fadeOut);
            }
        });

        // start the next transition when the first is finished
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationEnd(Animation animation) {
                i++;
                // The modulo keeps the index within the six names: an i of 6 gives index 0, and 7
                // gives 1. Math.abs keeps the index non-negative if i wraps past
                // Integer.MAX_VALUE.
                text2.setText(stream[Math.abs( i % 6 )]);
                // The first fade-in ran with no offset; from here on, each fade-in waits 200 ms
                // after the text change.
                fadeIn.setStartOffset(200);
                text2.startAnimation(fadeIn);
            }
        });

        selectExam.setOnClickListener(view -> startActivity(RegistrationDialog.getCallingIntent(this)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
