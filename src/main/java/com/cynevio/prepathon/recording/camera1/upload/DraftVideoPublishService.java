/*
 * Publishes an answer whose video parts are already stored. It passes the answer's key and part
 * URLs to UploadApi.postAnswer and subscribes on the IO scheduler. Each start command reads the
 * Item, resolves the user's pending-answer node for that question, subscribes, and adds one to the
 * count of posts in flight. A success, a failure answer or an error writes the matching status to
 * the node, shows a notification and logs analytics, then stops the service once the count falls
 * back to zero. onStartCommand and the callbacks lock the same service instance.
 */
package com.cynevio.prepathon.recording.camera1.upload;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class DraftVideoPublishService extends CustomTaskService {

    /**
     * Only builds the intent; the caller still has to start the service with it. The Item travels
     * as the "Question" extra that onStartCommand reads back.
     */
    public static Intent start(Context context, Item question) {
        Intent starter = new Intent(context, DraftVideoPublishService.class);
        starter.putExtra("Question", question);
        return starter;
    }
    private UploadApi uploadApi;
    private CompositeSubscription compositeSubscription;
    private Item question ;
    /**
     * Posts that are subscribed but not yet finished. The service stops only when this reaches
     * zero, so an earlier post finishing does not stop a later one still running.
     */
    private int activePosts;

    private DatabaseReference pendingAnswersRef;


    @Override
    public void onCreate() {
        super.onCreate();
        compositeSubscription = new CompositeSubscription();
        uploadApi = new UploadApi();
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if(intent!=null) {
                question = intent.getParcelableExtra("Question");
                //initialize database pending answers ref
                pendingAnswersRef = FirebaseDatabase.getInstance().getReference().child("vqa").child("answers").child("pending").child(String.valueOf(SharedPreferenceHelper.getSelfId(this))).child(String.valueOf(question.id));
                // Captured per start command, because a later start overwrites the question and
                // pendingAnswersRef fields before this post's result arrives.
                final Item draft = question;
                final DatabaseReference draftRef = pendingAnswersRef;

                compositeSubscription.add(uploadApi.postAnswer(question.key, question.video_part_urls)
                        .subscribeOn(Schedulers.io()).subscribe(answer -> { synchronized (this) {
                            // Restored before any helper runs, since the update helpers read the
                            // fields and not the captured values.
                            question = draft;
                            pendingAnswersRef = draftRef;
                            if (answer != null) {
                                if (answer.success) {
                                    question.status = getString(R.string.fs_video_processing);
                                    updatePendingRefWithProcessingStatus();
                                    showUploadFinishedNotification();
                                    AnalyticsApi.createEvent("Expert Answer Published", SharedPreferenceHelper.getSelfId(this), question.id);
                                    FireBaseAnalyticsApi.createEvent("Expert Answer Published", SharedPreferenceHelper.getSelfId(this), question.id);
                                    AnalyticsV2Api.emitItemCreatedEvent(answer,false);
                                    // Decrement before the zero test; with two posts in flight,
                                    // the first to finish leaves 1 and the service keeps running.
                                    if (--activePosts == 0) stopSelf();
                                } else {
                                    if (answer.message != null) {
                                        updatePendingRefWithFailedAPIStatus(answer.message);
                                        showApiErrorNotification(answer.message);
                                    } else {
                                        updatePendingRefWithFailedAPIStatus("Unknown Error");
                                        showErrorNotification();
                                    }
                                    if (--activePosts == 0) stopSelf();
                                }
                            }
                        } }, error -> { synchronized (this) {
                            question = draft;
                            pendingAnswersRef = draftRef;
                            updatePendingRefWithFailedAPIStatus(error.getLocalizedMessage());
                            showApiErrorNotification(DialogHelper.getErrorMessage(error));
                            if (--activePosts == 0) stopSelf();
                        } }));
                // Counted after subscribing; the shared lock keeps this increment ahead of the
                // matching decrement.
                activePosts++;
            }
        }catch (Exception ex){
            Timber.d("onStartCommand : error "+ex.getLocalizedMessage());
            updatePendingRefWithFailedAPIStatus(ex.getLocalizedMessage());
            showErrorNotification();
            // Stops only if no earlier post is still waiting for its result.
            if (activePosts == 0) stopSelf();
        }

        // Uses the default restart mode of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeSubscription != null) {
            // clear() unsubscribes the posts still pending, so their callbacks do not run after
            // the service is destroyed.
            compositeSubscription.clear();
        }
    }

    private void updatePendingRefWithProcessingStatus() {
        pendingAnswersRef.child("status").setValue(getString(R.string.fs_video_processing), (databaseError, databaseReference) -> {
            if (databaseError == null) {
                Timber.d("VIDEO_PROCESSING status updated");
            }
        });
    }
    private void updatePendingRefWithFailedAPIStatus(String newMessage){
        // Chooses the status from the retry count before this failure: 0 or 1 gives the draft API
        // failed status and 2 or more the API failed status. For example, a count of 1 yields the
        // draft status and the count becomes 2; the next failure yields the API failed status.
        if (question.retry_count > 1) {
            question.status = getString(R.string.fs_video_api_failed);
        } else {
            question.status = getString(R.string.fs_draft_video_api_failed);
        }
        question.message= newMessage;
        pendingAnswersRef.child("status").setValue(question.status, (databaseError, databaseReference) -> {
            if (databaseError == null) {
                Timber.d("VIDEO_API_FAILED status updated");
            }
        });
        pendingAnswersRef.child("message").setValue(newMessage,(databaseError, databaseReference) -> {
            if(databaseError == null) {
                Timber.d("VIDEO_API_FAILED status updated");
            }
        });

        // Incremented on the Item as well, so the next failure in this service sees the new count.
        question.retry_count++;
        pendingAnswersRef.child("retry_count").setValue(question.retry_count,(e, databaseReference) -> {
            if(e==null){
                Timber.d("Retry counter incremented");
            }
        });
        AnalyticsApi.createEvent("Expert Answer Failed", SharedPreferenceHelper.getSelfId(this), question.id);
        FireBaseAnalyticsApi.createEvent("Expert Answer Failed", SharedPreferenceHelper.getSelfId(this), question.id);
    }
}
