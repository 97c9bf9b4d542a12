/*
 * Uploads each recorded part of one question's answer from the public movies directory to cloud
 * storage, then posts the parts' download URLs to the server to create the answer. onStartCommand
 * lists and sorts the parts, marks the pending database node as uploading and picks the
 * single-part or multi-part path. Each success listener appends a download URL, and the multi-part
 * path starts the next part from that listener, so parts upload one at a time. When all URLs are
 * in, the node gets the URL list and the uploaded status, and createAnswer posts the URLs through
 * UploadApi. Each outcome is mirrored to the pending node, bus events and notifications, and
 * success and failure paths end with stopSelf.
 */
package com.cynevio.prepathon.recording.camera1.upload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsV2Api;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.recording.eventbusmodel.uploadevent.AnswerPublishedEvent;
import com.cynevio.prepathon.recording.eventbusmodel.uploadevent.UploadCompleteEvent;
import com.cynevio.prepathon.recording.eventbusmodel.uploadevent.UploadFailedEvent;
import com.cynevio.prepathon.recording.eventbusmodel.uploadevent.UploadStartedEvent;
import com.squareup.otto.Bus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class FirebaseUploadService extends CustomTaskService {

    /**
     * Root folder "vqa-android" in storage. The object for every part is a child of it.
     */
    private StorageReference mStorageRef;
    /**
     * Node vqa/answers/pending/<own user id>/<question id>, rebuilt on every start command. All
     * status, message and URL writes for this question go under it.
     */
    DatabaseReference pendingAnswersRef;
    private Item question;
    private long questionId;
    /**
     * Download URLs in upload order. Its size counts finished parts and selects the next file in
     * the multi-part chain.
     */
    ArrayList<String> video_urls;
    private long userId;
    CompositeSubscription compositeSubscription;
    UploadApi uploadApi;
    Bus bus;
    File videoDir;
    /**
     * Number of parts found. A value above one selects the multi-part path, and it is the total
     * passed to the multi-part progress notification.
     */
    int fileCount = 0;
    ArrayList<File> file_uris;
    /**
     * Absolute paths of the parts, sent once in the initial pending map.
     */
    ArrayList<String> filenames;
    /**
     * Zero-based position of the part in flight, used only for multi-part progress. It is advanced
     * in the success listener before the next part starts.
     */
    int index;

    /**
     * Only builds the intent, and the caller must start the service. onStartCommand reads the Item
     * back from the "Question" extra.
     */
    public static Intent start(Context context, Item question) {
        Intent intent = new Intent(context, FirebaseUploadService.class);
        intent.putExtra("Question", question);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mStorageRef = FirebaseStorage.getInstance().getReference().child("vqa-android");
        video_urls = new ArrayList<>();
        file_uris = new ArrayList<>();
        bus = BaseApplication.bus;
        index = 0;
    }

    /**
     * The lists, the counter and the subscription holder are recreated inside the try, so each
     * start command begins from empty per-upload state. The user id is read from preferences, and
     * the question comes from the intent.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        Timber.d("Firebase storage upload started ");
        userId = SharedPreferenceHelper.getSelfId(this);
        question = intent.getParcelableExtra("Question");
        questionId = question.id;
        Timber.d("Question Id " + questionId);
        Timber.d("User Id " + userId);
        Timber.d("Video Uploading start time : " + System.currentTimeMillis());
        pendingAnswersRef = FirebaseDatabase.getInstance().getReference()
                .child("vqa")
                .child("answers")
                .child("pending")
                .child(String.valueOf(SharedPreferenceHelper.getSelfId(this)))
                .child(String.valueOf(questionId));
        try {
            filenames = new ArrayList<>();
            file_uris = new ArrayList<>();
            video_urls = new ArrayList<>();
            fileCount = 0;
            compositeSubscription = new CompositeSubscription();
            uploadApi = new UploadApi();
            // The notification is tied to the question id before any progress update is shown.
            initializeNotification(getString(R.string.uploading_video), questionId);
            File inDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            // Name is the question id, "_", then the user id, e.g. question 1001 and user 42 give
            // "1001_42".
            videoDir = new File(inDir, String.valueOf(questionId) + "_" + String.valueOf(userId));
            // Every file in the directory is treated as a part. The take names carry their time,
            // so name order is recording order, the upload order and the order of video_urls.
            File[] files = videoDir.listFiles();
            // File sorts by path name, so the order is lexicographic. If the directory is missing,
            // listFiles returns null, the sort throws, and the catch below records an SDK failure.
            Arrays.sort(files);
            for (File file : files) {
                filenames.add(file.getAbsolutePath());
                fileCount++;
                file_uris.add(file);
            }
            // The node is marked uploading, with the list of file paths, before any bytes are
            // sent.
            updatePendingRefWithUploadingStatus();
            // An empty directory also takes the single path. There file_uris.get(0) throws, and
            // because the upload starts synchronously inside this try, the catch records the
            // failure.
            if (fileCount > 1)
                uploadMultipleFilesToFirebase();
            else
                uploadSingleFileToFirebase();
        } catch (Exception e) {
            // Any failure while setting up (listing, sorting, no parts, notification setup)
            // becomes an SDK failure with the exception's message.
            updatePendingRefWithFailedSdkStatus(e.getLocalizedMessage());
            showErrorNotification();
            stopSelf();
        }
        // If the process is killed, the system redelivers this intent and the upload restarts from
        // the first part. Object names depend only on ids and file names, so a restarted upload
        // writes to the same objects.
        return START_REDELIVER_INTENT;
    }

    private void uploadSingleFileToFirebase() {
        Uri uri = Uri.fromFile(file_uris.get(0));
        startSingleFileUpload(uri, null);
    }

    private void uploadMultipleFilesToFirebase() {
        // The chain always starts from part zero, matching the first entry of video_urls.
        index = 0;
        Uri uri = Uri.fromFile(file_uris.get(index));
        startMultiFileUpload(uri, null);
    }

    /**
     * A 0-of-0 progress notification is shown before the first progress callback arrives. The
     * listeners run asynchronously after putFile starts.
     */
    private void startSingleFileUpload(Uri uri, Uri original) {
        Timber.d("Uploading file " + uri.toString());
        showProgressNotification(getString(R.string.uploading_video), 0, 0);
        // Object name is question id, "_", user id, "_", then the local file name, e.g.
        // "1001_42_part1.mp4". Uploading the same file again writes to the same object.
        mStorageRef.child(String.valueOf(questionId) + "_" + String.valueOf(SharedPreferenceHelper.getSelfId(this)) + "_" + uri.getLastPathSegment())
                .putFile(uri)
                .addOnProgressListener(taskSnapshot -> showProgressNotification(getString(R.string.uploading_video),
                        taskSnapshot.getBytesTransferred(),
                        taskSnapshot.getTotalByteCount()))
                .addOnSuccessListener(taskSnapshot -> {
                    Timber.d("Video uploaded successfully ");
                    Timber.d("Video Uploading end time : " + System.currentTimeMillis());
                    @SuppressWarnings("VisibleForTests")
                    Uri downloadUrl = taskSnapshot.getMetadata().getDownloadUrl();
                    // A missing download URL is treated like an upload failure, because the server
                    // post needs a URL for every part.
                    if (downloadUrl != null) {
                        video_urls.add(downloadUrl.toString());
                    } else {
                        updatePendingRefWithFailedSdkStatus("Download URL not available");
                        showErrorNotification();
                        stopSelf();
                        return;
                    }
                    // With one part the list now holds exactly one URL, so this passes and the
                    // answer is created right away.
                    if (video_urls != null && video_urls.size() > 0) {
                        updatePendingRefWithUploadedStatus();
                        createAnswer();
                    }
                })
                .addOnFailureListener(exception -> {
                    // Upload failed
                    updatePendingRefWithFailedSdkStatus(exception.getLocalizedMessage());
                    showErrorNotification();
                    stopSelf();
                });
    }

    /**
     * Each call uploads one part. Its success listener either chains the next part or, after the
     * last one, finishes the upload. For example, with 3 parts: after the first success the size
     * is 1, so file_uris[1] goes next. After the third success the size is 3, which equals 3, so
     * the uploaded status is written and the answer is created.
     */
    private void startMultiFileUpload(Uri uri, Uri original) {
        showProgressNotificationForMultiFileUpload(0, 0, "Uploading", index, fileCount);
        mStorageRef.child(String.valueOf(questionId) + "_" + String.valueOf(SharedPreferenceHelper.getSelfId(this)) + "_" + uri.getLastPathSegment())
                .putFile(uri)
                .addOnProgressListener(taskSnapshot -> showProgressNotificationForMultiFileUpload(taskSnapshot.getBytesTransferred(),
                        taskSnapshot.getTotalByteCount(),
                        "Uploading",
                        index, fileCount))
                .addOnSuccessListener(taskSnapshot -> {
                    Timber.d("Video uploaded successfully ");
                    Timber.d("Video Uploading end time : " + System.currentTimeMillis());
                    @SuppressWarnings("VisibleForTests")
                    Uri downloadUrl = taskSnapshot.getMetadata().getDownloadUrl();
                    if (downloadUrl != null) {
                        video_urls.add(downloadUrl.toString());
                    } else {
                        updatePendingRefWithFailedSdkStatus("Download URL not available");
                        showErrorNotification();
                        stopSelf();
                        return;
                    }
                    Timber.d("Video_urls size " + video_urls.size());
                    // The count of collected URLs, not fileCount, decides whether parts remain.
                    // Both hold the same number here because file_uris gets one entry per counted
                    // file.
                    if (video_urls.size() < file_uris.size()) {
                        index++;
                        // The next file is chosen by the URL count. index is raised just above so
                        // it stays equal to that position for progress.
                        Uri currentUri = Uri.fromFile(file_uris.get(video_urls.size()));
                        startMultiFileUpload(currentUri, null);
                    } else {
                        if (video_urls != null && video_urls.size() > 0) {
                            updatePendingRefWithUploadedStatus();
                            createAnswer();
                        }
                    }
                })
                .addOnFailureListener(exception -> {
                    // Upload failed
                    updatePendingRefWithFailedSdkStatus(exception.getLocalizedMessage());
                    showErrorNotification();
                    stopSelf();
                });
    }

    /**
     * Sets the in-memory status and posts UploadStartedEvent first, then merges the map built from
     * the question and file paths into the node. A database error is only logged, and the upload
     * goes ahead either way.
     */
    private void updatePendingRefWithUploadingStatus() {
        question.status = getString(R.string.fs_video_uploading);
        bus.post(new UploadStartedEvent(question));
        //TODO better way to send question to pending ref
        Map<String, Object> question_map = Item.toMap(question, filenames,
                getString(R.string.fs_video_uploading));
        pendingAnswersRef.updateChildren(question_map, (databaseError, databaseReference) -> {
            if (databaseError == null) {
                Timber.d("Update Pending Ans Ref successfully");
            } else {
                Timber.d("Error updating Pending Ans Ref");
                Timber.d("DatabaseError message " + databaseError.getMessage());
                Timber.d("DatabaseError details " + databaseError.getDetails());
            }
        });
    }

    /**
     * The URL list and the status are two separate setValue calls. The URL list replaces whatever
     * list the node held before.
     */
    private void updatePendingRefWithUploadedStatus() {
        pendingAnswersRef.child("video_part_urls")
                .setValue(video_urls, (DatabaseError databaseError, DatabaseReference databaseReference) -> {
                    if (databaseError == null) {
                        Timber.d("video part urls updated ");
                    }
                });
        pendingAnswersRef.child("status")
                .setValue(getString(R.string.fs_video_uploaded), (DatabaseError databaseError, DatabaseReference databaseReference) -> {
                    if (databaseError == null) {
                        Timber.d("VIDEO_UPLOADED status updated");
                    }
                });
    }

    /**
     * Server-side failure after every part uploaded: status, message and the collected URL list
     * are written. retry_count is raised in memory from the value carried by the Item, e.g. 2
     * becomes 3, and that new value is written.
     */
    private void updatePendingRefWithFailedAPIStatus(String error) {
        question.status = getString(R.string.fs_video_api_failed);
        question.message = error;
        bus.post(new UploadFailedEvent(question));

        pendingAnswersRef.child("status")
                .setValue(getString(R.string.fs_video_api_failed), (DatabaseError databaseError, DatabaseReference databaseReference) -> {
                    if (databaseError == null) {
                        Timber.d("VIDEO_API_FAILED status updated");
                    }
                });
        pendingAnswersRef.child("message")
                .setValue(error, (DatabaseError databaseError, DatabaseReference databaseReference) -> {
                    if (databaseError == null) {
                        Timber.d("VIDEO_SDK_FAILED status updated");
                    }
                });
        pendingAnswersRef.child("video_part_urls")
                .setValue(video_urls, (DatabaseError databaseError, DatabaseReference databaseReference) -> {
                    if (databaseError == null) {
                        Timber.d("video part urls updated ");
                    }
                });
        question.retry_count++;
        pendingAnswersRef.child("retry_count")
                .setValue(question.retry_count, (DatabaseError databaseError, DatabaseReference databaseReference) -> {
                    if (databaseError == null) {
                        Timber.d("Retry counter incremented");
                    }
                });

        AnalyticsApi.createEvent("Expert Answer Failed", userId, questionId);
        FireBaseAnalyticsApi.createEvent("Expert Answer Failed", userId, questionId);
    }

    /**
     * Upload-side failure: only status and message are written, with no URLs and no retry count
     * change. The in-memory Item is updated and UploadFailedEvent is posted before the writes.
     */
    private void updatePendingRefWithFailedSdkStatus(String error) {
        question.status = getString(R.string.fs_video_sdk_failed);
        question.message = error;
        bus.post(new UploadFailedEvent(question));

        //updates in firebase
        pendingAnswersRef.child("status")
                .setValue(getString(R.string.fs_video_sdk_failed), (DatabaseError databaseError, DatabaseReference databaseReference) -> {
                    if (databaseError == null) {
                        Timber.d("VIDEO_SDK_FAILED status updated");
                    }
                });
        pendingAnswersRef.child("message")
                .setValue(error, (DatabaseError databaseError, DatabaseReference databaseReference) -> {
                    if (databaseError == null) {
                        Timber.d("VIDEO_SDK_FAILED status updated");
                    }
                });
        AnalyticsApi.createEvent("Expert Answer Failed", userId, questionId);
        FireBaseAnalyticsApi.createEvent("Expert Answer Failed", userId, questionId);
    }

    /**
     * Written only after the server accepted the answer.
     */
    private void updatePendingRefWithProcessingStatus() {
        pendingAnswersRef.child("status")
                .setValue(getString(R.string.fs_video_processing), (DatabaseError databaseError, DatabaseReference databaseReference) -> {
                    if (databaseError == null) {
                        Timber.d("VIDEO_PROCESSING status updated");
                    }
                });
    }

    /**
     * Posts the collected URLs with the question key. The request is subscribed on the io
     * scheduler and held in compositeSubscription. No observeOn is applied, so the callbacks run
     * on whatever thread the request emits on. A refusal is stored as an API failure with the
     * server's message, or "Unknown Error" when it sends none. A thrown error takes the same path
     * with the exception's message.
     */
    private void createAnswer() {
        compositeSubscription.add(
                uploadApi.postAnswer(question.key, video_urls)
                        .subscribeOn(Schedulers.io())
                        .subscribe(responseAnswer -> {
                            if (responseAnswer != null) {
                                if (responseAnswer.success) {
                                    // The in-memory status changes before the events are posted,
                                    // so subscribers receive the question already marked
                                    // processing. AnswerPublishedEvent carries the id of the
                                    // answer the server created.
                                    question.status = getString(R.string.fs_video_processing);
                                    bus.post(new UploadCompleteEvent(question));
                                    bus.post(new AnswerPublishedEvent(question, responseAnswer.answer.id));
                                    updatePendingRefWithProcessingStatus();
                                    showUploadFinishedNotification();
                                    AnalyticsApi.createEvent("Expert Answer Published ", userId, questionId);
                                    FireBaseAnalyticsApi.createEvent("Expert Answer Published ", userId, questionId);
                                    AnalyticsV2Api.emitItemCreatedEvent(responseAnswer, true);
                                    FireBaseAnalyticsV2Api.emitItemCreatedEvent(responseAnswer, true);
                                    stopSelf();
                                } else {
                                    if (responseAnswer.message != null) {
                                        updatePendingRefWithFailedAPIStatus(responseAnswer.message);
                                        showApiErrorNotification(responseAnswer.message);
                                    } else {
                                        updatePendingRefWithFailedAPIStatus("Unknown Error");
                                        showErrorNotification();
                                    }
                                    stopSelf();
                                }
                            }
                        }, throwable -> {
                            updatePendingRefWithFailedAPIStatus(throwable.getLocalizedMessage());
                            showErrorNotification();
                            stopSelf();
                        }));
    }

}
