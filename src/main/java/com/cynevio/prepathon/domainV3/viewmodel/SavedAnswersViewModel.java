/*
 * Loads the user's saved items from SavedAnswersRepository and turns them into lists of
 * VideoAnswer, while reporting loading, refresh, error and paging state through Rx subjects that a
 * screen reads via the getter methods. The three page loaders follow the same path. For each
 * response they refresh the quiz cards stored in the local Realm database, then emit pagination
 * events, then map the response through filterResponse. filterResponse joins each item with its
 * author, channel and user card. The URL sent on next_page_url is what a caller hands back to
 * getNextPageOfVideoAnswers. Like, dislike and unsave calls go straight to their repositories and
 * touch no indicator.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;

import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.data.RatingsRepository;
import com.cynevio.prepathon.domainV3.data.SavedAnswersRepository;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseSavedItems;
import com.cynevio.prepathon.domainV3.util.AclUtil;
import com.cynevio.prepathon.helper.DialogHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class SavedAnswersViewModel {
    /**
     * Used only by filterResponse, where AclUtil decides which items this user may see.
     */
    private User currentUser;
    private SavedAnswersRepository savedAnswersRepository = new SavedAnswersRepository();
    private RatingsRepository ratingsRepository           = new RatingsRepository();
    private FeedRepository feedRepository                 = new FeedRepository();
    /**
     * Opened afresh and closed again inside every saveUserCardsInDb call, so it does not stay open
     * between calls.
     */
    private Realm realmDb;


    /**
     * Starts at false and replays its latest value, so a late subscriber still learns the current
     * loading state; the PublishSubjects below deliver only events sent after subscription.
     */
    private BehaviorSubject<Boolean> progressIndicator                          = BehaviorSubject.create(false);
    private PublishSubject<Boolean> swipeRefreshIndicator                       = PublishSubject.create();
    private PublishSubject<String> error_txt                                    = PublishSubject.create();
    private PublishSubject<Boolean> hide_retry_button                           = PublishSubject.create();
    private PublishSubject<String> next_page_url                                = PublishSubject.create();
    private PublishSubject<Boolean> has_more                                    = PublishSubject.create();
    private PublishSubject<Boolean> paginationErrorIndicator                    = PublishSubject.create();

    public SavedAnswersViewModel(User currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * The swipe indicator is set on subscribe and cleared on completion or error. A null response
     * skips the Realm update and the pagination events, and filterResponse turns it into an empty
     * list.
     */
    public Observable<List<VideoAnswer>> getFirstPageOfSavedAnswers(boolean fromCache) {
        return getFirstPageData(fromCache)
                .doOnSubscribe(() -> swipeRefreshIndicator.onNext(true))
                .doOnNext(responseSavedItems -> {
                    if (responseSavedItems != null) saveUserCardsInDb(responseSavedItems);
                    if (responseSavedItems != null) emitPaginationEvents(responseSavedItems);
                })
                .doOnCompleted(() -> swipeRefreshIndicator.onNext(false))
                .doOnError(throwable -> {
                    // The error path clears both indicators, so neither stays on after a failure.
                    error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    progressIndicator.onNext(false);
                    swipeRefreshIndicator.onNext(false);
                })
                .map(responseSavedItems -> {
                    return filterResponse(responseSavedItems);
                });
    }

    /**
     * forceRefresh picks the indicator: true drives the swipe indicator, false the full-screen
     * progress indicator, and the same one is cleared on completion.
     */
    public Observable<List<VideoAnswer>> getFirstPageOfSavedAnswersForChannel(String channelKey, boolean forceRefresh) {
        return getFirstPageDataForChannel(channelKey).doOnSubscribe(() -> {
            if (forceRefresh) swipeRefreshIndicator.onNext(true);
            else progressIndicator.onNext(true);
        })
                .doOnNext(responseSavedItems -> {
                    saveUserCardsInDb(responseSavedItems);
                    emitPaginationEvents(responseSavedItems);
                })
                .doOnCompleted(() -> {
                    if (forceRefresh) swipeRefreshIndicator.onNext(false);
                    else progressIndicator.onNext(false);
                })
                .doOnError(throwable -> {
                    // A BaseException shows its own message and asks the screen to hide the retry
                    // button; any other error is turned into text by DialogHelper and leaves the
                    // retry button alone.
                    if (throwable instanceof BaseException) {
                        error_txt.onNext(((BaseException) throwable).message);
                        hide_retry_button.onNext(true);
                    } else
                        error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    // Progress is cleared whatever forceRefresh is, while the swipe indicator is
                    // cleared only when it was the one turned on.
                    progressIndicator.onNext(false);
                    if (forceRefresh) swipeRefreshIndicator.onNext(false);
                })
                .map(responseSavedItems -> filterResponse(responseSavedItems));
    }

    // Updates stored quiz cards with the question count and right answer count from the response
    private void saveUserCardsInDb(ResponseSavedItems response) {
        // Nothing is written unless the response has both user cards and items.
        if (response.usercards != null && response.usercards.size() > 0 && response.items != null && response.items.size() > 0) {
            // Keyed by card_key so each item can find its user card through item.key; with a
            // duplicate card_key, the last card wins.
            ArrayMap<String, UserChannel> userCardMap = new ArrayMap<>();
            for (UserChannel userChannel : response.usercards)
                userCardMap.put(userChannel.card_key, userChannel);

            realmDb = Realm.getDefaultInstance();
            try {
                for (int i = 0; i < response.items.size(); i++) {
                    if (response.items.get(i).content_type.equalsIgnoreCase("learn_quiz")) {
                        // The item id is matched against the card_id column of stored QuizUserCard
                        // rows, so only cards already in Realm are updated; none are created here.
                        QuizUserCard quizUserCard = realmDb.where(QuizUserCard.class).equalTo("card_id", Long.valueOf(response.items.get(i).id)).findFirst();
                        UserChannel userCard = userCardMap.get(response.items.get(i).key);
                        // Both the item and its user card must be learn_quiz. Example: a
                        // learn_quiz item whose card is stored and whose user card has ans_count 3
                        // gets total_ques_count set from the item's question count and
                        // ans_right_count set to 3.
                        if (quizUserCard != null && userCard != null && userCard.content_type.equalsIgnoreCase("learn_quiz")) {
                            final int index = i;
                            // Each matching card is written in its own transaction.
                            realmDb.executeTransaction(realm -> {
                                quizUserCard.realmSet$total_ques_count(response.items.get(index).counts.questions);//set total ques count
                                quizUserCard.realmSet$ans_right_count(userCard.ans_count);
                                realmDb.insertOrUpdate(quizUserCard);
                            });
                        }
                    }
                }
            } finally {
                // The finally block closes the instance even when a query or transaction throws;
                // that exception then leaves doOnNext and ends the stream with an error.
                realmDb.close();
            }
        }
    }


    /**
     * Loads a later page without touching the progress or swipe indicators. A failure only sends
     * true on paginationErrorIndicator, with no error text.
     */
    public Observable<List<VideoAnswer>> getNextPageOfVideoAnswers(String url, boolean fromCache) {
        return getNextPageData(url, fromCache)
                .doOnError(throwable -> paginationErrorIndicator.onNext(true))
                .doOnNext(response -> {
                    if (response != null) saveUserCardsInDb(response);
                    if (response != null) emitPaginationEvents(response);
                })
                .map(responseSavedItems -> {
                    return filterResponse(responseSavedItems);
                });
    }

    private Observable<ResponseSavedItems> getFirstPageData(boolean fromCache) {
        return savedAnswersRepository.getFirstPageOfSavedItems(fromCache);
    }

    private Observable<ResponseSavedItems> getFirstPageDataForChannel(String channelKey) {
        return savedAnswersRepository.getFirstPageOfSavedItemsForChannel(channelKey);
    }

    private Observable<ResponseSavedItems> getNextPageData(String nextPage, boolean fromCache) {
        return savedAnswersRepository.getNextPageOfSavedItems(nextPage, fromCache);
    }

    /**
     * Returns Collections.emptyList(), which cannot be modified, when there are no items or the
     * access filter removes all of them. Otherwise it returns one VideoAnswer per visible item, in
     * the filtered order.
     */
    private List<VideoAnswer> filterResponse(ResponseSavedItems response) {
        List<VideoAnswer> savedAnswers = new ArrayList<>();
        if (response == null || response.items == null || response.items.size() <= 0)
            return Collections.emptyList();

        LongSparseArray<User> userMap = new LongSparseArray<>();
        ArrayMap<String, Channel> channelMap = new ArrayMap<>();
        ArrayMap<String, UserChannel> userCardsMap = new ArrayMap<>();
        // Lookup maps let each item find its author, question author, channel and user card in
        // constant time rather than by scanning the lists.
        for (User user : response.getUsers())
            userMap.put(user.user_id, user);
        for (Channel channel : response.getItems_channels())
            channelMap.put(channel.key, channel);
        for (UserChannel userCard : response.getUsercards())
            userCardsMap.put(userCard.card_key, userCard);

        // AclUtil drops the items the current user may not access, judging by the channel and
        // user-card maps.
        List<Item> itemList = AclUtil.filterOutAccessItems(response.items, channelMap, userCardsMap, currentUser);
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                Item item = itemList.get(i);
                User user = userMap.get(item.author_id);
                User questionAuthor = userMap.get(item.ques_author_id);
                UserChannel userCard = userCardsMap.get(item.key);
                // An item with no user card gets a blank UserChannel, so VideoAnswer always
                // receives a card object.
                if (userCard == null) userCard = new UserChannel();
                // The question author name prefers username, falls back to full_name, and is ""
                // when both are null or the author is not in the map. Example: username null and
                // full_name "A B" gives "A B".
                String question_author_name = "";
                if (questionAuthor != null) {
                    if (questionAuthor.username != null) question_author_name = questionAuthor.username;
                    else {
                        if (questionAuthor.full_name != null)
                            question_author_name = questionAuthor.full_name;
                    }
                }
                String channelName = channelMap.get(item.parent_channel_key).name;
                VideoAnswer answer = new VideoAnswer(
                        item,
                        channelMap.get(item.parent_channel_key),
                        user,
                        question_author_name,
                        channelName,
                        userCard
                );
                savedAnswers.add(answer);
            }
        } else return Collections.emptyList();

        return savedAnswers;
    }

    /**
     * With no pagination block nothing is emitted, so subscribers keep the values they had. When
     * has_more is true, has_more is sent before the URL.
     */
    private void emitPaginationEvents(ResponseSavedItems responseSavedItems) {
        if (responseSavedItems.getPagination() != null) {
            if (responseSavedItems.getPagination().has_more) {
                has_more.onNext(true);
                // The URL is sent only when more pages exist, so a subscriber never receives a URL
                // for a last page.
                next_page_url.onNext(responseSavedItems.getPagination().next_page_url);
            } else {
                has_more.onNext(false);
            }
        }
    }

    /**
     * Like and dislike pass straight through to RatingsRepository with no indicator or error
     * handling.
     */
    public Observable<RatingResponse> likeVideo(String item_id) {
        return ratingsRepository.likeVideo(item_id);
    }

    public Observable<RatingResponse> dislikeVideo(String item_id) {
        return ratingsRepository.dislikeVideo(item_id);
    }

    public Observable<FeedRepository.Response> unsaveVideo(String item_id) {
        // Unsaving sends the "unbookmark" action for the item through FeedRepository.
        return feedRepository.actionOnItem(item_id, "unbookmark");
    }

    /**
     * The getters hand out read-only views, so callers can listen but cannot push values into the
     * subjects.
     */
    public Observable<Boolean> getProgressIndicator() {
        return progressIndicator.asObservable();
    }

    public Observable<String> getErrorMessage() {
        return error_txt.asObservable();
    }

    public Observable<Boolean> getHasMore() {
        return has_more.asObservable();
    }

    public Observable<String> getNextPageUrl() {
        return next_page_url.asObservable();
    }

    public Observable<Boolean> getPaginationErrorIndicator() {
        return paginationErrorIndicator.asObservable();
    }

    public Observable<Boolean> getSwipeRefreshIndicator() {
        return swipeRefreshIndicator.asObservable();
    }

    public Observable<Boolean> getHideRetryButtonObservable() {
        return hide_retry_button.asObservable();
    }
}
