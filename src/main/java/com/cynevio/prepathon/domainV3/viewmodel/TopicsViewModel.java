/*
 * Loads a parent's topics page by page from TopicsRepository and turns each raw response into a
 * TopicsListModel that holds only published topics. The first-page call drives either the
 * full-screen progress subject or the swipe-refresh subject, and reports failures through the
 * error text subject. The next-page call reports failures only through the pagination-error
 * subject. Both paths push has_more and next_page_url from each raw response before filtering,
 * which gives the screen the URL it later hands back to getNextPageOfTopics. Views read all state
 * through the getters, which expose the subjects without letting callers emit into them.
 */
package com.cynevio.prepathon.domainV3.viewmodel;

import com.cynevio.prepathon.domainV3.data.TopicsRepository;
import com.cynevio.prepathon.domainV3.model.TopicsListModel;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseTopics;
import com.cynevio.prepathon.helper.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class TopicsViewModel {

    private TopicsRepository topicsRepository;

    // Subject objects
    private BehaviorSubject<Boolean> progressIndicator;
    /**
     * PublishSubjects deliver only the events emitted after someone subscribes, so the view must
     * subscribe to these before starting a load or it misses them.
     */
    private PublishSubject<String> error_txt;
    private PublishSubject<Boolean> hide_retry_button;
    private PublishSubject<String> next_page_url;
    private PublishSubject<Boolean> has_more;
    private PublishSubject<Boolean> paginationErrorIndicator;
    private PublishSubject<Boolean> swipeRefreshIndicator;

    private User currentUser;
    private String parent_key;

    public TopicsViewModel(User currentUser, String parentKey) {
        this.topicsRepository = new TopicsRepository();

        // Seeded with false, so a view that subscribes late still gets the current loading state
        // at once.
        this.progressIndicator = BehaviorSubject.create(false);
        this.error_txt = PublishSubject.create();
        this.hide_retry_button = PublishSubject.create();
        this.next_page_url = PublishSubject.create();
        this.has_more = PublishSubject.create();
        this.paginationErrorIndicator = PublishSubject.create();
        this.swipeRefreshIndicator = PublishSubject.create();

        this.currentUser = currentUser;
        this.parent_key = parentKey;

    }

    /**
     * The flag picks which indicator turns on at subscribe and off at completion or error; the
     * other indicator is never touched by this call.
     */
    public Observable<TopicsListModel> getFirstPageOfTopics(boolean isSwipeRefresh) {


        // Pagination events are taken from the raw response ahead of map, so they still fire when
        // filtering keeps no published topics or when filterResponse returns null.
        return getFirstPageData()
                .doOnSubscribe(() -> {
                    if (isSwipeRefresh) {
                        swipeRefreshIndicator.onNext(true);
                    } else {
                        progressIndicator.onNext(true);
                    }
                })
                .doOnNext(topicsResponse -> emitPaginationEvents(topicsResponse))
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
                    } else {
                        progressIndicator.onNext(false);
                    }

                })
                .map(rawTopicsResponse -> filterResponse(rawTopicsResponse));
    }

    public Observable<TopicsListModel> getNextPageOfTopics(String nextUrl) {

        return getNextPageData(nextUrl)
                .doOnError(throwable -> {
                    // A failed next page leaves both loading indicators alone and sends no error
                    // text; this flag is the only signal the view gets.
                    paginationErrorIndicator.onNext(true);
                })
                .doOnNext(topicsResponse -> emitPaginationEvents(topicsResponse))
                .map(rawTopicsResponse -> filterResponse(rawTopicsResponse));
    }

    private TopicsListModel filterResponse(ResponseTopics rawTopicsResponse) {
        // Null or empty topics yield null rather than an empty model, so subscribers receive a
        // null item in that case.
        if (rawTopicsResponse.topics != null && rawTopicsResponse.topics.size() > 0) {
            List filteredTopics = new ArrayList<>();
            for (int i = 0; i < rawTopicsResponse.topics.size(); i++) {
                // Matching ignores case: statuses published, draft, PUBLISHED keep two topics, in
                // their original order.
                if (rawTopicsResponse.topics.get(i).status.equalsIgnoreCase("published")) {
                    filteredTopics.add(rawTopicsResponse.topics.get(i));
                }
            }

            // The topic and pagination objects are carried over unchanged from the raw response.
            return new TopicsListModel(rawTopicsResponse.topic, filteredTopics, rawTopicsResponse.pagination);
        } else {
            return null;
        }
    }

    private Observable<ResponseTopics> getFirstPageData() {
        // Uses the parent key fixed at construction; later pages come from a URL instead.
        return topicsRepository.getListOfTopics(parent_key);
    }

    private Observable<ResponseTopics> getNextPageData(String next) {
        return topicsRepository.getNextPageOfTopics(next);
    }

    private void emitPaginationEvents(ResponseTopics topicsResponse) {
        // Without pagination data nothing is emitted, so the view keeps its last has_more and next
        // URL values.
        if (topicsResponse.pagination != null) {
            if (topicsResponse.pagination.has_more) {
                // has_more is emitted before the URL, and a URL is only sent when more pages
                // exist.
                has_more.onNext(true);
                next_page_url.onNext(topicsResponse.pagination.next_page_url);
            } else {
                has_more.onNext(false);
            }
        }
    }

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
