/*
 * Decides whether the app may be entered, based on the stored version status, and then routes the
 * user onward. onResume starts a background refresh of the version data and checks the local
 * status. It either continues after one second or shows the update panel, hiding the dismiss
 * button for a forced update. Continuing may first log out a logged-in user who has no stored pg
 * user id, or register the device token. Then takeUserInsideApp opens a pushed deep link above
 * MainActivity, or falls back to navigate. The version and token subscriptions live in
 * compositeSubscription, which onPause clears.
 */
package com.cynevio.prepathon.intro;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.auth.data.DeviceTokenRepository;
import com.cynevio.prepathon.auth.model.response.DeviceTokenInstallationResponse;
import com.cynevio.prepathon.domainV3.MainActivity;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.VersionHelper;
import com.cynevio.prepathon.profile.ProfileRepository;
import com.cynevio.prepathon.domainV2.utils.Strings;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SplashActivity extends AppCompatActivity {

    @Bind(R.id.dismiss)
    Button dismiss;

    @Bind(R.id.updateContainer)
    LinearLayout updateContainer;


    /**
     * These are created in onCreate, so every method below assumes onCreate has already run.
     */
    VersionHelper versionHelper;
    ProfileRepository profileRepository;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private boolean isVisible;
    private Dialog dialog;
    DeviceTokenRepository deviceTokenRepository;
    CompositeSubscription compositeSubscription;

    /**
     * Holds the token from obtainDeviceToken so that the subscriber, which only sees the server
     * response, can store the token after a successful registration.
     */
    String device_token;

    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK plus CLEAR_TASK wipes the existing task, so the splash becomes its root and
        // Back cannot return to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);
        versionHelper = new VersionHelper();
        profileRepository = new ProfileRepository();
        deviceTokenRepository = new DeviceTokenRepository();
        compositeSubscription = new CompositeSubscription();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // With developer mode off, Remote Config keeps its normal fetch throttling.
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        mFirebaseRemoteConfig.setConfigSettings(firebaseRemoteConfigSettings);
        // The values in the XML resource apply until fetched values are available.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        AnalyticsV2Api.emitSplashViewedEvent();
        // The network fetch runs asynchronously and its result is only logged, so the check below
        // does not wait for it.
        fetchAndUpdateAppVersionsInPrefs();
        checkLocalAppUpdateVersions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;

        // Clearing unsubscribes the pending one-second delay and any token registration, so a
        // paused splash never navigates; the next onResume restarts the whole flow.
        if (compositeSubscription != null)
            compositeSubscription.clear();
    }

    private void fetchAndUpdateAppVersionsInPrefs() {
        compositeSubscription.add(
                versionHelper.getAppUpdateStatusFromNetwork(this)
                        .subscribeOn(Schedulers.io())
                        .subscribe(aBoolean -> {
                                    if (aBoolean)
                                        Timber.d("App versions fetched successfully");
                                    else {
                                        Timber.d("Error fetching app versions ");
                                    }
                                }, throwable -> Timber.d("App version check api error " + throwable.getLocalizedMessage())
                        ));
    }

    private void checkLocalAppUpdateVersions() {
        // 0: no update, 1: optional update, 2: forced update
        int resp = versionHelper.checkAppUpdateStatus(this);
        // After one second on the main thread, the flow branches. A logged-in user with no stored
        // pg user id is logged out first. A logged-in user whose stored FCM registration version
        // is not 253 registers the token. Everyone else goes straight in. A value outside 0 to 2
        // matches no branch and leaves the splash showing.
        if (resp == 0) {
            Subscription subscription = Observable.just(1).delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(val -> {
                if (SharedPreferenceHelper.isLoggedIn() && SharedPreferenceHelper.getPgUserId(this) == null)
                    logout();
                else {
                    if (SharedPreferenceHelper.getFcmRegVersion() != 253 && SharedPreferenceHelper.isLoggedIn()) {
                        registerDeviceToken();

                    } else {
                        takeUserInsideApp();
                    }
                }
            });
            compositeSubscription.add(subscription);
        } else if (resp == 2) {
            updateContainer.setVisibility(View.VISIBLE);
            dismiss.setVisibility(View.GONE);
        } else if (resp == 1) {
            updateContainer.setVisibility(View.VISIBLE);
            dismiss.setVisibility(View.VISIBLE);
        }
    }

    private void logout() {
        // Success and failure both continue into the app. This subscription is not added to
        // compositeSubscription, so onPause does not cancel it.
        profileRepository.logoutUser(0L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aBoolean -> {
                    takeUserInsideApp();
                }, throwable -> {
                    Timber.d("Error logging out user");
                    takeUserInsideApp();
                });
    }

    @OnClick(R.id.dismiss)
    public void onDismiss() {
        // The panel is hidden before leaving, then entry goes through the same deep-link or
        // navigate routing as the no-update case.
        updateContainer.setVisibility(View.GONE);
        takeUserInsideApp();
    }

    private void takeUserInsideApp() {
        /* Take to deep link if we are opening the app from a push notification
        target_deep_link would be null otherwise.
        If the link is not null but an exception occurs, fall back to the
         home screen or the first screen.
        * */
        final String deepLink = getIntent().getStringExtra("target_deep_link");
        if (!Strings.isEmpty(deepLink)) {
            try {

                // The deep-link intent is stacked above MainActivity, so pressing Back from the
                // linked screen lands on the home screen instead of closing the app.
                Intent deepLinkIntent = new Intent(android.content.Intent.ACTION_VIEW);
                deepLinkIntent.setData(Uri.parse(deepLink));
                AnalyticsV2Api.emitPushNotificationOpenedEvent(deepLink, getIntent().getStringExtra("title"));
                Intent mainActivityIntent = new Intent(this, MainActivity.class);

                // Now synthesise the back stack
                TaskStackBuilder builder = TaskStackBuilder.create(this);
                builder.addNextIntent(mainActivityIntent);
                builder.addNextIntent(deepLinkIntent);
                // startActivities launches the whole synthesised stack in one call; finish then
                // removes the splash from the task.
                startActivities(builder.getIntents());
                finish();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // This fallback picks the screen by login state, like navigate does, but skips the
                // analytics identify step.
                if (SharedPreferenceHelper.isLoggedIn()) {
                    startActivity(MainActivity.getCallingIntent(this, 0));
                } else {
                    startActivity(FirstScreenActivity.Companion.getCallingIntent(this));
                }
                finish();
                return;
            }
        }
        navigate();
    }

    private void navigate() {
        if (SharedPreferenceHelper.isLoggedIn()) {

            // The stored profile is JSON parsed into a User for analytics. A null profile skips
            // identify but still opens MainActivity.
            if (SharedPreferenceHelper.getUserProfile() != null) {
                AnalyticsV2Api.identify(BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), User.class));
            }
            startActivity(MainActivity.getCallingIntent(this, 0));
        } else {
            startActivity(FirstScreenActivity.Companion.getCallingIntent(this));
        }
        finish();
    }

    @OnClick(R.id.update)
    public void onUpdateClick() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void registerDeviceToken() {

        // concatMap chains the token fetch into the registration call with the stored self id. The
        // token is kept in device_token before the request, because the response does not carry
        // it.
        compositeSubscription.add(deviceTokenRepository.obtainDeviceToken()
                .concatMap(new Func1<String, Observable<DeviceTokenInstallationResponse>>() {
                    @Override
                    public Observable<DeviceTokenInstallationResponse> call(String token) {
                        if (token == null)
                            return null;
                        Log.e("Device token", "Device token obtained");
                        device_token = token;
                        return deviceTokenRepository.registerDeviceToken(SharedPreferenceHelper.getSelfId(getApplicationContext()), token);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null response, a failed response and an error all still call
                    // takeUserInsideApp, so registration never blocks entry.
                    if (response == null) {
                        Log.e("Error", "Error registering device token");
                        takeUserInsideApp();
                    } else {
                        if (response.success) {

                            // Only a success with a non-blank token stores it and writes 253. That
                            // value makes the check in checkLocalAppUpdateVersions skip
                            // registration on later launches.
                            if (device_token != null && device_token.trim().length() > 0) {
                                Log.e("Device token successful", "Device token saved");
                                SharedPreferenceHelper.setDeviceToken(device_token);
                                SharedPreferenceHelper.setFcmRegVersion(253);
                            }
                            takeUserInsideApp();
                        } else {
                            takeUserInsideApp();
                        }
                    }

                }, throwable -> {
                    throwable.printStackTrace();
                    takeUserInsideApp();
                }));
    }
}
