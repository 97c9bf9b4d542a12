/*
 * Shows the entry screen with close, more options, phone login and create-account buttons; each
 * one finishes this screen or starts another activity on top of it. Phone login and account
 * creation open the same phone number screen, but only phone login first emits the "otp"
 * login-started analytics event.
 */
package com.cynevio.prepathon.auth.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;

public class WelcomeScreenActivity extends AppCompatActivity {

    /**
     * Builds an Intent with no extras; the caller starts it.
     */
    public static Intent start(Context context) {
        return new Intent(context, WelcomeScreenActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_screen);
        // Binding attaches the click handlers below; without it no button responds.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.close_screen)
    public void closeScreen() {
        // Closes only this screen; screens started from it earlier stay in the task.
        finish();
    }

    @OnClick(R.id.more_options)
    public void openLoginOptionsScreen() {
        Intent intent = LoginOptionsActivity.start(this);
        startActivity(intent);
    }

    @OnClick(R.id.login_with_phone_no)
    public void openLoginWithPhoneNoScreen() {
        AnalyticsV2Api.emitUserLoginStartedEvent("otp");
        Intent intent = LoginWithPhoneNumberActivity.start(this);
        startActivity(intent);
    }

    @OnClick(R.id.create_a_new_account)
    public void startSignUpFlow() {
        Intent intent = LoginWithPhoneNumberActivity.start(this);
        startActivity(intent);
    }
}
