/*
 * Shows a channel's saved video answers in a paged list with pull-to-refresh, and lets the user
 * like, dislike, unsave, share and comment on them. The arguments read in onCreate decide the
 * path: a paid channel the user has not paid for only gets a locked item, while any other case
 * asks the view model for the first page on an IO thread and renders it on the main thread. The
 * view model also pushes progress, error, has-more, next-page-url and refresh state through
 * observables, and bindViewModel routes these into fields and views. All subscriptions share one
 * CompositeSubscription, which is cleared when the view or fragment is destroyed, and the adapter
 * must exist before any result arrives.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.SavedAnswersAdapter;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.ImplicitChannelJoinedEvent;
import com.cynevio.prepathon.domainV3.model.responsemodel.RatingResponse;
import com.cynevio.prepathon.domainV3.util.ShareUtil;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;
import com.cynevio.prepathon.domainV3.view.ItemCommentActivity;
import com.cynevio.prepathon.domainV3.view.quiz.QuizActivity;
import com.cynevio.prepathon.domainV3.viewmodel.SavedAnswersViewModel;
import com.cynevio.prepathon.helper.DialogHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.uicomponents.PaginationScrollListener;
import com.squareup.otto.Bus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Acts as click manager for both adapter interfaces and as the refresh listener; setUpRecyclerView
 * hands this instance to the adapter twice.
 */
public class SingleChannelSavedItemsFragment extends Fragment implements HomeFeedAdapter.ClickManager,
        SavedAnswersAdapter.ClickManager, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.saved_answers_rv)
    RecyclerView recyclerView;
    @Bind(R.id.loader)
    ProgressBar loader;
    @Bind(R.id.pullToRefresh)
    SwipeRefreshLayout pullToRefresh;
    @Bind(R.id.api_error_txt)
    TextView api_error_txt;
    @Bind(R.id.retry_api_call)
    TextView retry_api_call;
    @Bind(R.id.no_saved_answer_lyt)
    LinearLayout no_saved_answer_lyt;

    /**
     * Copied from the arguments in onCreate; hasJoinedChannel can later flip to true after a
     * successful vote in a free channel.
     */
    private boolean isPaidChannel, hasUserPaid, hasJoinedChannel;
    /**
     * isLoading keeps the scroll listener from firing a second page request while one is pending;
     * hasMore mirrors the view model's has-more stream and is passed to the adapter with each
     * page.
     */
    private boolean isLoading, hasMore;
    /**
     * nextPageUrl holds whatever the view model last emitted and is the only input to the
     * next-page request.
     */
    private String nextPageUrl, channel_key;

    Bus bus;
    CompositeSubscription compositeSubscription;
    SavedAnswersViewModel savedAnswersViewModel;
    SavedAnswersAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    PaginationScrollListener paginationScrollListener;

    /**
     * The argument keys written here must match the ones read back in onCreate.
     */
    public static SingleChannelSavedItemsFragment newInstance(String channel_key,
                                                              boolean isPaidChannel,
                                                              boolean hasUserPaid,
                                                              boolean hasJoinedChannel){
        Bundle b = new Bundle();
        b.putString("channel_key",channel_key);
        b.putBoolean("is_paid_channel",isPaidChannel);
        b.putBoolean("has_user_paid",hasUserPaid);
        b.putBoolean("has_joined_channel",hasJoinedChannel);

        SingleChannelSavedItemsFragment singleChannelSavedItemsFragment = new SingleChannelSavedItemsFragment();
        singleChannelSavedItemsFragment.setArguments(b);

        return singleChannelSavedItemsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every flag stays false and channel_key stays null, so the fragment
        // takes the free-channel path.
        if(getArguments()!=null){
            isPaidChannel = getArguments().getBoolean("is_paid_channel");
            hasUserPaid = getArguments().getBoolean("has_user_paid");
            hasJoinedChannel = getArguments().getBoolean("has_joined_channel");
            channel_key = getArguments().getString("channel_key");
        }

        this.compositeSubscription = new CompositeSubscription();
        this.bus = BaseApplication.bus;

        // The view model is built from the stored user profile JSON, parsed with the shared Gson
        // instance.
        User user = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), User.class);
        this.savedAnswersViewModel = new SavedAnswersViewModel(user);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_single_channel_saved_items,container,false);
        ButterKnife.bind(this,v);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created here, before any fetch, because both the locked-item path and the
        // page callbacks write straight into it.
        setUpRecyclerView();
        pullToRefresh.setOnRefreshListener(this);
        pullToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);

        // Example: isPaidChannel true and hasUserPaid false shows the locked item with no network
        // call; a free channel, or a paid channel the user has paid for, requests page one with
        // showLoader true.
        if(isPaidChannel){

            if(hasUserPaid){

                fetchFirstPageOfAnswersForPaidUser(true);
            }else{

                fetchFirstPageOfAnswersForUnPaidUser();
            }
        }else{

            fetchFirstPageOfAnswersForFreeChannel(true);
        }

        bindViewModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbindViewModel();
        // Reset so a recreated view can page again, because clearing the subscriptions may have
        // cut off a pending page whose callback would otherwise have cleared the flag.
        isLoading = false;
    }

    @Override
    public void onDestroy() {
        // The scroll listener and all subscriptions are released here and when the view goes.
        // clear() unsubscribes everything but leaves the CompositeSubscription usable for later
        // adds.
        super.onDestroy();

        unbindViewModel();
    }

    private void fetchFirstPageOfAnswersForPaidUser(boolean showLoader) {

        // showLoader is true for the initial load and for refresh, and false when the retry button
        // triggers the load.
        compositeSubscription.add(savedAnswersViewModel.getFirstPageOfSavedAnswersForChannel(this.channel_key,showLoader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::populateFirstPageOfSavedAnswersForFreeChannel, e -> {

                    Timber.d("error fetching first page of answers for free channel : "+e.getLocalizedMessage());
                }));
    }

    private void fetchFirstPageOfAnswersForUnPaidUser() {

        // No request is made; the adapter alone shows the locked state.
        adapter.showLockedItem();
    }

    private void fetchFirstPageOfAnswersForFreeChannel(boolean showLoader) {

        compositeSubscription.add(savedAnswersViewModel.getFirstPageOfSavedAnswersForChannel(this.channel_key,showLoader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::populateFirstPageOfSavedAnswersForFreeChannel, e -> {

                    Timber.d("error fetching first page of answers for free channel : "+e.getLocalizedMessage());
                }));
    }

    private void fetchNextPageOfSavedAnswers(){

        // Passes false for the loader flag, unlike the first-page loads started from
        // onActivityCreated and refresh.
        compositeSubscription.add(savedAnswersViewModel.getNextPageOfVideoAnswers(this.nextPageUrl,false)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::populateNextPageOfSavedAnswers, e -> {

            Timber.d("error fetching next page of answers  : "+e.getLocalizedMessage());
        }));
    }

    private void bindViewModel(){

        // Each view model stream is observed on the main thread because its handler touches views
        // or fields read by the scroll listener. An error is only logged, and it ends that
        // subscription.
        compositeSubscription.add(savedAnswersViewModel.getProgressIndicator()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setProgressIndicator,e->{

                    Timber.d("progress bar listener error : "+e.getLocalizedMessage());
                }));

        compositeSubscription.add(savedAnswersViewModel.getErrorMessage()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showErrorMessage,e->{

            Timber.d("error message listener error  : "+e.getLocalizedMessage());
        }));

        compositeSubscription.add(savedAnswersViewModel.getHasMore()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::updateHasMoreState,e->{

            Timber.d("has more listener error  : "+e.getLocalizedMessage());
        }));

        compositeSubscription.add(savedAnswersViewModel.getNextPageUrl()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::updateNextPageUrl,e->{

            Timber.d("next page url listener error  : "+e.getLocalizedMessage());
        }));

        compositeSubscription.add(savedAnswersViewModel.getPaginationErrorIndicator()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showPaginationErrorState,e->{

            Timber.d("pagination error listener : "+e.getLocalizedMessage());
        }));

        // This stream can only hide the retry button; only showErrorMessage shows it.
        compositeSubscription.add(savedAnswersViewModel.getHideRetryButtonObservable()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(hide->{

            if(hide){

                retry_api_call.setVisibility(View.GONE);
            }
        },e->{

            Timber.d("error listening to hide retry button observable : "+e.getLocalizedMessage());
        }));

        compositeSubscription.add(savedAnswersViewModel.getSwipeRefreshIndicator()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::setSwipeRefreshIndicator,e->{

            Timber.d("swipe refresh issue : "+e.getLocalizedMessage());
        }));
    }

    private void unbindViewModel(){

        // The null checks keep this harmless when it runs twice, once from onDestroyView and again
        // from onDestroy, or before the list was set up.
        if(recyclerView!=null && paginationScrollListener!=null){

            recyclerView.removeOnScrollListener(paginationScrollListener);
        }

        if(compositeSubscription != null){

            compositeSubscription.clear();
        }
    }

    private void populateFirstPageOfSavedAnswersForFreeChannel(List<VideoAnswer> videoAnswers){

        // A null or empty first page shows the no-saved layout, which also hides any error text
        // and retry button. hasMore is the field's value when the page arrives, as last set by the
        // has-more stream.
        if(videoAnswers!=null && videoAnswers.size()>0){

            hideNoSavedMessageText();
            adapter.addFirstPageOfAnswers(videoAnswers,hasMore);
        }else{

            showNoSavedMessageText();
        }
    }

    private void populateNextPageOfSavedAnswers(List<VideoAnswer> videoAnswers){

        // Cleared before the size check, so an empty page still lets the scroll listener ask
        // again.
        isLoading = false;
        if(videoAnswers!=null && videoAnswers.size()>0){

            adapter.addNextPageOfAnswers(videoAnswers,hasMore);
        }
    }

    private void setProgressIndicator(boolean showIndicator){

        if(showIndicator){

            // Showing the loader hides earlier error text but leaves the retry button as it is.
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        }else{

            loader.setVisibility(View.GONE);
        }
    }

    private void setSwipeRefreshIndicator(boolean showIndicator){

        if(showIndicator){

            pullToRefresh.setRefreshing(true);
        }else{

            pullToRefresh.setRefreshing(false);
        }
    }

    private void showErrorMessage(String error){

        // The retry button appears with every error, and retryApiCall hides both views again
        // before reloading.
        retry_api_call.setVisibility(View.VISIBLE);
        api_error_txt.setVisibility(View.VISIBLE);
        api_error_txt.setText(error);
    }

    private void hideErrorMessage(){

        retry_api_call.setVisibility(View.GONE);
        api_error_txt.setVisibility(View.GONE);
    }

    private void showNoSavedMessageText(){

        no_saved_answer_lyt.setVisibility(View.VISIBLE);
        hideErrorMessage();
    }

    private void hideNoSavedMessageText(){

        no_saved_answer_lyt.setVisibility(View.GONE);
    }

    private void updateHasMoreState(boolean hasMore){

        this.hasMore = hasMore;
    }

    private void updateNextPageUrl(String nextPageUrl){

        this.nextPageUrl = nextPageUrl;
    }

    private void showPaginationErrorState(boolean showError){

        // Only a true value acts; false leaves the adapter untouched.
        if(showError){

            adapter.showPaginationError();
        }
    }

    @Override
    public void showNoSavedAnswersText() {

        showNoSavedMessageText();
    }

    @Override
    public void onTopicClick(Item item) {

        // Without counts the quiz is opened with zero questions.
        if (item.counts != null) {
            startActivity(QuizActivity.getCallingIntent(item.title, item.counts.questions, item.id, getContext()));
        } else {
            startActivity(QuizActivity.getCallingIntent(item.title, 0, item.id, getContext()));
        }
    }

    @Override
    public void onVideoClick(VideoAnswer videoAnswer, int position) {
    }

    @Override
    public void onVideoLike(String answerKey, long answerId, boolean isLikeAction) {

        if(isLikeAction){

            likeVideo(answerKey,answerId,isLikeAction);
        }else{

            dislikeVideo(answerKey,answerId,isLikeAction);
        }
    }

    @Override
    public void onVideoSave(String answerKey, long answerId, boolean isSaveAction) {

        // isSaveAction is not read: every save toggle from this list unsaves the answer, and the
        // callbacks pass false as the saved state.
        unSaveVideo(answerKey,answerId);
    }

    @Override
    public void onVideoShare(String shareUrl, String authorName) {

        ShareUtil.shareItem(getContext(),shareUrl,authorName);
    }

    @Override
    public void onVideoComment(String answerKey, boolean showKeyboard) {

        getActivity().startActivity(ItemCommentActivity.openCommentScreen(getContext(),answerKey,showKeyboard));
    }

    @Override
    public void retryPaginationCall() {

        // Set before the request so the scroll listener does not start a duplicate while the
        // retried page is pending.
        this.isLoading = true;
        fetchNextPageOfSavedAnswers();
    }

    private void setUpRecyclerView(){

        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SavedAnswersAdapter(getContext(), this, this);
        recyclerView.setAdapter(adapter);

        addRecyclerViewScrollListener();
    }

    private void addRecyclerViewScrollListener(){

        // The listener reads isLoading and hasMore from this fragment and calls loadMoreItems when
        // more should load. loadMoreItems marks loading first, so repeated scroll events do not
        // queue extra requests.
        this.paginationScrollListener = new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {

                isLoading = true;
                fetchNextPageOfSavedAnswers();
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

    @OnClick(R.id.retry_api_call)
    public void retryApiCall(){

        // Hidden up front; a new failure shows them again through the error stream.
        retry_api_call.setVisibility(View.GONE);
        api_error_txt.setVisibility(View.GONE);

        if (isPaidChannel) {

            if (hasUserPaid) {

                // Passes false here, where the initial load and refresh pass true.
                fetchFirstPageOfAnswersForPaidUser(false);
            } else {

                fetchFirstPageOfAnswersForUnPaidUser();
            }
        } else {

            fetchFirstPageOfAnswersForFreeChannel(false);
        }
    }

    private void likeVideo(String answerKey, long answerId, boolean isLiked) {

        // isLiked travels with the request so the response and error handlers know which action to
        // revert.
        compositeSubscription.add(savedAnswersViewModel.likeVideo(answerKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {

                    handleLikeDislikeResponse(data, answerId, isLiked);
                }, error -> {

                    handleLikeDislikeError(error, answerId, isLiked);
                }));
    }

    private void dislikeVideo(String answerKey, long answerId, boolean isLiked) {

        compositeSubscription.add(savedAnswersViewModel.dislikeVideo(answerKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {

                    handleLikeDislikeResponse(data, answerId, isLiked);
                }, error -> {

                    handleLikeDislikeError(error, answerId, isLiked);
                }));
    }

    private void unSaveVideo(String answerKey, long answerId) {

        compositeSubscription.add(savedAnswersViewModel.unsaveVideo(answerKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {

                    // Example: unsaving answer 42 succeeds, so its row is removed; if the call
                    // fails, updateSaveState(42, true) restores the saved mark.
                    handleUnSaveResponse(data, answerId, false);
                }, error -> {

                    handleUnSaveError(error, answerId, false);
                }));
    }

    /**
     * The adapter has already changed the count. On a failed response it is reverted by applying
     * the opposite action, and the API message is preferred over the fixed text. A success in a
     * free channel not yet joined posts an implicit-join event once and marks the channel joined.
     */
    private void handleLikeDislikeResponse(RatingResponse ratingResponse, long answerID, boolean isLiked) {

        if (!ratingResponse.success) {

            adapter.updateLikeCounts(answerID, !isLiked);

            if (ratingResponse.message != null) {

                showErrorSnackbarWithApiMessage(ratingResponse.message);
            } else {

                showErrorSnackbarWithApiMessage("Could not connect to server at this point.Try again");
            }

        }else{

            if(!isPaidChannel && !hasJoinedChannel){

                bus.post(new ImplicitChannelJoinedEvent(channel_key));
                hasJoinedChannel = true;
            }

            // Analytics go out only for a successful vote, split by the action taken.
            if(isLiked){

                sendVotedEvent(ratingResponse);
            }else{

                sendVoteRemovedEvent(ratingResponse);
            }
        }
    }

    private void handleUnSaveResponse(FeedRepository.Response feedResponse, long answerId, boolean isSaved){

        if(feedResponse.success){

            // On success the row leaves the list instead of just losing its saved mark, and the
            // bookmark event carries isSaved, which is false on this path.
            adapter.removeItemOnUnSave(answerId);
            sendBookmarkEvent(feedResponse, isSaved);
        }else{

            adapter.updateSaveState(answerId,!isSaved);

            if(feedResponse.message!= null){

                showErrorSnackbarWithApiMessage(feedResponse.message);
            }else{

                showErrorSnackbarWithApiMessage("Something went wrong");
            }
        }
    }

    /**
     * A thrown failure reverts the count the same way a failed response does, but its message
     * comes from DialogHelper for the throwable.
     */
    private void handleLikeDislikeError(Throwable throwable, long clickedAnswerId, boolean isLiked) {

        Timber.d("error liking video : ");

        showErrorSnackbar(throwable);
        adapter.updateLikeCounts(clickedAnswerId,!isLiked);
    }

    private void handleUnSaveError(Throwable throwable, long clickedAnswerId, boolean isSaved){

        showErrorSnackbar(throwable);
        adapter.updateSaveState(clickedAnswerId,!isSaved);
    }

    /**
     * The snackbar is anchored on the list view, so the view must still be bound when a response
     * arrives.
     */
    private void showErrorSnackbar(Throwable e) {

        TopSnackbarHelper.showErrorSnackbar(recyclerView, DialogHelper.getErrorMessage(e));
    }


    private void showErrorSnackbarWithApiMessage(String message) {

        TopSnackbarHelper.showErrorSnackbar(recyclerView, message);
    }

    @Override
    public void onRefresh() {

        // Uses the same branching as the initial load, with the loader shown for the fetching
        // paths.
        if (isPaidChannel) {

            if (hasUserPaid) {

                fetchFirstPageOfAnswersForPaidUser(true);
            } else {

                fetchFirstPageOfAnswersForUnPaidUser();
                // No request runs on this path, so no view model event would stop the spinner and
                // it is stopped here directly.
                pullToRefresh.setRefreshing(false);
            }
        } else {

            fetchFirstPageOfAnswersForFreeChannel(true);
        }
    }

    /**
     * These wrappers forward the response to the analytics API and are called only from success
     * branches.
     */
    private void sendVotedEvent(RatingResponse response) {

        AnalyticsV2Api.emitLikedEvent(response);
    }

    private void sendVoteRemovedEvent(RatingResponse response) {

        AnalyticsV2Api.emitDislikedEvent(response);
    }

    private void sendBookmarkEvent(FeedRepository.Response response, boolean isBookmarked) {

        AnalyticsV2Api.emitBookmarkEvents(response,isBookmarked);
    }
}
