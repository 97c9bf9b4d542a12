/*
 * Shows one channel's answers in a paged RecyclerView and picks one of three first-page paths from
 * the paid and purchased flags in its arguments. Purchased-paid and free channels render the page
 * or a no-answers text; unpurchased paid channels get a locked item below the answers, or on its
 * own. Every request goes through SingleChannelFeedViewModel on the io scheduler, results are
 * handled on the main thread, and all subscriptions share one CompositeSubscription that is
 * cleared in onDestroy. Like and save actions roll back the adapter and show a snackbar on
 * failure, and the Otto bus both carries this fragment's join and page events out and delivers
 * join, leave and quiz events in.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.epoxy.adapter.SingleChannelFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.SingleChannelFeedListModel;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ChannelLeftEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ExplicitChannelJoinedEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ImplicitChannelJoinedEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.PageChangeEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.QuizLeftEvent;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.util.ShareUtil;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.view.ItemCommentActivity;
import com.cynevio.prepathon.domainV3.view.quiz.QuizActivity;
import com.cynevio.prepathon.domainV3.viewmodel.SingleChannelFeedViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.uicomponents.PaginationScrollListener;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Acts as the adapter's ClickManager for item actions and as the pull-to-refresh listener, so both
 * callbacks land in this fragment.
 */
public class SingleChannelFeedFragment extends Fragment implements HomeFeedAdapter.ClickManager, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.answers_rv) RecyclerView recyclerView;
    @Bind(R.id.api_error_txt) TextView api_error_txt;
    @Bind(R.id.retry_api_call) TextView retry_api_call;
    @Bind(R.id.pullToRefresh) SwipeRefreshLayout pullToRefresh;
    @Bind(R.id.loader) ProgressBar loader;
    @Bind(R.id.no_answers_txt) TextView no_answers_txt;

    /**
     * Sent with every first-page request and compared against the key on incoming join and leave
     * events.
     */
    private String channel_key;

    //careful using those boolean
    private boolean isPaidChannel; // is this a paid channel or free channel
    /**
     * Read both when choosing the first-page path and when deciding whether the recycler view gets
     * extra bottom padding.
     */
    private boolean hasUserPurchased; // has user purchased that channel. important for paid channels
    /**
     * Only consulted for free channels; set true by a successful like or save or by an explicit
     * join event, and set false by a channel-left event.
     */
    private boolean hasJoinedChannel; // has user joined the channel. important for free channels
    SingleChannelFeedViewModel singleChannelFeedViewModel;
    CompositeSubscription compositeSubscription;
    Bus bus;
    SingleChannelFeedAdapter adapter;

    /**
     * Starts at 1, grows by one only when a non-empty next page arrives, and is reset to 1 by
     * onRefresh.
     */
    private int page_no = 1;
    /**
     * isLoading is true from the moment a next-page fetch starts until it returns or fails;
     * hasMore mirrors the latest pagination block. The scroll listener reads both before it asks
     * for more.
     */
    private boolean isLoading, hasMore;
    private boolean isBusRegistered;
    /**
     * Taken from the most recent pagination block and passed unchanged to getMoreChannelItems.
     */
    private String nextPageUrl;

    PaginationScrollListener paginationScrollListener;
    LinearLayoutManager linearlayoutManager;

    /**
     * The keys written here must match the ones read in onCreate; note that hasUserPurchased is
     * stored under "has_user_paid".
     */
    public static SingleChannelFeedFragment newInstance(String key_slug, boolean isPaidChannel, boolean hasUserPurchased, boolean hasJoinedChannel) {
        Bundle args = new Bundle();
        args.putString("channel_key", key_slug);
        args.putBoolean("is_paid_channel", isPaidChannel);
        args.putBoolean("has_user_paid", hasUserPurchased);
        args.putBoolean("has_joined_channel", hasJoinedChannel);
        SingleChannelFeedFragment fragment = new SingleChannelFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, channel_key stays null and all three flags stay false, so the
        // free-channel path is taken.
        if(getArguments() != null) {
            channel_key = getArguments().getString("channel_key");
            isPaidChannel = getArguments().getBoolean("is_paid_channel");
            hasUserPurchased = getArguments().getBoolean("has_user_paid");
            hasJoinedChannel = getArguments().getBoolean("has_joined_channel");
        }
        // Created in onCreate because onActivityCreated and every fetch depend on them being
        // non-null.
        compositeSubscription = new CompositeSubscription();
        singleChannelFeedViewModel = new SingleChannelFeedViewModel();
        bus = BaseApplication.bus;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_single_channel_answers, container, false);
        // Fills the @Bind fields through the generated ViewBinder; everything in onActivityCreated
        // relies on those fields being set.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before any fetch starts, because the populate methods call the adapter that
        // this step creates.
        setUpRecyclerView();
        pullToRefresh.setOnRefreshListener(this);
        pullToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        // Example: isPaidChannel true with hasUserPurchased false takes the unpaid path and shows
        // locked content. retryApiCall and onRefresh repeat this same three-way choice.
        if(isPaidChannel) {
            if(hasUserPurchased) {
                fetchFirstPageOfAnswersForPaidUser(false);
            } else {
                fetchFirstPageOfAnswersForUnPaidUser(false);
            }
        } else {
            //free channels just call the api and populate normally
            fetchFirstPageOfAnswersForFreeChannel(false);
        }
        bindViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown happens in onDestroy rather than onDestroyView; unbindViewModel also removes
        // the scroll listener and unregisters from the bus.
        unbindViewModel();
    }

    /**
     * isRefresh is passed straight to the view model. A failure here is only logged, so the error
     * text and retry button appear only if the view model emits on its error stream.
     */
    private void fetchFirstPageOfAnswersForPaidUser(boolean isRefresh) {
        compositeSubscription.add(singleChannelFeedViewModel.getChannelFeed(channel_key , isRefresh)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(answerList-> {
                    populateFirstPageOfAnswersForPaidUser(answerList);
                }, e-> {
                    Timber.d("error fetching first page of answers for unpaid user : " + e.getLocalizedMessage());
                }));
    }

    private void fetchFirstPageOfAnswersForUnPaidUser(boolean isRefresh) {
        compositeSubscription.add(singleChannelFeedViewModel.getChannelFeed(channel_key, isRefresh)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(answerList-> {
                    populateFirstPageOfAnswersForUnPaidUser(answerList);
                }, e-> {
                    Timber.d("error fetching first page of answers for unpaid user : " + e.getLocalizedMessage());
                }));
    }

    private void fetchFirstPageOfAnswersForFreeChannel(boolean isRefresh) {
        compositeSubscription.add(singleChannelFeedViewModel.getChannelFeed(channel_key, isRefresh)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(answerList-> {
                    populateFirstPageOfAnswersForFreeChannel(answerList);
                }, e-> {
                    Timber.d("error fetching first page of answers for unpaid user : " + e.getLocalizedMessage());
                }));
    }

    /**
     * On failure, isLoading is cleared so a later scroll or retryPaginationCall can try the same
     * nextPageUrl again, and the adapter shows its pagination error row.
     */
    private void fetchNextPageOfAnswerItems() {
        compositeSubscription.add(singleChannelFeedViewModel.getMoreChannelItems(nextPageUrl)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    populateNextPageOfAnswers(items);
                }, e -> {
                    isLoading = false;
                    adapter.showPaginationError();
                    Timber.d("error fetching next page of answers " + e.getLocalizedMessage());
                }));
    }

    /**
     * Never touches no_answers_txt. A null or empty page shows only the locked item, while a
     * non-empty page shows the free answers followed by one locked item.
     */
    private void populateFirstPageOfAnswersForUnPaidUser(SingleChannelFeedListModel answerList) {
        if(answerList != null && answerList.items.size() > 0) {
            adapter.addFirstPageOfAnswers(answerList);
            // Pagination is stored before the locked item is appended, so scrolling can still load
            // further pages when has_more is true.
            if(answerList.pagination != null) {
                hasMore = answerList.pagination.has_more;
                nextPageUrl = answerList.pagination.next_page_url;
            }
            adapter.addSingleLockedItemBelowFreeAnswers();
        } else {
            adapter.showSingleLockedItem();
        }
    }

    /**
     * An empty page leaves hasMore and nextPageUrl at their previous values and only shows the
     * no-answers text.
     */
    private void populateFirstPageOfAnswersForFreeChannel(SingleChannelFeedListModel answerList) {
        if(answerList != null && answerList.items.size() > 0) {
            no_answers_txt.setVisibility(View.GONE);
            adapter.addFirstPageOfAnswers(answerList);
            if(answerList.pagination != null) {
                hasMore = answerList.pagination.has_more;
                nextPageUrl = answerList.pagination.next_page_url;
            }
        } else {
            showNoAnswersText();
        }
    }

    /**
     * Follows the same steps as the free-channel path; the two are split only by which fetch
     * method calls them.
     */
    private void populateFirstPageOfAnswersForPaidUser(SingleChannelFeedListModel answerList) {
        if(answerList != null && answerList.items.size() > 0) {
            no_answers_txt.setVisibility(View.GONE);
            adapter.addFirstPageOfAnswers(answerList);
            if(answerList.pagination != null) {
                hasMore = answerList.pagination.has_more;
                nextPageUrl = answerList.pagination.next_page_url;
            }
        } else {
            showNoAnswersText();
        }
    }

    /**
     * isLoading is cleared before the empty check, so an empty page still ends the loading state.
     * An empty page leaves page_no unchanged, but its pagination still sets hasMore and nextPageUrl.
     */
    private void populateNextPageOfAnswers(SingleChannelFeedListModel answerList) {
        isLoading = false;
        if(answerList != null && answerList.items.size() > 0) {
            adapter.addNextPageOfAnswers(answerList);
            // Example: the first successful next page moves page_no from 1 to 2, and the event
            // carries 2.
            page_no++;
            bus.post(new PageChangeEvent(page_no));
        }
        if(answerList != null && answerList.pagination != null) {
            hasMore = answerList.pagination.has_more;
            nextPageUrl = answerList.pagination.next_page_url;
        }
    }

    /**
     * Connects the view model's progress, error and swipe-refresh streams to the views. Each
     * stream is subscribed on the computation scheduler and observed on the main thread, because
     * the view calls must happen there.
     */
    private void bindViewModel() {
        // Registered on the first onActivityCreated only and unregistered in unbindViewModel. The
        // @Subscribe handlers below receive events only while registered.
        if(!isBusRegistered) {
            bus.register(this);
            isBusRegistered = true;
        }
        compositeSubscription.add(singleChannelFeedViewModel.getProgressIndicator()
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(toggle -> setProgressIndicator(toggle)));
        compositeSubscription.add(singleChannelFeedViewModel.getErrorMessage()
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorMsg -> showErrorMessage(errorMsg)));
        compositeSubscription.add(singleChannelFeedViewModel.getSwipeRefreshIndicator()
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(toggle -> setSwipeRefreshIndicator(toggle), e -> {
                    Timber.d("swipe refresh issue : " + e.getLocalizedMessage());
                }));
    }

    /**
     * clear() unsubscribes everything already added but keeps the CompositeSubscription usable for
     * later additions.
     */
    private void unbindViewModel() {
        if(compositeSubscription != null) {
            compositeSubscription.clear();
        }
        if(recyclerView != null && paginationScrollListener != null) {
            recyclerView.removeOnScrollListener(paginationScrollListener);
        }
        if(bus != null) {
            bus.unregister(this);
        }
    }

    /**
     * Showing the loader also hides any old error text, so a new load starts without a stale
     * message.
     */
    private void setProgressIndicator(boolean state) {
        Timber.d("setProgressIndicator : called " + state);
        if(state) {
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        } else {
            loader.setVisibility(View.GONE);
        }
    }

    private void setSwipeRefreshIndicator(boolean state) {
        if(state) {
            pullToRefresh.setRefreshing(true);
        } else {
            pullToRefresh.setRefreshing(false);
        }
    }

    /**
     * The text and the retry button are shown together here, and retryApiCall hides them together.
     */
    private void showErrorMessage(String message) {
        api_error_txt.setVisibility(View.VISIBLE);
        api_error_txt.setText(message);
        retry_api_call.setVisibility(View.VISIBLE);
    }

    private void showNoAnswersText() {
        no_answers_txt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTopicClick(Item item) {
        // When counts is missing, the quiz screen is opened with a question count of 0.
        if(item.counts != null){
            startActivity(QuizActivity.getCallingIntent(item.title,
                    item.counts.questions, item.id, getContext()));
        } else {
            startActivity(QuizActivity.getCallingIntent(item.title,
                    0, item.id, getContext()));
        }
    }

    @Override
    public void onVideoClick(VideoAnswer answer, int position) {

    }

    /**
     * vote true calls the like endpoint and false calls the dislike endpoint. The flag is passed
     * along so the handlers know which way to roll back.
     */
    @Override
    public void onVideoLike(String itemKey, long answerId, boolean vote) {
        if(vote) {
            likeVideo(itemKey, answerId, vote);
        } else {
            dislikeVideo(itemKey, answerId, vote);
        }
    }

    @Override
    public void onVideoSave(String itemKey, long answerId, boolean save) {
        if(save) {
            saveVideo(itemKey, answerId);
        } else {
            unsaveVideo(itemKey, answerId);
        }
    }

    @Override
    public void onVideoShare(String shareUrl, String authorName) {
        ShareUtil.shareItem(getContext(), shareUrl, authorName);
    }

    @Override
    public void onVideoComment(String itemKey, boolean openKeyboard) {
        startActivity(ItemCommentActivity.openCommentScreen(getContext(), itemKey, openKeyboard));
    }

    /**
     * isLoading is set before the fetch so the scroll listener does not start a second request at
     * the same time.
     */
    @Override
    public void retryPaginationCall() {
        isLoading = true;
        fetchNextPageOfAnswerItems();
    }

    private void setUpRecyclerView() {
        linearlayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearlayoutManager);
        adapter = new SingleChannelFeedAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        addScrollListener();
        // The extra bottom padding, 100 px since setPadding works in pixels, applies only to
        // unpurchased paid channels.
        if(isPaidChannel && !hasUserPurchased) {
            recyclerView.setPadding(0, 8, 0, 100);
        }
    }

    private void addScrollListener() {
        // The anonymous listener reads and writes the fragment's own isLoading and hasMore fields,
        // so the scroll listener and the fetch callbacks share one state.
        paginationScrollListener = new PaginationScrollListener(linearlayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Setting isLoading first keeps further scroll events from requesting the same
                // nextPageUrl again.
                isLoading = true;
                fetchNextPageOfAnswerItems();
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
     * Called through the generated ViewBinder's debounced listener. It hides both error views,
     * then reruns the first-page choice with isRefresh false.
     */
    @OnClick(R.id.retry_api_call)
    public void retryApiCall() {
        retry_api_call.setVisibility(View.GONE);
        api_error_txt.setVisibility(View.GONE);
        if(isPaidChannel) {
            if(hasUserPurchased) {
                fetchFirstPageOfAnswersForPaidUser(false);
            } else {
                fetchFirstPageOfAnswersForUnPaidUser(false);
            }
        } else {
            //free channels just call the api and populate normally
            fetchFirstPageOfAnswersForFreeChannel(false);
        }
    }

    private void likeVideo(String itemKey, long answerId, boolean vote) {
        compositeSubscription.add(singleChannelFeedViewModel.likeVideo(itemKey)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ratingResponse -> handleLikeDislikeResponse(ratingResponse, answerId, vote),
                        e -> handleLikeDislikeError(e, answerId, vote)));
    }

    private void dislikeVideo(String itemKey, long answerId, boolean vote) {
        compositeSubscription.add(singleChannelFeedViewModel.dislikeVideo(itemKey)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ratingResponse -> handleLikeDislikeResponse(ratingResponse, answerId, vote),
                        e -> handleLikeDislikeError(e, answerId, vote)));
    }

    /**
     * On failure the adapter is reverted with !vote; for example, a like (vote true) that fails
     * calls updateLikeCounts(answerId, false), and a fixed fallback text is used when the server
     * sends no message. On success, a like on a free, not-yet-joined channel marks it joined and
     * posts ImplicitChannelJoinedEvent once, since hasJoinedChannel now blocks repeats. The
     * matching analytics event is emitted after that.
     */
    private void handleLikeDislikeResponse(RatingResponse ratingResponse, long answerId, boolean vote) {
        if(!ratingResponse.success) {
            adapter.updateLikeCounts(answerId, !vote);
            if(ratingResponse.message != null) {
                showErrorSnackbarWithApiMessage(ratingResponse.message);
            } else {
                showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
            }
        } else {
            if(!isPaidChannel && !hasJoinedChannel) {
                if(vote) {
                    hasJoinedChannel = true;
                    bus.post(new ImplicitChannelJoinedEvent(channel_key));
                }
            }
            if(vote) {
                sendVotedEvent(ratingResponse);
            } else {
                sendVoteRemovedEvent(ratingResponse);
            }
        }
    }

    /**
     * A thrown error gets the same rollback as an unsuccessful response, but its message comes
     * from DialogHelper instead of the server.
     */
    private void handleLikeDislikeError(Throwable e, long answerId, boolean vote) {
        Timber.d("error liking video : ");
        showErrorSnackbar(e);
        adapter.updateLikeCounts(answerId, !vote);
    }

    private void saveVideo(String itemKey, long answerId) {
        compositeSubscription.add(singleChannelFeedViewModel.saveVideo(itemKey)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSaveUnsaveResponse(response, answerId, true),
                        e -> handleSaveUnsaveError(e, answerId, true)));
    }

    private void unsaveVideo(String itemKey, long answerId) {
        compositeSubscription.add(singleChannelFeedViewModel.unsaveVideo(itemKey)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSaveUnsaveResponse(response, answerId, false),
                        e -> handleSaveUnsaveError(e, answerId, false)));
    }

    /**
     * Uses the same pattern as the like handler: a failure reverts the save state with !save, and
     * only a successful save, not an unsave, can trigger the implicit join.
     */
    private void handleSaveUnsaveResponse(FeedRepository.Response response, long answerId, boolean save) {
        if(!response.success) {
            adapter.updateSaveState(answerId, !save);
            if(response.message != null) {
                showErrorSnackbarWithApiMessage(response.message);
            } else {
                showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
            }
        } else {
            if(!isPaidChannel && !hasJoinedChannel) {
                if(save) {
                    hasJoinedChannel = true;
                    bus.post(new ImplicitChannelJoinedEvent(channel_key));
                }
            }
            sendBookmarkEvent(response, save);
        }
    }

    private void handleSaveUnsaveError(Throwable e, long answerId, boolean save) {
        Timber.d("error saving/unsaving video : ");
        showErrorSnackbar(e);
        adapter.updateSaveState(answerId, !save);
    }

    private void showErrorSnackbar(Throwable throwable) {
        // Both snackbar helpers anchor on recyclerView, so they need the bound view to still be
        // present.
        TopSnackbarHelper.showErrorSnackbar(recyclerView, DialogHelper.getErrorMessage(throwable));
    }

    private void showErrorSnackbarWithApiMessage(String message) {
        TopSnackbarHelper.showErrorSnackbar(recyclerView, message);
    }

    /**
     * Otto delivers this only while the fragment is registered. If channel_key is null, equals
     * returns false and the flag is left unchanged.
     */
    @Subscribe
    public void onExplicitChannelJoinedEvent(ExplicitChannelJoinedEvent explicitChannelJoinedEvent) {
        if(explicitChannelJoinedEvent != null && explicitChannelJoinedEvent.getChannel_key().equals(channel_key)) {
            hasJoinedChannel = true;
        }
    }

    @Subscribe
    public void onChannelLeftEvent(ChannelLeftEvent channelLeftEvent) {
        if(channelLeftEvent != null && channelLeftEvent.getChannel_key().equals(channel_key)) {
            hasJoinedChannel = false;
        }
    }

    @Subscribe
    public void onQuizLeftEvent(QuizLeftEvent quizLeftEvent) {
        // Quiz ids of 0 or below are ignored, and only a positive id is passed to the adapter.
        if(quizLeftEvent != null && quizLeftEvent.quiz_id > 0) {
            adapter.updateQuizItemState(quizLeftEvent.quiz_id);
        }
    }

    /**
     * Resets page_no to 1 and repeats the first-page branch with isRefresh true. hasMore and
     * nextPageUrl keep their old values until the new response sets them.
     */
    @Override
    public void onRefresh() {
        page_no = 1;
        if(isPaidChannel) {
            if (hasUserPurchased) {
                fetchFirstPageOfAnswersForPaidUser(true);
            } else {
                fetchFirstPageOfAnswersForUnPaidUser(true);
            }
        } else {
            fetchFirstPageOfAnswersForFreeChannel(true);
        }
    }

    //analytics on upvotes/downvotes
    private void sendVotedEvent(RatingResponse ratingResponse) {
        AnalyticsV2Api.emitLikedEvent(ratingResponse);
    }

    private void sendVoteRemovedEvent(RatingResponse ratingResponse) {
        AnalyticsV2Api.emitDislikedEvent(ratingResponse);
    }

    private void sendBookmarkEvent(FeedRepository.Response bookmarkResponse, boolean isSaved) {
        AnalyticsV2Api.emitBookmarkEvents(bookmarkResponse, isSaved);
    }

    // detaches the adapter while the fragment is hidden and reattaches it when visible again
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Both null checks are needed because this can run before onCreateView and
        // onActivityCreated have created the views and the adapter.
        super.setUserVisibleHint(isVisibleToUser);
        Timber.d("isVisibleToUser " + String.valueOf(isVisibleToUser));
        if(!isVisibleToUser) { // If we are becoming invisible, then...
            if(recyclerView != null && adapter != null) {
                recyclerView.setAdapter(null);
            }
        } else {
            if(recyclerView != null && adapter != null) {
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
