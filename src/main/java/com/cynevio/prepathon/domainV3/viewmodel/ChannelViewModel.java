/*
 * Loads category, channel and user lists from the feed and user-profile repositories, and reports
 * loading and error state on subjects that all fetch methods share. Each method returns the
 * repository Observable with side effects attached. Its flag picks either the swipe-refresh stream
 * or the progress stream to switch on at subscribe and off at completion, and failures push a
 * message to error_txt. Because the subjects are shared, overlapping requests drive the same
 * indicators. progressIndicator replays its latest value to late observers, while the two
 * PublishSubjects reach only observers that are already subscribed.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.data.UserProfileRepository;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseCategory;
import com.cynevio.prepathon.helper.DialogHelper;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class ChannelViewModel {

    private FeedRepository feedRepository;
    private UserProfileRepository userProfileRepository;
    private PublishSubject<Boolean> swipeRefreshIndicator;
    private BehaviorSubject<Boolean> progressIndicator;
    private PublishSubject<String> error_txt;


    public ChannelViewModel() {
        feedRepository = new FeedRepository();
        userProfileRepository = new UserProfileRepository();
        swipeRefreshIndicator = PublishSubject.create();
        // Seeded with false, so the first observer sees no spinner before any fetch starts.
        progressIndicator = BehaviorSubject.create(false);
        error_txt = PublishSubject.create();
    }

    /**
     * The side effects run for each subscription, not at this call: nothing is signalled until the
     * caller subscribes, and subscribing twice turns the indicator on twice. Example: with
     * isSwipeRefresh false, a successful load emits progress true and then false, and leaves
     * swipeRefreshIndicator untouched.
     */
    public Observable<ResponseCategory> fetchChannelsForCategory(String categoryKey, boolean isSwipeRefresh) {
        return feedRepository.getCategoryData(categoryKey)
                .doOnSubscribe(() -> {
                    if (isSwipeRefresh) {
                        swipeRefreshIndicator.onNext(true);
                    } else {
                        progressIndicator.onNext(true);
                    }
                })
                .doOnCompleted(() -> {
                    if (isSwipeRefresh) {
                        swipeRefreshIndicator.onNext(false);
                    } else {
                        progressIndicator.onNext(false);
                    }
                })
                .doOnError(throwable -> {
                    // On error, progressIndicator receives false whatever isSwipeRefresh was. On a
                    // swipe refresh, swipeRefreshIndicator also receives false on this path.
                    error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    if (isSwipeRefresh) {
                        swipeRefreshIndicator.onNext(false);
                    }
                    progressIndicator.onNext(false);
                });
    }

    /**
     * Same indicator and error handling as fetchChannelsForCategory, with data from
     * userProfileRepository.fetchFollowingList for userKey.
     */
    public Observable<ResponseCategory> fetchFollowingList(String userKey, boolean isSwipeRefresh) {
        return userProfileRepository.fetchFollowingList(userKey)
                .doOnSubscribe(() -> {
                    if (isSwipeRefresh) {
                        swipeRefreshIndicator.onNext(true);
                    } else {
                        progressIndicator.onNext(true);
                    }
                })
                .doOnCompleted(() -> {
                    if (isSwipeRefresh) {
                        swipeRefreshIndicator.onNext(false);
                    } else {
                        progressIndicator.onNext(false);
                    }
                })
                .doOnError(throwable -> {
                    // Only the error text is derived from the throwable; the returned Observable
                    // still delivers the error to the subscriber after this runs.
                    error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    if (isSwipeRefresh) {
                        swipeRefreshIndicator.onNext(false);
                    }
                    progressIndicator.onNext(false);
                });
    }

    /**
     * Same indicator and error handling as fetchChannelsForCategory, with data from
     * fetchFollowersList.
     */
    public Observable<ResponseCategory> fetchFollowersList(String userKey, boolean isSwipeRefresh) {
        return userProfileRepository.fetchFollowersList(userKey)
                .doOnSubscribe(() -> {
                    if (isSwipeRefresh) {
                        swipeRefreshIndicator.onNext(true);
                    } else {
                        progressIndicator.onNext(true);
                    }
                })
                .doOnCompleted(() -> {
                    if (isSwipeRefresh) {
                        swipeRefreshIndicator.onNext(false);
                    } else {
                        progressIndicator.onNext(false);
                    }
                })
                .doOnError(throwable -> {
                    error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    if (isSwipeRefresh) {
                        swipeRefreshIndicator.onNext(false);
                    }
                    progressIndicator.onNext(false);
                });
    }

    /**
     * Same indicator and error handling as fetchChannelsForCategory, with data from
     * fetchFollowingChannels.
     */
    public Observable<ResponseCategory> fetchFollowingChannelList(String userKey, boolean isSwipeRefresh) {
        return userProfileRepository.fetchFollowingChannels(userKey)
                .doOnSubscribe(() -> {
                    if (isSwipeRefresh) {
                        swipeRefreshIndicator.onNext(true);
                    } else {
                        progressIndicator.onNext(true);
                    }
                })
                .doOnCompleted(() -> {
                    if (isSwipeRefresh) {
                        swipeRefreshIndicator.onNext(false);
                    } else {
                        progressIndicator.onNext(false);
                    }
                })
                .doOnError(throwable -> {
                    error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    if (isSwipeRefresh) {
                        swipeRefreshIndicator.onNext(false);
                    }
                    progressIndicator.onNext(false);
                });
    }

    /**
     * Same indicator and error handling as fetchChannelsForCategory, with data from
     * fetchFollowingChannelsExpert.
     */
    public Observable<ResponseCategory> fetchFollowingExpertChannelList(String userKey, boolean isSwipeRefresh) {
        return userProfileRepository.fetchFollowingChannelsExpert(userKey)
                .doOnSubscribe(() -> {
                    if (isSwipeRefresh) {
                        swipeRefreshIndicator.onNext(true);
                    } else {
                        progressIndicator.onNext(true);
                    }
                })
                .doOnCompleted(() -> {
                    if (isSwipeRefresh) {
                        swipeRefreshIndicator.onNext(false);
                    } else {
                        progressIndicator.onNext(false);
                    }
                })
                .doOnError(throwable -> {
                    error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    if (isSwipeRefresh) {
                        swipeRefreshIndicator.onNext(false);
                    }
                    progressIndicator.onNext(false);
                });
    }

    /**
     * Requests the page at hitUrl. Unlike the other fetches it switches no indicator on, so only
     * the error handler below emits anything.
     */
    public Observable<ResponseCategory> fetchAfterPaginaton(String hitUrl) {
        return feedRepository.getMoreMultipleCategoryData(hitUrl)
                .doOnSubscribe(() -> {

                })
                .doOnCompleted(() -> {

                })
                .doOnError(throwable -> {
                    error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    // Because progressIndicator is shared, this false also clears a progress
                    // spinner that a concurrent non-swipe fetch has turned on.
                    progressIndicator.onNext(false);
                });
    }

    /**
     * Get progress indicator
     */
    public Observable<Boolean> getProgressIndicator() {
        // asObservable hides the subject, so observers cannot push values into it; as a
        // BehaviorSubject it first hands a new observer the latest value.
        return progressIndicator.asObservable();
    }

    /**
     * PublishSubject: errors emitted before this observer subscribes are lost.
     */
    public Observable<String> getErrorTextObservable() {
        return error_txt.asObservable();
    }

    public Observable<Boolean> getSwipeRefreshIndicator() {
        return swipeRefreshIndicator.asObservable();
    }

}
