/*
 * Gives a profile screen its expert feed and item actions by delegating to three repositories.
 * Only the first-page expert fetch is wrapped with the shared spinner and error side effects. The
 * next-page, like, dislike, save and unsave calls return the repository observables untouched, so
 * their failures reach only the subscriber. Save and unsave both go through
 * FeedRepository.actionOnItem and differ only in the action string.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.data.ProfileRepository;
import com.cynevio.prepathon.domainV3.data.RatingsRepository;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseHome;
import com.cynevio.prepathon.helper.DialogHelper;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class ProfileViewModel {
    private ProfileRepository profileRepository;
    private FeedRepository feedRepository;
    private RatingsRepository ratingsRepository;
    private BehaviorSubject<Boolean> progressIndicator;
    private PublishSubject<String> error_txt;

    public ProfileViewModel() {
        this.profileRepository = new ProfileRepository();
        this.feedRepository = new FeedRepository();
        this.ratingsRepository = new RatingsRepository();
        this.progressIndicator = BehaviorSubject.create(false);
        this.error_txt = PublishSubject.create();
    }

    /**
     * The spinner goes true on subscribe and false on error or completion. Every error is turned
     * into text through DialogHelper, with no separate BaseException branch as in the other view
     * models.
     */
    public Observable<ResponseHome> getFirstPageOfFeedForExpertPage() {
        return profileRepository.getExpertProfileItems()
                .doOnSubscribe(() -> progressIndicator.onNext(true))
                .doOnError(throwable -> {
                    progressIndicator.onNext(false);
                    error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                })
                .doOnCompleted(() -> progressIndicator.onNext(false));
    }

    /**
     * Takes the next-page URL as given and emits no spinner or error text, so the caller must show
     * its own loading state and handle failures.
     */
    public Observable<ResponseHome> getNextPageOfQuestionForExpertPage(String url){
        return profileRepository.getNextPageOfExpertProfileItems(url);
    }

    public Observable<RatingResponse> likeVideo(String id) {
        return ratingsRepository.likeVideo(id);
    }

    public Observable<RatingResponse> dislikeVideo(String id) {
        return ratingsRepository.dislikeVideo(id);
    }

    public Observable<FeedRepository.Response> saveVideo(String item_id){
        return feedRepository.actionOnItem(item_id, "bookmark");
    }

        public Observable<FeedRepository.Response> unsaveVideo(String item_id){
        return feedRepository.actionOnItem(item_id, "unbookmark");
    }

    public Observable<Boolean> getProgressIndicator() {
        return progressIndicator.asObservable();
    }

    public Observable<String> getErrorMessage() {
        return this.error_txt.asObservable();
    }
}
