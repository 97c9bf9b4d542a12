/*
 * Process-wide hub that lets camera, recording and playback screens talk through hot RxJava 1
 * streams, while passing session-based database work on to a CameraRepository. Callers push events
 * through the void methods, each of which calls onNext on one PublishSubject. Listeners receive
 * them through the matching getter, which hands out a read-only view of that subject. Because the
 * single instance is shared, every subscriber to a stream sees every event from any caller. The
 * repository methods return its Completable or Single as is, adding no scheduling or error
 * handling of their own.
 */
package com.cynevio.prepathon.recording.camera2.viewmodel;

import android.net.Uri;

import com.cynevio.prepathon.recording.camera2.CameraRepository;
import com.cynevio.prepathon.recording.camera2.model.PhotoCameraState;
import com.cynevio.prepathon.recording.camera2.model.PhotoRecordingState;
import com.cynevio.prepathon.recording.camera2.model.RecordedFile;
import com.cynevio.prepathon.recording.camera2.model.RecordedPhotoFilesStatus;
import com.cynevio.prepathon.recording.camera2.model.RecordedVideoFilesStatus;
import com.cynevio.prepathon.recording.camera2.model.RecordingQuality;
import com.cynevio.prepathon.recording.camera2.model.VideoCameraState;
import com.cynevio.prepathon.recording.camera2.model.VideoPlayerState;
import com.cynevio.prepathon.recording.camera2.model.VideoRecordingState;

import java.io.File;
import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.subjects.PublishSubject;

public class CameraViewModel {

    /**
     * Lazily created by getInstance and never reset here, so it lives with its subjects and
     * repository for the rest of the process.
     */
    private static CameraViewModel cameraViewModel;

    /**
     * Publish subjects replay nothing, so a subscriber attached after an onNext call misses that
     * event; UI code must subscribe before the matching trigger is called.
     */
    private PublishSubject<VideoCameraState> videoCameraStatePublishSubject;
    private PublishSubject<PhotoCameraState> photoCameraStatePublishSubject;

    /**
     * Carries both recording progress (STARTED, STOPPED) and PREVIEWING_VIDEO, so subscribers see
     * all three on one stream in call order.
     */
    private PublishSubject<VideoRecordingState> videoRecordingStatePublishSubject;
    /**
     * Carries capture progress (STARTED, STOPPED) and PREVIEWING_IMAGE together, in the order the
     * methods are called.
     */
    private PublishSubject<PhotoRecordingState> photoRecordingStatePublishSubject;

    /**
     * Path strings are passed on exactly as given; no null or existence check happens here.
     */
    private PublishSubject<String> videoOutputFilePathPublishSubject;
    private PublishSubject<String> photoOutputFilePathPublishSubject;

    private PublishSubject<RecordedVideoFilesStatus> recordedVideoFilesStatusPublishSubject;

    private PublishSubject<RecordedPhotoFilesStatus> recordedPhotoFilesStatusPublishSubject;

    private PublishSubject<VideoPlayerState> videoPlayerStatePublishSubject;

    private CameraRepository cameraRepository;

    /**
     * Private so instances come only from getInstance; none of the subjects is ever completed, so
     * each stream stays open until its subscriber unsubscribes.
     */
    private CameraViewModel() {
        videoCameraStatePublishSubject = PublishSubject.create();
        photoCameraStatePublishSubject = PublishSubject.create();
        videoRecordingStatePublishSubject = PublishSubject.create();
        photoRecordingStatePublishSubject = PublishSubject.create();

        videoOutputFilePathPublishSubject = PublishSubject.create();
        photoOutputFilePathPublishSubject = PublishSubject.create();

        recordedVideoFilesStatusPublishSubject = PublishSubject.create();
        recordedPhotoFilesStatusPublishSubject = PublishSubject.create();

        videoPlayerStatePublishSubject = PublishSubject.create();

        cameraRepository = new CameraRepository();
    }

    /**
     * Synchronized so two threads calling it at once cannot both see null and build two instances
     * with separate subjects, which would split events between them.
     */
    public static synchronized CameraViewModel getInstance() {
        if (cameraViewModel == null) {
            cameraViewModel = new CameraViewModel();
        }
        return cameraViewModel;
    }

    public void switchToBackVideoCamera() {
        videoCameraStatePublishSubject.onNext(VideoCameraState.BACK_FACING);
    }

    public void switchToFrontVideoCamera() {
        videoCameraStatePublishSubject.onNext(VideoCameraState.FRONT_FACING);
    }

    public void switchToBackPhotoCamera() {
        photoCameraStatePublishSubject.onNext(PhotoCameraState.BACK_FACING);
    }

    public void switchToFrontPhotoCamera() {
        photoCameraStatePublishSubject.onNext(PhotoCameraState.FRONT_FACING);
    }

    /**
     * STARTED and STOPPED are only signals; whatever actually records is driven by the subscribers
     * of this stream.
     */
    public void startRecordingVideo() {
        videoRecordingStatePublishSubject.onNext(VideoRecordingState.STARTED);
    }

    public void stopRecordingVideo() {
        videoRecordingStatePublishSubject.onNext(VideoRecordingState.STOPPED);
    }

    public void capturePhoto() {
        photoRecordingStatePublishSubject.onNext(PhotoRecordingState.STARTED);
    }

    /**
     * Ends a capture begun by capturePhoto by emitting STOPPED on the same stream.
     */
    public void photoCaptured() {
        photoRecordingStatePublishSubject.onNext(PhotoRecordingState.STOPPED);
    }

    /**
     * Emits on the recording stream rather than a separate preview stream, so a subscriber
     * switching on VideoRecordingState must handle PREVIEWING_VIDEO alongside STARTED and STOPPED.
     */
    public void showVideoPreview() {
        videoRecordingStatePublishSubject.onNext(VideoRecordingState.PREVIEWING_VIDEO);
    }

    public void showImagePreview() {
        photoRecordingStatePublishSubject.onNext(PhotoRecordingState.PREVIEWING_IMAGE);
    }

    public void emitVideoOutputFilePath(String videoFilePath) {
        videoOutputFilePathPublishSubject.onNext(videoFilePath);
    }

    public void emitPhotoOutputFilePath(String imageFilePath) {
        photoOutputFilePathPublishSubject.onNext(imageFilePath);
    }

    public void emitRecordedVideoFilesStatus(RecordedVideoFilesStatus recordedVideoFilesStatus) {
        recordedVideoFilesStatusPublishSubject.onNext(recordedVideoFilesStatus);
    }

    public void emitRecordedPhotoFilesStatus(RecordedPhotoFilesStatus recordedPhotoFilesStatus) {
        recordedPhotoFilesStatusPublishSubject.onNext(recordedPhotoFilesStatus);
    }

    /**
     * PLAYING, PAUSED and COMPLETED share one stream, and the subject does not check their order,
     * so a pause with no play before it is still emitted.
     */
    public void playVideo() {
        videoPlayerStatePublishSubject.onNext(VideoPlayerState.PLAYING);
    }

    public void pauseVideo() {
        videoPlayerStatePublishSubject.onNext(VideoPlayerState.PAUSED);
    }

    public void videoCompleted() {
        videoPlayerStatePublishSubject.onNext(VideoPlayerState.COMPLETED);
    }

    /**
     * asObservable hides the subject, so holders of the returned stream can subscribe but cannot
     * push events.
     */
    public Observable<PhotoCameraState> getPhotoCameraStateObservable() {
        return photoCameraStatePublishSubject.asObservable();
    }

    public Observable<VideoCameraState> getVideoCameraStateObservable() {
        return videoCameraStatePublishSubject.asObservable();
    }

    public Observable<VideoRecordingState> getVideoRecordingStateObservable() {
        return videoRecordingStatePublishSubject.asObservable();
    }

    public Observable<PhotoRecordingState> getPhotoRecordingStateObservable() {
        return photoRecordingStatePublishSubject.asObservable();
    }

    public Observable<String> getVideoOutputFilePathObservable() {
        return videoOutputFilePathPublishSubject.asObservable();
    }

    public Observable<String> getPhotoOutputFilePathObservable() {
        return photoOutputFilePathPublishSubject.asObservable();
    }

    public Observable<RecordedVideoFilesStatus> getRecordedVideoFilesStatusAsObservable() {
        return recordedVideoFilesStatusPublishSubject.asObservable();
    }

    public Observable<RecordedPhotoFilesStatus> getRecordedPhotoFilesStatusAsObservable() {
        return recordedPhotoFilesStatusPublishSubject.asObservable();
    }

    /**
     * Despite lacking the Observable suffix of the other getters, it returns the same kind of
     * read-only view.
     */
    public Observable<VideoPlayerState> getVideoPlayerState() {
        return videoPlayerStatePublishSubject.asObservable();
    }

    /**
     * isVideoRecorded and fromGallery are passed through as flags; their meaning is decided only
     * by the repository.
     */
    public Completable addRecordedFileToDb(File file, String sessionId, boolean isVideoRecorded, boolean fromGallery) {
        return cameraRepository.addRecordedFileToDb(file, sessionId, isVideoRecorded, fromGallery);
    }

    /**
     * Same as addRecordedFileToDb but for content identified by a Uri instead of a File.
     */
    public Completable addRecordedFileUriToDb(Uri fileUri, String sessionId, boolean isVideoRecorded, boolean fromGallery) {
        return cameraRepository.addRecordedFileUriToDb(fileUri, sessionId, isVideoRecorded, fromGallery);
    }

    public Completable deleteRecordingsFromDb(String sessionId) {
        return cameraRepository.deleteRecordingsFromDb(sessionId);
    }

    public Completable deleteRecordingQualitySetForSession(String sessionId) {
        return cameraRepository.deleteRecordingQualitySetForSession(sessionId);
    }

    /**
     * Removes one file's record, matched by both session id and path.
     */
    public Completable deleteFileRecordFromDbInCurrentSession(String sessionId, String filePath) {
        return cameraRepository.deleteFileRecordFromDbInCurrentSession(sessionId, filePath);
    }

    /**
     * Returns just the paths, whereas getListOfVideoFilesRecordedInCurrentSession returns full
     * RecordedFile entries for the same session.
     */
    public Single<List<String>> getListOfVideoPathsRecordedInCurrentSession(String sessionId) {
        return cameraRepository.getListOfVideoPathsRecordedInCurrentSession(sessionId);
    }

    public Single<List<RecordedFile>> getListOfVideoFilesRecordedInCurrentSession(String sessionId) {
        return cameraRepository.getListOfVideoFilesRecordedInCurrentSession(sessionId);
    }

    public Single<List<RecordedFile>> getListOfImagesRecordedInCurrentSession(String sessionId) {
        return cameraRepository.getListOfImagesRecordedInCurrentSession(sessionId);
    }

    public Single<Boolean> checkIfVideoRecordingExistsForSession(String sessionId) {
        return cameraRepository.checkIfVideoRecordingExistsForSession(sessionId);
    }

    /**
     * Pairs with setRecordingQualityForSession and deleteRecordingQualitySetForSession, which
     * write and clear the same per-session setting in the repository.
     */
    public Single<Boolean> checkIfRecordingQualityIsSetForSession(String sessionId) {
        return cameraRepository.checkIfRecordingQualityIsSetForSession(sessionId);
    }

    public Completable setRecordingQualityForSession(String sessionId, RecordingQuality recordingQuality) {
        return cameraRepository.setRecordingQualityForSession(sessionId, recordingQuality);
    }
}
