/*
 * Drives a Camera2 preview and a MediaRecorder from the view model's recording-state stream.
 * onResume starts the background thread, subscribes to the view model and opens the camera;
 * prepareOutputs picks the recorder size from the current quality, and startPreview builds a
 * session that feeds the preview only. A STARTED state rebuilds the session with both the preview
 * and the recorder surface and starts the recorder once that session is configured. A STOPPED
 * state goes through finishRecording, which onPause also uses, and then returns to the plain
 * preview. The isRecordingVideo flag is shared by all of these: it blocks quality changes, hides
 * the quality label and stops a second start.
 */
package com.cynevio.prepathon.recording.camera2.view.capture;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.recording.camera2.helper.CameraSizeHelper;
import com.cynevio.prepathon.recording.camera2.helper.RecordingQualitySelector;
import com.cynevio.prepathon.recording.camera2.model.RecordedVideoFilesStatus;
import com.cynevio.prepathon.recording.camera2.model.RecordingQuality;
import com.cynevio.prepathon.recording.camera2.model.VideoRecordingState;
import com.cynevio.prepathon.recording.camera2.service.SaveRecordedFileService;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.camera2.view.SelectRecordingQualityDialogFragment;
import com.cynevio.prepathon.recording.camera2.viewmodel.CameraViewModel;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Video capture screen of Camera2Activity: previews the chosen camera and records one clip per
 * STARTED/STOPPED pair of the view model's recording state into the session directory, then hands
 * the clip's path on (emitVideoOutputFilePath; SaveRecordedFileService when the screen is left
 * while recording). The recording quality is the one stored for the session; the user may change
 * it in SelectRecordingQualityDialogFragment (a child of this fragment) until the session has a
 * clip. A camera switch replaces this fragment with a new instance.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class VideoCaptureFragment extends CameraCaptureFragment {

    /**
     * Argument key read back in onCreate; it reads false when absent.
     */
    private static final String ARG_SHOW_RECORD_QUALITY = "show_record_quality";

    /**
     * Whether the quality label may be shown; it starts from the fragment argument and is then
     * replaced by each recorded-files status the view model emits.
     */
    private boolean showRecordQuality;
    /**
     * Replaced by the session's stored quality in onActivityCreated and by the user's choice in
     * updateRecordingQuality; when null, prepareOutputs asks for 640x480 and setUpMediaRecorder
     * uses 2,000,000 bit/s.
     */
    private RecordingQuality recordingQuality;

    private TextView recordQualityView;

    private CameraViewModel cameraViewModel;
    private CompositeSubscription compositeSubscription;

    /**
     * Rebuilt for each session: TEMPLATE_PREVIEW with the preview surface alone, or
     * TEMPLATE_RECORD with the recorder surface added; updatePreview sets its control mode and
     * repeats it.
     */
    private CaptureRequest.Builder requestBuilder;
    /**
     * Created in prepareOutputs, reset after every clip so that it can be set up again, and
     * released in releaseOutputs.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Size chosen in prepareOutputs; setUpMediaRecorder hands it to the encoder.
     */
    private Size videoSize;

    /**
     * Read and written on the main thread: the state handlers run there and the session callbacks
     * post their changes to it.
     */
    private boolean isRecordingVideo;
    /**
     * Path of the clip being written; setUpMediaRecorder sets it, and finishRecording takes it and
     * nulls it so that each path is handed on at most once.
     */
    private String nextVideoAbsolutePath;

    /**
     * The flags travel as arguments because arguments survive re-creation of the fragment and
     * plain fields do not.
     */
    public static VideoCaptureFragment newInstance(boolean isFrontFacing, boolean showRecordQuality) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_FRONT_FACING, isFrontFacing);
        args.putBoolean(ARG_SHOW_RECORD_QUALITY, showRecordQuality);
        VideoCaptureFragment fragment = new VideoCaptureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both flags keep their defaults.
        if (getArguments() != null) {
            isFrontFacing = getArguments().getBoolean(ARG_FRONT_FACING);
            showRecordQuality = getArguments().getBoolean(ARG_SHOW_RECORD_QUALITY);
        }
        // Used only until onActivityCreated finds a quality stored for the session.
        recordingQuality = RecordingQualitySelector.INSTANCE.getHighestSupportedRecordingQuality();
        cameraViewModel = CameraViewModel.getInstance();
        compositeSubscription = new CompositeSubscription();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_capture, container, false);
        textureView = view.findViewById(R.id.texture_view);
        recordQualityView = view.findViewById(R.id.record_quality);
        recordQualityView.setOnClickListener(v -> showRecordingQualityDialog());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The quality stored for the session wins over the device's highest one.
        RecordingQuality stored = readRecordingQualityOfSession();
        if (stored != null) {
            recordingQuality = stored;
        }
        // recordQualityView was set in onCreateView, which runs before this.
        showRecordingQuality();
    }

    @Override
    public void onResume() {
        super.onResume();
        startBackgroundThread();
        // A STARTED state that arrives before the camera and preview are ready is dropped by the
        // readiness check in startRecordingVideo, not queued.
        bindViewModel();
        openCameraWhenReady();
    }

    @Override
    public void onPause() {
        // Subscriptions go first, so no STARTED or STOPPED state reaches a camera that is being
        // closed.
        unbindViewModel();
        if (isRecordingVideo) {
            // The controls no longer listen, so the clip is saved to the session by the service.
            String path = finishRecording();
            // Null when the recorder wrote no valid clip; finishRecording has then already deleted
            // the file.
            if (path != null) {
                getContext().startService(SaveRecordedFileService.start(getContext(), getSessionId(), path));
            }
        }
        closeCamera();
        stopBackgroundThread();
        super.onPause();
    }

    /**
     * The next recording uses this quality; it is stored for the session so that a new capture
     * screen of the same session (after a camera switch) keeps it.
     */
    public void updateRecordingQuality(RecordingQuality recordingQuality) {
        Timber.d("Recording quality : " + recordingQuality.getName());
        this.recordingQuality = recordingQuality;
        showRecordingQuality();
        // Storing runs on the io scheduler and a failure is only logged, so the in-memory quality
        // applies even when storing fails.
        compositeSubscription.add(cameraViewModel.setRecordingQualityForSession(getSessionId(), recordingQuality)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> Timber.d("Recording quality stored for session " + getSessionId()),
                        throwable -> Timber.d("Error storing recording quality " + throwable.getLocalizedMessage())));
        // The stream sizes follow the quality, so the camera is opened again with them.
        if (cameraDevice != null && !isRecordingVideo) {
            // While recording, or with no camera open, only the stored value and the label change;
            // the new sizes take effect the next time the camera is opened.
            closeCamera();
            openCamera(textureView.getWidth(), textureView.getHeight());
        }
    }

    private void showRecordingQuality() {
        // Shown only when all three hold; for example, during a recording the label is GONE even
        // when showRecordQuality is true.
        if (showRecordQuality && recordingQuality != null && !isRecordingVideo) {
            recordQualityView.setVisibility(View.VISIBLE);
            recordQualityView.setText(recordingQuality.getName());
        } else {
            recordQualityView.setVisibility(View.GONE);
        }
    }

    private void showRecordingQualityDialog() {
        // No dialog without a known quality or during a recording, matching the hidden label.
        if (recordingQuality == null || isRecordingVideo) {
            return;
        }
        SelectRecordingQualityDialogFragment.Companion.newInstance(getSessionId(), recordingQuality)
                .show(getChildFragmentManager(), "RECORDING_QUALITY");
    }

    private RecordingQuality readRecordingQualityOfSession() {
        Realm realm = Realm.getDefaultInstance();
        try {
            // Matched on the "session_id" field; copyFromRealm detaches the result so that it
            // stays usable after the realm is closed in finally.
            RecordingQuality stored = realm.where(RecordingQuality.class)
                    .equalTo("session_id", getSessionId())
                    .findFirst();
            return stored == null ? null : realm.copyFromRealm(stored);
        } finally {
            realm.close();
        }
    }

    private void bindViewModel() {
        // Only STARTED and STOPPED act, and any other state is ignored; both subscriptions observe
        // on the main thread, so recording starts and stops there.
        compositeSubscription.add(cameraViewModel.getVideoRecordingStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    if (state == VideoRecordingState.STARTED) {
                        startRecordingVideo();
                    } else if (state == VideoRecordingState.STOPPED) {
                        stopRecordingVideo();
                    }
                }, throwable -> Timber.d("Error listening to video recording state " + throwable.getLocalizedMessage())));
        // Files of one session never mix qualities: the choice is offered only while it has no clip.
        compositeSubscription.add(cameraViewModel.getRecordedVideoFilesStatusAsObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    // Any status other than RECORDING_DOES_NOT_EXISTS hides the label, overriding
                    // the fragment argument.
                    showRecordQuality = status == RecordedVideoFilesStatus.RECORDING_DOES_NOT_EXISTS;
                    showRecordingQuality();
                }, throwable -> Timber.d("Error listening to recorded video files status " + throwable.getLocalizedMessage())));
    }

    private void unbindViewModel() {
        // clear() unsubscribes everything but keeps the composite usable, so bindViewModel can add
        // to it again on the next onResume.
        compositeSubscription.clear();
    }

    @Override
    protected boolean hasPermissions(Context context) {
        // The microphone is needed as well as the camera, because setUpMediaRecorder records audio
        // from the MIC source.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected Size prepareOutputs(StreamConfigurationMap map) {
        int qualityWidth = recordingQuality != null ? recordingQuality.getVideo_width() : 640;
        int qualityHeight = recordingQuality != null ? recordingQuality.getVideo_height() : 480;
        // The requested size is passed to chooseSize with the sizes the device offers for
        // MediaRecorder, or with null when there is no stream map.
        videoSize = CameraSizeHelper.chooseSize(map != null ? map.getOutputSizes(MediaRecorder.class) : null,
                qualityWidth, qualityHeight);
        mediaRecorder = new MediaRecorder();
        return videoSize;
    }

    @Override
    protected void releaseOutputs() {
        // The null check and the nulling make a second call do nothing.
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    @Override
    protected void startPreview() {
        // Returns quietly until the camera, the texture and the preview size are all present.
        if (cameraDevice == null || surfaceTexture == null || previewSize == null) {
            return;
        }
        try {
            // A session's surfaces are fixed when it is created, so the previous session, for
            // example the recording one, is closed before a new one is made.
            closeCaptureSession();
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface previewSurface = new Surface(surfaceTexture);
            requestBuilder.addTarget(previewSurface);
            // Only the preview surface is in this session; the recorder surface joins only in
            // startRecordingVideo.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    // The field is set before updatePreview, which checks it.
                    captureSession = session;
                    updatePreview();
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    // The callback runs on backgroundHandler, so the toast is posted to the UI
                    // thread.
                    runOnUiThread(() -> Toast.makeText(getContext(), getString(R.string.camera_not_available_text), Toast.LENGTH_SHORT).show());
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
            Timber.d("Error starting the preview " + e.getLocalizedMessage());
        }
    }

    private void updatePreview() {
        if (cameraDevice == null || captureSession == null) {
            return;
        }
        try {
            // CONTROL_MODE_AUTO lets the camera's automatic exposure, focus and white balance run
            // on every repeated frame.
            requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            // Results are not looked at, hence the null listener; the IllegalStateException caught
            // below covers a session that was closed in the meantime.
            captureSession.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Timber.d("Error updating the preview " + e.getLocalizedMessage());
        }
    }

    private void setUpMediaRecorder() throws IOException {
        // MediaRecorder needs this order: sources before the output format, the format before the
        // output file, encoders and sizes after the format, and prepare last.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // Each clip gets a fresh file name from nextVideoFile.
        nextVideoAbsolutePath = nextVideoFile().getAbsolutePath();
        mediaRecorder.setOutputFile(nextVideoAbsolutePath);
        mediaRecorder.setVideoEncodingBitRate(recordingQuality != null ? recordingQuality.getBit_rate() : 2 * 1000 * 1000);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Portrait recording: the sensor's own rotation (the front sensor is mirrored).
        int orientation = sensorOrientation != null ? sensorOrientation : 90;
        mediaRecorder.setOrientationHint(orientation);
        // prepare() throws IOException for an unusable output, which startRecordingVideo catches.
        mediaRecorder.prepare();
    }

    /**
     * clip_001.mp4, clip_002.mp4, ... in the session directory: the first name not taken yet.
     */
    private File nextVideoFile() {
        File dir = ((Camera2Activity) getActivity()).getSessionDir();
        // For example, with clip_001 and clip_002 present the loop tries 1, 2 and 3 and returns
        // clip_003.mp4; with only clip_002 present it returns clip_001.mp4, filling the gap.
        int index = 1;
        File file;
        do {
            file = new File(dir, String.format(Locale.US, "clip_%03d.mp4", index++));
        } while (file.exists());
        return file;
    }

    private void startRecordingVideo() {
        // A second STARTED during a recording is ignored, as is one that comes before the camera
        // and preview are ready.
        if (cameraDevice == null || surfaceTexture == null || previewSize == null || isRecordingVideo) {
            Timber.d("Camera not ready, recording not started");
            return;
        }
        try {
            closeCaptureSession();
            // Set up before the session is requested, because the recorder's getSurface() is valid
            // only after prepare().
            setUpMediaRecorder();
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            List<Surface> surfaces = new ArrayList<>();
            Surface previewSurface = new Surface(surfaceTexture);
            surfaces.add(previewSurface);
            requestBuilder.addTarget(previewSurface);
            Surface recorderSurface = mediaRecorder.getSurface();
            surfaces.add(recorderSurface);
            requestBuilder.addTarget(recorderSurface);
            // Set before the session is requested, so the label hides at once and a STOPPED that
            // arrives during configuration is acted on.
            isRecordingVideo = true;
            showRecordingQuality();
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    captureSession = session;
                    updatePreview();
                    // The recorder starts only once frames can reach its surface, and on the UI
                    // thread, where the flag is also read and written.
                    runOnUiThread(() -> {
                        // A stop that came before the session was ready leaves nothing to start.
                        if (isRecordingVideo && mediaRecorder != null) {
                            mediaRecorder.start();
                        }
                    });
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    runOnUiThread(() -> {
                        if (isRecordingVideo && mediaRecorder != null) {
                            // reset() makes the recorder ready to be set up again for the next
                            // STARTED.
                            mediaRecorder.reset();
                            isRecordingVideo = false;
                            startPreview();
                        }
                        isRecordingVideo = false;
                        Toast.makeText(getContext(), getString(R.string.camera_not_available_text), Toast.LENGTH_SHORT).show();
                    });
                }
            }, backgroundHandler);
        } catch (CameraAccessException | IOException | IllegalStateException e) {
            // Any failure during setup resets the recorder and returns to a preview-only session,
            // ready for the next STARTED.
            isRecordingVideo = false;
            Timber.d("Error starting the recording " + e.getLocalizedMessage());
            mediaRecorder.reset();
            startPreview();
        }
    }

    private void stopRecordingVideo() {
        // A STOPPED without a running recording does nothing, so repeated STOPPED states have no
        // effect.
        if (!isRecordingVideo) {
            return;
        }
        String path = finishRecording();
        showRecordingQuality();
        if (path != null) {
            // Only a valid clip's path is passed on to the view model.
            cameraViewModel.emitVideoOutputFilePath(path);
        }
        startPreview();
    }

    /**
     * Stops the recorder and returns the clip's path, or null (and no file) when the recorder
     * wrote no valid clip, as when it is stopped right after starting.
     */
    private String finishRecording() {
        // The flag is cleared first, so the onConfigured callback of a recording session still
        // being configured does not start the recorder.
        isRecordingVideo = false;
        String path = nextVideoAbsolutePath;
        nextVideoAbsolutePath = null;
        try {
            closeCaptureSession();
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Timber.d("Recording stopped without a valid clip " + e.getLocalizedMessage());
            if (path != null) {
                // The partial file is deleted, so nextVideoFile can reuse its name.
                new File(path).delete();
            }
            path = null;
        }
        // Runs after both a clean stop and a failed one, returning the recorder to its initial
        // state so that setUpMediaRecorder can configure it again.
        mediaRecorder.reset();
        return path;
    }

    private String getSessionId() {
        // The host activity supplies the session; the cast requires the fragment to be attached to
        // a Camera2Activity.
        return ((Camera2Activity) getActivity()).getSessionId();
    }
}
