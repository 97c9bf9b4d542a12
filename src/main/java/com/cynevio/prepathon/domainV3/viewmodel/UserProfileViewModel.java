/*
 * Loads a user's profile, works out whether the current user follows the profile's channel, and
 * passes like, dislike, bookmark and unbookmark actions through to their repositories.
 * fetchUserProfileData wraps the load in either the progress subject or the swipe-refresh subject
 * and turns failures into error text. fetchMoreItems fetches further items from a given URL and
 * only reports errors. The user given at construction is used only when computing the follow
 * state.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import android.support.v4.util.ArrayMap;

import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.data.RatingsRepository;
import com.cynevio.prepathon.domainV3.data.UserProfileRepository;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.UserProfileResponse;
import com.cynevio.prepathon.domainV3.util.AclUtil;
import com.cynevio.prepathon.helper.DialogHelper;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class UserProfileViewModel {

    private User currentUser;
    private UserProfileRepository userProfileRepository;
    private RatingsRepository ratingsRepository;
    private FeedRepository feedRepository;

    // Subject objects
    private BehaviorSubject<Boolean> progressIndicator;
    private PublishSubject<String> error_txt;
    private PublishSubject<Boolean> swipeRefreshIndicator;

    public UserProfileViewModel(User currentUser) {
        this.userProfileRepository = new UserProfileRepository();
        this.ratingsRepository = new RatingsRepository();
        this.feedRepository = new FeedRepository();
        this.currentUser = currentUser;

        // Seeded with false, so a late subscriber still sees the current loading state.
        this.progressIndicator = BehaviorSubject.create(false);
        this.error_txt = PublishSubject.create();
        this.swipeRefreshIndicator = PublishSubject.create();
    }

    /**
     * isLoadmore true drives swipeRefreshIndicator and false drives progressIndicator; the chosen
     * one goes true on subscribe and back to false on completion or error.
     */
    public Observable<UserProfileResponse> fetchUserProfileData(String username, boolean isLoadmore) {
        return getUserProfileData(username)
                .doOnSubscribe(() -> {
                    if(isLoadmore) {
                        swipeRefreshIndicator.onNext(true);
                    } else {
                        progressIndicator.onNext(true);
                    }
                })
                .doOnCompleted(() -> {
                    if(isLoadmore) {
                        swipeRefreshIndicator.onNext(false);
                    } else {
                        progressIndicator.onNext(false);
                    }
                })
                .doOnError(e -> {
                    if(isLoadmore) {
                        swipeRefreshIndicator.onNext(false);
                    } else {
                        progressIndicator.onNext(false);
                    }
                    // A BaseException carries its own message field, which is shown as is; text
                    // for any other error comes from DialogHelper.
                    error_txt.onNext(e instanceof BaseException ? ((BaseException) e).message : DialogHelper.getErrorMessage(e));
                });
    }

    private Observable<UserProfileResponse> getUserProfileData(String username) {
        // The follow state is computed inside this stream, so an exception thrown there still
        // reaches the doOnError in fetchUserProfileData and clears the indicator.
        return userProfileRepository.fetchUserProfileData(username)
                .map(response -> createUserProfileResponse(response));
    }

    private UserProfileResponse createUserProfileResponse(UserProfileResponse rawResponse) {
        if(rawResponse == null) {
            return rawResponse;
        } else {
            // isFollowing is set only when there are cards and a channel; otherwise the response
            // keeps whatever value it arrived with.
            if (rawResponse.usercards != null && rawResponse.usercards.size() > 0 && rawResponse.channel != null) {
                ArrayMap<String, UserChannel> userCardsMap = new ArrayMap<>();
                for (UserChannel userCard : rawResponse.usercards) {
                    // Cards are keyed by card_key, so if two share a key the later one wins.
                    userCardsMap.put(userCard.card_key, userCard);
                }
                // If no card matches the channel key, get returns null and AclUtil receives null
                // for the card.
                rawResponse.isFollowing = AclUtil.hasJoinedChannel(rawResponse.channel, userCardsMap.get(rawResponse.channel.key), currentUser);
            }
            return rawResponse;
        }
    }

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

    public Observable<String> getErrorTextObservable() {
        return error_txt.asObservable();
    }

    public Observable<Boolean> getSwipeRefreshIndicator() {
        return swipeRefreshIndicator.asObservable();
    }

    public Observable<UserProfileResponse> fetchMoreItems(String next) {
        // On error this pushes error text and sets progressIndicator to false, while the swipe
        // indicator is left as it is.
        return userProfileRepository.fetchMoreProfileItems(next).doOnSubscribe(() -> {

                }).doOnCompleted(() -> {

                })
                .doOnError(throwable -> {
                    error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    progressIndicator.onNext(false);
                });
    }
}
