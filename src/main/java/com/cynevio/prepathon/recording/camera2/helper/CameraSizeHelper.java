package com.cynevio.prepathon.recording.camera2.helper;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * What the two capture fragments share: which camera to open and which sizes to stream at.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraSizeHelper {

    /**
     * The first camera facing the asked way. Without one, the list order decides, as in
     * MainActivity's recording check: the second id is the front camera, the first the back one.
     * Null when the device has no camera.
     */
    public static String findCameraId(CameraManager manager, boolean frontFacing) throws CameraAccessException {
        String[] ids = manager.getCameraIdList();
        if (ids.length == 0) {
            return null;
        }
        int wanted = frontFacing ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        for (String id : ids) {
            Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == wanted) {
                return id;
            }
        }
        return frontFacing && ids.length > 1 ? ids[1] : ids[0];
    }

    /**
     * The size of exactly width x height if offered, else the largest offered size with the same
     * aspect ratio that is not larger, else the smallest offered size.
     */
    public static Size chooseSize(Size[] choices, int width, int height) {
        if (choices == null || choices.length == 0) {
            return new Size(width, height);
        }
        List<Size> sameRatioNotLarger = new ArrayList<>();
        for (Size option : choices) {
            if (option.getWidth() == width && option.getHeight() == height) {
                return option;
            }
            if ((long) option.getWidth() * height == (long) option.getHeight() * width
                    && option.getWidth() <= width) {
                sameRatioNotLarger.add(option);
            }
        }
        if (!sameRatioNotLarger.isEmpty()) {
            return Collections.max(sameRatioNotLarger, new CompareSizesByArea());
        }
        return Collections.min(java.util.Arrays.asList(choices), new CompareSizesByArea());
    }

    /**
     * The preview stream: the smallest offered size with the aspect ratio of the recorded size that
     * still covers the view; the largest of that ratio when none covers it; the recorded size's
     * nearest match otherwise.
     */
    public static Size choosePreviewSize(Size[] choices, int viewWidth, int viewHeight, Size aspectRatio) {
        if (choices == null || choices.length == 0) {
            return aspectRatio;
        }
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        // Sensor sizes are landscape; the view is portrait, so its height is compared to the width.
        int longSide = Math.max(viewWidth, viewHeight);
        int shortSide = Math.min(viewWidth, viewHeight);
        List<Size> bigEnough = new ArrayList<>();
        List<Size> sameRatio = new ArrayList<>();
        for (Size option : choices) {
            if ((long) option.getHeight() * w == (long) option.getWidth() * h) {
                sameRatio.add(option);
                if (option.getWidth() >= longSide && option.getHeight() >= shortSide) {
                    bigEnough.add(option);
                }
            }
        }
        if (!bigEnough.isEmpty()) {
            return Collections.min(bigEnough, new CompareSizesByArea());
        }
        if (!sameRatio.isEmpty()) {
            return Collections.max(sameRatio, new CompareSizesByArea());
        }
        return chooseSize(choices, w, h);
    }

    /**
     * Height of a portrait view showing a landscape stream of the given size at full width, kept
     * so that at least minControlsHeight pixels of the screen stay for the record controls.
     */
    public static int previewViewHeight(Size streamSize, int viewWidth, int screenHeight, int minControlsHeight) {
        int height = (int) ((long) viewWidth * streamSize.getWidth() / streamSize.getHeight());
        return Math.min(height, screenHeight - minControlsHeight);
    }

    static class CompareSizesByArea implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }
}
