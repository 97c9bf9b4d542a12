/*
 * Holds the single open camera1 Camera and a cached copy of its parameters, passing each call
 * straight to the platform camera. Apart from getNativeCamera, openNativeCamera and getCameraId,
 * every method needs the camera to be open. releaseNativeCamera clears both fields, so the next
 * open starts with fresh parameters.
 */
package com.cynevio.prepathon.recording.camera1.model;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The one android.hardware.Camera the camera1 recorder works with.
 */
@SuppressWarnings("deprecation")
public class NativeCamera {

    private Camera camera = null;
    /**
     * Read from the camera once and then reused, so values set through
     * updateNativeCameraParameters carry over to later reads.
     */
    private Camera.Parameters params = null;

    public Camera getNativeCamera() {
        return camera;
    }

    /**
     * The first camera facing the asked way; the default camera when none does.
     */
    public void openNativeCamera(boolean frontFacing) throws RuntimeException {
        int wanted = frontFacing ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                // Camera.open throws a RuntimeException when the camera is busy or unavailable; it
                // reaches the caller, where VideoRecorder catches it.
                camera = Camera.open(i);
                return;
            }
        }
        // Reached only when no camera faces the asked way; Camera.open() without an id opens the
        // first back-facing camera.
        camera = Camera.open();
    }

    public int getCameraId(boolean frontFacing) {
        int wanted = frontFacing ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        // With no match the index is 0, so profile and orientation lookups then use the first
        // camera.
        return 0;
    }

    public void lockNativeCamera() throws RuntimeException {
        camera.lock();
    }

    public void unlockNativeCamera() {
        camera.unlock();
    }

    public void releaseNativeCamera() {
        camera.release();
        camera = null;
        // The parameters belong to the released camera, so the cache goes too.
        params = null;
    }

    public Camera.Parameters getNativeCameraParameters() {
        if (params == null) {
            params = camera.getParameters();
        }
        return params;
    }

    public void updateNativeCameraParameters(Camera.Parameters params) throws RuntimeException {
        this.params = params;
        camera.setParameters(params);
    }

    public void setNativePreviewDisplay(SurfaceHolder holder) throws IOException {
        camera.setPreviewDisplay(holder);
    }

    public void startNativePreview() {
        camera.startPreview();
    }

    public void stopNativePreview() {
        camera.stopPreview();
    }

    public void setDisplayOrientation(int degrees) {
        camera.setDisplayOrientation(degrees);
    }
}
