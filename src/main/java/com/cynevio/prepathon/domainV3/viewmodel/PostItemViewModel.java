/*
 * Wraps three single-item fetches from PostItemRepository (a post, a quiz and a mock) so that each
 * subscription drives one shared spinner flag and one shared error-text stream that a view
 * observes through the two getters. Each fetch returns the repository observable with side effects
 * attached. On subscribe the spinner gets true, and on completion or error it gets false. On error
 * a message also goes to the error stream. Nothing runs until a caller subscribes, and overlapping
 * fetches write to the same flag, so the latest event wins.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import com.cynevio.prepathon.domainV3.data.PostItemRepository;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseItem;
import com.cynevio.prepathon.domainV3.model.responsemodel.SinglePostResponse;
import com.cynevio.prepathon.helper.DialogHelper;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class PostItemViewModel {
    private PostItemRepository postItemRepository;
    /**
     * Starts at false, and as a BehaviorSubject it replays the latest flag to any view that
     * subscribes late.
     */
    private BehaviorSubject<Boolean> progressIndicator;
    /**
     * A PublishSubject, so only observers already subscribed when an error happens receive its
     * message; earlier messages are not replayed.
     */
    private PublishSubject<String> error_txt;

    public PostItemViewModel() {
        this.postItemRepository = new PostItemRepository();
        this.progressIndicator = BehaviorSubject.create(false);
        this.error_txt = PublishSubject.create();
    }

    public Observable<SinglePostResponse> fetchSinglePostItem(String id) {
        return postItemRepository.fetchSinglePostItem(id)
                .doOnSubscribe(() -> this.progressIndicator.onNext(true))
                .doOnCompleted(() -> this.progressIndicator.onNext(false))
                .doOnError(throwable -> {
                    // The spinner is cleared before the message is published, so an observer
                    // reacting to the error already sees the spinner off.
                    this.progressIndicator.onNext(false);
                    // A BaseException carries its own message field, which is shown as is; any
                    // other throwable is turned into text by DialogHelper.getErrorMessage.
                    if (throwable instanceof BaseException) {
                        this.error_txt.onNext(((BaseException)throwable).message);
                    } else {
                        this.error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    }
                });
    }

    public Observable<ResponseItem> fetchSingleQuizItem(String id) {
        return postItemRepository.fetchSingleQuiz(id)
                .doOnSubscribe(() -> this.progressIndicator.onNext(true))
                .doOnCompleted(() -> this.progressIndicator.onNext(false))
                .doOnError(throwable -> {
                    this.progressIndicator.onNext(false);
                    if (throwable instanceof BaseException) {
                        this.error_txt.onNext(((BaseException)throwable).message);
                    } else {
                        this.error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    }
                });
    }

    public Observable<ResponseItem> fetchSingleMockItem(String id) {
        return postItemRepository.fetchSingleMock(id)
                .doOnSubscribe(() -> this.progressIndicator.onNext(true))
                .doOnCompleted(() -> this.progressIndicator.onNext(false))
                .doOnError(throwable -> {
                    this.progressIndicator.onNext(false);
                    if (throwable instanceof BaseException) {
                        this.error_txt.onNext(((BaseException)throwable).message);
                    } else {
                        this.error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    }
                });
    }

    /**
     * Return observable to indicate whether to show spinner or not
     */
    public Observable<Boolean> getProgressIndicatorObservable() {
        return progressIndicator.asObservable();
    }

    /**
     * Return error text
     */
    public Observable<String> getErrorTextObservable() {
        return error_txt.asObservable();
    }
}
