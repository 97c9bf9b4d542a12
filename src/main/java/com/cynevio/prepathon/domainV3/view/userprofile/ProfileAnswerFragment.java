/*
 * Shows one user's answer videos as a paged list with pull-to-refresh, a loader, an error state
 * with retry, and an empty state. newInstance puts the user key and follow flag into the
 * arguments, and onCreate reads them back and creates the view model and the subscription set.
 * onActivityCreated builds the list, starts the first-page fetch and subscribes to the view
 * model's progress, error and swipe-refresh streams. Each page delivered on the main thread feeds
 * the adapter and updates hasMore and nextPageUrl, which the scroll listener reads to decide when
 * to load more. Like and save taps from the adapter go to the view model and are reverted on
 * failure; a successful like or save marks the user as followed and posts a bus event, while bus
 * events from elsewhere keep isFollowing in step.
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
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ChannelLeftEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ExplicitChannelJoinedEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ImplicitChannelJoinedEvent;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.util.ShareUtil;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.view.ItemCommentActivity;
import com.cynevio.prepathon.domainV3.viewmodel.SingleChannelFeedViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.uicomponents.PaginationScrollListener;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ProfileAnswerFragment extends Fragment implements HomeFeedAdapter.ClickManager, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Selects whose answers are fetched, and is compared against the channel key of incoming bus
     * events.
     */
    private String userKey;
    /**
     * Holds the next_page_url from the last pagination block; fetchNextPageOfAnswerItems requests
     * it.
     */
    private String nextPageUrl;
    /**
     * isLoading is true while a next-page request is in flight, which stops the scroll listener
     * from starting another. hasMore comes from the last page's has_more. isFollowing makes the
     * implicit-join event post only once until a leave event resets it.
     */
    private boolean isLoading, isFollowing, hasMore;
    /**
     * Keeps bindViewModel, which runs on every onActivityCreated, from registering this fragment
     * on the bus twice.
     */
    private boolean isBusRegistered;
    /**
     * Collects every Rx subscription this fragment starts, so one clear() cancels them all.
     */
    CompositeSubscription compositeSubscription;

    SingleChannelFeedViewModel singleChannelFeedViewModel;
    Bus bus;
    PaginationScrollListener paginationScrollListener;

    @Bind(R.id.answers_rv) RecyclerView recyclerView;
    @Bind(R.id.api_error_txt) TextView api_error_txt;
    @Bind(R.id.pull_to_refresh) SwipeRefreshLayout pullToRefresh;
    @Bind(R.id.retry_api_call) TextView retry_api_call;
    @Bind(R.id.loader) ProgressBar loader;
    @Bind(R.id.no_answers_txt) TextView no_answers_txt;

    LinearLayoutManager linearlayoutManager;
    SingleChannelFeedAdapter adapter;

    /**
     * Arguments survive fragment recreation, so userKey and isFollowing are restored in onCreate
     * rather than set directly on the instance.
     */
    public static ProfileAnswerFragment newInstance(String userKey, boolean isFollowing) {
        Bundle bundle = new Bundle();
        bundle.putString("userKey", userKey);
        bundle.putBoolean("isFollowing", isFollowing);

        ProfileAnswerFragment profileAnswerFragment = new ProfileAnswerFragment();
        profileAnswerFragment.setArguments(bundle);
        return profileAnswerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, userKey stays null and isFollowing stays false.
        if(getArguments() != null) {
            this.userKey = getArguments().getString("userKey");
            this.isFollowing = getArguments().getBoolean("isFollowing");
        }
        compositeSubscription = new CompositeSubscription();
        singleChannelFeedViewModel = new SingleChannelFeedViewModel();
        // The app-wide Otto bus is used both to post implicit-join events and to receive join and
        // leave events.
        this.bus = BaseApplication.bus;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_single_channel_answers, container, false);
        // Fills the @Bind fields through the view binder. This must happen before
        // onActivityCreated touches any of the views.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, before any fetch result can arrive and call into it.
        setUpRecyclerView();
        pullToRefresh.setOnRefreshListener(this);
        pullToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        // false marks this as a load not started by the user; onRefresh passes true for a pull
        // gesture.
        fetchAnswers(false);
        bindViewModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions touch the old views; onActivityCreated adds them again for the new view.
        if(compositeSubscription != null) compositeSubscription.clear();
        // A next-page request cancelled by the clear above never reaches its callbacks. Without
        // this reset, isLoading would stay true and block pagination on the recreated view.
        isLoading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the remaining subscriptions, detaches the scroll listener and unregisters from
        // the bus.
        unbindViewModel();
    }

    // methods related to viewModel
    private void fetchAnswers(boolean requestedByUser) {
        // The request runs on the io scheduler and its result is observed on the main thread,
        // where the views are changed. A failure here is only logged.
        compositeSubscription.add(singleChannelFeedViewModel.getUserProfileAnswers(this.userKey, requestedByUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        singleChannelFeedListModel -> populateFirstPageOfAnswersForPaidUser(singleChannelFeedListModel),
                        throwable -> Timber.d("error fetching questions : " + throwable.getLocalizedMessage())
                ));
    }

    private void fetchNextPageOfAnswerItems() {
        // Requests the URL saved from the previous page. On error, isLoading is released and the
        // adapter shows its pagination error, from which retryPaginationCall can try again.
        compositeSubscription.add(singleChannelFeedViewModel.getMoreChannelItems(nextPageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        singleChannelFeedListModel -> populateNextPageOfAnswers(singleChannelFeedListModel),
                        throwable -> {
                            this.isLoading = false;
                            this.adapter.showPaginationError();
                            Timber.d("error fetching next page of answers " + throwable.getLocalizedMessage());
                        }
                ));
    }

    /**
     * A null model or an empty item list shows the no-answers text and leaves hasMore and
     * nextPageUrl unchanged. For example, 10 items with has_more true fill the list, and a later
     * scroll to the end loads next_page_url.
     */
    private void populateFirstPageOfAnswersForPaidUser(SingleChannelFeedListModel singleChannelFeedListModel) {
        if(singleChannelFeedListModel != null && singleChannelFeedListModel.items.size() > 0) {
            no_answers_txt.setVisibility(View.GONE);
            this.adapter.addFirstPageOfAnswers(singleChannelFeedListModel);
            if(singleChannelFeedListModel.pagination != null) {
                this.hasMore = singleChannelFeedListModel.pagination.has_more;
                this.nextPageUrl = singleChannelFeedListModel.pagination.next_page_url;
            }
        } else {
            showNoAnswersText();
        }
    }

    private void populateNextPageOfAnswers(SingleChannelFeedListModel singleChannelFeedListModel) {
        // isLoading is cleared before any check, so even a null or empty page releases the scroll
        // listener.
        this.isLoading = false;
        if(singleChannelFeedListModel != null && singleChannelFeedListModel.items.size() > 0) {
            this.adapter.addNextPageOfAnswers(singleChannelFeedListModel);
        }
        // Pagination is read even when the page has no items, so an empty page with has_more false
        // stops further loading.
        if(singleChannelFeedListModel != null && singleChannelFeedListModel.pagination != null) {
            this.hasMore = singleChannelFeedListModel.pagination.has_more;
            this.nextPageUrl = singleChannelFeedListModel.pagination.next_page_url;
        }
    }

    private void bindViewModel() {
        if(!isBusRegistered) {
            bus.register(this);
            isBusRegistered = true;
        }
        // The three streams are subscribed on the computation scheduler but observed on the main
        // thread, because every handler changes views.
        compositeSubscription.add(singleChannelFeedViewModel.getProgressIndicator()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        isLoading -> setProgressIndicator(isLoading)
                ));
        compositeSubscription.add(singleChannelFeedViewModel.getErrorMessage()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        errorMessage -> showErrorMessage(errorMessage)
                ));
        compositeSubscription.add(singleChannelFeedViewModel.getSwipeRefreshIndicator()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        pullToRefresh -> setSwipeRefreshIndicator(pullToRefresh),
                        throwable -> Timber.d("swipe refresh issue : " + throwable.getLocalizedMessage())
                ));
    }

    private void unbindViewModel() {
        if(compositeSubscription != null) compositeSubscription.clear();
        if(recyclerView != null && paginationScrollListener != null)
            recyclerView.removeOnScrollListener(paginationScrollListener);
        if(bus != null) bus.unregister(this);
    }

    private void setProgressIndicator(boolean loading) {
        Timber.d("setProgressIndicator : called " + loading);
        // Showing the loader hides any earlier error text; hiding the loader leaves the error text
        // as it is.
        if(loading) {
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        }
        else {
            loader.setVisibility(View.GONE);
        }
    }

    private void setSwipeRefreshIndicator(boolean pull) {
        if(pull) {
            pullToRefresh.setRefreshing(true);
        }
        else {
            pullToRefresh.setRefreshing(false);
        }
    }

    /**
     * The retry control is shown together with the message, and retryApiCall hides both again.
     */
    private void showErrorMessage(String errorMessage) {
        api_error_txt.setVisibility(View.VISIBLE);
        api_error_txt.setText(errorMessage);
        retry_api_call.setVisibility(View.VISIBLE);
    }

    private void showNoAnswersText() {
        no_answers_txt.setVisibility(View.VISIBLE);
    }

    // methods related to callback from recycler-view-adapter

    @Override
    public void onTopicClick(Item item) {
        // nothing should happen here.
    }

    @Override
    public void onVideoClick(VideoAnswer videoAnswer, int position) {
        // nothing should happen here.
    }

    /**
     * liked is the state being requested: true goes to likeVideo, false to dislikeVideo. The
     * flag travels to the handlers so a failure can restore !liked.
     */
    @Override
    public void onVideoLike(String videoKey, long itemId, boolean liked) {
        if(liked) {
            // like the video
            likeVideo(videoKey, itemId, liked);
        }
        else {
            dislikeVideo(videoKey, itemId, liked);
        }
    }

    @Override
    public void onVideoSave(String videoKey, long itemId, boolean saved) {
        // saved is the requested state, as with liked in onVideoLike.
        if(saved) {
            saveVideo(videoKey, itemId);
        }
        else {
            unsaveVideo(videoKey, itemId);
        }
    }

    @Override
    public void onVideoShare(String shareUrl, String authorName) {
        ShareUtil.shareItem(getContext(), shareUrl, authorName);
    }

    @Override
    public void onVideoComment(String videoKey, boolean showKeyboard) {
        // showKeyboard is passed on to the comment screen.
        startActivity(ItemCommentActivity.openCommentScreen(getContext(), videoKey, showKeyboard));
    }

    @Override
    public void retryPaginationCall() {
        // isLoading is set before the request, just as loadMoreItems does, so scrolling cannot
        // start a duplicate fetch while the retry runs.
        this.isLoading = true;
        fetchNextPageOfAnswerItems();
    }

    private void setUpRecyclerView() {
        linearlayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearlayoutManager);
        this.adapter = new SingleChannelFeedAdapter(getContext(), this);
        recyclerView.setAdapter(this.adapter);
        addScrollListener();
    }

    private void addScrollListener() {
        // The listener reads the fragment's isLoading and hasMore through these overrides, so the
        // fields above control when loadMoreItems fires.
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
        // This same instance is removed in unbindViewModel, which is why it is kept in a field.
        recyclerView.addOnScrollListener(paginationScrollListener);
    }


    /**
     * Reached through the view binder's click listener. It clears the error views and fetches the
     * first page again as a load not started by the user.
     */
    @OnClick(R.id.retry_api_call)
    public void retryApiCall() {
        retry_api_call.setVisibility(View.GONE);
        api_error_txt.setVisibility(View.GONE);
        fetchAnswers(false);
    }

    // methods related to data and api calls

    private void likeVideo(String videoKey, long itemId, boolean liked) {
        // The item is passed as itemId, so the response handlers can change its counts in the
        // adapter without a lookup by key.
        compositeSubscription.add(singleChannelFeedViewModel.likeVideo(videoKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        success -> handleLikeDislikeResponse(success, itemId, liked),
                        throwable -> handleLikeDislikeError(throwable, itemId, liked)
                ));
    }

    private void dislikeVideo(String videoKey, long itemId, boolean liked) {
        compositeSubscription.add(singleChannelFeedViewModel.dislikeVideo(videoKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        success -> handleLikeDislikeResponse(success, itemId, liked),
                        throwable -> handleLikeDislikeError(throwable, itemId, liked)
                ));
    }

    /**
     * success == false reverts the count to !liked and shows the server message, or a fixed
     * fallback when it is null. Unlikes never change the follow state.
     */
    private void handleLikeDislikeResponse(RatingResponse success, long itemId, boolean liked) {
        // success is the RatingResponse, and success.success is its result flag.
        if(!success.success) {
            // Example: a like (liked true) rejected by the server calls updateLikeCounts(itemId,
            // false), which undoes the like shown in the list.
            adapter.updateLikeCounts(itemId, !liked);
            if(success.message != null) showErrorSnackbarWithApiMessage(success.message);
            else showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
        }
        else {
            // Only a successful like, not an unlike, marks a user who was not followed as
            // followed, and the event tells other screens.
            if(!isFollowing && liked) {
                isFollowing = true;
                bus.post(new ImplicitChannelJoinedEvent(userKey));
            }
            // send the event of item liked/unliked
            if(liked) sendVotedEvent(success);
            else sendVoteRemovedEvent(success);
        }
    }

    /**
     * A thrown error reverts the item the same way a rejected response does; DialogHelper builds
     * the message from the throwable.
     */
    private void handleLikeDislikeError(Throwable throwable, long itemId, boolean liked) {
        Timber.d("error liking video : ");
        showErrorSnackbar(throwable);
        adapter.updateLikeCounts(itemId, !liked);
    }

    private void saveVideo(String videoKey, long itemId) {
        compositeSubscription.add(singleChannelFeedViewModel.saveVideo(videoKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        success -> handleSaveUnsaveResponse(success, itemId, true),
                        throwable -> handleSaveUnsaveError(throwable, itemId, true)
                ));
    }

    private void unsaveVideo(String videoKey, long itemId) {
        compositeSubscription.add(singleChannelFeedViewModel.unsaveVideo(videoKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        success -> handleSaveUnsaveResponse(success, itemId, false),
                        throwable -> handleSaveUnsaveError(throwable, itemId, false)
                ));
    }

    /**
     * Same as the like flow. A failure restores !saved. Only a successful save, not an unsave,
     * can mark the user as followed.
     */
    private void handleSaveUnsaveResponse(FeedRepository.Response response, long itemId, boolean saved) {
        if(!response.success) {
            // Example: a save (saved true) that fails calls updateSaveState(itemId, false), which
            // undoes the bookmark shown in the list.
            adapter.updateSaveState(itemId, !saved);
            if(response.message != null) showErrorSnackbarWithApiMessage(response.message);
            else showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
        }
        else {
            if(!isFollowing && saved) {
                isFollowing = true;
                bus.post(new ImplicitChannelJoinedEvent(userKey));
            }
            // send the event of item saved/unsaved
            sendBookmarkEvent(response, saved);
        }
    }

    private void handleSaveUnsaveError(Throwable throwable, long itemId, boolean saved) {
        Timber.d("error saving/unsaving video : ");
        showErrorSnackbar(throwable);
        adapter.updateSaveState(itemId, !saved);
    }

    private void showErrorSnackbar(Throwable throwable) {
        // The snackbar is anchored to the list view.
        TopSnackbarHelper.showErrorSnackbar(recyclerView, DialogHelper.getErrorMessage(throwable));
    }

    private void showErrorSnackbarWithApiMessage(String message) {
        TopSnackbarHelper.showErrorSnackbar(recyclerView, message);
    }

    @Subscribe
    public void onExplicitChannelJoinedEvent(ExplicitChannelJoinedEvent explicitChannelJoinedEvent) {
        // Only events for this fragment's user change isFollowing, keeping the implicit-join check
        // in step with joins made elsewhere.
        if(explicitChannelJoinedEvent != null && explicitChannelJoinedEvent.getChannel_key().equals(this.userKey)) {
            this.isFollowing = true;
        }
    }

    @Subscribe
    public void onChannelLeftEvent(ChannelLeftEvent channelLeftEvent) {
        // After a leave event, the next successful like or save posts an implicit-join event
        // again.
        if(channelLeftEvent != null && channelLeftEvent.getChannel_key().equals(this.userKey)) {
            this.isFollowing = false;
        }
    }

    @Override
    public void onRefresh() {
        // true tells the view model that the user pulled to refresh.
        fetchAnswers(true);
    }

    // util methods

    private void sendVotedEvent(RatingResponse response) {
        AnalyticsV2Api.emitLikedEvent(response);
    }

    private void sendVoteRemovedEvent(RatingResponse response) {
        AnalyticsV2Api.emitDislikedEvent(response);
    }

    private void sendBookmarkEvent(FeedRepository.Response response, boolean wasSaved) {
        // wasSaved selects which bookmark event is sent, save or unsave.
        AnalyticsV2Api.emitBookmarkEvents(response, wasSaved);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.d("isVisibleToUser " + String.valueOf(isVisibleToUser));
        // While the fragment is hidden, the adapter is detached from the list and it is reattached
        // when visible again. The hint can arrive before the views or the adapter exist, and then
        // the null checks skip both branches.
        if(!isVisibleToUser) {
            if(this.recyclerView != null && this.adapter != null) {
                recyclerView.setAdapter(null);
            }
        }
        else {
            if(this.recyclerView != null && this.adapter != null) {
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
