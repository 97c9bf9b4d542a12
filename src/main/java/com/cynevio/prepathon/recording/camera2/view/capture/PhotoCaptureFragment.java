/*
 * Gives the base class a still-photo output. onResume starts the thread, listens for the view
 * model's photo state and opens the camera; onPause undoes these steps in reverse order.
 * prepareOutputs picks a JPEG size and builds an ImageReader. startPreview makes a session over
 * the preview surface and the reader surface. takePicture sends one still request to the reader.
 * The reader's listener, on the background thread, writes the bytes to the next free numbered
 * file, then reports back on the main thread.
 */
package com.cynevio.prepathon.recording.camera2.view.capture;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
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
import android.widget.Toast;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.recording.camera2.model.PhotoRecordingState;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.camera2.viewmodel.CameraViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Photo capture screen of Camera2Activity: previews the chosen camera and, when the view model's
 * photo state turns STARTED (capturePhoto), takes one JPEG into the session directory, hands its
 * path on (emitPhotoOutputFilePath) and reports it taken (photoCaptured). A camera switch
 * replaces this fragment with a new instance.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PhotoCaptureFragment extends CameraCaptureFragment {

    /**
     * Photos are kept no larger than this on their long side.
     */
    private static final int MAX_PHOTO_SIDE = 1920;



    private CameraViewModel cameraViewModel;
    private CompositeSubscription compositeSubscription;

    /**
     * Kept as a field because onConfigured later builds the repeating request from it on the
     * background thread.
     */
    private CaptureRequest.Builder previewRequestBuilder;
    /**
     * Holds up to two images at once; created in prepareOutputs and closed in releaseOutputs.
     */
    private ImageReader imageReader;
    /**
     * Taken from Camera2Activity on each camera open; every photo file is written here.
     */
    private File sessionDir;

    public static PhotoCaptureFragment newInstance(boolean isFrontFacing) {
        Bundle args = new Bundle();
        // Stored as an argument, so the fragment's onCreate can read the facing back.
        args.putBoolean(ARG_FRONT_FACING, isFrontFacing);
        PhotoCaptureFragment fragment = new PhotoCaptureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the fragment stays on the default facing, false.
            isFrontFacing = getArguments().getBoolean(ARG_FRONT_FACING);
        }
        cameraViewModel = CameraViewModel.getInstance();
        compositeSubscription = new CompositeSubscription();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_capture, container, false);
        // The base class needs this view before openCameraWhenReady runs.
        textureView = view.findViewById(R.id.texture_view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The thread has to start before openCameraWhenReady, because openCamera returns early
        // without a handler.
        startBackgroundThread();
        compositeSubscription.add(cameraViewModel.getPhotoRecordingStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    // Every other state is ignored. takePicture runs on the main thread.
                    if (state == PhotoRecordingState.STARTED) {
                        takePicture();
                    }
                }, throwable -> Timber.d("Error listening to photo recording state " + throwable.getLocalizedMessage())));
        openCameraWhenReady();
    }

    @Override
    public void onPause() {
        // State events stop first, so no capture starts against a closing camera. The camera is
        // closed while its handler thread still runs, and the thread stops last.
        compositeSubscription.clear();
        closeCamera();
        stopBackgroundThread();
        super.onPause();
    }

    /**
     * Writes each captured JPEG to the session directory, then reports it on the main thread.
     */
    private final ImageReader.OnImageAvailableListener onImageAvailableListener = reader -> {
        // Runs on the background thread. The name is only chosen here, and the file is created
        // only when the stream opens.
        File file = nextPhotoFile();
        Image image = reader.acquireNextImage();
        // With no image, the listener returns before any file is opened.
        if (image == null) {
            return;
        }
        boolean saved = false;
        try (FileOutputStream output = new FileOutputStream(file)) {
            // A JPEG image has a single plane holding the whole compressed picture, and all its
            // remaining bytes are copied.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            output.write(bytes);
            saved = true;
        } catch (IOException e) {
            Timber.d("Error saving the photo " + e.getLocalizedMessage());
        } finally {
            // Closing in finally frees the reader's slot even when the write fails, so later
            // captures can still arrive.
            image.close();
        }
        String path = file.getAbsolutePath();
        // Copied into effectively final locals so the UI-thread lambda can use them.
        boolean photoSaved = saved;
        runOnUiThread(() -> {
            if (photoSaved) {
                cameraViewModel.emitPhotoOutputFilePath(path);
                cameraViewModel.photoCaptured();
            } else {
                // Deleting the partial file frees its name, so nextPhotoFile gives the same name
                // to the next photo.
                file.delete();
                Toast.makeText(getContext(), getString(R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    };

    @Override
    protected boolean hasPermissions(Context context) {
        // The photo screen only needs the CAMERA permission.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected Size prepareOutputs(StreamConfigurationMap map) {
        sessionDir = ((Camera2Activity) getActivity()).getSessionDir();
        Size photoSize = largestJpegSize(map);
        // The reader uses the chosen JPEG size. Its listener runs on the background handler, so
        // saving happens off the main thread.
        imageReader = ImageReader.newInstance(photoSize.getWidth(), photoSize.getHeight(), ImageFormat.JPEG, 2);
        imageReader.setOnImageAvailableListener(onImageAvailableListener, backgroundHandler);
        // The returned photo size steers which preview size and aspect ratio the base class
        // chooses.
        return photoSize;
    }

    @Override
    protected void releaseOutputs() {
        // The null check matters because closeCamera calls this even when the camera never reached
        // prepareOutputs.
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    /**
     * The largest JPEG size whose long side is at most MAX_PHOTO_SIDE, 1280 x 960 when the camera
     * lists none.
     */
    private Size largestJpegSize(StreamConfigurationMap map) {
        Size best = null;
        Size[] sizes = map != null ? map.getOutputSizes(ImageFormat.JPEG) : null;
        if (sizes != null) {
            for (Size size : sizes) {
                // Sizes with a long side above 1920 are skipped; for example 4032 x 3024 is
                // dropped and 1920 x 1080 is kept.
                if (Math.max(size.getWidth(), size.getHeight()) > MAX_PHOTO_SIDE) {
                    continue;
                }
                // Areas are compared as long, and a tie keeps the earlier size. For example 1920 x
                // 1080 (2,073,600) beats 1600 x 1200 (1,920,000).
                if (best == null || (long) size.getWidth() * size.getHeight() > (long) best.getWidth() * best.getHeight()) {
                    best = size;
                }
            }
        }
        // The fallback covers a null map, a null size list, or a list in which every size is too
        // large.
        return best != null ? best : new Size(1280, 960);
    }

    @Override
    protected void startPreview() {
        // When any of the three is missing, no preview starts.
        if (cameraDevice == null || surfaceTexture == null || previewSize == null) {
            return;
        }
        try {
            // The texture's buffer is set to the chosen preview size, so the stream matches it.
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(surfaceTexture);
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(previewSurface);
            // The reader surface must be part of the session for later still captures to target
            // it; only the preview surface receives the repeating request.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            // The camera may have been closed before configuration finished, and
                            // then the session is not kept.
                            if (cameraDevice == null) {
                                return;
                            }
                            captureSession = session;
                            try {
                                previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
                                // Passing a null listener means there are no per-frame callbacks;
                                // frames go only to the preview surface.
                                captureSession.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler);
                            } catch (CameraAccessException | IllegalStateException e) {
                                Timber.d("Error starting the preview " + e.getLocalizedMessage());
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                            // The toast is posted to the UI thread because this callback runs on
                            // the background handler.
                            runOnUiThread(() -> Toast.makeText(getContext(), getString(R.string.camera_not_available_text), Toast.LENGTH_SHORT).show());
                        }
                    }, backgroundHandler);
        } catch (CameraAccessException e) {
            Timber.d("Error starting the preview " + e.getLocalizedMessage());
        }
    }

    /**
     * One still capture into the image reader; the reader's listener saves it.
     */
    private void takePicture() {
        // Called on the main thread from the state subscription; with no open session the user
        // gets a toast and no photo is taken.
        if (cameraDevice == null || captureSession == null) {
            Timber.d("Camera not ready, no photo taken");
            Toast.makeText(getContext(), getString(R.string.camera_not_available_text), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Only the reader surface is targeted, so the still frame goes to the file writer and
            // not to the preview.
            captureBuilder.addTarget(imageReader.getSurface());
            captureBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            // The JPEG is tagged with the sensor orientation, or 90 when the camera does not
            // report one.
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, sensorOrientation != null ? sensorOrientation : 90);
            // The result is not followed here; the reader's listener saves the image when it
            // arrives.
            captureSession.capture(captureBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Timber.d("Error taking the photo " + e.getLocalizedMessage());
            Toast.makeText(getContext(), getString(R.string.camera_not_available_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * photo_001.jpg, photo_002.jpg, ... in the session directory: the first name not taken yet.
     */
    private File nextPhotoFile() {
        if (!sessionDir.exists()) {
            // The session directory is created when the first photo of the session needs it.
            sessionDir.mkdirs();
        }
        // Names are tried from 1 upward, so with photo_001 and photo_002 present the next one is
        // photo_003. From 1000 on, names have four digits, as in photo_1000.jpg.
        int index = 1;
        File file;
        do {
            file = new File(sessionDir, String.format(Locale.US, "photo_%03d.jpg", index++));
        } while (file.exists());
        return file;
    }
}
