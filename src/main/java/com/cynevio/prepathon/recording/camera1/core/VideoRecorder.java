/*
 * Records takes from a camera1 camera into the files VideoFile names, with a live preview on the
 * given surface holder. The constructor opens the camera through CameraWrapper and registers for
 * surface events. surfaceCreated then sizes and starts the preview, startRecording unlocks the
 * camera and builds a prepared MediaRecorder, and stopRecording stops and releases that recorder
 * and locks the camera again. Failures are logged and passed to the host through
 * VideoRecorderInterface.onRecordingFailed instead of being thrown, and releaseAllResources ends
 * the whole session.
 */
package com.cynevio.prepathon.recording.camera1.core;

import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import com.cynevio.prepathon.recording.camera1.VideoRecorderInterface;
import com.cynevio.prepathon.recording.camera1.model.CLog;
import com.cynevio.prepathon.recording.camera1.model.CameraWrapper;
import com.cynevio.prepathon.recording.camera1.model.CaptureConfiguration;
import com.cynevio.prepathon.recording.camera1.model.VideoFile;

import java.io.File;
import java.io.IOException;

/**
 * Records takes of a camera1 answer: previews on the given surface and, between startRecording
 * and stopRecording, records one new file of the question's folder (VideoFile).
 */
public class VideoRecorder implements SurfaceHolder.Callback {

    private static final String TAG = "VideoRecorder";

    /**
     * Called synchronously from inside these methods, including from the constructor when opening
     * the camera fails.
     */
    private final VideoRecorderInterface recorderInterface;
    private final CaptureConfiguration captureConfiguration;
    private final VideoFile videoFile;
    private final CameraWrapper cameraWrapper;
    private final SurfaceHolder previewHolder;
    private final boolean useFrontFacingCamera;

    /**
     * Exists only from initRecorder until a failed prepare or start, or a stop; null otherwise, so
     * releaseRecorderResources can run any number of times.
     */
    private MediaRecorder recorder;
    /**
     * Set only after MediaRecorder.start succeeded; it blocks a second start and makes
     * stopRecording do nothing when no take runs.
     */
    private boolean recording = false;
    /**
     * Remembers whether surfaceCreated got the preview running, so surfaceDestroyed and
     * releaseAllResources stop it at most once.
     */
    private boolean previewRunning = false;

    public VideoRecorder(VideoRecorderInterface recorderInterface, CaptureConfiguration captureConfiguration,
                         VideoFile videoFile, CameraWrapper cameraWrapper, SurfaceHolder previewHolder,
                         boolean useFrontFacingCamera) {
        this.recorderInterface = recorderInterface;
        this.captureConfiguration = captureConfiguration;
        this.videoFile = videoFile;
        this.cameraWrapper = cameraWrapper;
        this.previewHolder = previewHolder;
        // Only a configuration that allows it may use the front camera.
        this.useFrontFacingCamera = useFrontFacingCamera && captureConfiguration.getAllowFrontFacingCamera();
        // Opening comes before the callback is added so that surfaceCreated, which returns early
        // on a null camera, finds an open one.
        initializeCamera();
        previewHolder.addCallback(this);
    }

    private void initializeCamera() {
        try {
            // A failed open leaves getCamera null, which later makes startRecording and
            // surfaceCreated return early.
            cameraWrapper.openCamera(useFrontFacingCamera);
        } catch (RuntimeException e) {
            CLog.e(TAG, "Unable to open camera " + e.getMessage());
            recorderInterface.onRecordingFailed("Unable to open camera");
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording() {
        // A null camera means opening failed in the constructor and was reported there.
        if (recording || cameraWrapper.getCamera() == null) {
            return;
        }
        // initRecorder has already reported its own failure to the host.
        if (!initRecorder()) {
            return;
        }
        try {
            recorder.start();
        } catch (RuntimeException e) {
            CLog.e(TAG, "Unable to start recording " + e.getMessage());
            // The recorder is dropped and recording stays false, so a later startRecording builds
            // a fresh one.
            releaseRecorderResources();
            recorderInterface.onRecordingFailed("Unable to record video");
            return;
        }
        recording = true;
        recorderInterface.onRecordingStarted();
    }

    /**
     * message is shown to the user when not null.
     */
    public void stopRecording(String message) {
        if (!recording) {
            return;
        }
        boolean stopFailed = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped too soon after starting: the file holds no valid take.
            CLog.d(TAG, "Failed to stop recording " + e.getMessage());
            stopFailed = true;
        }
        // Cleared whether or not stop worked, so the next startRecording can begin a new take.
        recording = false;
        releaseRecorderResources();
        try {
            // Camera1 requires the camera to be locked again after MediaRecorder used it, before
            // this code can drive it directly again; a failure here is only logged.
            cameraWrapper.lockCameraAfterRecording();
        } catch (RuntimeException e) {
            CLog.d(TAG, "Failed to lock camera " + e.getMessage());
        }
        if (stopFailed) {
            // The take's path; getFullPath would name a new file. The host then finds no take
            // and asks the user to record again.
            new File(videoFile.getPathForThumbnail()).delete();
        }
        // Reached after both a clean and a failed stop.
        recorderInterface.onRecordingStopped(message);
    }

    private boolean initRecorder() {
        try {
            // MediaRecorder.setCamera can only use an unlocked camera, so the unlock has to come
            // first.
            cameraWrapper.prepareCameraForRecording();
        } catch (RuntimeException e) {
            CLog.e(TAG, "Unable to unlock camera " + e.getMessage());
            recorderInterface.onRecordingFailed("Unable to record video");
            return false;
        }
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: camera and sources, then output format, then frame rate,
        // size, bit rate and encoders, then output file, then prepare.
        recorder.setCamera(cameraWrapper.getCamera());
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // Same profile as the preview sizing in surfaceCreated: 480p values when the camera offers
        // them, the lowest quality's values otherwise.
        CamcorderProfile profile = cameraWrapper.getBaseRecordingProfile();
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoFrameRate(profile.videoFrameRate);
        recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
        recorder.setVideoEncodingBitRate(profile.videoBitRate);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(videoFile.getFullPath());
        // Stored in the file's metadata so players turn the picture upright; the frames themselves
        // are not rotated.
        recorder.setOrientationHint(cameraWrapper.getRotationCorrection());
        recorder.setPreviewDisplay(previewHolder.getSurface());
        try {
            recorder.prepare();
        } catch (IOException | IllegalStateException e) {
            CLog.e(TAG, "MediaRecorder preparation failed " + e.getMessage());
            releaseRecorderResources();
            recorderInterface.onRecordingFailed("Unable to record video");
            return false;
        }
        return true;
    }

    /**
     * reset comes before release; nulling the field makes repeated calls do nothing.
     */
    private void releaseRecorderResources() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Order matters: a running take is stopped and reported with a null message, surface events
     * are detached so they no longer reach the camera, the preview stops, and only then is the
     * camera released.
     */
    public void releaseAllResources() {
        stopRecording(null);
        previewHolder.removeCallback(this);
        if (previewRunning) {
            try {
                cameraWrapper.stopPreview();
            } catch (Exception e) {
                CLog.d(TAG, "Failed to stop preview " + e.getMessage());
            }
            previewRunning = false;
        }
        cameraWrapper.releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Nothing to preview when opening failed; that failure was already reported.
        if (cameraWrapper.getCamera() == null) {
            return;
        }
        try {
            CamcorderProfile profile = cameraWrapper.getBaseRecordingProfile();
            // The preview size is picked to match the recording frame size as closely as the
            // camera allows.
            cameraWrapper.configureForPreview(profile.videoFrameWidth, profile.videoFrameHeight);
            cameraWrapper.startPreview(holder);
            previewRunning = true;
        } catch (IOException | RuntimeException e) {
            CLog.e(TAG, "Failed to show preview " + e.getMessage());
            recorderInterface.onRecordingFailed("Unable to show camera preview");
        }
    }

    /**
     * Size changes are ignored; the preview size is chosen once, in surfaceCreated.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops and the camera stays open, so a new surface can restart it
        // through surfaceCreated.
        if (previewRunning) {
            try {
                cameraWrapper.stopPreview();
            } catch (Exception e) {
                CLog.d(TAG, "Failed to stop preview " + e.getMessage());
            }
            previewRunning = false;
        }
    }
}
