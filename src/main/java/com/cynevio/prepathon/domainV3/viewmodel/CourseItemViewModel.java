/*
 * Loads course items for one topic in pages, and for each received page publishes paging state and
 * stores quiz user cards in the default Realm database. The first-page load drives either the
 * swipe-refresh or the progress indicator and reports errors as text, while next-page loads signal
 * failure only through paginationErrorIndicator. Both loads pass each response through
 * emitPaginationEvents and saveUserCardsInDb, so observers of has_more and next_page_url get an
 * update for every page. Like, dislike and bookmark actions go straight to the rating and feed
 * repositories.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import android.util.LongSparseArray;

import com.cynevio.prepathon.domainV3.data.CourseItemsRepository;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.data.RatingsRepository;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseTopicItemsList;
import com.cynevio.prepathon.helper.DialogHelper;

import io.realm.Realm;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class CourseItemViewModel {

    /**
     * Assigned each time cards are saved and closed at the end of that save, so no instance stays
     * open between saves.
     */
    private Realm realmDb;
    private User currentUser;
    /**
     * Fixed at construction; every first-page load requests this key.
     */
    private String topic_key;
    private CourseItemsRepository courseItemsRepository;
    private FeedRepository feedRepository;
    private RatingsRepository ratingsRepository;

    private BehaviorSubject<Boolean> progressIndicator;
    private PublishSubject<String> error_txt;
    private PublishSubject<Boolean> hide_retry_button;
    private PublishSubject<String> next_page_url;
    private PublishSubject<Boolean> has_more;
    private PublishSubject<Boolean> paginationErrorIndicator;
    private PublishSubject<Boolean> swipeRefreshIndicator;

    public CourseItemViewModel(User currentUser, String topic_key) {
        this.currentUser = currentUser;
        this.topic_key = topic_key;
        courseItemsRepository = new CourseItemsRepository();
        feedRepository = new FeedRepository();
        ratingsRepository = new RatingsRepository();
        // Starts false, so a new observer sees no spinner before loading begins.
        progressIndicator = BehaviorSubject.create(false);
        error_txt = PublishSubject.create();
        hide_retry_button = PublishSubject.create();
        next_page_url = PublishSubject.create();
        has_more = PublishSubject.create();
        paginationErrorIndicator = PublishSubject.create();
        swipeRefreshIndicator = PublishSubject.create();
    }

    public Observable<ResponseTopicItemsList> getFirstPageOfCourseItems(boolean showSwipeRefresIndicator) {
        return getFirstPageData()
                .doOnSubscribe(() -> {
                    if (showSwipeRefresIndicator) {
                        swipeRefreshIndicator.onNext(true);
                    } else {
                        progressIndicator.onNext(true);
                    }
                })
                .doOnNext(responseTopicItemsList -> {
                    emitPaginationEvents(responseTopicItemsList);
                    saveUserCardsInDb(responseTopicItemsList);
                })
                .doOnCompleted(() -> {
                    if (showSwipeRefresIndicator) {
                        swipeRefreshIndicator.onNext(false);
                    } else {
                        progressIndicator.onNext(false);
                    }
                })
                .doOnError(throwable -> {
                    error_txt.onNext(DialogHelper.getErrorMessage(throwable));
                    // On failure the indicator started on subscribe is set false.
                    if (showSwipeRefresIndicator) {
                        swipeRefreshIndicator.onNext(false);
                    } else {
                        progressIndicator.onNext(false);
                    }
                });
    }

    /**
     * A failure only emits true on paginationErrorIndicator, with no error text and no indicator
     * change. doOnError sits above doOnNext, so it does not see an exception thrown while saving
     * cards in doOnNext.
     */
    public Observable<ResponseTopicItemsList> getNextPageOfCourseItems(String next_page_url) {
        return getNextPageData(next_page_url)
                .doOnError(throwable -> {
                    paginationErrorIndicator.onNext(true);
                })
                .doOnNext(responseTopicItemsList -> {
                    emitPaginationEvents(responseTopicItemsList);
                    saveUserCardsInDb(responseTopicItemsList);
                });
    }



    private void saveUserCardsInDb(ResponseTopicItemsList responseTopicItemsList) {
        // Pages with no user cards return here, so no Realm instance is opened for them.
        if (responseTopicItemsList != null && responseTopicItemsList.usercards != null && responseTopicItemsList.usercards.size() > 0) {
            realmDb = Realm.getDefaultInstance();

            // executeTransaction runs the block and commits it before it returns, so the close()
            // below runs after the writes are done.
            realmDb.executeTransaction(realm -> {
                // Question count per course item id, copied onto matching quiz user cards
                LongSparseArray<Integer> courseItemQuesMap = new LongSparseArray<Integer>();
                for (int i = 0; i < responseTopicItemsList.items.size(); i++) {
                    if (responseTopicItemsList.items.get(i).counts != null) {
                        courseItemQuesMap.put(responseTopicItemsList.items.get(i).id, responseTopicItemsList.items.get(i).counts.questions);
                    }
                }

                for (int i = 0; i < responseTopicItemsList.usercards.size(); i++) {
                    // Only cards whose content type is learn_quiz are written. Example: given an
                    // item with id 7 and a question count of 12, a learn_quiz card with card_id 7
                    // is stored with total_ques_count 12, and a learn_quiz card with card_id 9,
                    // which matches no item, is still written with its own count.
                    if (responseTopicItemsList.usercards.get(i).realmGet$content_type() != null && responseTopicItemsList.usercards.get(i).realmGet$content_type().equals("learn_quiz")) {
                        QuizUserCard userCard = responseTopicItemsList.usercards.get(i);
                        // indexOfKey returns a negative index when the key is absent, so get is
                        // called only for ids that were mapped.
                        if (courseItemQuesMap.indexOfKey(userCard.realmGet$card_id()) > -1) {
                            userCard.realmSet$total_ques_count(courseItemQuesMap.get(userCard.realmGet$card_id()));
                        }
                        realmDb.insertOrUpdate(userCard);
                    }
                }
            });
            realmDb.close();
        }
    }



    /**
     * When pagination is missing, nothing is emitted and observers keep their last values. A true
     * has_more is followed by the next URL; a false one sends no URL.
     */
    private void emitPaginationEvents(ResponseTopicItemsList responseTopicItemsList) {
        if (responseTopicItemsList.pagination != null) {
            if (responseTopicItemsList.pagination.has_more) {
                has_more.onNext(true);
                next_page_url.onNext(responseTopicItemsList.pagination.next_page_url);
            } else {
                has_more.onNext(false);
            }
        }
    }

    private Observable<ResponseTopicItemsList> getFirstPageData() {
        return courseItemsRepository.getCourseItems(topic_key);
    }

    private Observable<ResponseTopicItemsList> getNextPageData(String next_page_url) {
        return courseItemsRepository.getNextPageOfCourseItems(next_page_url);
    }


    public Observable<Boolean> getProgressIndicator() {
        return progressIndicator.asObservable();
    }

    public Observable<String> getErrorMessage() {
        return error_txt.asObservable();
    }

    /**
     * PublishSubject: subscribe before loading to receive the paging values.
     */
    public Observable<Boolean> getHasMore() {
        return has_more.asObservable();
    }

    public Observable<String> getNextPageUrl() {
        return next_page_url.asObservable();
    }

    public Observable<Boolean> getSwipeRefreshIndicator() {
        return swipeRefreshIndicator.asObservable();
    }

    public Observable<Boolean> getPaginationErrorIndicator() {
        return paginationErrorIndicator.asObservable();
    }

    public Observable<Boolean> getHideRetryButtonObservable() {
        return hide_retry_button.asObservable();
    }


    public Observable<RatingResponse> likeVideo(String video_key) {
        return ratingsRepository.likeVideo(video_key);
    }

    public Observable<RatingResponse> dislikeVideo(String video_key) {
        return ratingsRepository.dislikeVideo(video_key);

    }

    /**
     * Saving is an actionOnItem call with the fixed action string bookmark; unsaveVideo sends
     * unbookmark.
     */
    public Observable<FeedRepository.Response> saveVideo(String courseItemKey) {
        return feedRepository.actionOnItem(courseItemKey, "bookmark");
    }

    public Observable<FeedRepository.Response> unsaveVideo(String courseItemKey) {
        return feedRepository.actionOnItem(courseItemKey, "unbookmark");
    }
}
