/*
 * Settings screen that shows the signed-in user's name and round avatar and offers a notification
 * switch, sharing, feedback and logout. onCreate must bind the views and load the current user and
 * UsersApi before any handler runs, since the handlers use them. The switch mirrors the mute flag
 * in SharedPreferenceHelper: turning it on clears the mute, turning it off opens a dialog that
 * picks a mute length, and closing that dialog resets the switch from the stored flag. Feedback
 * and logout open their own dialogs and call the APIs on an IO thread, handling results on the
 * main thread.
 */
package com.cynevio.prepathon.domainV1.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.FeedbackApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.intro.SplashActivity;
import com.cynevio.prepathon.helper.DeviceHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.User;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettingsActivity extends BaseActivity {

    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.notificationToggle)
    Switch notificaton;

    /**
     * Read in onCreate; its username is used right away, so UsersApi.self() must return a user
     * there.
     */
    User self;
    UsersApi usersApi;
    FeedbackApi feedbackApi;
    /**
     * Dialog fields let the inner listeners dismiss the dialog they belong to; each open replaces
     * the field with a new dialog.
     */
    AlertDialog alertDialog;
    AlertDialog muteDialog;
    AlertDialog feedbackDialog;

    /**
     * Intent that opens this screen; it carries no extras.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must come before setSupportActionBar and the username and avatar calls below,
        // which use the bound fields.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // The up arrow is handled in onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        self = UsersApi.self();
        usersApi = new UsersApi();
        username.setText("@" + self.username);
        Transformation<Bitmap> circleTransform = new ImageHelper.CircleTransform(this);
        // Glide shows the default user icon until the avatar URL loads, then crops the image to a
        // circle.
        Glide.with(this)
                .load(self.avatar_url)
                .placeholder(R.drawable.ic_user_default)
                .bitmapTransform(circleTransform)
                .into(avatar);

        // Switch on means not muted. Because the binder has already attached the checked listener,
        // this call runs onCheckedChanged whenever it changes the switch's state.
        notificaton.setChecked(!SharedPreferenceHelper.isNotificationMuted());
    }

    /**
     * Called with the switch's new state. On, it stores a zero mute duration; off, it opens a
     * dialog whose three options mute for an hour, a day or a week.
     */
    @OnCheckedChanged(R.id.notificationToggle)
    void onCheckedChanged(boolean isChecked) {

        if (isChecked) {
            SharedPreferenceHelper.muteNotification(0);
        } else {
            muteDialog = new AlertDialog.Builder(SettingsActivity.this).create();
            // A transparent window background, full-width window and a light 0.2 dim, so the
            // inflated layout provides the dialog's whole look.
            muteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            View dialogView = LayoutInflater.from(this).inflate(R.layout.item_dialog_mute, null);
            WindowManager.LayoutParams wlp = muteDialog.getWindow().getAttributes();
            wlp.dimAmount = 0.2f;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            muteDialog.getWindow().setAttributes(wlp);
            TextView muteHour = (TextView) dialogView.findViewById(R.id.muteHour);
            TextView muteDay = (TextView) dialogView.findViewById(R.id.muteDay);
            TextView muteWeek = (TextView) dialogView.findViewById(R.id.muteWeek);
            muteHour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each option waits 500 ms, then stores its duration before dismissing, so the
                    // dismiss listener reads the new flag.
                    Observable.just(1).delay(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            // 1000 * 60 * 60 = 3,600,000 ms, one hour.
                            SharedPreferenceHelper.muteNotification(1000 * 60 * 60);
                            muteDialog.dismiss();
                        }
                    });
                }
            });
            muteDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Observable.just(1).delay(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            // 86,400,000 ms, one day.
                            SharedPreferenceHelper.muteNotification(1000 * 60 * 60 * 24);
                            muteDialog.dismiss();
                        }
                    });
                }
            });
            muteWeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Observable.just(1).delay(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            // 604,800,000 ms, one week; still below the int maximum of
                            // 2,147,483,647, so the product does not overflow.
                            SharedPreferenceHelper.muteNotification(1000 * 60 * 60 * 24 * 7);
                            muteDialog.dismiss();
                        }
                    });
                }
            });
            // Resyncs the switch with the stored flag on any close. If the dialog is closed
            // without a choice, nothing was muted, so the switch returns to on, which runs
            // onCheckedChanged(true) again.
            muteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    notificaton.setChecked(!SharedPreferenceHelper.isNotificationMuted());
                    muteDialog.dismiss();
                }
            });
            muteDialog.setView(dialogView);
            muteDialog.show();
        }
    }

    @OnClick(R.id.share)
    public void onShare() {
        // The shared text is fixed; the chooser lets the user pick the app to send it with.
        String branchLink = "Download Prepathon for Android here: https://download.example/app-mob";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Prepathon - Your personal learning coach");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, branchLink);
        startActivity(Intent.createChooser(sharingIntent, "Share Prepathon for Android"));
    }

    /**
     * Flipping the switch goes through onCheckedChanged, so tapping the row behaves like tapping
     * the switch.
     */
    @OnClick(R.id.notification)
    public void onNotification() {
        notificaton.setChecked(!notificaton.isChecked());
    }

    @OnClick(R.id.feedback)
    public void onFeedback() {
        TextHelper.showKeyboard(this);
        feedbackDialog = new AlertDialog.Builder(SettingsActivity.this).create();
        feedbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View dialogView = LayoutInflater.from(this).inflate(R.layout.item_dialog_feedback, null);
        WindowManager.LayoutParams wlp = feedbackDialog.getWindow().getAttributes();
        wlp.dimAmount = 0.2f;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        feedbackDialog.getWindow().setAttributes(wlp);
        EditText phone = (EditText) dialogView.findViewById(R.id.phone);
        EditText email = (EditText) dialogView.findViewById(R.id.email);
        EditText feedback = (EditText) dialogView.findViewById(R.id.feedback);
        // Phone and email are prefilled from the device and can be edited before sending.
        email.setText(DeviceHelper.getEmail());
        phone.setText(DeviceHelper.getPhoneNumber());
        // Later just closes the dialog; nothing is sent.
        dialogView.findViewById(R.id.later).setOnClickListener(v -> feedbackDialog.dismiss());
        dialogView.findViewById(R.id.send).setOnClickListener(v -> {
            // An empty or whitespace-only message does nothing and leaves the dialog open.
            if (!feedback.getText().toString().trim().isEmpty()) {
                TextHelper.hideKeyboard(this);
                if (feedbackApi == null)
                    feedbackApi = new FeedbackApi();
                // The request runs on an IO thread and its result is handled on the main thread;
                // the dialog closes right after the request starts, without waiting for the
                // result, so the outcome is shown only as a toast.
                feedbackApi.createAppFeedback(phone.getText().toString().trim(), email.getText().toString().trim(), feedback.getText().toString().trim())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(getApplicationContext(), "Please try again later", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(Boolean isSuccess) {

                                // A false result and an error both show the same retry message.
                                if (isSuccess)
                                    Toast.makeText(SettingsActivity.this, "Thank you for your Feedback", Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(SettingsActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                            }
                        });
                feedbackDialog.dismiss();
            }
        });
        feedbackDialog.setView(dialogView);
        feedbackDialog.show();
    }

    @OnClick(R.id.logout)
    public void onLogout() {
        // Confirmation dialog: cancel only closes it; leave closes it and then starts the logout.
        alertDialog = new AlertDialog.Builder(SettingsActivity.this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View dialogView = LayoutInflater.from(this).inflate(R.layout.item_dialog_confirm, null);
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onLogoutConfirm();
            }
        });
        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    void onLogoutConfirm() {
        // On success the progress bar stays up while the screen is left. An error hides it and
        // shows a message.
        showProgress(true);
        // usersApi is created in onCreate. The call runs on an IO thread; on the main thread a
        // result of either value opens the splash screen and finishes this activity.
        usersApi.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showProgress(false);
                        Toast.makeText(SettingsActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        startActivity(SplashActivity.getCallingIntent(SettingsActivity.this));
                        finish();
                    }
                });
    }

    /**
     * Switches the progress bar between visible and gone; gone also frees its layout space.
     */
    void showProgress(boolean show) {
        if (show) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
