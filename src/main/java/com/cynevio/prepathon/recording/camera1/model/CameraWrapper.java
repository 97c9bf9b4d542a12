/*
 * Wraps a NativeCamera with what VideoRecorder needs, remembering which way the open camera faces.
 * The recording profile, preview orientation and rotation hint all look up the same camera id from
 * that stored flag. openCamera must run first, and all the angle math uses the display rotation
 * fixed at construction.
 */
package com.cynevio.prepathon.recording.camera1.model;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The camera1 camera as the recorder needs it: open facing one way, previewing upright on the
 * display, handed to the MediaRecorder for a take and back.
 */
@SuppressWarnings("deprecation")
public class CameraWrapper {

    private final NativeCamera nativeCamera;
    /**
     * A Surface.ROTATION_* constant read once; later turns of the screen are not followed.
     */
    private final int displayRotation;
    /**
     * Set only by openCamera; getCameraId uses it to find the same camera again.
     */
    private boolean frontFacing;

    public CameraWrapper(NativeCamera nativeCamera, int displayRotation) {
        this.nativeCamera = nativeCamera;
        this.displayRotation = displayRotation;
    }

    public Camera getCamera() {
        return nativeCamera.getNativeCamera();
    }

    public void openCamera(boolean useFrontFacingCamera) throws RuntimeException {
        frontFacing = useFrontFacingCamera;
        nativeCamera.openNativeCamera(useFrontFacingCamera);
    }

    public void prepareCameraForRecording() throws RuntimeException {
        nativeCamera.unlockNativeCamera();
    }

    public void lockCameraAfterRecording() throws RuntimeException {
        nativeCamera.lockNativeCamera();
    }

    public void releaseCamera() {
        // Releasing twice, or after a failed open, does nothing.
        if (getCamera() == null) {
            return;
        }
        nativeCamera.releaseNativeCamera();
    }

    public void startPreview(final SurfaceHolder holder) throws IOException {
        // The orientation has to be set before the preview starts so the first frames are already
        // upright.
        nativeCamera.setDisplayOrientation(getDisplayOrientation());
        nativeCamera.setNativePreviewDisplay(holder);
        nativeCamera.startNativePreview();
    }

    public void stopPreview() throws IOException {
        // The surface is detached after stopping so the camera holds no reference to a holder that
        // may be destroyed.
        nativeCamera.stopNativePreview();
        nativeCamera.setNativePreviewDisplay(null);
    }

    /**
     * A preview size the camera supports, as close as it gets to the recording size.
     */
    public void configureForPreview(int videoWidth, int videoHeight) {
        Camera.Parameters params = nativeCamera.getNativeCameraParameters();
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            // Only area counts, not shape. Example: for a 720x480 recording (345600 pixels),
            // 640x480 and 800x480 both differ by 38400, and since only a strictly smaller
            // difference replaces the best, the one listed first wins.
            Camera.Size best = sizes.get(0);
            long bestDiff = Long.MAX_VALUE;
            for (Camera.Size size : sizes) {
                long diff = Math.abs((long) size.width * size.height - (long) videoWidth * videoHeight);
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
            params.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = params.getSupportedFocusModes();
        // Continuous video focus is used only where offered; otherwise the focus mode stays as it
        // was.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        // params is NativeCamera's cached object, so these settings stay in it for later reads.
        nativeCamera.updateNativeCameraParameters(params);
    }

    /**
     * The recording profile: 480p when the camera has it, else the camera's lowest.
     */
    public CamcorderProfile getBaseRecordingProfile() {
        // When no camera faces the stored way, getCameraId gives 0, so the profile comes from
        // camera 0.
        int cameraId = nativeCamera.getCameraId(frontFacing);
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
            return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
        }
        return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
    }

    /**
     * How far the recorded picture must be turned to stand upright.
     */
    public int getRotationCorrection() {
        int displayOrientation = getDisplayOrientation();
        if (frontFacing) {
            // The front preview is mirrored, the recording is not.
            return (360 - displayOrientation) % 360;
        }
        return displayOrientation;
    }

    private int getDisplayOrientation() {
        int degrees;
        switch (displayRotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(nativeCamera.getCameraId(frontFacing), info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front sensor mounted at 270 on an unrotated display gives (360 - 270 %
            // 360) % 360 = 90; a back sensor at 90 gives (90 - 0 + 360) % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
