/*
 * Shows a user's feed of answer items as a paged list, with pull-to-refresh and with loading,
 * error and empty states. onCreate reads the profile key and follow flag from the arguments and
 * builds the view model. onActivityCreated sets up the list and its scroll listener, loads the
 * first page, and then subscribes to the view model's indicator streams and registers on the bus.
 * Later pages come from nextPageUrl, and isLoading and hasMore gate the scroll listener. Like and
 * save taps go to the view model, and a failure reverts the adapter's item state. All Rx work
 * shares one CompositeSubscription, which is cleared in onDestroyView.
 */
package com.cynevio.prepathon.domainV3.view.userprofile;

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
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ChannelLeftEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ExplicitChannelJoinedEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ImplicitChannelJoinedEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.PageChangeEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.QuizLeftEvent;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.model.responsemodel.UserProfileResponse;
import com.cynevio.prepathon.domainV3.util.ShareUtil;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.view.ItemCommentActivity;
import com.cynevio.prepathon.domainV3.view.quiz.QuizActivity;
import com.cynevio.prepathon.domainV3.viewmodel.UserProfileViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.uicomponents.PaginationScrollListener;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ProfileFeedFragment extends Fragment implements HomeFeedAdapter.ClickManager,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and can only be used
     * after that call.
     */
    @Bind(R.id.answers_rv)
    RecyclerView recyclerView;
    @Bind(R.id.tv_404)
    TextView api_error_txt;
    @Bind(R.id.retry_api)
    TextView retry_api_call;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout pullToRefresh;
    @Bind(R.id.dashLoader)
    ProgressBar loader;
    @Bind(R.id.no_answers_txt)
    TextView no_answers_txt;

    UserProfileViewModel userProfileViewModel;
    SingleChannelFeedAdapter adapter;
    LinearLayoutManager linearlayoutManager;
    CompositeSubscription compositeSubscription;
    User currentUser;
    Bus bus;

    /**
     * The key of the profile being shown. It is matched against the channel keys in bus events and
     * sent in the implicit join event.
     */
    private String userKey;
    /**
     * Whether the current user follows this profile. It comes from the arguments and then changes
     * through bus events or the first successful like or save.
     */
    private boolean isFollowing;
    /**
     * Copied from the latest response's pagination and read by the scroll listener. It stays false
     * until a page with pagination arrives.
     */
    private boolean hasMore;
    /**
     * True while a next-page request is in flight, which stops the scroll listener from starting
     * another one. Every path that ends a request sets it back to false.
     */
    private boolean isLoading;
    private String nextPageUrl;
    PaginationScrollListener paginationScrollListener;

    /**
     * The count of pages shown. It starts at 1, goes up once for each non-empty next page, and is
     * reset by onRefresh.
     */
    private int page_no = 1;

    /**
     * The argument keys have to match the ones onCreate reads, or the fragment will start with a
     * null userKey and not following.
     */
    public static ProfileFeedFragment newInstance(String userKey, boolean isFollowing) {
        Bundle args = new Bundle();
        args.putString("userKey", userKey);
        args.putBoolean("isFollowing", isFollowing);
        ProfileFeedFragment fragment = new ProfileFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, userKey stays null and isFollowing stays false, and the first fetch
        // is still made with that null key.
        if (getArguments() != null) {
            userKey = getArguments().getString("userKey");
            isFollowing = getArguments().getBoolean("isFollowing");
        }
        // The signed-in user is parsed with Gson from the profile JSON kept in shared preferences
        // and then handed to the view model.
        currentUser = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), User.class);
        // This is made once per fragment rather than per view. onDestroyView calls clear(), which
        // leaves it able to accept subscriptions for the next view.
        compositeSubscription = new CompositeSubscription();
        userProfileViewModel = new UserProfileViewModel(currentUser);
        bus = BaseApplication.bus;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_channel_answers, container, false);
        // This fills the view fields that onActivityCreated and every later view update depend on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter has to exist before the first fetch, because populateData passes the
        // response straight to it.
        setUpRecyclerView();
        pullToRefresh.setOnRefreshListener(this);
        pullToRefresh.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark);

        // Only onRefresh passes forceNetwork as true. Here and on retry it is false.
        fetchUserFeed(userKey, false);
        // The bus is registered here and unregistered in onDestroyView, so bus events only arrive
        // between those two points.
        bindViewModel();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The clear() inside unbindViewModel drops any next-page request still pending, so
        // isLoading is reset here. Otherwise paging would stay blocked for the next view.
        unbindViewModel();
        isLoading = false;
    }

    private void fetchUserFeed(
            String userKey, boolean forceNetwork) {
        // The work runs on the io scheduler and results come back on the main thread, because
        // populateData changes views. A failure here is only logged.
        compositeSubscription.add(userProfileViewModel.fetchUserProfileData(userKey, forceNetwork)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            populateData(response);
                        },
                        e -> {
                            Timber.d("error fetching first page of user profile : " + e.getLocalizedMessage());
                        })
        );
    }

    private void populateData(UserProfileResponse model) {
        // A null response or one with no items shows the empty text and leaves hasMore and
        // nextPageUrl as they were. When the response is not null, items must not be null either.
        if (model!=null && model.items.size() > 0) {
            SingleChannelFeedListModel singleChannelFeedListModel = new SingleChannelFeedListModel(model.pagination,
                    model.items, null, model.users,
                    model.usercards, model.channel, model.items_channels, model.tags);
            adapter.addFirstPageOfAnswers(singleChannelFeedListModel);
            no_answers_txt.setVisibility(View.GONE);
            // When pagination is missing, the previous paging state is kept. A first page with
            // has_more true and a next_page_url lets the scroll listener fetch page two.
            if (singleChannelFeedListModel.pagination != null) {
                hasMore = singleChannelFeedListModel.pagination.has_more;
                nextPageUrl = singleChannelFeedListModel.pagination.next_page_url;
            }
        } else {
            showNoAnswersText();
        }
    }

    private void populateNextPageOfFeed(UserProfileResponse model) {
        // This is cleared before the response is checked, so an empty or null page still ends the
        // loading state. Such a page does not change page_no, but its pagination still applies.
        isLoading = false;
        if (model!=null && model.items.size() > 0) {
            SingleChannelFeedListModel singleChannelFeedListModel = new SingleChannelFeedListModel(model.pagination,
                    model.items, null, model.users,
                    model.usercards, model.channel, model.items_channels, model.tags);
            adapter.addNextPageOfAnswers(singleChannelFeedListModel);
            // For example, with page_no at 1, a non-empty second page raises it to 2 and posts
            // PageChangeEvent(2) on the bus.
            page_no++;
            bus.post(new PageChangeEvent(page_no));
        }
        if (model != null && model.pagination != null) {
            hasMore = model.pagination.has_more;
            nextPageUrl = model.pagination.next_page_url;
        }
    }

    /**
     * Bus subscribers only run while the fragment is registered. The three indicator streams are
     * delivered on the main thread because each handler changes view visibility or state.
     */
    private void bindViewModel() {
        bus.register(this);
        compositeSubscription.add(userProfileViewModel.getProgressIndicator()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                isVisible -> setProgressIndicator(isVisible))
        );
        compositeSubscription.add(userProfileViewModel.getErrorTextObservable()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                message -> showErrorMessage(message))
        );
        compositeSubscription.add(userProfileViewModel.getSwipeRefreshIndicator()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                isVisible -> setSwipeRefreshIndicator(isVisible),
                                e -> Timber.d("swipe refresh issue : " + e.getLocalizedMessage()))
        );
    }

    /**
     * Each step is guarded so that it does nothing when its object was never set up. Removing the
     * scroll listener stops it from starting fetches for a view that is going away.
     */
    private void unbindViewModel() {
        if (compositeSubscription != null)
            compositeSubscription.clear();
        if(recyclerView != null && paginationScrollListener != null)
            recyclerView.removeOnScrollListener(paginationScrollListener);
        if (bus != null)
            bus.unregister(this);
    }

    private void setProgressIndicator(boolean isVisible) {
        Timber.d("setProgressIndicator : called " + isVisible);
        // Showing the loader also hides any earlier error text, so the spinner and an old error
        // never appear together.
        if (isVisible) {
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        } else
            loader.setVisibility(View.GONE);
    }

    private void setSwipeRefreshIndicator(boolean isVisible) {
        if (isVisible)
            pullToRefresh.setRefreshing(true);
        else
            pullToRefresh.setRefreshing(false);
    }

    /**
     * The error text and the retry view are shown together. retryApiCall hides both of them again.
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
    public void onVideoClick(VideoAnswer videoAnswer, int position) {
    }

    @Override
    public void onTopicClick(Item item) {
        // When an item has no counts, 0 is passed as the question count instead of reading
        // counts.questions.
        if(item.counts != null)
            startActivity(QuizActivity.getCallingIntent(item.title, item.counts.questions, item.id, getContext()));
        else
            startActivity(QuizActivity.getCallingIntent(item.title, 0, item.id, getContext()));
    }

    /**
     * liked true means the item was not liked yet, so this is a like; false removes the
     * like.
     */
    @Override
    public void onVideoLike(String entity_key, long itemId, boolean liked) {
        // The flag is passed on so that the response handler knows which state to restore and
        // which analytics event to send.
        if (liked) {
            likeVideo(entity_key, itemId, liked);
        } else {
            dislikeVideo(entity_key, itemId, liked);
        }
    }

    @Override
    public void onVideoSave(String entity_key, long itemId, boolean saved) {
        if (saved) {
            saveVideo(entity_key, itemId);
        } else {
            unsaveVideo(entity_key, itemId);
        }
    }

    @Override
    public void onVideoShare(String shareUrl, String authorName) {
        ShareUtil.shareItem(getContext(), shareUrl, authorName);
    }

    @Override
    public void onVideoComment(String entity_key, boolean showKeyboard) {
        startActivity(ItemCommentActivity.openCommentScreen(getContext(), entity_key, showKeyboard));
    }

    /**
     * Setting isLoading before the fetch, as loadMoreItems also does, keeps scrolling from
     * starting a second request while the retry is running.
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
    }

    private void addScrollListener() {
        // The listener reads paging state only through these overrides, so the fragment's
        // isLoading and hasMore fields are the one source of that state.
        paginationScrollListener = new PaginationScrollListener(linearlayoutManager) {
            @Override
            protected void loadMoreItems() {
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

    private void fetchNextPageOfAnswerItems() {
        // Each call requests the URL taken from the latest pagination. On failure, isLoading is
        // cleared so paging can resume, and the adapter shows its pagination error.
        compositeSubscription.add(userProfileViewModel.fetchMoreItems(nextPageUrl)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                response -> {
                    populateNextPageOfFeed(response);
                },
                e -> {
                    isLoading = false;
                    adapter.showPaginationError();
                    Timber.d("error fetching in pagination : " + e.getLocalizedMessage());
                }));
    }

    @OnClick(R.id.retry_api)
    public void retryApiCall() {
        // The first page is fetched again without forcing the network, and the error and retry
        // views are hidden right away, before the result arrives.
        fetchUserFeed(userKey, false);
        retry_api_call.setVisibility(View.GONE);
        api_error_txt.setVisibility(View.GONE);
    }

    private void likeVideo(String entityKey, long itemId, boolean liked) {
        compositeSubscription.add(userProfileViewModel.likeVideo(entityKey)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                (response) -> {
                    handleLikeDislikeResponse(response, itemId, liked);
                },
                (e) -> {
                    handleLikeDislikeError(e, itemId, liked);
                }));
    }

    private void dislikeVideo(String entityKey, long itemId, boolean liked) {
        compositeSubscription.add(userProfileViewModel.dislikeVideo(entityKey)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                (response) -> {
                    handleLikeDislikeResponse(response, itemId, liked);
                },
                (e) -> {
                    handleLikeDislikeError(e, itemId, liked);
                }));
    }

    /**
     * On a failed response the adapter gets the opposite state. For example, a like (liked true)
     * that fails calls updateLikeCounts(itemId, false). The API message is shown when there is
     * one, and a fixed text otherwise.
     */
    private void handleLikeDislikeResponse(RatingResponse response, long itemId, boolean liked) {
        if(!response.success) {
            adapter.updateLikeCounts(itemId, !liked);
            if (response.message != null)
                showErrorSnackbarWithApiMessage(response.message);
            else
                showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
        } else {
            // Only a new like while not following marks the profile as followed and posts
            // ImplicitChannelJoinedEvent. Later likes skip this because isFollowing is already
            // true.
            if(!isFollowing && liked) {
                isFollowing = true;
                bus.post(new ImplicitChannelJoinedEvent(userKey));
            }
            if(liked)
                sendVotedEvent(response);
            else
                sendVoteRemovedEvent(response);
        }
    }

    /**
     * A thrown error gets the same rollback as a failed response, but its message comes from
     * DialogHelper.getErrorMessage.
     */
    private void handleLikeDislikeError(Throwable e, long itemId, boolean liked) {
        Timber.d("error liking video : ");
        showErrorSnackbar(e);
        adapter.updateLikeCounts(itemId, !liked);
    }

    private void saveVideo(String entityKey, long itemId) {
        compositeSubscription.add(userProfileViewModel.saveVideo(entityKey)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                (response) -> {
                    // Saving passes true as saved and unsaving passes false. This decides
                    // the rollback state and the implicit follow.
                    handleSaveUnsaveResponse(response, itemId, true);
                },
                (e) -> {
                    handleSaveUnsaveError(e, itemId, true);
                }));
    }

    private void unsaveVideo(String entityKey, long itemId) {
        compositeSubscription.add(userProfileViewModel.unsaveVideo(entityKey)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                (response) -> {
                    handleSaveUnsaveResponse(response, itemId, false);
                },
                (e) -> {
                    handleSaveUnsaveError(e, itemId, false);
                }));
    }

    /**
     * This follows the like handler: failure restores !saved, and only a successful save while not
     * following triggers the implicit join. The bookmark analytics event is sent for both saving
     * and unsaving.
     */
    private void handleSaveUnsaveResponse(FeedRepository.Response response, long itemId, boolean saved) {
        if (!response.success) {
            adapter.updateSaveState(itemId, !saved);
            if (response.message != null)
                showErrorSnackbarWithApiMessage(response.message);
            else
                showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
        } else {
            if(!isFollowing && saved) {
                isFollowing = true;
                bus.post(new ImplicitChannelJoinedEvent(userKey));
            }
            sendBookmarkEvent(response, saved);
        }
    }

    private void handleSaveUnsaveError(Throwable e, long itemId, boolean saved) {
        Timber.d("error saving/unsaving video : ");
        showErrorSnackbar(e);
        adapter.updateSaveState(itemId, !saved);
    }

    /**
     * Both snackbar helpers attach to recyclerView, so they need a bound view.
     */
    private void showErrorSnackbar(Throwable e) {
        TopSnackbarHelper.showErrorSnackbar(recyclerView, DialogHelper.getErrorMessage(e));
    }

    private void showErrorSnackbarWithApiMessage(String message) {
        TopSnackbarHelper.showErrorSnackbar(recyclerView, message);
    }

    /**
     * Only join events for this profile's key change isFollowing, which stops a later like or save
     * from posting another implicit join.
     */
    @Subscribe public void onExplicitChannelJoinedEvent(ExplicitChannelJoinedEvent channelJoinedEvent) {
        if(channelJoinedEvent != null) {
            if(channelJoinedEvent.getChannel_key().equals(userKey))
                isFollowing = true;
        }
    }

    /**
     * Leaving this profile's channel clears isFollowing, so the next successful like or save posts
     * an implicit join again.
     */
    @Subscribe public void onChannelLeftEvent(ChannelLeftEvent channelLeftEvent) {
        if(channelLeftEvent != null) {
            if(channelLeftEvent.getChannel_key().equals(userKey))
                isFollowing = false;
        }
    }

    /**
     * Events with a quiz_id of zero or below are ignored. Otherwise the adapter updates the
     * matching quiz item.
     */
    @Subscribe public void onQuizLeftEvent(QuizLeftEvent quizLeftEvent) {
        if(quizLeftEvent != null) {
            if(quizLeftEvent.quiz_id > 0L)
                adapter.updateQuizItemState(quizLeftEvent.quiz_id);
        }
    }

    @Override
    public void onRefresh() {
        // The page count is reset before the fetch, and forceNetwork is true. hasMore and
        // nextPageUrl are replaced only if the new first page has items and carries pagination.
        page_no = 1;
        fetchUserFeed(userKey, true);
    }

    private void sendVotedEvent(RatingResponse response) {
        AnalyticsV2Api.emitLikedEvent(response);
    }

    private void sendVoteRemovedEvent(RatingResponse response) {
        AnalyticsV2Api.emitDislikedEvent(response);
    }

    private void sendBookmarkEvent(FeedRepository.Response response, boolean isSaving) {
        AnalyticsV2Api.emitBookmarkEvents(response, isSaving);
    }

    /**
     * The list drops its adapter while hidden and gets it back when visible. Both null checks
     * matter because the hint can arrive before onCreateView or onActivityCreated has set these
     * fields.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.d("isVisibleToUser " + String.valueOf(isVisibleToUser));
        if (!isVisibleToUser) {
            if (recyclerView != null && adapter != null) {
                recyclerView.setAdapter(null);
            }
        } else {
            if (recyclerView != null && adapter != null) {
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
