/*
 * Hosts a recording screen that collects a video, photo or text entry, either answering a question
 * (question_id above zero) or making a new post, with files kept in a per-session folder. Startup
 * picks the session id, makes the folder, makes sure a recording quality is stored for the session
 * through CameraViewModel, and only then shows video capture, tabs and question text. While
 * resumed, view model streams swap fragments in top_content and keep the recorded-video and
 * recorded-photo flags current. Those flags put tab switches and the back button behind confirm
 * dialogs that can wipe the session.
 */
package com.cynevio.prepathon.recording.camera2.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.recording.camera2.adapter.CameraControlsPagerAdapter;
import com.cynevio.prepathon.recording.camera2.helper.FadePageTransformer;
import com.cynevio.prepathon.recording.camera2.helper.RecordingQualitySelector;
import com.cynevio.prepathon.recording.camera2.model.PhotoCameraState;
import com.cynevio.prepathon.recording.camera2.model.PhotoRecordingState;
import com.cynevio.prepathon.recording.camera2.model.RecordedPhotoFilesStatus;
import com.cynevio.prepathon.recording.camera2.model.RecordedVideoFilesStatus;
import com.cynevio.prepathon.recording.camera2.model.RecordingQuality;
import com.cynevio.prepathon.recording.camera2.model.VideoCameraState;
import com.cynevio.prepathon.recording.camera2.model.VideoRecordingState;
import com.cynevio.prepathon.recording.camera2.view.capture.PhotoCaptureFragment;
import com.cynevio.prepathon.recording.camera2.view.capture.TextCaptureFragment;
import com.cynevio.prepathon.recording.camera2.view.capture.VideoCaptureFragment;
import com.cynevio.prepathon.recording.camera2.view.preview.PreviewImageFragment;
import com.cynevio.prepathon.recording.camera2.view.preview.PreviewVideoFragment;
import com.cynevio.prepathon.recording.camera2.viewmodel.CameraViewModel;
import com.cynevio.prepathon.utils.DateHelperKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class Camera2Activity extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and must not be read before that
     * call.
     */
    @Bind(R.id.top_content)
    FrameLayout top_content;
    @Bind(R.id.record_control_lyt)
    LinearLayout record_control_lyt;
    @Bind(R.id.tab_layout)
    TabLayout tab_layout;
    @Bind(R.id.view_pager)
    ViewPager view_pager;
    @Bind(R.id.question_show_hide_control)
    TextView question_show_hide_ctrl;
    @Bind(R.id.question_text)
    TextView question_tv;
    @Bind(R.id.progress)
    ContentLoadingProgressBar loader;

    /**
     * Index of the last tab the user actually moved to: 0 video, 1 photo, 2 text. Cancel buttons
     * in the switch dialogs reselect this tab, so it only changes once a switch is confirmed or
     * needs no dialog.
     */
    int selected_tab_position = 0;
    private CameraControlsPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * Holds every Rx subscription, including startup and cleanup work; onPause clears it, which
     * also cancels any of that work still in flight.
     */
    private CompositeSubscription compositeSubscription;
    private CameraViewModel cameraViewModel;
    /**
     * Filled once in onCreate with the default display's size in pixels; setRecordControlsHeight
     * and getWidthPixels read it.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Main-thread handler created in onCreate, used for the 300 ms delayed UI steps.
     */
    private Handler handler;
    private TextView keep_video_recording;
    private TextView discard_video_recording;
    /**
     * Back-press dialogs are built on first use and reused afterward, keeping the click listeners
     * set on that first build.
     */
    private Dialog discardVideoDialog;
    private TextView keep_photo_recording;
    private TextView discard_photo_recording;
    private Dialog discardPhotoDialog;

    /**
     * Folder named after sessionId inside the app's external recordings directory; cleanup deletes
     * it and getSessionDir recreates it on demand.
     */
    private File sessionDir;

    /**
     * Kept current by the recorded-file status streams and reset when a dialog confirms a cleanup;
     * they decide whether a tab switch or back press needs a confirm dialog.
     */
    boolean isAnyVideoRecordedInCurrentSession;
    boolean isAnyPhotoRecordedInCurrentSession;
    /**
     * Either the question id as text in answer mode or a timestamp-based folder name in post mode;
     * it keys the session's stored recordings and quality.
     */
    private String sessionId;

    // extras
    private long question_id;
    private String question_text;
    private String question_key;
    private String parent_channel_key;
    private String channel_visibility;

    /**
     * Tab-switch confirm dialogs, one per target tab, built lazily in the tab listener and reused;
     * in each, the positive_button view is the cancel action and the negative_button view the
     * confirm action.
     */
    Dialog switchToVideoTabDialog;
    TextView cancel_video_tab_switch;
    TextView do_video_tab_switch;


    Dialog switchToPhotoTabDialog;
    TextView cancel_photo_tab_switch;
    TextView do_photo_tab_switch;


    Dialog switchToTextTabDialog;
    TextView cancel_text_tab_switch;
    TextView do_text_tab_switch;

    /**
     * Passed to each new VideoCaptureFragment; set true when no video exists for the session and
     * false once the video file status reports a recording.
     */
    boolean showRecordQualityIcon;

    /**
     * isRecordingUIShown flips true in showRecordingUI; if the activity pauses before that,
     * isStartupCancelled makes onResume rerun the whole startup, because onPause's clear cancels
     * the pending startup subscription.
     */
    private boolean isRecordingUIShown;
    private boolean isStartupCancelled;

    /**
     * Builds an intent for post mode: with no question_id extra, onCreate reads 0 and takes the
     * post path with a timestamp session id.
     */
    public static Intent open(Context context, String parent_channel_key, String channel_visibility) {
        Intent intent = new Intent(context, Camera2Activity.class);
        intent.putExtra("parent_channel_key", parent_channel_key);
        intent.putExtra("channel_visibility", channel_visibility);
        return intent;
    }

    /**
     * Builds an intent for answer mode; a questionId above zero becomes the session id and enables
     * the question text.
     */
    public static Intent start(Context context, long questionId, String questionKey, String questionText, String parent_channel_key, String channel_visibility) {
        Intent intent = new Intent(context, Camera2Activity.class);
        intent.putExtra("question_id", questionId);
        intent.putExtra("question_key", questionKey);
        intent.putExtra("question_text", questionText);
        intent.putExtra("parent_channel_key", parent_channel_key);
        intent.putExtra("channel_visibility", channel_visibility);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2);

        // Binding must come before any view field is used, here or in the startup callbacks.
        ButterKnife.bind(this);

        // All camera state, recording state and storage calls go through this one instance.
        cameraViewModel = CameraViewModel.getInstance();
        compositeSubscription = new CompositeSubscription();
        fragmentManager = getSupportFragmentManager();

        handler = new Handler();
        displayMetrics = new DisplayMetrics();
        // Captures the display size in pixels for the record controls height math.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Missing extras leave question_id at 0 and the strings null, which selects post mode.
        if (getIntent() != null) {
            question_id = getIntent().getLongExtra("question_id", 0);
            question_key = getIntent().getStringExtra("question_key");
            question_text = getIntent().getStringExtra("question_text");
            parent_channel_key = getIntent().getStringExtra("parent_channel_key");
            channel_visibility = getIntent().getStringExtra("channel_visibility");
        }

        // Check if this a entry to answer or post
        if (question_id > 0) {
            // make session id from question_id
            sessionId = String.valueOf(question_id);
        } else {
            // make session id from current time
            String formattedSessionName = DateHelperKt.asString(Calendar.getInstance().getTime(), new SimpleDateFormat("yyyyMMdd_HHmmss_SS", Locale.getDefault()));
            // SS formats milliseconds with at least two digits, so sessions started within the
            // same second still get distinct names; the string resource wraps the formatted time
            // into the folder name.
            sessionId = getString(R.string.recorded_session_id_folder_name, formattedSessionName);
        }

        // For question 42 this gives the folder recordings/42, so reopening the same question
        // reuses that folder and its stored state.
        sessionDir = new File(getExternalFilesDir("recordings"), sessionId);

        // The mkdirs result is not checked; getSessionDir repeats the creation when the folder is
        // asked for.
        if (!sessionDir.exists()) {
            sessionDir.mkdirs();
        }

        // Answer mode first checks stored state for the session; post mode always treats the
        // session as new.
        if (question_id > 0) {
            initializeSetUpForVideoAnswer();
        } else {
            initializeSetUpForVideoPost();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscriptions are rebuilt on every resume because onPause clears them all.
        bindViewModel();
        // Startup was interrupted before the recording UI appeared, so it runs again from the
        // start.
        if (isStartupCancelled) {
            isStartupCancelled = false;
            if (question_id > 0) {
                initializeSetUpForVideoAnswer();
            } else {
                initializeSetUpForVideoPost();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unbindViewModel();
        // clear() above also dropped any in-flight startup subscription, so an unfinished startup
        // is marked for a rerun in onResume.
        if (!isRecordingUIShown) isStartupCancelled = true;
    }

    /**
     * Reads off the main thread whether a video exists and whether a quality is stored for the
     * session, zips both into one Pair, then continues on the main thread. Example: (false, true)
     * sets the quality icon flag and shows the UI directly; (true, false) leaves the icon flag as
     * it is and stores a quality first; any error still shows the UI.
     */
    private void initializeSetUpForVideoAnswer() {
        compositeSubscription.add(
                Single
                        .zip(
                                cameraViewModel.checkIfVideoRecordingExistsForSession(sessionId),
                                cameraViewModel.checkIfRecordingQualityIsSetForSession(sessionId),
                                Pair::create
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    // first is whether a video exists for the session; with none,
                                    // the video fragment is created with showRecordQualityIcon
                                    // true.
                                    if (!result.first) {
                                        showRecordQualityIcon = true;
                                    }

                                    if (!result.second) {
                                        // recording quality  not set for current session
                                        // set recording quality for current session
                                        setRecordingQualityForSession(sessionId);
                                    } else {
                                        showRecordingUI();
                                    }
                                },
                                error -> {
                                    // show recording UI
                                    showRecordingUI();
                                }
                        )
        );
    }

    /**
     * A new post has no earlier recordings to check, so the icon flag is always set and a quality
     * is always stored before the UI appears.
     */
    private void initializeSetUpForVideoPost() {
        // set show Record quality icon to true
        showRecordQualityIcon = true;
        // set recording quality for current session
        setRecordingQualityForSession(sessionId);
    }

    /**
     * Reached from every startup path, success or failure. Shows front-facing video capture at
     * once and defers the tabs and question text by 300 ms.
     */
    private void showRecordingUI() {
        // Set first so a pause from here on no longer counts as a cancelled startup.
        isRecordingUIShown = true;
        // show video capture fragment
        showVideoCaptureFragment(true, showRecordQualityIcon);
        // This post is queued after the 300 ms showQuestionContainer post made inside
        // showVideoCaptureFragment, so setUpQuestionText runs last and the question starts
        // expanded.
        handler.postDelayed(() -> {
            // set up tablayout
            setUpViewPagerAndTabLayout();
            // set up question text
            setUpQuestionText();
        }, 300);
    }

    /**
     * Six main-thread subscriptions, one per view model stream. Errors are only logged, and an
     * error ends that stream's subscription until the next resume.
     */
    private void bindViewModel() {
        // listen for camera changes
        compositeSubscription.add(
                cameraViewModel
                        .getVideoCameraStateObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                cameraState -> {
                                    Timber.d("Received camera state change event " + cameraState.toString());
                                    // Any state other than FRONT_FACING opens capture with the
                                    // back camera; the current showRecordQualityIcon value is
                                    // passed along each time.
                                    if (cameraState == VideoCameraState.FRONT_FACING) {
                                        showVideoCaptureFragment(true, showRecordQualityIcon);
                                    } else {
                                        showVideoCaptureFragment(false, showRecordQualityIcon);
                                    }
                                },
                                error -> {
                                    Timber.d("Error listening to video camera state observable " + error.getLocalizedMessage());
                                }
                        )
        );

        // listen for camera changes
        compositeSubscription.add(
                cameraViewModel
                        .getPhotoCameraStateObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                cameraState -> {
                                    if (cameraState == PhotoCameraState.FRONT_FACING) {
                                        showPhotoCaptureFragment(true);
                                    } else {
                                        showPhotoCaptureFragment(false);
                                    }
                                },
                                error -> {
                                    Timber.d("Error listening to photo camera state observable " + error.getLocalizedMessage());
                                }
                        )
        );

        // listen for Video recording state changes
        compositeSubscription.add(
                cameraViewModel
                        .getVideoRecordingStateObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                recordingState -> {
                                    // Other video recording states are ignored here.
                                    if (recordingState == VideoRecordingState.PREVIEWING_VIDEO) {
                                        showVideoPreviewFragment();
                                    }
                                },
                                error -> {
                                    Timber.d("Error listening to video recording state observable " + error.getLocalizedMessage());
                                }
                        )
        );

        // listen for photo recording state changes
        compositeSubscription.add(
                cameraViewModel
                        .getPhotoRecordingStateObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                recordingState -> {
                                    if (recordingState == PhotoRecordingState.PREVIEWING_IMAGE) {
                                        showImagePreviewFragment();
                                    }
                                },
                                error -> {
                                    Timber.d("Error listening to photo recording state observable " + error.getLocalizedMessage());
                                }
                        )
        );

        // listen for recorded video files changes
        compositeSubscription.add(
                cameraViewModel
                        .getRecordedVideoFilesStatusAsObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                recordedVideoFilesStatus -> {
                                    // Only the two listed statuses change the flags; any other
                                    // value leaves them as they were.
                                    if (recordedVideoFilesStatus == RecordedVideoFilesStatus.RECORDING_EXISTS) {
                                        isAnyVideoRecordedInCurrentSession = true;
                                        // don't show record quality icon if any recording exists for current session
                                        showRecordQualityIcon = false;
                                    } else if (recordedVideoFilesStatus == RecordedVideoFilesStatus.RECORDING_DOES_NOT_EXISTS) {
                                        isAnyVideoRecordedInCurrentSession = false;
                                        // show record quality icon if no recording was found for current session
                                        showRecordQualityIcon = true;
                                    }
                                },
                                error -> {
                                    Timber.d("Error listening to recorded video file status " + error.getLocalizedMessage());
                                }
                        )
        );

        // listen for recorded photo files changes
        compositeSubscription.add(
                cameraViewModel
                        .getRecordedPhotoFilesStatusAsObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                recordedImageFilesStatus -> {
                                    // Photo status changes only the photo flag and never the
                                    // quality icon.
                                    if (recordedImageFilesStatus == RecordedPhotoFilesStatus.RECORDING_EXISTS) {
                                        isAnyPhotoRecordedInCurrentSession = true;
                                    } else if (recordedImageFilesStatus == RecordedPhotoFilesStatus.RECORDING_DOES_NOT_EXISTS) {
                                        isAnyPhotoRecordedInCurrentSession = false;
                                    }
                                },
                                error -> {
                                    Timber.d("Error listening to recorded photo file status " + error.getLocalizedMessage());
                                }
                        )
        );
    }

    /**
     * clear() unsubscribes everything but keeps the container usable, so bindViewModel can add to
     * it again on resume; unsubscribe() would make every later add cancel at once.
     */
    private void unbindViewModel() {
        if (compositeSubscription != null) compositeSubscription.clear();
    }

    /**
     * Run once the recording UI is shown; links TabLayout to ViewPager, installs the fading
     * transformer and the listener that decides what each tab switch does.
     */
    private void setUpViewPagerAndTabLayout() {
        tab_layout.setupWithViewPager(view_pager);
        // create camera controls adapter
        pagerAdapter = new CameraControlsPagerAdapter(getSupportFragmentManager(), channel_visibility);

        // false keeps the normal drawing order of pages while the transformer runs.
        view_pager.setPageTransformer(false, new FadePageTransformer());
        view_pager.setAdapter(pagerAdapter);

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selectedTab) {
                Timber.d("Tab position " + selectedTab.getPosition());
                // Each branch either switches at once or shows a confirm dialog; confirm wipes the
                // session and switches, cancel reselects selected_tab_position. Example: on Photo
                // (1) with photos, tapping Video (0) shows the dialog; cancel reselects tab 1,
                // which finds no video recorded and simply reopens photo capture.
                switch (selectedTab.getPosition()) {
                    case 0:
                        // Video tab
                        if (isAnyPhotoRecordedInCurrentSession) {
                            // show switching to video tab dialog
                            if (switchToVideoTabDialog == null) {
                                // Built once; its listeners capture this first selectedTab, which
                                // in this branch is always position 0, so reusing the dialog stays
                                // correct.
                                switchToVideoTabDialog = DialogHelper.getSwitchingToVideoTabDialog(Camera2Activity.this);
                                switchToVideoTabDialog.show();
                                // initialize dialog views
                                cancel_video_tab_switch = (TextView) switchToVideoTabDialog.findViewById(R.id.positive_button);
                                do_video_tab_switch = (TextView) switchToVideoTabDialog.findViewById(R.id.negative_button);
                                // set on click listeners
                                cancel_video_tab_switch.setOnClickListener(
                                        view -> {
                                            // dismiss the dialog
                                            switchToVideoTabDialog.dismiss();
                                            // Reselecting the previous tab fires onTabSelected
                                            // again for it, which runs that tab's own branch.
                                            tab_layout.getTabAt(selected_tab_position).select();
                                        }
                                );
                                do_video_tab_switch.setOnClickListener(
                                        view -> {
                                            // user wants to discard the recorded photos for the current session and make a video
                                            // delete  files inserted in db and delete session video associated with this
                                            doDataCleanUpForCurrentSession();
                                            // Cleared at once so later switches to the video or
                                            // text tab stop prompting about the discarded photos.
                                            isAnyPhotoRecordedInCurrentSession = false;
                                            // show video capture fragment
                                            showVideoCaptureFragment(true, showRecordQualityIcon);
                                            // set on selected tab position
                                            selected_tab_position = selectedTab.getPosition();
                                            // dismiss dialog
                                            switchToVideoTabDialog.dismiss();
                                        }
                                );
                            } else {
                                // dialog already created earlier
                                // show dialog
                                switchToVideoTabDialog.show();
                            }
                        } else {
                            // show video capture fragment
                            showVideoCaptureFragment(true, showRecordQualityIcon);
                            // set on selected tab position
                            selected_tab_position = selectedTab.getPosition();
                        }
                        break;
                    // Mirror of the video branch: it prompts only when videos exist, and the
                    // dialog's captured selectedTab is always position 1.
                    case 1:
                        // Photo Tab
                        if (isAnyVideoRecordedInCurrentSession) {
                            // show switching to photo tab dialog
                            if (switchToPhotoTabDialog == null) {
                                switchToPhotoTabDialog = DialogHelper.getSwitchingToPhotoTabDialog(Camera2Activity.this);
                                switchToPhotoTabDialog.show();
                                // initialize dialog views
                                cancel_photo_tab_switch = (TextView) switchToPhotoTabDialog.findViewById(R.id.positive_button);
                                do_photo_tab_switch = (TextView) switchToPhotoTabDialog.findViewById(R.id.negative_button);
                                // set on click listeners
                                cancel_photo_tab_switch.setOnClickListener(
                                        view -> {
                                            // dismiss the dialog
                                            switchToPhotoTabDialog.dismiss();
                                            tab_layout.getTabAt(selected_tab_position).select();
                                        }
                                );
                                do_photo_tab_switch.setOnClickListener(
                                        view -> {
                                            // user wants to discard the recorded videos for the current session and make a photo
                                            // delete video files inserted in db and delete session video associated with this
                                            doDataCleanUpForCurrentSession();
                                            // Cleared at once so later switches to the photo or
                                            // text tab stop prompting about the discarded videos.
                                            isAnyVideoRecordedInCurrentSession = false;
                                            // show photo capture fragment
                                            showPhotoCaptureFragment(true);
                                            // set on selected tab position
                                            selected_tab_position = selectedTab.getPosition();
                                            // dismiss dialog
                                            switchToPhotoTabDialog.dismiss();
                                        }
                                );
                            } else {
                                // dialog already created earlier
                                // show dialog
                                switchToPhotoTabDialog.show();
                            }
                        } else {
                            // show photo capture fragment
                            showPhotoCaptureFragment(true);
                            // set on selected tab position
                            selected_tab_position = selectedTab.getPosition();
                        }
                        break;
                    // The text tab asks for confirmation when either kind of recording exists,
                    // since choosing text discards both.
                    case 2:
                        // Text Tab
                        if (!isAnyPhotoRecordedInCurrentSession && !isAnyVideoRecordedInCurrentSession) {
                            // remove the record controls height
                            removeRecordControlsHeight();
                            // Its only text answer so no discard session dialog for video or image
                            // remove video and image capture fragments
                            showTextCaptureFragment();
                            // set tab layout name to show it as default
                            tab_layout.getTabAt(selectedTab.getPosition()).select();
                            // set on selected tab position
                            selected_tab_position = selectedTab.getPosition();
                        } else {
                            // show switching to text tab dialog
                            if (switchToTextTabDialog == null) {
                                // Built once; both listeners capture a selectedTab at position 2,
                                // so reuse keeps the same target.
                                switchToTextTabDialog = DialogHelper.getSwitchingToTextTabDialog(Camera2Activity.this);
                                switchToTextTabDialog.show();
                                // initialize dialog views
                                cancel_text_tab_switch = (TextView) switchToTextTabDialog.findViewById(R.id.positive_button);
                                do_text_tab_switch = (TextView) switchToTextTabDialog.findViewById(R.id.negative_button);
                                // set on click listeners
                                cancel_text_tab_switch.setOnClickListener(
                                        view -> {
                                            // dismiss dialog
                                            switchToTextTabDialog.dismiss();
                                            // programatically click on tab at selected tab position
                                            tab_layout.getTabAt(selected_tab_position).select();
                                        }
                                );
                                // Confirm wipes both kinds of recordings, shrinks the controls to
                                // their fixed height and swaps in text capture.
                                do_text_tab_switch.setOnClickListener(
                                        view -> {
                                            // delete files inserted in db and delete session video associated with this
                                            doDataCleanUpForCurrentSession();
                                            isAnyPhotoRecordedInCurrentSession = false;
                                            isAnyVideoRecordedInCurrentSession = false;

                                            // remove the record controls height
                                            removeRecordControlsHeight();

                                            // remove video and image capture fragments
                                            showTextCaptureFragment();
                                            // set tab layout name to show it as default
                                            tab_layout.getTabAt(selectedTab.getPosition()).select();
                                            // set on selected tab position
                                            selected_tab_position = selectedTab.getPosition();
                                            // dismiss dialog
                                            switchToTextTabDialog.dismiss();
                                        }
                                );
                            } else {
                                // dialog already created earlier
                                // show dialog
                                switchToTextTabDialog.show();
                            }
                        }
                        break;
                    default:
                        // Any position past the three handled tabs is treated as a programming
                        // error and crashes.
                        throw new IllegalArgumentException("Invalid tab position " + String.valueOf(selectedTab.getPosition()));
                }
            }

            // Reselecting a tab needs no action; selecting the already-selected text tab again
            // lands here and does nothing.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Only answer mode with non-empty text shows the question; it starts expanded with the hide
     * label and a down arrow, the opposite of the collapsed state from showQuestionContainer.
     */
    private void setUpQuestionText() {
        // Check if this entry is from answer section. If it is, then set up question text
        if ((question_id > 0) && (question_text != null) && (!question_text.isEmpty())) {
            // make question text visible
            question_tv.setVisibility(View.VISIBLE);
            question_tv.setText(question_text);
            question_show_hide_ctrl.setVisibility(View.VISIBLE);
            question_show_hide_ctrl.setText(getString(R.string.hide_question));
            question_show_hide_ctrl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_white_18dp, 0);
        }
    }

    /**
     * Replaces whatever is in top_content with a new video capture fragment, so every camera or
     * tab switch builds it afresh; 300 ms later the question container is shown collapsed.
     */
    final void showVideoCaptureFragment(boolean isFrontFacing, boolean showRecordQuality) {
        // begin transaction
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // set animation
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // fill fragment container with video capture fragment
        fragmentTransaction.replace(R.id.top_content, VideoCaptureFragment.newInstance(isFrontFacing, showRecordQuality));
        // commit fragment
        fragmentTransaction.commit();

        handler.postDelayed(this::showQuestionContainer, 300);
    }

    final void showPhotoCaptureFragment(boolean isFrontFacing) {
        // begin transaction
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // set animation
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // fill fragment container with photo capture fragment
        fragmentTransaction.replace(R.id.top_content, PhotoCaptureFragment.newInstance(isFrontFacing));
        // commit fragment
        fragmentTransaction.commit();

        handler.postDelayed(this::showQuestionContainer, 300);
    }

    /**
     * Text capture never shows the question container, so it is hidden before the swap.
     */
    final void showTextCaptureFragment() {
        // hide question container
        hideQuestionContainer();
        // begin transaction
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // set animation
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // fill fragment container with text capture fragment
        fragmentTransaction.replace(R.id.top_content, TextCaptureFragment.newInstance());
        // commit fragment
        fragmentTransaction.commit();
    }

    /**
     * Previews also hide the question container; it only comes back when a capture fragment is
     * shown again.
     */
    private void showVideoPreviewFragment() {
        // hide question container
        hideQuestionContainer();
        // begin transaction
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // set animation
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // fill fragment container with video preview fragment
        fragmentTransaction.replace(R.id.top_content, PreviewVideoFragment.newInstance());
        // commit fragment
        fragmentTransaction.commit();
    }

    private void showImagePreviewFragment() {
        // hide question container
        hideQuestionContainer();
        // begin transaction
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // set animation
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // fill fragment container with photo preview fragment
        fragmentTransaction.replace(R.id.top_content, PreviewImageFragment.newInstance());
        // commit fragment
        fragmentTransaction.commit();
    }

    /**
     * Gives the record controls the screen height left over below a view of the given pixel
     * height. Example: on a screen 1920 px tall with 1440 passed, the controls get 480 px.
     */
    public void setRecordControlsHeight(int heightPixels) {
        Timber.d("View width and height " + heightPixels);
        int controlsHeight = displayMetrics.heightPixels - heightPixels;
        record_control_lyt.getLayoutParams().height = controlsHeight;
        // getHeight still reports the height from the last layout pass, because requestLayout has
        // not run yet.
        Timber.d("Record control height " + String.valueOf(record_control_lyt.getHeight()));
        record_control_lyt.requestLayout();
    }

    public void removeRecordControlsHeight() {
        // 120 is in raw pixels, not density-independent units, so its physical size varies from
        // screen to screen.
        record_control_lyt.getLayoutParams().height = 120;
        record_control_lyt.requestLayout();
    }

    /**
     * Recreates the folder when a cleanup has deleted it, so callers can write files again after a
     * discard.
     */
    public File getSessionDir() {
        if (!sessionDir.exists())
            sessionDir.mkdirs();

        return sessionDir;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Answer mode always goes straight back. Post mode with recordings asks first; when both kinds
     * exist, the video dialog is the one used.
     */
    @Override
    public void onBackPressed() {
        if (question_id > 0) {
            super.onBackPressed();
        } else {
            // if this is not purely a text answer ie session has video or photo recordings
            if (isAnyVideoRecordedInCurrentSession || isAnyPhotoRecordedInCurrentSession) {
                if (isAnyVideoRecordedInCurrentSession) {
                    if (discardVideoDialog == null) {
                        // Built once and reused; keep just dismisses, while discard wipes the
                        // session and then finishes the activity.
                        discardVideoDialog = DialogHelper.getDiscardSessionVideoRecordingsDialog(this);
                        discardVideoDialog.show();
                        keep_video_recording = (TextView) discardVideoDialog.findViewById(R.id.keep_recording);
                        discard_video_recording = (TextView) discardVideoDialog.findViewById(R.id.discard_recording);
                        keep_video_recording.setOnClickListener(view -> discardVideoDialog.dismiss());
                        discard_video_recording.setOnClickListener(
                                v -> {
                                    // delete files inserted in db and delete session video associated with this
                                    doDataCleanUpForCurrentSession();
                                    // dismiss discard dialog
                                    discardVideoDialog.dismiss();
                                    // finish the activity
                                    finish();
                                }
                        );
                    } else {
                        discardVideoDialog.show();
                    }
                } else {
                    if (discardPhotoDialog == null) {
                        discardPhotoDialog = DialogHelper.getDiscardSessionPhotoRecordingDialog(this);
                        discardPhotoDialog.show();
                        keep_photo_recording = (TextView) discardPhotoDialog.findViewById(R.id.keep_recording);
                        discard_photo_recording = (TextView) discardPhotoDialog.findViewById(R.id.discard_recording);
                        keep_photo_recording.setOnClickListener(view -> discardPhotoDialog.dismiss());
                        discard_photo_recording.setOnClickListener(
                                v -> {
                                    // delete files inserted in db and delete session video associated with this
                                    doDataCleanUpForCurrentSession();
                                    // dismiss discard dialog
                                    discardPhotoDialog.dismiss();
                                    // finish the activity
                                    finish();
                                }
                        );
                    } else {
                        discardPhotoDialog.show();
                    }
                }
            } else {
                // else go back
                super.onBackPressed();
            }
        }

    }

    /**
     * Files are deleted synchronously on the calling thread, then two asynchronous view model
     * deletions follow whose results are only logged.
     */
    final void doDataCleanUpForCurrentSession() {
        // delete session directory with its files
        deleteSessionDirectory(sessionDir);
        // delete files from database
        deleteRecordingsFromDb();
        // delete recording quality for the current session from db
        deleteRecordingQualitySetForSession(sessionId);
    }

    /**
     * Depth-first: children go first because File.delete fails on a non-empty directory. The root
     * folder is deleted too, and a plain file is deleted directly; delete results are ignored.
     */
    private void deleteSessionDirectory(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteSessionDirectory(child);
            }
        }

        fileOrDirectory.delete();
    }

    /**
     * Removes the session's recording rows on the io scheduler; success and failure are only
     * logged.
     */
    private void deleteRecordingsFromDb() {
        compositeSubscription.add(
                cameraViewModel
                        .deleteRecordingsFromDb(sessionId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> {
                                    Timber.d("All files of current session have been deleted successfully from db " + sessionId);
                                },
                                error -> {
                                    Timber.d("Error removing all files of current session from Db " + error.getLocalizedMessage());
                                }
                        )
        );
    }

    /**
     * The parameter shadows the field; the error log reads the field, which holds the same value
     * for the one caller, doDataCleanUpForCurrentSession.
     */
    private void deleteRecordingQualitySetForSession(String sessionId) {
        compositeSubscription.add(
                cameraViewModel
                        .deleteRecordingQualitySetForSession(sessionId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> {
                                    Timber.d("Recording Quality set for sessionId " + sessionId + " was deleted successfully");
                                },
                                error -> {
                                    Timber.d("Error deleting Recording Quality for sessionId " + this.sessionId + " : " + error.getLocalizedMessage());
                                }
                        )
        );
    }

    /**
     * Stores the device's highest supported quality for the session, then shows the recording UI
     * whether storing succeeds or fails; when no supported quality is found, nothing is stored and
     * the UI is shown at once.
     */
    private void setRecordingQualityForSession(String sessionId) {
        // find the highest recording quality supported by the device
        RecordingQuality highestSupportedRecordingQuality = RecordingQualitySelector.INSTANCE.getHighestSupportedRecordingQuality();

        // if recording quality exist
        if (highestSupportedRecordingQuality != null) {
            // set the highest recording quality as the recording quality for current session
            compositeSubscription.add(
                    cameraViewModel
                            .setRecordingQualityForSession(sessionId, highestSupportedRecordingQuality)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    () -> {
                                        Timber.d("Recording quality set for current session %s", sessionId);
                                        showRecordingUI();
                                    },
                                    error -> {
                                        Timber.d("Error setting recording quality for current session %s", sessionId);
                                        showRecordingUI();
                                    }
                            )
            );
        } else {
            // show recording UI
            showRecordingUI();
        }
    }

    /**
     * Width in pixels from the display metrics captured in onCreate.
     */
    public int getWidthPixels() {
        return displayMetrics.widthPixels;
    }

    public String getQuestionKey() {
        return question_key;
    }

    public String getParentChannelKey() {
        return parent_channel_key;
    }

    /**
     * 0 means the activity was opened in post mode.
     */
    public long getQuestionId() {
        return question_id;
    }

    public String getChannelVisibility() {
        return channel_visibility;
    }

    /**
     * Toggles between expanded (text visible, hide label, down arrow) and collapsed (text gone,
     * show label, up arrow).
     */
    @OnClick(R.id.question_show_hide_control)
    public void showHideQuestion() {
        if (question_tv.getVisibility() == View.VISIBLE) {
            question_tv.setVisibility(View.GONE);
            question_show_hide_ctrl.setText(getString(R.string.show_question));
            question_show_hide_ctrl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up_white_18dp, 0);

        } else {
            question_tv.setVisibility(View.VISIBLE);
            question_show_hide_ctrl.setText(getString(R.string.hide_question));
            question_show_hide_ctrl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_white_18dp, 0);
        }
    }

    /**
     * Hides both the text and its toggle; only showQuestionContainer or setUpQuestionText make
     * them visible again.
     */
    private void hideQuestionContainer() {
        question_tv.setVisibility(View.GONE);
        question_show_hide_ctrl.setVisibility(View.GONE);
    }

    /**
     * Shows the collapsed state, with the toggle visible and the text hidden. Post mode and a
     * missing or empty question return early and leave the views untouched.
     */
    private void showQuestionContainer() {
        if ((question_id <= 0) || (question_text == null) || question_text.isEmpty()) return;
        question_tv.setVisibility(View.GONE);
        question_show_hide_ctrl.setVisibility(View.VISIBLE);
        question_show_hide_ctrl.setText(getString(R.string.show_question));
        question_show_hide_ctrl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up_white_18dp, 0);
    }

}
