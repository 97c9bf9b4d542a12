/*
 * Runs one recording screen for a single question and user. onCreate reads the user id, question
 * and capture settings from the launching intent, builds the output file and a VideoRecorder bound
 * to the view's preview surface, and restores the elapsed time saved for that question. The view
 * reports button presses through RecordingButtonInterface, which this class forwards to the
 * recorder. The recorder reports progress through VideoRecorderInterface, which this class
 * forwards to the view. Switching cameras relaunches the activity with updated extras rather than
 * reconfiguring in place, and a recorder failure ends the activity with RESULT_ERROR and a
 * message.
 */
package com.cynevio.prepathon.recording.camera1.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.WindowManager;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.recording.camera1.RecordingButtonInterface;
import com.cynevio.prepathon.recording.camera1.VideoRecorderInterface;
import com.cynevio.prepathon.recording.camera1.core.VideoRecorder;
import com.cynevio.prepathon.recording.camera1.model.CLog;
import com.cynevio.prepathon.recording.camera1.model.CameraWrapper;
import com.cynevio.prepathon.recording.camera1.model.CaptureConfiguration;
import com.cynevio.prepathon.recording.camera1.model.NativeCamera;
import com.cynevio.prepathon.recording.camera1.model.VideoFile;

import java.io.File;

import timber.log.Timber;

public class Camera1CaptureActivity extends Activity implements RecordingButtonInterface, VideoRecorderInterface {
    public static final String USER_ID = "com.experts.user_id";
    public static final String QUESTION = "com.experts.question";
    public static final String QUESTION_TXT = "com.experts.question_text";
    public static final String QUESTION_ID = "com.experts.question_id";
    public static final String EXTRA_CAPTURE_CONFIGURATION = "com.experts.extracaptureconfiguration";
    public static final String EXTRA_FRONTFACINGCAMERASELECTED = "com.experts.extracamerafacing";
    public static final String TIME_IN_MILLIS = "time_in_millis";
    public static final String START_TIME = "start_time";

    /**
     * Result code set, together with an EXTRA_ERROR_MESSAGE extra, when the recorder reports a
     * failure through onRecordingFailed.
     */
    public static final int RESULT_ERROR = 753245;
    public static final String EXTRA_ERROR_MESSAGE = "com.experts.extraerrormessage";
    private Camera1CaptureView mCamera1CaptureView;
    private VideoRecorder mVideoRecorder;
    private CaptureConfiguration mCaptureConfiguration;
    /**
     * Created in onCreate from question_id and user_id. It is handed to the recorder as its output
     * target and read back later to build thumbnails.
     */
    VideoFile mVideoFile = null;
    AudioManager audioManager;
    private boolean isFrontFacingCameraSelected;
    private long user_id;
    private Item question;
    private long question_id;
    Bundle bundle;

    /**
     * The question must be non-null because onCreate reads its id without a check. START_TIME,
     * TIME_IN_MILLIS and QUESTION_ID are not put here; only onSwitchCamera adds them.
     */
    public static Intent getCallingIntent(Context context,long user_id,Item question,
                                          CaptureConfiguration captureConfiguration,
                                          boolean isfrontFacingCameraSelected) {
        Intent intent = new Intent(context, Camera1CaptureActivity.class);
        intent.putExtra(Camera1CaptureActivity.USER_ID,user_id);
        intent.putExtra(Camera1CaptureActivity.QUESTION,question);
        intent.putExtra(Camera1CaptureActivity.EXTRA_CAPTURE_CONFIGURATION, captureConfiguration);
        intent.putExtra(Camera1CaptureActivity.EXTRA_FRONTFACINGCAMERASELECTED, isfrontFacingCameraSelected);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CLog.toggleLogging(this);
        setContentView(R.layout.activity_camera1capture);

        bundle = getIntent().getExtras();
        user_id = getIntent().getLongExtra(Camera1CaptureActivity.USER_ID,0);
        question = getIntent().getParcelableExtra(Camera1CaptureActivity.QUESTION);
        // question_id must be assigned before initializeCaptureConfiguration, because
        // generateOutputFile builds the VideoFile from question_id and user_id; called earlier,
        // both long fields would still be 0.
        question_id = question.id;
        initializeCaptureConfiguration();

        mCamera1CaptureView = findViewById(R.id.videocapture_view);
        // Seeds the timer with the start time and elapsed time stored for this question, so a
        // question recorded before shows its running total instead of 00:00.
        mCamera1CaptureView.setStartTime(SharedPreferenceHelper.getStartTime(question_id),
                SharedPreferenceHelper.getTimeInMillis(question_id));
        if(question!=null && question.text!=null)
        {
            mCamera1CaptureView.setQuestionText(question.text);
        }
        mCamera1CaptureView.setQuestionId(question_id);
        mCamera1CaptureView.setUserId(user_id);
        mCamera1CaptureView.setQuestion(question);
        // Must run after the view is found, because the recorder is built with the view's preview
        // surface holder.
        initializeRecordingUI();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-subscribes to record-button touches; onPause clears that subscription, so each resume
        // has to add it again.
        mCamera1CaptureView.subscribe();
        // Shows the first file of the Movies subfolder named by question id, "_", then user id.
        // For example, question 12 and user 7 give "12_7". An empty folder still shows the preview
        // area, but without an image.
        if(mVideoFile.checkIfRecordingsExistForThisQues(question_id,user_id)) {
            Bitmap thumbnail;
            File mPrimaryDirectory = new File(Environment.
                    getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                    String.valueOf(question_id)+"_"+String.valueOf(user_id));

            File[] files = mPrimaryDirectory.listFiles();
            if (files.length > 0) {
                thumbnail = ThumbnailUtils.createVideoThumbnail(files[0].getAbsolutePath(),
                        MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            }
            else
            {
                thumbnail = null;
            }
            mCamera1CaptureView.showPreview(thumbnail);
        }
        else
            mCamera1CaptureView.removePreview();
    }
    private void initializeCaptureConfiguration() {
        mCaptureConfiguration = generateCaptureConfiguration();

        mVideoFile = generateOutputFile();
        isFrontFacingCameraSelected = generateIsFrontFacingCameraSelected();

        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        //unmute
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
    }



    private void initializeRecordingUI() {
        //Create Video Recorder
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        // The recorder writes to mVideoFile, draws its preview on the view's surface and reports
        // back to this activity, which implements VideoRecorderInterface.
        mVideoRecorder = new VideoRecorder(
                this,
                mCaptureConfiguration,
                mVideoFile,
                new CameraWrapper(new NativeCamera(), display.getRotation()),
                mCamera1CaptureView.getPreviewSurfaceHolder(),
                isFrontFacingCameraSelected);

        //Recording UI
        mCamera1CaptureView.setRecordingButtonInterface(this);
        // Switching is configured before facing because setCameraFacing ignores its argument while
        // switching is disabled.
        mCamera1CaptureView.setCameraSwitchingEnabled(mCaptureConfiguration.getAllowFrontFacingCamera());
        Timber.d("isFrontFacingCameraSelected "+isFrontFacingCameraSelected);
        mCamera1CaptureView.setCameraFacing(isFrontFacingCameraSelected);
    }


    @Override
    protected void onPause() {
        if(mVideoRecorder != null) {
            // Stops any take in progress when the screen leaves the foreground, before the touch
            // subscription is dropped.
            mVideoRecorder.stopRecording(null);
        }
        mCamera1CaptureView.unsubscribe();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // The recorder may be null if onCreate did not reach initializeRecordingUI, which
        // releaseAllResources checks.
        releaseAllResources();

        super.onDestroy();
    }

    //Recordingbutton controls
    @Override
    public void startRecording() {
        mVideoRecorder.startRecording();


    }

    @Override
    public void stopRecording() {

        mVideoRecorder.stopRecording(null);


    }

    @Override
    public void onSwitchCamera(boolean isFrontFacingNow, long starttime, long timeinmillis
            , long ques_id, long user_id, Item question) {
        // Releases the recorder's resources before the replacement instance of this activity is
        // launched.
        releaseAllResources();

        Intent intent = new Intent(Camera1CaptureActivity.this,
                Camera1CaptureActivity.class);
        // Starts from the original extras so the capture configuration carries over, then
        // overrides the facing flag and adds the view's timer state and identifiers.
        Bundle extras = getIntent().getExtras();
        extras.putBoolean(EXTRA_FRONTFACINGCAMERASELECTED,isFrontFacingNow);
        extras.putLong(START_TIME,starttime);
        extras.putLong(TIME_IN_MILLIS,timeinmillis);
        intent.putExtras(extras);
        intent.putExtra(QUESTION_ID,ques_id);
        intent.putExtra(Camera1CaptureActivity.USER_ID,user_id);
        intent.putExtra(Camera1CaptureActivity.QUESTION,question);
        startActivity(intent);
        // finish follows startActivity so the old instance leaves the back stack, and the
        // transition override then applies the custom animation to this swap.
        finish();
        overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
    }

    //VideoRecorder controls
    @Override
    public void onRecordingStarted() {
        mCamera1CaptureView.updateUIRecordingOnGoing();
    }

    @Override
    public void onRecordingStopped(String message) {
        Bitmap thumbnailBitmap = getVideoThumbnail();

        // The thumbnail may be null; the view then leaves the previous image in place but still
        // checks the recorded file's size at the given path.
        mCamera1CaptureView.updateUIRecordingStopped(message,thumbnailBitmap,mVideoFile.getPathForThumbnail());
    }

    @Override
    public void onRecordingFailed(String reason) {
        // Any recorder failure ends the screen, and the caller receives RESULT_ERROR with the
        // reason.
        finishError(reason);
    }

    //Finish with error
    private void finishError(String message) {
        Intent returnData = new Intent();
        returnData.putExtra(EXTRA_ERROR_MESSAGE, message);
        setResult(RESULT_ERROR, returnData);
        finish();
    }


    private void releaseAllResources() {
        if (mVideoRecorder != null) {
            mVideoRecorder.releaseAllResources();
        }
    }

    /*****OVERRIDE THIS AS NECESSARY******/

    protected CaptureConfiguration generateCaptureConfiguration() {
        // Falls back to a default configuration when the intent carries none, so later reads such
        // as getAllowFrontFacingCamera have an object to call.
        Intent intent = getIntent();
        CaptureConfiguration configuration = intent.getParcelableExtra(EXTRA_CAPTURE_CONFIGURATION);
        Timber.d("Capture Config "+configuration);
        if(configuration == null) {
            configuration = new CaptureConfiguration();
            CLog.d("VideoCapture_Activity", "No captureconfiguration passed - using default configuration");
        }
        return configuration;
    }

    protected VideoFile generateOutputFile() {
        // Protected so a subclass can supply another file. This version reads question_id and
        // user_id, so it depends on onCreate assigning them first.
        return new VideoFile(question_id,user_id);
    }

    private boolean generateIsFrontFacingCameraSelected() {
        Intent intent = getIntent();
        // Absent extra means the front camera is not selected.
        return intent.getBooleanExtra(EXTRA_FRONTFACINGCAMERASELECTED, false);
    }


    public Bitmap getVideoThumbnail() {
        // Decodes a full-screen-kind frame from the recorded file. The result is null when
        // decoding fails, which is logged and passed on as is.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mVideoFile.getPathForThumbnail(),
                MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);

        if(bitmap == null) {
            CLog.d("VideoCapture_Activity", "Failed to generate video preview");
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // From the preview player, a published or discarded video closes this screen. Any other
        // result, such as SAVE_FOR_LATER, leaves it open for another take.
        if (requestCode == Camera1CaptureView.OPEN_RECORD_PLAYER) {
            if (resultCode == Camera1CaptureView.PUBLISHED_VIDEO) {
                finish();
            } else if (resultCode == Camera1CaptureView.DISCARD_VIDEO) {
                finish();

            }
        }
    }



}
