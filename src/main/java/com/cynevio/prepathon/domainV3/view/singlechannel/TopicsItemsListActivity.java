/*
 * Shows a paged list of course items for one topic key passed in the launching intent. onCreate
 * binds the views, builds a CourseItemViewModel from the stored user profile and the key, sets up
 * the list, requests the first page and then subscribes to the view model's streams. Those streams
 * drive the loader, the error text, the retry button and the swipe indicator, and feed the hasMore
 * and nextPageUrl fields that the scroll listener uses to load later pages. Like and save taps
 * call the view model, set the adapter back to the opposite state on failure and send analytics on
 * success. Every Rx subscription sits in one CompositeSubscription, which is cleared in onDestroy
 * along with the Otto bus registration.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.TopicsItemListAdapter;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.QuizLeftEvent;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseTopicItemsList;
import com.cynevio.prepathon.domainV3.util.ShareUtil;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.view.ItemCommentActivity;
import com.cynevio.prepathon.domainV3.view.quiz.QuizActivity;
import com.cynevio.prepathon.domainV3.viewmodel.CourseItemViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.rxbus.RxBus;
import com.cynevio.prepathon.rxbus.event.PlayerStateEvents;
import com.cynevio.prepathon.uicomponents.PaginationScrollListener;
import com.cynevio.prepathon.utils.UtilsKt;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class TopicsItemsListActivity extends BaseActivity implements HomeFeedAdapter.ClickManager,
        SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.topics_rv)
    RecyclerView recyclerView;
    @Bind(R.id.loader)
    ProgressBar loader;
    @Bind(R.id.ssr)
    SwipeRefreshLayout pullToRefresh;
    @Bind(R.id.something_went_wrong_txt)
    TextView api_error_txt;
    @Bind(R.id.retry_api_call)
    TextView retry_api_call;
    @Bind(R.id.page_title)
    TextView page_title;

    /**
     * Otto bus, registered in onCreate and unregistered in unbindViewModel; it delivers
     * QuizLeftEvent to onQuizLeftEvent.
     */
    Bus bus;
    RxBus rxBus;
    LinearLayoutManager linearLayoutManager;
    TopicsItemListAdapter topicsItemListAdapter;
    PaginationScrollListener paginationScrollListener;
    /**
     * Holds every Rx subscription made here so that one clear() in unbindViewModel stops them all.
     */
    CompositeSubscription compositeSubscription;
    CourseItemViewModel courseItemViewModel;
    private String topic_key;
    /**
     * Set only from the view model's next-page-URL stream and passed unchanged to the next-page
     * request.
     */
    private String nextPageUrl;
    /**
     * Page counter reported with analytics: reset to 1 by a non-empty first page and raised by one
     * for each non-empty later page.
     */
    private int page_no = 1;
    /**
     * Written only from the view model's hasMore stream; read by the scroll listener and passed to
     * the adapter with each page.
     */
    private boolean hasMore;
    /**
     * Set true when a next-page request starts and set false when that request's response arrives.
     */
    private boolean isLoading;
    
    /**
     * Video taps do nothing on this screen.
     */
    @Override
    public void onVideoClick(VideoAnswer answer, int position) {
        // No-op implementation
    }

    /**
     * The key is stored under "topic_key", the same extra name that onCreate reads back.
     */
    public static Intent getCallingIntent(String topic_key, Context context) {
        Intent intent = new Intent(context, TopicsItemsListActivity.class);
        intent.putExtra("topic_key", topic_key);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topics_list);
        // Binding must happen before any view field is touched below.
        ButterKnife.bind(this);
        // Created before the fetch and bindViewModel, since both add subscriptions to it.
        compositeSubscription = new CompositeSubscription();

        rxBus = BaseApplication.rxBus;
        bus = BaseApplication.bus;
        bus.register(this);
        // The user profile is stored as JSON in shared preferences and parsed here, then handed to
        // the view model together with the topic key.
        User user = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), User.class);
        topic_key = getIntent().getStringExtra("topic_key");
        courseItemViewModel = new CourseItemViewModel(user, topic_key);

        pullToRefresh.setOnRefreshListener(this);
        pullToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);

        // The adapter has to exist before the first page arrives, because populateFirstPage writes
        // into it.
        setUpRecyclerView();
        fetchFirstPageOfAnswersForPaidUser(false);
        bindViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(); this removes the scroll listener, ends all subscriptions
        // and leaves the Otto bus.
        unbindViewModel();
    }

    /**
     * The flag is true only when called from onRefresh, and false when called from onCreate or
     * retryApiCall. The request runs on the io scheduler and the result comes back on the main
     * thread because it updates views. A failure is only logged here; any visible error state
     * comes through the view model's error-message stream.
     */
    private void fetchFirstPageOfAnswersForPaidUser(final boolean isSwipeRefreshEvent) {
        compositeSubscription.add(courseItemViewModel.getFirstPageOfCourseItems(isSwipeRefreshEvent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            populateFirstPage(response);
                        },
                        e -> {
                            Timber.d("error fetching first page : " + e.getLocalizedMessage());
                        }
                )
        );
    }

    /**
     * An empty or null item list leaves the adapter, page_no and analytics untouched. Only the
     * title is updated, and only when a topic is present.
     */
    private void populateFirstPage(ResponseTopicItemsList response) {
        if (response.topic != null) {
            page_title.setText(response.topic.name);
        }
        if (response.items != null && response.items.size() > 0) {
            topicsItemListAdapter.addFirstPageOfCourseItems(response, hasMore);
            page_no = 1;
            sendTopicViewedEvent(response, page_no);
        }
    }

    private void setUpRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The activity serves as both the context and the click manager for the adapter.
        topicsItemListAdapter = new TopicsItemListAdapter(this, this);
        recyclerView.setAdapter(topicsItemListAdapter);
        addRecyclerViewScrollListener();
    }

    /**
     * Each view model stream is observed on the main thread because its handler changes views. An
     * error in a stream is only logged, and in Rx that error ends the subscription, so the screen
     * stops reacting to that stream.
     */
    private void bindViewModel() {
        compositeSubscription.add(courseItemViewModel.getProgressIndicator()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(showProgress -> {
                            setProgressIndicator(showProgress);
                        },
                        e -> {
                            Timber.d("progress bar listener error : " + e.getLocalizedMessage());
                        }
                )
        );

        compositeSubscription.add(courseItemViewModel.getErrorMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorMessage -> {
                            showErrorMessage(errorMessage);
                        },
                        e -> {
                            Timber.d("error message listener error  : " + e.getLocalizedMessage());
                        }
                )
        );

        compositeSubscription.add(courseItemViewModel.getHasMore()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasMoreData -> {
                            updateHasMoreState(hasMoreData);
                        },
                        e -> {
                            Timber.d("has more listener error  : " + e.getLocalizedMessage());
                        }
                )
        );

        compositeSubscription.add(courseItemViewModel.getNextPageUrl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextPageUrl -> {
                            updateNextPageUrl(nextPageUrl);
                        },
                        e -> {
                            Timber.d("next page url listener error  : " + e.getLocalizedMessage());
                        }
                )
        );
        compositeSubscription.add(courseItemViewModel.getPaginationErrorIndicator()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(showError -> {
                            showPaginationErrorState(showError);
                        },
                        e -> {
                            Timber.d("pagination error listener : " + e.getLocalizedMessage());
                        }
                )
        );

        // A true value hides the retry button and a false value does nothing; the button is shown
        // again only by showErrorMessage.
        compositeSubscription.add(courseItemViewModel.getHideRetryButtonObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hideRetry -> {
                            if (hideRetry) {
                                retry_api_call.setVisibility(View.GONE);
                            }

                        },
                        e -> {
                            Timber.d("error listening to hide retry button observable : " + e.getLocalizedMessage());
                        }
                )
        );

        // Unlike the other view model streams, this one is also subscribed on the computation
        // scheduler, while its values are still handled on the main thread.
        compositeSubscription.add(courseItemViewModel.getSwipeRefreshIndicator()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(swipeRefresh -> {
                            setSwipeRefreshIndicator(swipeRefresh);
                        },
                        e -> {
                            Timber.d("swipe refresh issue : " + e.getLocalizedMessage());
                        }
                )
        );

        // No observeOn here, so handleRxBusEvent runs on whatever thread the bus emits on.
        compositeSubscription.add(rxBus.toObservable().
                subscribe(onEvent -> {
                            handleRxBusEvent(onEvent);
                        },
                        e -> {
                            Timber.d("Error receiving rxBus event " + e.getLocalizedMessage());
                        }
                )
        );
    }

    /**
     * Each step checks for null because the fields are assigned during onCreate. clear()
     * unsubscribes everything but leaves the composite usable.
     */
    private void unbindViewModel() {
        if (recyclerView != null && paginationScrollListener != null) {
            recyclerView.removeOnScrollListener(paginationScrollListener);
        }

        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }

        if (bus != null) bus.unregister(this);
    }

    /**
     * Showing the loader also hides the error text, while hiding the loader leaves the error text
     * as it was.
     */
    private void setProgressIndicator(boolean showProgress) {
        if (showProgress) {
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        } else {
            loader.setVisibility(View.GONE);
        }
    }

    private void setSwipeRefreshIndicator(boolean showSwipeRefresh) {
        if (showSwipeRefresh) {
            pullToRefresh.setRefreshing(true);
        } else {
            pullToRefresh.setRefreshing(false);
        }
    }

    /**
     * An error always brings up both the retry button and the message text, so the user can start
     * the first-page request again.
     */
    private void showErrorMessage(String errorMessage) {
        retry_api_call.setVisibility(View.VISIBLE);
        api_error_txt.setVisibility(View.VISIBLE);
        api_error_txt.setText(errorMessage);
    }

    private void updateHasMoreState(boolean hasMore) {
        this.hasMore = hasMore;
    }

    private void updateNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    /**
     * A false value is ignored, so nothing here clears an error state the adapter is already
     * showing.
     */
    private void showPaginationErrorState(boolean showError) {
        if (showError) {
            topicsItemListAdapter.showPaginationError();
        }
    }

    private void addRecyclerViewScrollListener() {
        // The listener reads the activity's isLoading and hasMore flags through these overrides.
        // loadMoreItems raises isLoading before requesting, so the listener sees a request in
        // flight.
        paginationScrollListener = new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                fetchNextPageOfTopics();
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean hasMore() {
                return hasMore;
            }
        };
        recyclerView.addOnScrollListener(paginationScrollListener);
    }

    /**
     * Hides the error views first, then repeats the first-page request as a non-refresh fetch.
     */
    @OnClick(R.id.retry_api_call)
    public void retryApiCall() {
        retry_api_call.setVisibility(View.GONE);
        api_error_txt.setVisibility(View.GONE);
        fetchFirstPageOfAnswersForPaidUser(false);
    }

    @Override
    public void onTopicClick(final Item topic) {
        // An item without counts opens the quiz with a question count of 0.
        if (topic.counts != null) {
            startActivity(QuizActivity.getCallingIntent(topic.title, topic.counts.questions, topic.id, TopicsItemsListActivity.this));
        } else {
            startActivity(QuizActivity.getCallingIntent(topic.title, 0, topic.id, TopicsItemsListActivity.this));
        }
    }

    @Override
    public void onVideoLike(String itemKey, long itemId, boolean isLiked) {
        // isLiked is the new state chosen by the user, and it is passed along so that a failure
        // can set the adapter back to !isLiked.
        if (isLiked) {
            likeVideo(itemKey, itemId, isLiked);
        } else {
            dislikeVideo(itemKey, itemId, isLiked);
        }
    }

    @Override
    public void onVideoSave(String itemKey, long itemId, boolean isSaved) {
        // isSaved true sends a save request and false sends an unsave request; a failure sets the
        // adapter back to the opposite state.
        if (isSaved) {
            saveVideo(itemKey, itemId);
        } else {
            unsaveVideo(itemKey, itemId);
        }
    }

    @Override
    public void onVideoShare(String shareUrl, String authorName) {
        // Hands the URL and author name to ShareUtil with this activity as context.
        ShareUtil.shareItem(TopicsItemsListActivity.this, shareUrl, authorName);
    }

    @Override
    public void onVideoComment(String itemKey, boolean showKeyboard) {
        startActivity(ItemCommentActivity.openCommentScreen(TopicsItemsListActivity.this,
                itemKey, showKeyboard));
    }

    private void likeVideo(String itemKey, long itemId, boolean isLiked) {
        compositeSubscription.add(courseItemViewModel.likeVideo(itemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            handleLikeDislikeResponse(response, itemId, isLiked);
                        },
                        e -> {
                            handleLikeDislikeError(e, itemId, isLiked);
                        }
                )
        );
    }

    private void dislikeVideo(String itemKey, long itemId, boolean isLiked) {
        compositeSubscription.add(courseItemViewModel.dislikeVideo(itemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            handleLikeDislikeResponse(response, itemId, isLiked);
                        },
                        e -> {
                            handleLikeDislikeError(e, itemId, isLiked);
                        }
                )
        );
    }

    /**
     * A response with success false counts as a failure, the same as a thrown error: the adapter's
     * like state for itemId goes back to !isLiked, and the server message is shown, or a fixed
     * fallback when it is null. On success a liked or vote-removed analytics event is sent,
     * depending on isLiked.
     */
    private void handleLikeDislikeResponse(RatingResponse response, long itemId, boolean isLiked) {
        if (!response.success) {
            topicsItemListAdapter.updateLikeCounts(itemId, !isLiked);
            if (response.message != null) {
                showErrorSnackbarWithApiMessage(response.message);
            } else {
                showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
            }
        } else {
            if (isLiked) {
                sendVotedEvent(response);
            } else {
                sendVoteRemovedEvent(response);
            }
        }
    }

    /**
     * Covers network or parsing failures. The snackbar text comes from DialogHelper, and the
     * adapter's like state is set back.
     */
    private void handleLikeDislikeError(Throwable e, long itemId, boolean isLiked) {
        Timber.d("error liking video : ");
        showErrorSnackbar(e);
        topicsItemListAdapter.updateLikeCounts(itemId, !isLiked);
    }

    private void saveVideo(String itemKey, long itemId) {
        compositeSubscription.add(courseItemViewModel.saveVideo(itemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            handleSaveUnsaveResponse(response, itemId, true);
                        },
                        e -> {
                            handleSaveUnsaveError(e, itemId, true);
                        }
                )
        );
    }

    private void unsaveVideo(String itemKey, long itemId) {
        compositeSubscription.add(courseItemViewModel.unsaveVideo(itemKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            handleSaveUnsaveResponse(response, itemId, false);
                        },
                        e -> {
                            handleSaveUnsaveError(e, itemId, false);
                        }
                )
        );
    }

    /**
     * Follows the same pattern as handleLikeDislikeResponse: on failure the save state is set back
     * and a message shown, and on success one bookmark event is sent carrying isSaved.
     */
    private void handleSaveUnsaveResponse(FeedRepository.Response response, long itemId, boolean isSaved) {
        if (!response.success) {
            topicsItemListAdapter.updateSaveState(itemId, !isSaved);
            if (response.message != null) {
                showErrorSnackbarWithApiMessage(response.message);
            } else {
                showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
            }
        } else {
            sendBookmarkEvent(response, isSaved);
        }
    }

    private void handleSaveUnsaveError(Throwable e, long itemId, boolean isSaved) {
        Timber.d("error saving/unsaving video : ");
        showErrorSnackbar(e);
        topicsItemListAdapter.updateSaveState(itemId, !isSaved);
    }

    private void showErrorSnackbar(Throwable e) {
        // Both error snackbars are anchored to the list view.
        TopSnackbarHelper.showErrorSnackbar(recyclerView, DialogHelper.getErrorMessage(e));
    }

    private void showErrorSnackbarWithApiMessage(String message) {
        TopSnackbarHelper.showErrorSnackbar(recyclerView, message);
    }

    /**
     * Called from the adapter's pagination-error retry, and it sets isLoading and fetches exactly
     * as a scroll-triggered load does.
     */
    @Override
    public void retryPaginationCall() {
        isLoading = true;
        fetchNextPageOfTopics();
    }

    /**
     * Uses whatever nextPageUrl the view model stream last pushed. isLoading is cleared before the
     * page is added. After a failure only a log line is written, and isLoading keeps its true
     * value.
     */
    private void fetchNextPageOfTopics() {
        compositeSubscription.add(courseItemViewModel.getNextPageOfCourseItems(nextPageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            isLoading = false;
                            populateNextPage(response);
                        },
                        e -> {
                            Timber.d("error fetching next page  : " + e.getLocalizedMessage());
                        }
                )
        );
    }

    /**
     * For example, a first page sets page_no to 1, and two later non-empty pages move it to 2 and
     * then 3. An empty page adds nothing and leaves the count as it is.
     */
    private void populateNextPage(ResponseTopicItemsList response) {
        if (response.items != null && response.items.size() > 0) {
            topicsItemListAdapter.addNextPageOfAnswers(response, hasMore);
            page_no++;
            sendTopicViewedEvent(response, page_no);
        }
    }

    @Subscribe
    public void onQuizLeftEvent(QuizLeftEvent quiz) {
        // Null events and quiz ids of 0 or below are ignored; any other id has the adapter mark
        // that quiz item.
        if (quiz != null && quiz.quiz_id > 0) {
            topicsItemListAdapter.updateQuizItemState(quiz.quiz_id);
        }
    }

    @Override
    public void onRefresh() {
        // Passing true tells the view model that this load comes from a swipe refresh rather than
        // the first load or a retry.
        fetchFirstPageOfAnswersForPaidUser(true);
    }

    private void sendVotedEvent(final RatingResponse response) {
        AnalyticsV2Api.emitLikedEvent(response);
    }

    private void sendVoteRemovedEvent(final RatingResponse response) {
        AnalyticsV2Api.emitDislikedEvent(response);
    }

    private void sendBookmarkEvent(final FeedRepository.Response response, boolean isBookmarked) {
        AnalyticsV2Api.emitBookmarkEvents(response, isBookmarked);
    }

    private void sendTopicViewedEvent(final ResponseTopicItemsList response, final int page_no) {
        AnalyticsV2Api.emitTopicViewedEvent(response, page_no);
    }

    /**
     * A player start keeps the screen on, and a stop or pause lets it turn off again; all other
     * bus events are ignored.
     */
    private void handleRxBusEvent(Object onEvent) {
        Timber.d("handleRxBusEvent called ");
        if (onEvent instanceof PlayerStateEvents.PlayerStartedEvent) {
            UtilsKt.enableKeepScreenOn(TopicsItemsListActivity.this);
        } else if (onEvent instanceof PlayerStateEvents.PlayerStoppedEvent
                || onEvent instanceof PlayerStateEvents.PlayerPausedEvent) {
            UtilsKt.disableKeepScreenOn(TopicsItemsListActivity.this);
        }
    }

}
