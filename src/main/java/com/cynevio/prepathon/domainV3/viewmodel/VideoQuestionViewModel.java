/*
 * Fetches question details and watches and edits the current user's pending answer for one
 * question in Firebase Realtime Database. It also passes rating and bookmark actions through to
 * their repositories. The question id given at construction fixes the Firebase path for the life
 * of the object, while the detail calls take their own id or key. Detail loads drive a progress
 * subject and push error text. The Firebase operations return observables that start their work
 * only when subscribed.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.kelvinapps.rxfirebase.RxFirebaseDatabase;
import com.kelvinapps.rxfirebase.RxHandler;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.data.QuestionsRepository;
import com.cynevio.prepathon.domainV3.data.RatingsRepository;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseQuestion;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class VideoQuestionViewModel {


    // Repositories
    private QuestionsRepository questionsRepository;
    private RatingsRepository ratingsRepository;
    private FeedRepository feedRepository;

    // Subject objects
    private BehaviorSubject<Boolean> progressIndicator;
    private PublishSubject<String> error_txt;

    /**
     * Points to vqa/answers/pending/<user id>/<question id> and is built once, in the constructor.
     */
    private DatabaseReference pendingAnswersRef;

    /**
     * The user id is read from shared preferences here, so a later change of user does not move
     * the reference.
     */
    public VideoQuestionViewModel(long questionId) {

        this.questionsRepository = new QuestionsRepository();
        this.ratingsRepository = new RatingsRepository();
        this.feedRepository = new FeedRepository();

        this.progressIndicator = BehaviorSubject.create(false);
        this.error_txt = PublishSubject.create();

        //Initialize pending reference to answers
        pendingAnswersRef = FirebaseDatabase.getInstance().getReference()
                .child("vqa")
                .child("answers")
                .child("pending")
                .child(String.valueOf(SharedPreferenceHelper.getUserId()))
                .child(String.valueOf(questionId));

        Timber.d("VideoQuestionViewModel : pendingAnswersRef " + pendingAnswersRef.getRef());

    }

    /**
     * This questionId is independent of the constructor's and does not change the Firebase path.
     */
    public Observable<ResponseQuestion> getDetailsOfSingleQuestion(long questionId) {
        // Progress goes true on subscribe and false on error or completion; on error the indicator
        // is cleared before the message is sent.
        return questionsRepository.getDetailsOfSingleQuestion(questionId).doOnSubscribe(() -> {
            progressIndicator.onNext(true);
        }).doOnError(e -> {
            progressIndicator.onNext(false);
            error_txt.onNext(DialogHelper.getErrorMessage(e));
        }).doOnCompleted(() -> progressIndicator.onNext(false));
    }

    public Observable<ResponseQuestion> getDetailsOfSingleQuestionUsingKey(String questionKey) {
        return questionsRepository.getDetailsOfSingleQuestionUsingKey(questionKey).doOnSubscribe(() -> {
            progressIndicator.onNext(true);
        }).doOnError(e -> {
            progressIndicator.onNext(false);
            error_txt.onNext(DialogHelper.getErrorMessage(e));
        }).doOnCompleted(() -> progressIndicator.onNext(false));
    }


    public Observable<DataSnapshot> startListeningToPendingAnswersRef() {

        // Emits a DataSnapshot for each value event at the pending answer path, for as long as the
        // subscription lasts.
        return RxFirebaseDatabase.observeValueEvent(pendingAnswersRef);

    }

    // Removes the pending answers ref of this question
    public Observable<Void> clearFirebaseRefForQuestion(Item question) {

        // Deletes the whole node at the path fixed in the constructor, including status, message
        // and any other fields under it.
        return deleteFirebaseRefForQuestion(pendingAnswersRef, question);

    }

    // Marks the pending answer of the given item as failed
    public Observable<Void> updateFirebaseRefWithFailedState(Item question) {

        // Observable.create defers the write until subscription, and assignOnTask completes or
        // fails the subscriber according to the Firebase task.
        return Observable.create(subscriber -> {
            Map<String, Object> status = new HashMap<>();
            status.put("status", "POST_UPLOAD_FAILED");
            status.put("message", "Manually updated to Failed status");

            // updateChildren changes only status and message, leaving any other fields of the
            // entry; pendingAnswersRef already ends at the question's id.
            RxHandler.assignOnTask(subscriber, pendingAnswersRef.updateChildren(status));
        });

    }

    @NonNull
    private static Observable<Void> deleteFirebaseRefForQuestion(DatabaseReference reference, Item question) {
        return Observable.create(subscriber -> {
            // removeValue deletes the node at the reference together with all of its children.
            RxHandler.assignOnTask(subscriber, reference.removeValue());
        });
    }

    /**
     * Passes straight through to the ratings repository with no progress or error handling here.
     */
    public Observable<RatingResponse> likeVideo(String feedId) {
        return ratingsRepository.likeVideo(feedId);
    }

    public Observable<RatingResponse> dislikeVideo(String feedId) {
        return ratingsRepository.dislikeVideo(feedId);
    }

    public Observable<FeedRepository.Response> saveVideo(String feedId) {
        // The action string selects the operation; unsaveVideo sends "unbookmark" through the same
        // call.
        return feedRepository.actionOnItem(feedId, "bookmark");
    }

    public Observable<FeedRepository.Response> unsaveVideo(String feedId) {
        return feedRepository.actionOnItem(feedId, "unbookmark");
    }

    public Observable<Boolean> getProgressIndicator() {
        return progressIndicator.asObservable();
    }

    public Observable<String> getErrorMessage() {
        return error_txt.asObservable();
    }
}
