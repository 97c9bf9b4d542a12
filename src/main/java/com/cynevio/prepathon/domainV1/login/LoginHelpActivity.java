/*
 * Help request form for users who cannot log in. It fills in email and phone from DeviceHelper,
 * checks the email format and that a problem is described, then submits all three trimmed values
 * through FeedbackApi, doing the work on the io scheduler and delivering results on the main
 * thread. While the request runs, showProgress dims the send button and swaps the arrow for a
 * spinner. Success opens a dialog whose button closes the screen; failure goes to DialogHelper's
 * error snackbar.
 */
package com.cynevio.prepathon.domainV1.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.FeedbackApi;
import com.cynevio.prepathon.helper.DeviceHelper;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.TextHelper;

import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginHelpActivity extends BaseActivity {

    /**
     * Both stay null until the first valid send, when they are created together; onDestroy relies
     * on that null check.
     */
    FeedbackApi feedbackApi;
    CompositeSubscription compositeSubscription;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.next)
    ImageView next;
    @Bind(R.id.send)
    FrameLayout send;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.email)
    TextView email;
    @Bind(R.id.problem)
    TextView problem;
    @Bind(R.id.progress)
    ProgressBar progress;

    private String EMAIL = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    Pattern pattern;

    public static Intent getCallingIntent(Context c) {
        return new Intent(c, LoginHelpActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_help);
        ButterKnife.bind(this);

        AnalyticsApi.screenNeedHelp();

        // The toolbar shows an up arrow with no title; onOptionsItemSelected treats that arrow as
        // back.
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        email.setText(DeviceHelper.getEmail());
        phone.setText(DeviceHelper.getPhoneNumber());
        // onSend matches against this pattern, so it depends on onCreate having run first.
        pattern = Pattern.compile(EMAIL);

        // mutate gives this bar its own drawable state, so the white filter does not tint other
        // progress bars that share the same drawable.
        Drawable drawable = progress.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable(drawable);
    }

    @OnClick(R.id.send)
    public void onSend() {
        String emailAddress = email.getText().toString();

        // matches() tests the untrimmed text, so leading or trailing spaces fail here even though
        // the request sends trimmed values. Email is checked before the problem text, and only the
        // first failure is shown.
        if (emailAddress.trim().isEmpty() || !pattern.matcher(emailAddress).matches()) {
            Snackbar.make(email, "Invalid Email Address!\nPlease enter a valid Email Address.", Snackbar.LENGTH_SHORT).show();
            return;
        } else if (problem.getText().toString().trim().isEmpty()) {
            Snackbar.make(email, "Please explain the problem you are facing\nso that we may assist you!", Snackbar.LENGTH_SHORT).show();
            return;
        }

        // Created on the first valid send only; later sends reuse the same api and add their
        // subscriptions to the same composite.
        if(feedbackApi == null){
            feedbackApi = new FeedbackApi();
            compositeSubscription = new CompositeSubscription();
        }

        TextHelper.hideKeyboard(LoginHelpActivity.this);
        showProgress(true);
        send.setEnabled(false);

        // The network call runs on the io scheduler and callbacks arrive on the main thread, where
        // they can touch views.
        compositeSubscription.add(feedbackApi.createHelpFeedback(phone.getText().toString().trim(), email.getText().toString().trim(), problem.getText().toString().trim())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resetting progress first re-enables the send button so the user can
                        // retry.
                        showProgress(false);
                        DialogHelper.getErrorSnackbar(phone, null, null);
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        showProgress(false);
                        // A true result opens the success dialog; false gets the same snackbar as
                        // an error.
                        if(isSuccess){
                            showSuccessDialog();
                        }else {
                            DialogHelper.getErrorSnackbar(phone, null, null);
                        }
                    }
                }));
    }

    /**
     * true disables send, dims it to half opacity and shows the spinner in place of the arrow;
     * false reverses each step.
     */
    void showProgress(boolean show){
        send.setEnabled(!show);
        if(show){
            send.setAlpha(0.5f);
        }else {
            send.setAlpha(1.0f);
        }

        if(show){
            progress.setVisibility(View.VISIBLE);
            next.setVisibility(View.GONE);
        }else {
            progress.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a full-width dialog with a transparent background and a light 0.2 dim that cannot be
     * dismissed by tapping outside. Its primary button closes both the dialog and the activity.
     */
    void showSuccessDialog(){
        final AlertDialog alertDialog = new AlertDialog.Builder(LoginHelpActivity.this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(false);

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.dimAmount = 0.2f;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        // Inflated with no parent because the dialog provides its own container through setView.
        View view = LayoutInflater.from(this).inflate(R.layout.item_dialog_done, null);
        Button btnPrimary = (Button) view.findViewById(R.id.primary);

        btnPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });

        alertDialog.setView(view);
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The composite exists only after a valid send, so a screen closed before sending has
        // nothing to cancel.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed; other items go to the superclass.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
