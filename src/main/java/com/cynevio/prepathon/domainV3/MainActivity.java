/*
 * Hosts the app's bottom-tab screen: each tab selection swaps a new fragment into the frame
 * layout, and a deep link in the launching intent can pick the starting tab. onCreate also runs
 * start-up work: anonymous Firebase sign-in, a background profile fetch that records the expert
 * flag in preferences, and flag-guarded caching of device and camera recording capabilities. While
 * resumed, the activity listens on the RxBus and turns keep-screen-on on or off from player
 * events. It forwards runtime permission results onto the Otto bus as capture or explanation
 * events. Its RxJava subscriptions share one CompositeSubscription that onPause clears.
 */
package com.cynevio.prepathon.domainV3;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Size;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.data.UserProfileRepository;
import com.cynevio.prepathon.domainV3.view.ExploreFragment;
import com.cynevio.prepathon.domainV3.view.HomeFeedFragment;
import com.cynevio.prepathon.domainV3.view.SavedFragment;
import com.cynevio.prepathon.domainV3.view.questiontab.QuestionFragment;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.profile.ProfileTabFragment;
import com.cynevio.prepathon.recording.camera2.helper.CameraSizeHelper;
import com.cynevio.prepathon.recording.eventbusmodel.runtimepermissionevent.ShowPermissionExplEvent;
import com.cynevio.prepathon.recording.eventbusmodel.runtimepermissionevent.StartCaptureEvent;
import com.cynevio.prepathon.recording.helper.PermissionHelper;
import com.cynevio.prepathon.rxbus.RxBus;
import com.cynevio.prepathon.rxbus.event.PlayerStateEvents;
import com.cynevio.prepathon.utils.UtilsKt;
import com.roughike.bottombar.BottomBar;
import com.squareup.otto.Bus;

import java.util.ArrayList;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class MainActivity extends AppCompatActivity {

    @Bind(R.id.bottomBar) BottomBar bottomBar;

    /**
     * Holds the RxBus listener added in onResume and the profile fetch added in onCreate; onPause
     * calls clear, which unsubscribes both but leaves the composite usable for later adds.
     */
    CompositeSubscription compositeSubscription;
    UserProfileRepository userProfileRepository;

    FeedRepository feedRepository;

    /**
     * Holds the last sign-in task started; when the expert branch runs, the second app's task
     * overwrites the default app's task here.
     */
    Task auth_task;
    Bus bus;
    RxBus rxBus;

    /**
     * Public methods to create an intent to start this activity
     */
    public static Intent getCallingIntent(Context context, int selected_tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", selected_tab);

        // CLEAR_TASK combined with NEW_TASK clears the activities already in the task, so this
        // activity starts as the root of a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so that bottomBar can be found in the inflated
        // layout, and bottomBar is used right after this.
        ButterKnife.bind(this);

        // Both buses are read from static fields on BaseApplication, so this activity posts to and
        // listens on the same instances as any other reader of those fields.
        bus = BaseApplication.bus;
        compositeSubscription = new CompositeSubscription();
        rxBus = BaseApplication.rxBus;

        feedRepository = new FeedRepository();
        userProfileRepository = new UserProfileRepository();

        MainActivity currentActivity = this;
        // Every selection builds a new fragment instance and replaces whatever is in frame_layout,
        // so a tab's fragment state is not kept across switches; an id outside the five cases
        // throws.
        bottomBar.setOnTabSelectListener(tabId -> {
            Fragment fragmentToCreate;

            switch (tabId) {
                case R.id.home:
                    fragmentToCreate = HomeFeedFragment.newInstance();
                    break;
                case R.id.tab_questions:
                    fragmentToCreate = QuestionFragment.newInstance();
                    break;
                case R.id.tab_explore:
                    fragmentToCreate = ExploreFragment.newInstance();
                    break;
                case R.id.tab_saved:
                    fragmentToCreate = SavedFragment.newInstance();
                    break;
                case R.id.tab_profile:
                    fragmentToCreate = new ProfileTabFragment();
                    break;
                default:
                    throw new IllegalArgumentException("Invalid tab position selected");
            }

            FragmentManager fragmentManager = currentActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_layout, fragmentToCreate);
            fragmentTransaction.commit();
        });

        // Deep link handling runs after the tab listener is set, so any tab it selects already has
        // the listener in place.
        boolean isDeepLink = getIntent().getBooleanExtra("is_deeplink", false);

        if (isDeepLink) handleDeeplink();

        // The default Firebase app is always signed in, and the second app only when preferences
        // already mark the user as expert. That flag is written by
        // fetchAndUpdateUserProfileInPrefs, which runs afterwards and asynchronously, so this
        // check sees the value saved by an earlier launch.
        signInAnonymouslyUserUsingFirebase();

        if (SharedPreferenceHelper.isUserAnExpert(this)) {
            signInAnonymouslyUserUsingNewFirebase();
        }

        fetchAndUpdateUserProfileInPrefs();

        // Device parameters are cached once; the saved flag that saveDeviceParamsInPrefs sets at
        // its end stops later launches from recomputing them.
        boolean areDeviceParamsSaved = SharedPreferenceHelper.areDeviceParamsSaved();
        if (!areDeviceParamsSaved) saveDeviceParamsInPrefs();

        boolean isRecordingSupportedChecked = SharedPreferenceHelper.isRecordingSupportChecked();

        // The camera2 probe needs API 21. Any exception it throws is only logged and leaves the
        // checked flag unset, so the probe runs again on the next launch.
        try {
            if (!isRecordingSupportedChecked) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    saveVideoRecordingSupportedParamsInPrefs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Timber.d("Error saving video recording supported settings " + e.getLocalizedMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MainActivity currentActivity = this;
        // Subscribing on every resume pairs with the clear in onPause, so one listener is active
        // while the activity is in front and no event is handled twice.
        compositeSubscription.add(rxBus
                .toObservable()
                .subscribe(event -> {
                        currentActivity.handleRxBusEvent(event);
                }, throwable -> Timber.d("Error listening to rxBus event " + throwable.getLocalizedMessage()))
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (compositeSubscription != null) compositeSubscription.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only the combined permission request is handled; other request codes are ignored.
            case PermissionHelper.ALL_PERMISSION:
                // An empty result, as when the request is interrupted, posts no event at all.
                if (grantResults.length > 0) {
                    boolean isAllPermissionsGranted = true;
                    // The loop stops at the first denial: results [GRANTED, DENIED] leave the flag
                    // false and post ShowPermissionExplEvent, while all grants post
                    // StartCaptureEvent.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            isAllPermissionsGranted = false;
                            break;
                        }
                    }

                    if (isAllPermissionsGranted) {
                        bus.post(new StartCaptureEvent());
                    } else {
                        bus.post(new ShowPermissionExplEvent());
                    }
                }
                break;
        }
    }

    private void signInAnonymouslyUserUsingFirebase() {
        try {
            auth_task = FirebaseAuth.getInstance().signInAnonymously();

            // Passing the activity scopes the listener to it, so the callback is dropped once the
            // activity stops.
            auth_task.addOnCompleteListener(this, task -> {
                if (task.isSuccessful()) {
                    Timber.d("onComplete : auth successfully done ");
                } else {
                    Timber.d("onError : cannot identify user");
                }
            });
        } catch (Exception e) {
            // Exceptions here are only logged, so a sign-in exception does not abort onCreate.
            Timber.d("onCreate : something went wrong when handing anonymous sign-in");
        }
    }

    private void signInAnonymouslyUserUsingNewFirebase() {
        try {
            FirebaseApp newFirebaseApp = BaseApplication.newFirebaseApp;
            // Uses the second Firebase app held in BaseApplication; its task replaces the default
            // app's task in auth_task.
            auth_task = FirebaseAuth.getInstance(newFirebaseApp).signInAnonymously();

            auth_task.addOnCompleteListener(this, task -> {
                if (task.isSuccessful()) {
                    Timber.d("onComplete : auth successfully done for new firebase app");
                } else {
                    Timber.d("onError : cannot identify user done for new firebase app");
                }
            });
        } catch (Exception e) {
            Timber.d("onCreate : something went wrong when handing anonymous sign-in for new firebase app");
        }
    }

    private void fetchAndUpdateUserProfileInPrefs() {
        // retry(2) resubscribes up to twice after an error, so the profile request runs at most
        // three times before the error handler logs the failure. Because the subscription is held
        // in compositeSubscription, an onPause before it finishes unsubscribes it, and onResume
        // does not restart it.
        compositeSubscription.add(feedRepository.getUserProfile()
        .retry(2)
        .subscribeOn(Schedulers.io())
        .subscribe(basicUserProfileResponse -> {
            // A null response or a null profile leaves both the saved user and the expert flag
            // unchanged.
            if (basicUserProfileResponse != null
                    && basicUserProfileResponse.userprofile != null) {
                SharedPreferenceHelper.saveUserObject(basicUserProfileResponse.userprofile);

                // check if the user has "expert" role in this case
                if (basicUserProfileResponse.userprofile.roles != null && basicUserProfileResponse.userprofile.roles.size() > 0) {
                    ArrayList<String> roles = basicUserProfileResponse.userprofile.roles;

                    // Roles match case-insensitively: roles ["student", "Expert"] mark the user as
                    // expert, while a null or empty list, or one with no match, clears the flag.
                    boolean isUserAnExpert = false;
                    for (int i = 0 ; i < roles.size() ; i++) {
                        if (roles.get(i).equalsIgnoreCase("expert")) {
                            isUserAnExpert = true;
                            break;
                        }
                    }

                    if (isUserAnExpert) {
                        SharedPreferenceHelper.setUserAsExpert(BaseApplication.context);
                    } else {
                        SharedPreferenceHelper.removeUserAsExpert(BaseApplication.context);
                    }
                } else {
                    SharedPreferenceHelper.removeUserAsExpert(BaseApplication.context);
                }
            }
        }, throwable -> Timber.d("Error fetching user profile : " + throwable.getLocalizedMessage())));
    }

    private void handleDeeplink() {
        // The path extra chooses the tab; the intent data, when present, only feeds the
        // push-opened analytics event together with the push_title extra.
        String deeplinkPath = getIntent().getStringExtra("path");

        if (getIntent().getData() != null) {
            AnalyticsV2Api.emitPushNotificationOpenedEvent(getIntent().getData().toString(),
                    getIntent().getStringExtra("push_title"));
        }

        Timber.d("handleDeeplink : path " + deeplinkPath);

        // A null or empty path leaves the tab selection untouched. Known paths map to positions 0
        // to 4 in the order home, questions, explore, saved and profile, and only home is selected
        // with false as the second argument.
        if (deeplinkPath != null && !deeplinkPath.isEmpty()) {
            switch (deeplinkPath) {
                case "home":
                    bottomBar.selectTabAtPosition(0, false);
                    break;
                case "questions_home":
                    bottomBar.selectTabAtPosition(1, true);
                    break;
                case "explore":
                    bottomBar.selectTabAtPosition(2, true);
                    break;
                case "saved":
                    bottomBar.selectTabAtPosition(3, true);
                    break;
                case "profile":
                    bottomBar.selectTabAtPosition(4, true);
                    break;

                default:
                    // default the selection to home in case we have a path that we don't know how to handle
                    bottomBar.selectTabAtPosition(0, false);
                    break;
            }
        }
    }

    private void saveDeviceParamsInPrefs() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Stored as manufacturer and model joined by " | ".
        SharedPreferenceHelper.setDeviceMake(Build.MANUFACTURER
                + " | "
                + Build.MODEL);

        SharedPreferenceHelper.setDeviceScreenWidth(displayMetrics.widthPixels);
        SharedPreferenceHelper.setDeviceScreenHeight(displayMetrics.heightPixels);

        final String density = getDeviceDensity(displayMetrics.density);
        SharedPreferenceHelper.setDeviceScreenDensity(density);

        SharedPreferenceHelper.setDeviceParamsSavedFlag();
    }

    private String getDeviceDensity(final float density) {
        // Scales the density factor by DENSITY_DEFAULT (160) and truncates it: a factor of 2.0
        // gives "320" and 2.625 gives "420".
        return String.valueOf((int) (density * DisplayMetrics.DENSITY_DEFAULT));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void saveVideoRecordingSupportedParamsInPrefs() throws Exception {
        CameraManager cameraManager = (CameraManager) this.getSystemService(CAMERA_SERVICE);

        // Every early return below skips setRecordingSupportedChecked, so the probe is repeated on
        // the next launch.
        if (cameraManager == null) return;

        String[] cameraIds = cameraManager.getCameraIdList();
        if (cameraIds.length <= 1) return; // there are no front facing cameras here, so return

        // The first id whose lens faces front, else the second id, is taken as the front camera,
        // as the recorder picks it.
        String frontFacingCameraId = CameraSizeHelper.findCameraId(cameraManager, true);

        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(frontFacingCameraId);

        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

        if (map == null) return;
        // Only sizes offered for MediaRecorder output are checked, because those are the sizes a
        // video recording can use.
        Size[] videoSizes = map.getOutputSizes(MediaRecorder.class);

        // Only exact 1280x720 and 640x480 entries count, and this loop only ever sets the flags to
        // true and never clears them.
        for (Size size : videoSizes) {
            // track if a 720p recording is possible
            if (size.getWidth() == 1280 && size.getHeight() == 720) {
                SharedPreferenceHelper.setSupports720pRecording(true);
            }

            // track if a 480p recording is possible
            if (size.getWidth() == 640 && size.getHeight() == 480) {
                SharedPreferenceHelper.setSupports480pRecording(true);
            }
        }

        // checking for recording support is an expensive operation, so do
        // this only once
        SharedPreferenceHelper.setRecordingSupportedChecked();
    }

    private void handleRxBusEvent(Object event) {

        Timber.d("handleRxBusEvent called ");
        // A player start keeps the screen on and a stop or pause releases it; any other bus event
        // is ignored.
        if (event instanceof PlayerStateEvents.PlayerStartedEvent) {
            UtilsKt.enableKeepScreenOn(this);
        } else if (event instanceof PlayerStateEvents.PlayerStoppedEvent ||
                event instanceof PlayerStateEvents.PlayerPausedEvent) {
            UtilsKt.disableKeepScreenOn(this);
        }
    }
}
