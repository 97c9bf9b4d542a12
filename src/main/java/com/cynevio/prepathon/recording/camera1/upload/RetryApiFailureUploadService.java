/*
 * Posts an answer again for videos already in storage, using the Item and URL list passed in the
 * start intent, with no upload. Each start command points question and pendingAnswersRef at the
 * new item and fires one post, and activePosts counts the posts in flight. The service stops only
 * when that count returns to zero. Later starts overwrite the shared fields, so each post captures
 * its own item and node and restores them under the instance lock before its callback writes
 * anything.
 */
package com.cynevio.prepathon.recording.camera1.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.recording.eventbusmodel.uploadevent.AnswerPublishedEvent;
import com.cynevio.prepathon.recording.eventbusmodel.uploadevent.UploadCompleteEvent;
import com.cynevio.prepathon.recording.eventbusmodel.uploadevent.UploadFailedEvent;
import com.cynevio.prepathon.recording.eventbusmodel.uploadevent.UploadStartedEvent;
import com.squareup.otto.Bus;

import java.util.ArrayList;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

//Retries creating an answer for already uploaded videos after the API call failed
public class RetryApiFailureUploadService extends Service {

    DatabaseReference pendingAnswersRef;
    private Item question;
    private ArrayList<String> video_urls;
    CompositeSubscription compositeSubscription;
    UploadApi uploadApi;
    Bus bus;
    /**
     * Incremented under the instance lock after each subscribe and decremented in the callbacks
     * that call stopSelf. The increment comes after subscribe, yet still before any decrement,
     * because callbacks need the lock that onStartCommand holds until it returns.
     */
    private int activePosts;

    @Override
    public void onCreate() {
        super.onCreate();
        video_urls = new ArrayList<>();
        uploadApi = new UploadApi();
        compositeSubscription = new CompositeSubscription();
        bus = BaseApplication.bus;
    }

    @Override
    public void onDestroy() {
        // Clearing unsubscribes every post still in flight, so its callbacks do not run after
        // destruction.
        super.onDestroy();
        if (compositeSubscription != null)
            compositeSubscription.clear();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        try {
            question = intent.getParcelableExtra("Question");
            // The URL list may be absent. UploadApi then leaves out the video_part_urls field.
            video_urls = intent.getStringArrayListExtra("video_urls");
            pendingAnswersRef = FirebaseDatabase.getInstance().getReference()
                    .child("vqa")
                    .child("answers")
                    .child("pending")
                    .child(String.valueOf(SharedPreferenceHelper.getSelfId(this)))
                    .child(String.valueOf(question.id));

            bus.post(new UploadStartedEvent(question));
            createAnswer();
        } catch (Exception e) {
            // A setup failure is recorded like a server failure. The service stops only if no
            // earlier post is still waiting.
            updatePendingRefWithFailedAPIStatus(e.getLocalizedMessage());
            if (activePosts == 0) stopSelf();
        }
        return START_REDELIVER_INTENT;
    }

    private void createAnswer() {
        // Captured before subscribing because another start command may replace question and
        // pendingAnswersRef before this post's callback runs.
        final Item retried = question;
        final DatabaseReference retriedRef = pendingAnswersRef;

        compositeSubscription.add(
                uploadApi.postAnswer(question.key, video_urls)
                        .subscribeOn(Schedulers.io())
                        .subscribe(responseAnswer -> { synchronized (this) {
                            // Restored first, so the status and event writes below apply to the
                            // question this post was made for.
                            question = retried;
                            pendingAnswersRef = retriedRef;
                            // It posts the same bus events as the upload service but shows no
                            // notification and sends no analytics. A refusal is recorded as a
                            // failure, with "Unknown Error" when the server gives no message.
                            if (responseAnswer != null && responseAnswer.success) {
                                question.status = getString(R.string.fs_video_processing);
                                bus.post(new UploadCompleteEvent(question));
                                bus.post(new AnswerPublishedEvent(question, responseAnswer.answer.id));
                                updatePendingRefWithProcessingStatus();
                                if (--activePosts == 0) stopSelf();
                            } else if (responseAnswer != null) {
                                updatePendingRefWithFailedAPIStatus(responseAnswer.message != null ? responseAnswer.message : "Unknown Error");
                                if (--activePosts == 0) stopSelf();
                            }
                        } }, throwable -> { synchronized (this) {
                            question = retried;
                            pendingAnswersRef = retriedRef;
                            updatePendingRefWithFailedAPIStatus(throwable.getLocalizedMessage());
                            if (--activePosts == 0) stopSelf();
                        } }));
        activePosts++;
    }

    private void updatePendingRefWithProcessingStatus() {
        pendingAnswersRef.child("status")
                .setValue(getString(R.string.fs_video_processing), (DatabaseError databaseError, DatabaseReference databaseReference) -> {
                    if (databaseError == null) {
                        Timber.d("VIDEO_PROCESSING status updated");
                    }
                });
    }

    /**
     * Writes only message and retry_count to the node. The failed status is set on the in-memory
     * Item and sent through UploadFailedEvent. retry_count rises by one from the intent's value,
     * e.g. 1 becomes 2.
     */
    private void updatePendingRefWithFailedAPIStatus(String error) {
        question.status = getString(R.string.fs_video_api_failed);
        question.message = error;
        bus.post(new UploadFailedEvent(question));

        pendingAnswersRef.child("message")
                .setValue(error, (DatabaseError databaseError, DatabaseReference databaseReference) -> {
                    if (databaseError == null) {
                        Timber.d("VIDEO_SDK_FAILED status updated");
                    }
                });
        question.retry_count++;
        pendingAnswersRef.child("retry_count")
                .setValue(question.retry_count, (DatabaseError databaseError, DatabaseReference databaseReference) -> {
                    if (databaseError == null) {
                        Timber.d("Retry counter incremented");
                    }
                });
    }
}
