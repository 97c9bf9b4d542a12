/*
 * Loads explore data from FeedRepository and reports loading and errors. Subscribing switches
 * progress on, and the first response or a failure switches it off. A failure sends a fixed
 * message that does not depend on the throwable.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseExploreV2;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class ExploreViewModel {

    private FeedRepository feedRepository;

    private BehaviorSubject<Boolean> progressIndicator;
    private PublishSubject<String> error_txt;

    public ExploreViewModel() {
        feedRepository = new FeedRepository();
        // Seeded with false, so each observer gets the current loading state as soon as it
        // subscribes.
        progressIndicator = BehaviorSubject.create(false);
        error_txt = PublishSubject.create();
    }

    public Observable<ResponseExploreV2> getExploreModel() {
        return getChannelData()
                .doOnSubscribe(() -> {
                    progressIndicator.onNext(true);
                })
                .doOnNext(responseExploreV2 -> {
                    progressIndicator.onNext(false);
                })
                .doOnError(throwable -> {
                    error_txt.onNext("Something went wrong");
                    progressIndicator.onNext(false);
                });
    }


    private Observable<ResponseExploreV2> getChannelData() {
        // Always passes false; what the flag controls is decided inside FeedRepository.
        return feedRepository.getExploreData(false);
    }

    public Observable<Boolean> getProgressIndicator() {
        return progressIndicator.asObservable();
    }

    public Observable<String> getErrorMessage() {
        return error_txt.asObservable();
    }
}
