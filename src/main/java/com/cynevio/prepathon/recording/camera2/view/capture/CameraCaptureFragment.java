/*
 * Base class for the capture screens. A subclass starts the background thread and calls
 * openCameraWhenReady in onResume, then closes the camera and stops the thread in onPause.
 * openCamera checks permissions and takes the single-permit lock. It finds the camera for
 * isFrontFacing, lets the subclass build its outputs, picks and fits the preview size, and asks
 * CameraManager to open the camera. stateCallback stores the device, releases the lock and calls
 * startPreview. The device, session, sizes and handler are shared with subclasses through
 * protected fields.
 */
package com.cynevio.prepathon.recording.camera2.view.capture;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Size;
import android.util.TypedValue;
import android.view.TextureView;
import android.widget.Toast;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.recording.camera2.helper.CameraSizeHelper;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.helper.PermissionHelper;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * What the photo and video capture screens of Camera2Activity share: opening and closing the
 * chosen camera on a background thread, and fitting its preview to the screen. Subclasses set up
 * their outputs (prepareOutputs / releaseOutputs) and start the preview once the camera is open.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class CameraCaptureFragment extends Fragment {

    /**
     * Argument key for the camera facing; subclasses read it into isFrontFacing in onCreate.
     */
    protected static final String ARG_FRONT_FACING = "is_front_facing";

    protected boolean isFrontFacing;

    /**
     * Set by the subclass in onCreateView, before openCameraWhenReady runs.
     */
    protected TextureView textureView;
    /**
     * The preview's surface texture as handed to the texture listener.
     */
    protected SurfaceTexture surfaceTexture;

    /**
     * Set in onOpened and cleared on close, disconnect or error, so subclasses test it for null
     * before using it.
     */
    protected CameraDevice cameraDevice;
    /**
     * Assigned by the subclass once its session is configured; closeCaptureSession closes it and
     * clears it.
     */
    protected CameraCaptureSession captureSession;
    /**
     * Chosen in openCamera before the camera opens, then used by fitPreviewToScreen and by the
     * subclass's startPreview.
     */
    protected Size previewSize;
    /**
     * Null when the characteristics lack a sensor orientation.
     */
    protected Integer sensorOrientation;
    private HandlerThread backgroundThread;
    /**
     * Camera callbacks and capture requests run on this thread. The handler is null while the
     * thread is stopped, which openCamera treats as not ready.
     */
    protected Handler backgroundHandler;
    /**
     * Keeps the camera from being closed while it is being opened.
     */
    private final Semaphore cameraOpenCloseLock = new Semaphore(1);

    /**
     * Whether the permissions this screen needs are granted.
     */
    protected abstract boolean hasPermissions(Context context);

    /**
     * Sets up the outputs of the opened camera and returns the size the preview should match.
     */
    protected abstract Size prepareOutputs(StreamConfigurationMap map);

    protected abstract void releaseOutputs();

    protected abstract void startPreview();

    /**
     * Opens the camera now if the preview's texture is there, else when it becomes available.
     */
    protected void openCameraWhenReady() {
        // When the texture already exists, the listener would not fire again, so the camera is
        // opened right away.
        if (textureView.isAvailable()) {
            surfaceTexture = textureView.getSurfaceTexture();
            openCamera(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            surfaceTexture = texture;
            // The texture's size is passed on for choosing the preview size.
            openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning true lets the TextureView release the texture itself; clearing the field
            // makes startPreview skip.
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
            // The device is stored before the lock is released, so a closeCamera waiting on the
            // lock finds it and closes it.
            cameraDevice = camera;
            cameraOpenCloseLock.release();
            startPreview();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            cameraOpenCloseLock.release();
            // The device is closed and dropped, so later preview or capture calls see null.
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            cameraOpenCloseLock.release();
            camera.close();
            cameraDevice = null;
            Timber.d("Camera error " + error);
            // This callback runs on the background thread, so the toast is posted to the UI
            // thread.
            runOnUiThread(() -> Toast.makeText(getContext(), getString(R.string.camera_not_available_text), Toast.LENGTH_SHORT).show());
        }
    };

    /**
     * Without the permissions they are asked for first; the camera opens when the screen resumes
     * after the answer.
     */
    protected void openCamera(int width, int height) {
        Context context = getContext();
        // The context is absent when the fragment is detached, and the handler is absent before
        // startBackgroundThread or after stopBackgroundThread.
        if (context == null || backgroundHandler == null) {
            return;
        }
        if (!hasPermissions(context)) {
            PermissionHelper.requestAllPermissions(getActivity());
            return;
        }
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Waits up to 2.5 s for an open or close in progress to finish, then gives up with an
            // unchecked exception.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            // Null means no camera faces the requested way.
            String cameraId = CameraSizeHelper.findCameraId(manager, isFrontFacing);
            if (cameraId == null) {
                // Every early exit after the acquire gives the permit back; otherwise the next
                // open or close would block.
                cameraOpenCloseLock.release();
                Toast.makeText(context, getString(R.string.camera_not_available_text), Toast.LENGTH_SHORT).show();
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // The subclass builds its outputs first, so their size, such as the photo size, can
            // steer the preview size. A null map is passed on as it is.
            Size outputSize = prepareOutputs(map);
            previewSize = CameraSizeHelper.choosePreviewSize(map != null ? map.getOutputSizes(SurfaceTexture.class) : null,
                    width, height, outputSize);
            fitPreviewToScreen();
            // The permit stays held until stateCallback reports the result on the background
            // handler.
            manager.openCamera(cameraId, stateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            // A failed open gives the permit back, as the early exits above do.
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
        // The cast requires the fragment to be hosted by Camera2Activity, which supplies the
        // screen width.
        Camera2Activity activity = (Camera2Activity) getActivity();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // 160 dp converted to pixels, for example 480 px at density 3.0, is the least height
        // passed on for the controls.
        int minControls = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
        int viewHeight = CameraSizeHelper.previewViewHeight(previewSize, activity.getWidthPixels(), screenHeight, minControls);
        // The view's height is changed through its layout params and applied with requestLayout;
        // the activity gets the same height for laying out the controls.
        textureView.getLayoutParams().height = viewHeight;
        textureView.requestLayout();
        activity.setRecordControlsHeight(viewHeight);
    }

    protected void closeCaptureSession() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
    }

    protected void closeCamera() {
        try {
            // Blocks until an open in progress has reached its callback, so the device is never
            // closed in the middle of opening.
            cameraOpenCloseLock.acquire();
            closeCaptureSession();
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            // Subclass outputs are released only after the session and device are closed, so no
            // capture can still write into them.
            releaseOutputs();
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            cameraOpenCloseLock.release();
        }
    }

    protected void startBackgroundThread() {
        // The thread is named after the subclass, for example "PhotoCaptureFragmentBackground".
        backgroundThread = new HandlerThread(getClass().getSimpleName() + "Background");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    protected void stopBackgroundThread() {
        // quitSafely lets messages already queued run first; join then waits for the thread to
        // end.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            // The fields are cleared only after the thread has ended, so openCamera then sees no
            // handler.
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            Timber.d("Interrupted stopping the camera thread");
        }
    }

    protected void runOnUiThread(Runnable runnable) {
        // When the fragment is detached, the runnable is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }
}
