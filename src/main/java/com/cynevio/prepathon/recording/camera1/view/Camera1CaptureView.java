/*
 * Lays out the recording screen: camera surface, hold-to-record button, stop button, camera
 * switch, elapsed-time label, expandable question text and a thumbnail of the last take. Touches
 * on the record button are debounced and delivered only between subscribe and unsubscribe. A press
 * shows the pressed state and, after a second, a hint; the release asks the host to start
 * recording. The host feeds state in through the setters and drives the UI through
 * updateUIRecordingOnGoing, updateUIRecordingStopped, showPreview and removePreview. startTime and
 * timeInMilliseconds are shared by the ticking runnable, the camera switch and the take-acceptance
 * logic, so elapsed time accumulates across takes and is persisted per question.
 */
package com.cynevio.prepathon.recording.camera1.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.recording.camera1.RecordingButtonInterface;
import com.cynevio.prepathon.recording.eventbusmodel.DraftStateChangeEvent;
import com.squareup.otto.Bus;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class Camera1CaptureView extends FrameLayout implements View.OnClickListener {
    private RecordingButtonInterface mRecordingInterface;
    private boolean isFrontCameraEnabled;
    private boolean isCameraSwitchingEnabled;
    private ImageView pause_recording;
    private ImageView changeCameraIv;
    private ImageView capturePreviewIV;
    private View capturePreviewIvBorder;
    private SurfaceView cameraSurface;
    private TextView timer_txt;
    private TextView question_txt;
    private Button start_recording;
    private TextView previewIvHeader_txt;
    private TextView lift_finger_hint_txt;
    private Item question;
    private long questionId;
    private long userId;

    /**
     * Posts the once-per-second timer runnable on the thread that built this view.
     */
    private Handler customHandler = new Handler();
    private long startTime = 0L;
    public long timeInMilliseconds = 0L;
    /**
     * Elapsed total at the moment the current take began, restored if the take is rejected as too
     * small.
     */
    private long takeStartElapsed = 0L;
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            // startTime is rebased when a take starts, so this difference is the total over all
            // takes. For example, 125000 ms gives 125 seconds, which becomes minutes 2 and seconds
            // 5, shown as "02:05".
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            seconds = (int) (timeInMilliseconds / 1000);

            minutes = seconds / 60;

            seconds = seconds % 60;


            updateRecordingTime(seconds,minutes);

            // Re-posts itself every second until updateUIRecordingStopped removes it.
            customHandler.postDelayed(this, 1000);
        }

    };
    int minutes;
    int seconds;
    Bus bus;
    long uId;
    CompositeSubscription compositesubscription;
    Observable<MotionEvent> startRecordingObservable;
    CountDownTimer countdowntimer;
    Handler handler;
    Context context;

    /**
     * Request code used with startActivityForResult for the preview player. The three codes below
     * are result codes the capture activity compares against.
     */
    public static final int OPEN_RECORD_PLAYER = 11;
    public static final int PUBLISHED_VIDEO = 22;
    public static final int DISCARD_VIDEO = 33;
    public static final int SAVE_FOR_LATER = 44;


    public Camera1CaptureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public Camera1CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public Camera1CaptureView(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Every constructor funnels here, so views inflated from XML and views built in code get the
     * same setup.
     */
    private void initialize(Context context) {
        this.context = context;
        bus = BaseApplication.bus;
        uId = SharedPreferenceHelper.getUserId();
        compositesubscription = new CompositeSubscription();


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.camera1_captureview,this,true);
        cameraSurface = (SurfaceView) view.findViewById(R.id.camera_surface);
        timer_txt = (TextView) view.findViewById(R.id.timer_txt);
        question_txt = (TextView) view.findViewById(R.id.question_txt);
        start_recording = (Button) view.findViewById(R.id.start_recording);
        changeCameraIv = (ImageView) view.findViewById(R.id.change_camera_iv);
        capturePreviewIV = (ImageView) view.findViewById(R.id.preview_iv);
        capturePreviewIvBorder = view.findViewById(R.id.preview_iv_border);
        previewIvHeader_txt = (TextView) view.findViewById(R.id.preview_txt);
        pause_recording = view.findViewById(R.id.pause_recording);
        lift_finger_hint_txt = (TextView) view.findViewById(R.id.lift_finger_to_start_recording_txt);

        handler = new Handler();
        // A one-second countdown whose only effect is onFinish, which shows the lift-finger hint
        // once the button has been held that long.
        countdowntimer = new CountDownTimer(1000,500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                lift_finger_hint_txt.setVisibility(VISIBLE);
                lift_finger_hint_txt.setText("Lift finger to start Recording");
            }
        };


        // The always-true predicate makes the listener consume every touch on the button. With
        // debounce, an event is emitted only after 300 ms with no newer event, so a quick tap
        // arrives as just its ACTION_UP. Nothing flows until subscribe is called.
        startRecordingObservable =
                RxView.touches(start_recording,
                        event -> true)
                        .debounce(300,TimeUnit.MILLISECONDS);



        pause_recording.setOnClickListener(this);
        changeCameraIv.setOnClickListener(this);
        capturePreviewIV.setOnClickListener(this);



        question_txt.setMaxLines(2);
        // Tapping the question toggles between a two-line cap and unlimited lines, using
        // Integer.MAX_VALUE as the expanded marker.
        question_txt.setOnClickListener(v->{
            if (question_txt.getMaxLines()==Integer.MAX_VALUE)
            {
                question_txt.setMaxLines(2);
            }
            else
            {
                question_txt.setMaxLines(Integer.MAX_VALUE);
            }
        });

    }



    @Override
    public void onClick(View view) {
        // Taps are ignored until the host has registered itself through
        // setRecordingButtonInterface.
        if(mRecordingInterface == null) {
            return;
        }

        if (view.getId() == pause_recording.getId()) {

            AnalyticsApi.createEvent("Expert Stop Record",userId,questionId);
            FireBaseAnalyticsApi.createEvent("Expert Stop Record",userId,questionId);
            mRecordingInterface.stopRecording();

        } else if (view.getId() == changeCameraIv.getId()) {

            // The flipped facing is sent with the current timer state so the relaunched screen can
            // continue the count.
            isFrontCameraEnabled = !isFrontCameraEnabled;
            mRecordingInterface.onSwitchCamera(isFrontCameraEnabled, startTime, timeInMilliseconds,
                    questionId,userId,question);

        } else if (view.getId() == capturePreviewIV.getId()) {

            AnalyticsApi.createEvent("Expert Tap Preview",userId,questionId);
            FireBaseAnalyticsApi.createEvent("Expert Tap Preview",userId,questionId);
            ((Camera1CaptureActivity) context).startActivityForResult(Camera1PreviewPlayerActivity
            .getCallingIntent(context, question,"Camera1"), Camera1CaptureView.OPEN_RECORD_PLAYER);

        }
        
    }

    /**
     * Shows the given elapsed time without starting the ticker. For example, 65000 ms gives 65
     * seconds, which shows as "01:05".
     */
    public void setStartTime(long time,long timeinmillis){
        startTime = time;
        timeInMilliseconds = timeinmillis;
        seconds = (int) (timeInMilliseconds / 1000);

        minutes = seconds / 60;

        seconds = seconds % 60;

        updateRecordingTime(seconds,minutes);
    }

    public void setQuestionText(String questionText){
        question_txt.setText(questionText);
    }

    public void setQuestionId(long ques_id)
    {
        questionId=ques_id;
    }
    public void setUserId(long us_id)
    {
        userId = us_id;
    }

    public void setQuestion(Item ques) {
        question = ques;
    }

    public void setRecordingButtonInterface(RecordingButtonInterface recordingButtonInterface) {
        mRecordingInterface = recordingButtonInterface;
    }

    public void setCameraSwitchingEnabled(boolean cameraSwitchingEnabled) {
        isCameraSwitchingEnabled = cameraSwitchingEnabled;
        changeCameraIv.setVisibility(cameraSwitchingEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Depends on setCameraSwitchingEnabled being called first; with switching disabled, the facing
     * flag keeps its default.
     */
    public void setCameraFacing(boolean isFrontFacingCameraEnabled) {
        if(!isCameraSwitchingEnabled) {
            //We have no configuration for camerafacing as switching is disabled, so we can just leave them as default
            return;
        }

        this.isFrontCameraEnabled = isFrontFacingCameraEnabled;
    }

    public SurfaceHolder getPreviewSurfaceHolder() {
        return cameraSurface.getHolder();
    }

    private void updateRecordingTime(int secs,int mins) {
        // Each part is zero-padded to two digits, so 3 minutes 7 seconds shows as "03:07".
        timer_txt.setText(String.format("%02d",mins)+":"+String.format("%02d",secs));
    }

    public void updateUIRecordingOnGoing(){
        capturePreviewIV.setVisibility(INVISIBLE);
        capturePreviewIvBorder.setVisibility(INVISIBLE);
        previewIvHeader_txt.setVisibility(INVISIBLE);
        changeCameraIv.setVisibility(INVISIBLE);
        start_recording.setVisibility(INVISIBLE);
        lift_finger_hint_txt.setVisibility(INVISIBLE);
        pause_recording.setVisibility(VISIBLE);

        // A zero start means there is no earlier total. Otherwise the base is moved back by the
        // accumulated time: with 30000 ms stored and uptime 500000, startTime becomes 470000, and
        // the first tick a second later shows "00:31".
        if(startTime==0)
            startTime = SystemClock.uptimeMillis();
        else{
            startTime = SystemClock.uptimeMillis() - timeInMilliseconds;
        }
        takeStartElapsed = timeInMilliseconds;

        // The first update comes one second after the take starts, not immediately.
        customHandler.postDelayed(updateTimerThread, 1000);
    }

    public void updateUIRecordingStopped(String message,Bitmap capturedVideoThumbnail,
                                         String capturedVideoPath) {
        //Toast
        if(message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        if(capturedVideoPath!=null)
        {
            try {
                //updating thumbnail if video was recorded correctly
                File file = new File(capturedVideoPath);
                // A file under 10000 bytes is treated as a failed take. It is deleted, and the
                // label is reset to the total before this take, so the failed attempt does not add
                // time.
                if(file.length()<10000)
                {
                    //10KB
                    Toast.makeText(context,"That wasn't recorded correctly." +
                            "Please record again",Toast.LENGTH_LONG).show();
                    file.delete();
                    setStartTime(startTime, takeStartElapsed);
                }
                else {
                    // An accepted take persists the timer base and total for this question, marks
                    // it as a draft and posts a DraftStateChangeEvent on the bus.
                    SharedPreferenceHelper.setStartTime(startTime,questionId);
                    SharedPreferenceHelper.setTimeInMillis(timeInMilliseconds,questionId);
                    SharedPreferenceHelper.setDraftStatus(questionId);
                    bus.post(new DraftStateChangeEvent(questionId));
                    previewIvHeader_txt.setVisibility(VISIBLE);
                    capturePreviewIV.setVisibility(VISIBLE);
                    if (capturedVideoThumbnail != null) {
                        capturePreviewIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        capturePreviewIV.setImageBitmap(capturedVideoThumbnail);
                    }
                    capturePreviewIvBorder.setVisibility(VISIBLE);
                }
            }catch (Exception e){
                // The exception is caught here so the button and timer reset below still runs.
                e.printStackTrace();
            }
        }

        // Stops the ticker in every case, whether the take was accepted, rejected or no path was
        // given.
        customHandler.removeCallbacks(updateTimerThread);
        changeCameraIv.setVisibility(isCameraSwitchingEnabled ? VISIBLE : INVISIBLE);
        pause_recording.setVisibility(INVISIBLE);
        start_recording.setVisibility(VISIBLE);
        start_recording.setBackgroundResource(R.drawable.record_button_default);
        start_recording.setText("RECORD");

    }

    public void showPreview(Bitmap capturedVideoThumbnail)
    {
        capturePreviewIV.setVisibility(VISIBLE);
        // A null bitmap leaves any earlier image in place while still showing the preview frame.
        if (capturedVideoThumbnail != null) {
            capturePreviewIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
            capturePreviewIV.setImageBitmap(capturedVideoThumbnail);
        }
        capturePreviewIvBorder.setVisibility(VISIBLE);
        previewIvHeader_txt.setVisibility(VISIBLE);
        pause_recording.setVisibility(INVISIBLE);
        start_recording.setVisibility(VISIBLE);
        changeCameraIv.setVisibility(isCameraSwitchingEnabled ? VISIBLE : INVISIBLE);
    }

    public void removePreview()
    {
        capturePreviewIV.setVisibility(INVISIBLE);
        capturePreviewIvBorder.setVisibility(INVISIBLE);
        previewIvHeader_txt.setVisibility(INVISIBLE);
    }


    //rx
    public void subscribe() {
        Timber.d("subscribe : called ");
        // Each call adds a new subscription to the composite, so calls must alternate with
        // unsubscribe to avoid duplicate handlers.
        compositesubscription.add(startRecordingObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {

                    // A debounced press or hold restarts the hint countdown and switches the
                    // button to its pressed look.
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        Timber.d("Inside record button pressed condition");
                        countdowntimer.start();
                        start_recording.setBackgroundResource(R.drawable.record_button_pressed);
                        start_recording.setText("");
                    }
                    else if(event.getAction() == MotionEvent.ACTION_UP){
                        Timber.d("MOTION EVENT ACTION UP");
                        AnalyticsApi.createEvent("Expert Press Record",userId,questionId);
                        FireBaseAnalyticsApi.createEvent("Expert Press Record",userId,questionId);
                        countdowntimer.cancel();
                        // mRecordingInterface is not null-checked here; the host must set it
                        // before subscribing.
                        mRecordingInterface.startRecording();
                    }
                    },
                        throwable -> {
                    Timber.d("Camera1 Error : "+throwable.getLocalizedMessage());
                        }
        ));
    }
    public void unsubscribe() {
        Timber.d("unsubscribe : called ");
        // clear unsubscribes the current subscriptions but leaves the composite usable for the
        // next subscribe.
        if (compositesubscription != null)
            compositesubscription.clear();
    }

}
