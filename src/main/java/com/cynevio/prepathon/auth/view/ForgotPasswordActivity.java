/*
 * Screen for requesting a password reset email. The reset button is enabled only while the email
 * field holds text, and a tap sends the trimmed address through AuthViewModel.resetPassword on an
 * IO thread, with results handled on the main thread. The loader and the button follow the request
 * as it starts, fails or completes. On success the form is hidden and the title and subtitle show
 * a confirmation; on failure the title shows the error. Two CompositeSubscriptions separate the
 * text watcher, which is added in onResume and cleared in onPause, from reset requests, which are
 * kept until onDestroy.
 */
package com.cynevio.prepathon.auth.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.auth.viewmodel.AuthViewModel;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.helper.DialogHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ForgotPasswordActivity extends AppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.screen_title)
    TextView screen_title;
    @Bind(R.id.screen_subtitle)
    TextView screen_subtitle;
    @Bind(R.id.email_address_input)
    EditText email_input;
    @Bind(R.id.email_address_header)
    TextView email_header;
    @Bind(R.id.reset_password)
    Button reset_password;
    @Bind(R.id.loader)
    ProgressBar loader;

    /**
     * Holds subscriptions tied to the resumed state; startListeningToInputFields adds one on each
     * onResume.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Reset requests. clear is used in onDestroy, and it leaves the composite able to accept new
     * subscriptions.
     */
    private CompositeSubscription resetSubscriptions;
    private AuthViewModel viewModel;

    private Observable<CharSequence> emailInputObservable;

    /**
     * Returns only the Intent; the caller must still pass it to startActivity.
     */
    public static Intent start(Context context){
        return new Intent(context, ForgotPasswordActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_password);
        // Must follow setContentView so the bound views exist; every later use of toolbar and the
        // other fields relies on this.
        ButterKnife.bind(this);

        // Entry animation; onBackPressed applies the matching right-side pair on exit.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        setSupportActionBar(toolbar);
        // Shows the up arrow and hides the title text; the next line sends the arrow's clicks to
        // onBackPressed.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        compositeSubscription = new CompositeSubscription();
        resetSubscriptions = new CompositeSubscription();
        // Created once per activity instance and reused for every reset request.
        viewModel = new AuthViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing again here brings back button toggling after each pause. RxTextView emits
        // the current text as soon as it is subscribed, so the button state matches the field at
        // once.
        startListeningToInputFields();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // clear only unsubscribes the text-change listener. An in-flight reset request is kept
        // until onDestroy, so its loader and button callbacks still run.
        if(compositeSubscription != null)
            compositeSubscription.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(resetSubscriptions != null)
            resetSubscriptions.clear();
    }

    private void startListeningToInputFields(){
        emailInputObservable = RxTextView.textChanges(email_input);

        compositeSubscription.add(
                emailInputObservable.subscribe(charSequence -> {
                    // TextUtils.isEmpty treats null and zero length as empty; any other text,
                    // spaces included, enables the button.
                    if(!TextUtils.isEmpty(charSequence))
                        enableResetPasswordButton();
                    else
                        disableResetPasswordButton();
                }, throwable -> Timber.d("error listening to email input observable " + throwable.getLocalizedMessage()))
        );
    }

    /**
     * Each tap adds a new subscription to resetSubscriptions, and none is removed before
     * onDestroy.
     */
    @OnClick(R.id.reset_password)
    public void resetPassword(){
        resetSubscriptions.add(
                viewModel.resetPassword(email_input.getText().toString().trim())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> {
                            loader.setVisibility(View.VISIBLE);
                            disableResetPasswordButton();
                        })
                        .doOnError(throwable -> {
                            loader.setVisibility(View.GONE);
                            enableResetPasswordButton();
                        })
                        .doOnCompleted(() -> {
                            loader.setVisibility(View.GONE);
                            enableResetPasswordButton();
                        })
                        .subscribe(simpleApiResponse -> {
                            // A null response, or success false, leaves the screen as it was apart
                            // from the loader and button reset.
                            if(simpleApiResponse != null && simpleApiResponse.success){

                                screen_title.setText(getString(R.string.password_reset_mail_sent_message_text));

                                screen_subtitle.setVisibility(View.VISIBLE);
                                // The server's message takes priority; the bundled instructions
                                // string is used only when message is null.
                                if(simpleApiResponse.message != null)
                                    screen_subtitle.setText(simpleApiResponse.message);
                                else
                                    screen_subtitle.setText(getString(R.string.password_reset_mail_sent_instructions_text));

                                // Hiding the form means no second request can be sent from this
                                // screen.
                                reset_password.setVisibility(View.GONE);
                                email_input.setVisibility(View.GONE);
                                email_header.setVisibility(View.GONE);

                            }
                        }, throwable -> {
                            // The subtitle is hidden so only the error in the title is shown. A
                            // BaseException supplies its own message field, and other errors go
                            // through DialogHelper.getErrorMessage.
                            screen_subtitle.setVisibility(View.GONE);
                            if(throwable instanceof BaseException)
                                screen_title.setText(((BaseException) throwable).message);
                            else
                                screen_title.setText(DialogHelper.getErrorMessage(throwable));
                        })
        );
    }

    private void enableResetPasswordButton(){
        // Full opacity marks the enabled state; disableResetPasswordButton dims the button to 0.6.
        reset_password.setEnabled(true);
        reset_password.setAlpha(1);
    }

    private void disableResetPasswordButton(){
        reset_password.setEnabled(false);
        reset_password.setAlpha(0.6f);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed finishes the activity, so this exit animation replaces
        // the default one.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
