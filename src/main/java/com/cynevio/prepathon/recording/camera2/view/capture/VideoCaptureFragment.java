package com.cynevio.prepathon.recording.camera2.view.capture;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Size;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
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
import com.cynevio.prepathon.recording.helper.PermissionHelper;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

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
public class VideoCaptureFragment extends Fragment {

    private static final String ARG_FRONT_FACING = "is_front_facing";
    private static final String ARG_SHOW_RECORD_QUALITY = "show_record_quality";

    private boolean isFrontFacing;
    private boolean showRecordQuality;
    private RecordingQuality recordingQuality;

    private TextureView textureView;
    private TextView recordQualityView;
    /**
     * The preview's surface texture as handed to the texture listener.
     */
    private SurfaceTexture surfaceTexture;

    private CameraViewModel cameraViewModel;
    private CompositeSubscription compositeSubscription;

    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder requestBuilder;
    private MediaRecorder mediaRecorder;
    private Size videoSize;
    private Size previewSize;
    private Integer sensorOrientation;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    /**
     * Keeps the camera from being closed while it is being opened.
     */
    private final Semaphore cameraOpenCloseLock = new Semaphore(1);

    private boolean isRecordingVideo;
    private String nextVideoAbsolutePath;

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
        if (getArguments() != null) {
            isFrontFacing = getArguments().getBoolean(ARG_FRONT_FACING);
            showRecordQuality = getArguments().getBoolean(ARG_SHOW_RECORD_QUALITY);
        }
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
        showRecordingQuality();
    }

    @Override
    public void onResume() {
        super.onResume();
        startBackgroundThread();
        bindViewModel();
        if (textureView.isAvailable()) {
            surfaceTexture = textureView.getSurfaceTexture();
            openCamera(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @Override
    public void onPause() {
        unbindViewModel();
        if (isRecordingVideo) {
            // The controls no longer listen, so the clip is saved to the session by the service.
            String path = finishRecording();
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
        compositeSubscription.add(cameraViewModel.setRecordingQualityForSession(getSessionId(), recordingQuality)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> Timber.d("Recording quality stored for session " + getSessionId()),
                        throwable -> Timber.d("Error storing recording quality " + throwable.getLocalizedMessage())));
        // The stream sizes follow the quality, so the camera is opened again with them.
        if (cameraDevice != null && !isRecordingVideo) {
            closeCamera();
            openCamera(textureView.getWidth(), textureView.getHeight());
        }
    }

    private void showRecordingQuality() {
        if (showRecordQuality && recordingQuality != null && !isRecordingVideo) {
            recordQualityView.setVisibility(View.VISIBLE);
            recordQualityView.setText(recordingQuality.getName());
        } else {
            recordQualityView.setVisibility(View.GONE);
        }
    }

    private void showRecordingQualityDialog() {
        if (recordingQuality == null || isRecordingVideo) {
            return;
        }
        SelectRecordingQualityDialogFragment.Companion.newInstance(getSessionId(), recordingQuality)
                .show(getChildFragmentManager(), "RECORDING_QUALITY");
    }

    private RecordingQuality readRecordingQualityOfSession() {
        Realm realm = Realm.getDefaultInstance();
        try {
            RecordingQuality stored = realm.where(RecordingQuality.class)
                    .equalTo("session_id", getSessionId())
                    .findFirst();
            return stored == null ? null : realm.copyFromRealm(stored);
        } finally {
            realm.close();
        }
    }

    private void bindViewModel() {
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
                    showRecordQuality = status == RecordedVideoFilesStatus.RECORDING_DOES_NOT_EXISTS;
                    showRecordingQuality();
                }, throwable -> Timber.d("Error listening to recorded video files status " + throwable.getLocalizedMessage())));
    }

    private void unbindViewModel() {
        compositeSubscription.clear();
    }

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            surfaceTexture = texture;
            openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            surfaceTexture = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            cameraDevice = camera;
            cameraOpenCloseLock.release();
            startPreview();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            cameraOpenCloseLock.release();
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            cameraOpenCloseLock.release();
            camera.close();
            cameraDevice = null;
            Timber.d("Camera error " + error);
            runOnUiThread(() -> Toast.makeText(getContext(), getString(R.string.camera_not_available_text), Toast.LENGTH_SHORT).show());
        }
    };

    /**
     * Without the camera and microphone permissions they are asked for first; the camera opens
     * when the screen resumes after the answer.
     */
    private void openCamera(int width, int height) {
        Context context = getContext();
        if (context == null || backgroundHandler == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestAllPermissions(getActivity());
            return;
        }
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            String cameraId = CameraSizeHelper.findCameraId(manager, isFrontFacing);
            if (cameraId == null) {
                cameraOpenCloseLock.release();
                Toast.makeText(context, getString(R.string.camera_not_available_text), Toast.LENGTH_SHORT).show();
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            int qualityWidth = recordingQuality != null ? recordingQuality.getVideo_width() : 640;
            int qualityHeight = recordingQuality != null ? recordingQuality.getVideo_height() : 480;
            videoSize = CameraSizeHelper.chooseSize(map != null ? map.getOutputSizes(MediaRecorder.class) : null,
                    qualityWidth, qualityHeight);
            previewSize = CameraSizeHelper.choosePreviewSize(map != null ? map.getOutputSizes(SurfaceTexture.class) : null,
                    width, height, videoSize);
            fitPreviewToScreen();
            mediaRecorder = new MediaRecorder();
            manager.openCamera(cameraId, stateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            cameraOpenCloseLock.release();
            Timber.d("Cannot access the camera " + e.getLocalizedMessage());
            Toast.makeText(context, getString(R.string.camera_not_available_text), Toast.LENGTH_SHORT).show();
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera opening.", e);
        }
    }

    /**
     * The preview takes the full width at the stream's aspect ratio; the record controls get the
     * rest of the screen.
     */
    private void fitPreviewToScreen() {
        Camera2Activity activity = (Camera2Activity) getActivity();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int minControls = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
        int viewHeight = CameraSizeHelper.previewViewHeight(previewSize, activity.getWidthPixels(), screenHeight, minControls);
        textureView.getLayoutParams().height = viewHeight;
        textureView.requestLayout();
        activity.setRecordControlsHeight(viewHeight);
    }

    private void closeCamera() {
        try {
            cameraOpenCloseLock.acquire();
            closeCaptureSession();
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            cameraOpenCloseLock.release();
        }
    }

    private void startPreview() {
        if (cameraDevice == null || surfaceTexture == null || previewSize == null) {
            return;
        }
        try {
            closeCaptureSession();
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface previewSurface = new Surface(surfaceTexture);
            requestBuilder.addTarget(previewSurface);
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    captureSession = session;
                    updatePreview();
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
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
            requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            captureSession.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Timber.d("Error updating the preview " + e.getLocalizedMessage());
        }
    }

    private void closeCaptureSession() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
    }

    private void setUpMediaRecorder() throws IOException {
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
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
        mediaRecorder.prepare();
    }

    /**
     * clip_001.mp4, clip_002.mp4, ... in the session directory: the first name not taken yet.
     */
    private File nextVideoFile() {
        File dir = ((Camera2Activity) getActivity()).getSessionDir();
        int index = 1;
        File file;
        do {
            file = new File(dir, String.format(Locale.US, "clip_%03d.mp4", index++));
        } while (file.exists());
        return file;
    }

    private void startRecordingVideo() {
        if (cameraDevice == null || surfaceTexture == null || previewSize == null || isRecordingVideo) {
            Timber.d("Camera not ready, recording not started");
            return;
        }
        try {
            closeCaptureSession();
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
            isRecordingVideo = true;
            showRecordingQuality();
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    captureSession = session;
                    updatePreview();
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
                        isRecordingVideo = false;
                        Toast.makeText(getContext(), getString(R.string.camera_not_available_text), Toast.LENGTH_SHORT).show();
                    });
                }
            }, backgroundHandler);
        } catch (CameraAccessException | IOException | IllegalStateException e) {
            isRecordingVideo = false;
            Timber.d("Error starting the recording " + e.getLocalizedMessage());
        }
    }

    private void stopRecordingVideo() {
        if (!isRecordingVideo) {
            return;
        }
        String path = finishRecording();
        showRecordingQuality();
        if (path != null) {
            cameraViewModel.emitVideoOutputFilePath(path);
        }
        startPreview();
    }

    /**
     * Stops the recorder and returns the clip's path, or null (and no file) when the recorder
     * wrote no valid clip, as when it is stopped right after starting.
     */
    private String finishRecording() {
        isRecordingVideo = false;
        String path = nextVideoAbsolutePath;
        nextVideoAbsolutePath = null;
        try {
            closeCaptureSession();
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Timber.d("Recording stopped without a valid clip " + e.getLocalizedMessage());
            if (path != null) {
                new File(path).delete();
            }
            path = null;
        }
        mediaRecorder.reset();
        return path;
    }

    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("VideoCaptureBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            Timber.d("Interrupted stopping the camera thread");
        }
    }

    private void runOnUiThread(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    private String getSessionId() {
        return ((Camera2Activity) getActivity()).getSessionId();
    }
}
