/*
 * Loads a channel's answers, a channel's feed, a user's profile answers and further feed pages
 * through FeedRepository. Each ResponseChannelFeed is wrapped in a SingleChannelFeedListModel
 * holding its pagination, items, pinned items, users, user cards, channel, item channels and tags.
 * The three first-page loaders use isRefreshCall to pick either the swipe indicator or the
 * progress indicator. They turn it on when subscribed and off at the first response or on error,
 * and an error also sends its text. The channel feed and further-page loaders first refresh stored
 * quiz cards in the local Realm database. Rating and bookmark actions go straight to their
 * repositories.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import android.support.v4.util.ArrayMap;

import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.data.RatingsRepository;
import com.cynevio.prepathon.domainV3.model.SingleChannelFeedListModel;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseChannelFeed;
import com.cynevio.prepathon.helper.DialogHelper;

import io.realm.Realm;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class SingleChannelFeedViewModel {

    private FeedRepository feedRepository       = new FeedRepository();
    private RatingsRepository ratingsRepository = new RatingsRepository();
    /**
     * Reopened and closed within every saveUserCardsInDb call.
     */
    private Realm realmDb;
    /**
     * A late subscriber gets the latest loading state from this BehaviorSubject; the
     * PublishSubjects carry only later events.
     */
    private BehaviorSubject<Boolean> progressIndicator      = BehaviorSubject.create(false);
    private PublishSubject<Boolean> swipeRefreshIndicator   = PublishSubject.create();
    private PublishSubject<String> error_txt                = PublishSubject.create();

    /**
     * The indicator is cleared in doOnNext, so it goes off as soon as the response arrives, before
     * the model is built.
     */
    public Observable<SingleChannelFeedListModel> getChannelAnswers(String channelKey, boolean isRefreshCall) {
        return getChannelAnswerData(channelKey).doOnSubscribe(() -> {
            if (isRefreshCall)
                swipeRefreshIndicator.onNext(true);
            else
                progressIndicator.onNext(true);
        }).doOnNext(responseChannelFeed -> {
            if (isRefreshCall)
                swipeRefreshIndicator.onNext(false);
            else
                progressIndicator.onNext(false);
        }).doOnError(throwable -> {
            error_txt.onNext(DialogHelper.getErrorMessage(throwable));
            if (isRefreshCall)
                swipeRefreshIndicator.onNext(false);
            else
                progressIndicator.onNext(false);
        }).map(responseChannelFeed -> {
            // Fields are copied into the model as they are, with no access filtering or joining.
            return new SingleChannelFeedListModel(responseChannelFeed.pagination,
                    responseChannelFeed.items,
                    responseChannelFeed.pinned_items,
                    responseChannelFeed.users,
                    responseChannelFeed.usercards,
                    responseChannelFeed.channel,
                    responseChannelFeed.items_channels,
                    responseChannelFeed.tags);
        });
    }

    /**
     * This uses the same indicator handling as getChannelAnswers but loads a user's answers by
     * userId, and it does not update Realm.
     */
    public Observable<SingleChannelFeedListModel> getUserProfileAnswers(String userId, boolean isRefreshCall) {
        return feedRepository.getUserProfileAnswers(userId).doOnSubscribe(() -> {
            if (isRefreshCall)
                swipeRefreshIndicator.onNext(true);
            else
                progressIndicator.onNext(true);
        }).doOnNext(responseChannelFeed -> {
            if (isRefreshCall)
                swipeRefreshIndicator.onNext(false);
            else
                progressIndicator.onNext(false);
        }).doOnError(throwable -> {
            error_txt.onNext(DialogHelper.getErrorMessage(throwable));
            if (isRefreshCall)
                swipeRefreshIndicator.onNext(false);
            else
                progressIndicator.onNext(false);
        }).map(responseChannelFeed -> {
            return new SingleChannelFeedListModel(responseChannelFeed.pagination,
                    responseChannelFeed.items,
                    responseChannelFeed.pinned_items,
                    responseChannelFeed.users,
                    responseChannelFeed.usercards,
                    responseChannelFeed.channel,
                    responseChannelFeed.items_channels,
                    responseChannelFeed.tags);
        });
    }

    /**
     * The Realm update runs before the indicator is cleared, on whichever thread delivers the
     * response.
     */
    public Observable<SingleChannelFeedListModel> getChannelFeed(String channelKey, boolean isRefreshCall) {
        return getChannelFeedData(channelKey).doOnSubscribe(() -> {
            if (isRefreshCall)
                swipeRefreshIndicator.onNext(true);
            else
                progressIndicator.onNext(true);
        }).doOnNext(new Action1<ResponseChannelFeed>() {
            @Override
            public void call(ResponseChannelFeed response) {
                // If the Realm update throws, the exception becomes a stream error that reaches
                // the doOnError below. That handler shows the message and clears the indicator.
                saveUserCardsInDb(response);
                if (isRefreshCall)
                    swipeRefreshIndicator.onNext(false);
                else
                    progressIndicator.onNext(false);
            }
        }).doOnError(throwable -> {
            error_txt.onNext(DialogHelper.getErrorMessage(throwable));
            if (isRefreshCall)
                swipeRefreshIndicator.onNext(false);
            else
                progressIndicator.onNext(false);
        }).map(responseChannelFeed -> {
            return new SingleChannelFeedListModel(responseChannelFeed.pagination,
                    responseChannelFeed.items,
                    responseChannelFeed.pinned_items,
                    responseChannelFeed.users,
                    responseChannelFeed.usercards,
                    responseChannelFeed.channel,
                    responseChannelFeed.items_channels,
                    responseChannelFeed.tags);
        });
    }

    // Updates stored quiz cards with the question count and right answer count from the feed
    private void saveUserCardsInDb(ResponseChannelFeed response) {
        // The card is written only when both lists are non-empty, the stored quiz card exists and
        // both the item and its user card are learn_quiz. Each write runs in its own transaction,
        // and the instance is closed in finally.
        if (response.usercards != null && response.usercards.size() > 0
                && response.items != null && response.items.size() > 0) {
            ArrayMap<String, UserChannel> userCardMap = new ArrayMap<>();
            for (UserChannel userChannel : response.usercards) userCardMap.put(userChannel.card_key, userChannel);

            realmDb = Realm.getDefaultInstance();
            try {
                for (int i = 0; i < response.items.size(); i++) {
                    if (response.items.get(i).content_type.equalsIgnoreCase("learn_quiz")) {
                        // The item id is looked up in the card_id column, so quiz cards that are
                        // not already stored are left alone.
                        QuizUserCard quizUserCard = realmDb.where(QuizUserCard.class).equalTo("card_id", Long.valueOf(response.items.get(i).id)).findFirst();
                        UserChannel userCard = userCardMap.get(response.items.get(i).key);
                        if (quizUserCard != null && userCard != null && userCard.content_type.equalsIgnoreCase("learn_quiz")) {
                            final int index = i;
                            realmDb.executeTransaction(realm -> {
                                quizUserCard.realmSet$total_ques_count(response.items.get(index).counts.questions);//set total ques count
                                quizUserCard.realmSet$ans_right_count(userCard.ans_count);
                                realmDb.insertOrUpdate(quizUserCard);
                            });
                        }
                    }
                }
            } finally {
                realmDb.close();
            }
        }
    }

    /**
     * Loads a further page from url, sets no indicator and sends no error text, but still
     * refreshes the stored quiz cards.
     */
    public Observable<SingleChannelFeedListModel> getMoreChannelItems(String url) {
        return getListOfMoreItems(url)
                .doOnSubscribe(() -> {

                })
                .doOnNext(new Action1<ResponseChannelFeed>() {
                    @Override
                    public void call(ResponseChannelFeed response) {
                        saveUserCardsInDb(response);
                    }
                })
                .doOnError(throwable -> {

                })
                .map(responseChannelFeed -> {
                    return new SingleChannelFeedListModel(responseChannelFeed.pagination,
                            responseChannelFeed.items,
                            responseChannelFeed.pinned_items,
                            responseChannelFeed.users,
                            responseChannelFeed.usercards,
                            responseChannelFeed.channel,
                            responseChannelFeed.items_channels,
                            responseChannelFeed.tags);
                });
    }

    public Observable<RatingResponse> likeVideo(String item_id) {
        return ratingsRepository.likeVideo(item_id);
    }

    public Observable<RatingResponse> dislikeVideo(String item_id) {
        return ratingsRepository.dislikeVideo(item_id);
    }

    /**
     * Saving and unsaving differ only in the action string, "bookmark" or "unbookmark", sent
     * through FeedRepository.actionOnItem.
     */
    public Observable<FeedRepository.Response> saveVideo(String item_id) {
        return feedRepository.actionOnItem(item_id, "bookmark");
    }

    public Observable<FeedRepository.Response> unsaveVideo(String item_id) {
        return feedRepository.actionOnItem(item_id, "unbookmark");
    }

    private Observable<ResponseChannelFeed> getChannelAnswerData(String channelKey) {
        return feedRepository.getSingleChannelAnswers(channelKey);
    }

    private Observable<ResponseChannelFeed> getChannelFeedData(String channelKey) {
        return feedRepository.getSingleChannelFeed(channelKey);
    }

    /**
     * The getters hand out read-only views of the subjects.
     */
    public Observable<Boolean> getProgressIndicator() {
        return progressIndicator.asObservable();
    }

    public Observable<Boolean> getSwipeRefreshIndicator() {
        return swipeRefreshIndicator.asObservable();
    }

    public Observable<String> getErrorMessage() {
        return error_txt.asObservable();
    }

    private Observable<ResponseChannelFeed> getListOfMoreItems(String url) {
        return feedRepository.getMoreSingleChannelItems(url);
    }
}
