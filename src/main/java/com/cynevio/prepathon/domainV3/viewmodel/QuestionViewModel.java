/*
 * Supplies question feed lists from FeedRepository, reshaping each ResponseItem into a
 * FeedListModel, and tracks this user's pending answers in Firebase Realtime Database. The feed
 * methods attach side effects to four subjects, a spinner flag, a swipe-refresh flag, error text
 * and a retry-button flag, which views read through the getters. The constructor builds one
 * database reference under vqa/answers/pending/<user id>. The listening, clearing and
 * failed-status methods all act on that node or on its children keyed by item id.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.kelvinapps.rxfirebase.RxFirebaseChildEvent;
import com.kelvinapps.rxfirebase.RxHandler;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.models.BaseException;
import com.cynevio.prepathon.domainV3.model.FeedListModel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseItem;
import com.cynevio.prepathon.domainV3.util.RxFirebaseChildEventListener;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * View model which returns the list of question items from the home feed
 */
public class QuestionViewModel {
    // Question Repository
    private FeedRepository feedRepository;
    /**
     * Driven only by the channel and drafts loads when loaderRequired is false; it starts at false
     * and replays its latest value to new subscribers.
     */
    private BehaviorSubject<Boolean> progressIndicator;
    private PublishSubject<String> error_txt;
    /**
     * Set by getItemsModel, getItemModelsForExpert, and by the channel and drafts loads when
     * loaderRequired is true; past values are not replayed.
     */
    private PublishSubject<Boolean> swipeRefreshIndicator;
    // hides and unhides retry button
    private PublishSubject<Boolean> hideRetryButton;


    // Reference for tracking current pending answers
    private DatabaseReference databaseReference;

    public QuestionViewModel() {
        this.feedRepository = new FeedRepository();
        this.progressIndicator = BehaviorSubject.create(false);
        this.error_txt = PublishSubject.create();
        this.swipeRefreshIndicator = PublishSubject.create();
        this.hideRetryButton = PublishSubject.create();


        // The user id is read once here, so this instance keeps watching the node of whichever id
        // SharedPreferenceHelper returned at construction.
        databaseReference = FirebaseDatabase.getInstance()
                                            .getReference()
                                            .child("vqa")
                                            .child("answers")
                                            .child("pending")
                                            .child(String.valueOf(SharedPreferenceHelper.getUserId()));
    }

    /**
     * Return Feed Items
     *
     * @return listOfItems
     */
    public Observable<FeedListModel> getItemsModel(boolean mine, boolean useCache,  boolean recent) {
        // The arguments are passed in the helper's order (mine, recent, useCache), which differs
        // from this method's own parameter order.
        return getListOfItems(mine, recent, useCache)
                .doOnSubscribe(() -> this.swipeRefreshIndicator.onNext(true))
                .doOnNext(item -> this.swipeRefreshIndicator.onNext(false))
                .doOnError(throwable -> {
                    this.error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    this.swipeRefreshIndicator.onNext(false);
                })
                .map(item -> {
                    // Items are copied one by one into a fresh list for the model. The loop
                    // expects items to be non-null whenever the response itself is.
                    List<com.cynevio.prepathon.domainV3.model.Item> itemList = new ArrayList<>();
                    if (item != null) {
                        for (int i = 0; i < item.items.size(); i ++ ) {
                            itemList.add(item.items.get(i));
                        }
                    }
                    if (item != null) {
                        return new FeedListModel(itemList,
                                                 item.users,
                                                 item.pagination,
                                                 item.usercards,
                                                 item.items_channels,
                                                 item.channels);
                    } else {
                        // A null response is passed on as null rather than as an empty model, so
                        // subscribers must check for it.
                        return null;
                    }
                });
    }

    /**
     * Same refresh-flag handling and shaping as getItemsModel, but the data comes from the expert
     * question list with excludeMine and fromCache.
     */
    public Observable<FeedListModel> getItemModelsForExpert(boolean random, boolean excludeMine, boolean fromCache) {
        return getListOfQuestionItemsForExpert(excludeMine, fromCache)
                .doOnSubscribe(() -> this.swipeRefreshIndicator.onNext(true))
                .doOnNext(item -> this.swipeRefreshIndicator.onNext(false))
                .doOnError(throwable -> {
                    this.error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    this.swipeRefreshIndicator.onNext(false);
                })
                .map(item -> {
                    List<com.cynevio.prepathon.domainV3.model.Item> itemList = new ArrayList<>();
                    if (item != null) {
                        for (int i = 0; i < item.items.size(); i ++ ) {
                            itemList.add(item.items.get(i));
                        }
                    }
                    if (item != null) {
                        return new FeedListModel(itemList,
                                                 item.users,
                                                 item.pagination,
                                                 item.usercards,
                                                 item.items_channels,
                                                 item.channels);
                    } else {
                        return null;
                    }
                });
    }

    /**
     * The channel's items with the full spinner, as the older channel pager's question tab
     * (singlechannel/QuestionFragment) asks for them.
     */
    public Observable<FeedListModel> getSingleChannelItemsModel(String channelId) {
        // Uses loaderRequired false, so this path raises and clears the progress flag rather than
        // the swipe-refresh flag.
        return getSingleChannelItemsModel(channelId, false);
    }

    /**
     * Return Feed Item for a particular channel
     *
     * @param channelId id of the channel
     */
    public Observable<FeedListModel> getSingleChannelItemsModel(String channelId, boolean loaderRequired) {
        // loaderRequired picks the flag for this load: true uses swipe-refresh and false the full
        // spinner. The same test is repeated on the first item and on error, so the flag that was
        // raised is the one that gets cleared.
        return getListOfItems(channelId)
                .doOnSubscribe(() -> {
                    if (loaderRequired) {
                        this.swipeRefreshIndicator.onNext(true);
                    } else {
                        this.progressIndicator.onNext(true);
                    }
                })
                .doOnNext(item -> {
                    if (loaderRequired) {
                        this.swipeRefreshIndicator.onNext(false);
                    } else {
                        this.progressIndicator.onNext(false);
                    }
                })
                .doOnError(throwable -> {
                    // A BaseException shows its own message and also publishes true on
                    // hideRetryButton. Other errors go through DialogHelper and leave the retry
                    // button unchanged.
                    if (throwable instanceof BaseException) {
                        this.error_txt.onNext(((BaseException)throwable).message);
                        this.hideRetryButton.onNext(true);
                    } else {
                        this.error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    }
                    if (loaderRequired) {
                        this.swipeRefreshIndicator.onNext(false);
                    } else {
                        this.progressIndicator.onNext(false);
                    }
                })
                .map(item -> {
                    List<com.cynevio.prepathon.domainV3.model.Item> itemList = new ArrayList<>();
                    // There is no null check here. A null response makes map fail, and because
                    // doOnError sits upstream, that failure reaches the subscriber without setting
                    // any error text. The flag was already cleared in doOnNext.
                    for (int i = 0; i < item.items.size(); i ++ ) {
                        itemList.add(item.items.get(i));
                    }
                    return new FeedListModel(itemList,
                                             item.users,
                                             item.pagination,
                                             item.usercards,
                                             item.items_channels,
                                             item.channels);
                } );
    }

    /**
     * Returns a list of draft items
     */
    public Observable<FeedListModel> getDrafts(String id, boolean loaderRequired) {
        // Flag and error handling match the channel load, but the data is fetched by id through
        // FeedRepository.getDrafts.
        return feedRepository.getDrafts(id)
                .doOnSubscribe(() -> {
                    if (loaderRequired) {
                        this.swipeRefreshIndicator.onNext(true);
                    } else {
                        this.progressIndicator.onNext(true);
                    }
                })
                .doOnNext(item -> {
                    if (loaderRequired) {
                        this.swipeRefreshIndicator.onNext(false);
                    } else {
                        this.progressIndicator.onNext(false);
                    }
                })
                .doOnError(throwable -> {
                    if (throwable instanceof BaseException) {
                        this.error_txt.onNext(((BaseException)throwable).message);
                        this.hideRetryButton.onNext(true);
                    } else {
                        this.error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    }
                    if (loaderRequired) {
                        this.swipeRefreshIndicator.onNext(false);
                    } else {
                        this.progressIndicator.onNext(false);
                    }
                })
                .map(item -> {
                    List<com.cynevio.prepathon.domainV3.model.Item> itemList = new ArrayList<>();
                    for (int i = 0; i < item.items.size(); i ++ ) {
                        itemList.add(item.items.get(i));
                    }
                    return new FeedListModel(itemList,
                            item.users,
                            item.pagination,
                            item.usercards,
                            item.items_channels,
                            item.channels);
                } );
    }

    public Observable<FeedListModel> getMoreItemsModel(String url) {
        // Page loads emit no flag and no error text, so the caller must show its own loading state
        // and errors. The shaping matches the other loads, again without a null check.
        return getListOfMoreItems(url)
                .doOnSubscribe(() -> {
                })
                .doOnNext(item -> {
                })
                .doOnError(throwable -> {
                })
                .map(item -> {
                    List<com.cynevio.prepathon.domainV3.model.Item> itemList = new ArrayList<>();
                    for (int i = 0; i < item.items.size(); i ++ ) {
                        itemList.add(item.items.get(i));
                    }
                    return new FeedListModel(itemList,
                            item.users,
                            item.pagination,
                            item.usercards,
                            item.items_channels,
                            item.channels);
                } );
    }

    public Observable<FeedRepository.Response> ignoreQuestion(Item item, String reason) {
        return feedRepository.ignoreQuestion(item, reason);
    }

    /**
     * Send the vote activity/interaction
     */
    public Observable<FeedRepository.Response> vote(String id, String type, int value) {
        // Passes id, type and value straight to FeedRepository.action, with no spinner or error
        // handling.
        return feedRepository.action(id, type, value);
    }

    /**
     * Return list of question items
     *
     * @return listOfItems
     */
    private Observable<ResponseItem> getListOfItems(boolean mine, boolean recent, boolean useCache) {
        return feedRepository.getQuestionItems(mine, recent, useCache);
    }

    private Observable<ResponseItem> getListOfItems(String channelId) {
        return feedRepository.getSingleChannelQuestionItems(channelId);
    }

    private Observable<ResponseItem> getListOfQuestionItemsForExpert(boolean excludeMine, boolean caching) {
        return feedRepository.getListOfQuestionsForExpert(excludeMine, caching);
    }

    private Observable<ResponseItem> getListOfMoreItems(String url) {
        return feedRepository.getMoreQuestionItems(url);
    }

    /**
     * Return observable to indicate whether to show spinner or not
     */
    public Observable<Boolean> getProgressIndicator() {
        return progressIndicator.asObservable();
    }

    /**
     * Return error text
     */
    public Observable<String> getErrorMessage() {
        return error_txt.asObservable();
    }

    public Observable<Boolean> getSwipeRefreshIndicator() {
        return swipeRefreshIndicator.asObservable();
    }

    /**
     * Only ever emits true, from BaseException errors in the channel and drafts loads.
     */
    public Observable<Boolean> getHideRetryButtonObservable() {
        return hideRetryButton.asObservable();
    }

    // FIREBASE RELATED WORKS HERE

    public Observable<RxFirebaseChildEvent<DataSnapshot>> startListeningToPendingAnswersRef() {
        // Child events come from RxFirebaseChildEventListener on the reference built in the
        // constructor, so only this user's pending answers are observed.
        return RxFirebaseChildEventListener.observeChildEvent(databaseReference);
    }

    public Observable<Void> clearFirebaseRefForQuestion(Item item) {
        // Removes the child keyed by the item's id under the pending node, using the static helper
        // below.
        return deleteFirebaseRefForQuestion(databaseReference, item);
    }

    public Observable<Void> updateFirebaseRefWithFailedState(Item item) {
        // Observable.create runs its body once per subscriber, so nothing is written until
        // subscription, and each subscription issues a new update.
        return Observable.create(subscriber -> {
            // updateChildren writes only these two keys into the item's node and leaves its other
            // fields unchanged.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("status", "POST_UPLOAD_FAILED");
            map.put("message", "Manually updated to Failed status");
            // RxHandler.assignOnTask connects the Firebase task's outcome to the subscriber.
            RxHandler.assignOnTask(subscriber, databaseReference.child(String.valueOf(item.id)).updateChildren(map));
        });
    }

    @NonNull
    private static Observable<Void> deleteFirebaseRefForQuestion(DatabaseReference databaseReference, Item item) {
        // Static and given the reference explicitly, so it reads no instance state; like the
        // update, the removal runs once per subscription.
        return Observable.create(subscriber -> RxHandler.assignOnTask(subscriber, databaseReference.child(String.valueOf(item.id)).removeValue()));
    }
}
