/*
 * Shows one channel's topics as a paginated, pull-to-refresh list backed by a reactive view model.
 * Creation arguments say whether the channel is paid, whether the user paid and whether the user
 * joined. Free channels, and paid channels the user paid for, load pages from the view model,
 * while unpaid users only get a locked item and no request. Progress, error, has-more, next-page
 * URL, pagination-error, retry-button and refresh state arrive as separate streams observed on the
 * main thread into fields and views. Every subscription goes into one composite that is cleared
 * when the view is destroyed.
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
import com.cynevio.prepathon.domainV3.groupie.adapter.TopicListAdapter;
import com.cynevio.prepathon.domainV3.model.Topic;
import com.cynevio.prepathon.domainV3.model.TopicsListModel;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.viewmodel.TopicsViewModel;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.uicomponents.PaginationScrollListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SingleChannelTopicListFragment extends Fragment implements TopicListAdapter.ClickManager,
        SwipeRefreshLayout.OnRefreshListener{

    TopicsViewModel                     topicsViewModel;
    CompositeSubscription               compositeSubscription;
    LinearLayoutManager                 linearLayoutManager;
    PaginationScrollListener            paginationScrollListener;
    /**
     * Copied from the view model's has-more stream; read by the scroll listener and handed to the
     * adapter with each page.
     */
    private boolean                     hasMore;
    /**
     * Guards against overlapping next-page requests. It is set true before each fetch and cleared
     * on its result or error, or when the view is destroyed.
     */
    private boolean                     isLoading;
    private String                      channel_key;
    /**
     * Latest value from the view model's next-page stream; it is passed unchanged to
     * getNextPageOfTopics.
     */
    private String                      nextPageUrl;
    private boolean                     isPaidChannel;
    private boolean                     hasUserPaid;
    private boolean                     hasJoinedChannel;

    TopicListAdapter                    topicAdapter;

    @Bind(R.id.topics_rv) RecyclerView recyclerView;
    @Bind(R.id.progress_bar)ProgressBar loader;
    @Bind(R.id.refresh)SwipeRefreshLayout pullToRefresh;
    @Bind(R.id.api_error_txt)TextView api_error_txt;
    @Bind(R.id.retry_api_call)TextView retry_api_call;

    /**
     * The values travel in the arguments bundle, which the framework restores when it recreates
     * the fragment, so onCreate reads them back from there.
     */
    public static SingleChannelTopicListFragment newInstance(String channel_key, boolean is_paid_channel, boolean has_user_paid, boolean hasJoinedChannel){
        Bundle args = new Bundle();
        args.putString("channel_key", channel_key);
        args.putBoolean("is_paid_channel", is_paid_channel);
        args.putBoolean("has_user_paid", has_user_paid);
        args.putBoolean("has_joined_channel", hasJoinedChannel);
        SingleChannelTopicListFragment fragment = new SingleChannelTopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments all three flags stay false and channel_key stays null, so the fragment
        // behaves as a free channel.
        if(getArguments() != null){
            isPaidChannel = getArguments().getBoolean("is_paid_channel");
            hasUserPaid = getArguments().getBoolean("has_user_paid");
            hasJoinedChannel = getArguments().getBoolean("has_joined_channel");
            channel_key = getArguments().getString("channel_key");
        }
        compositeSubscription = new CompositeSubscription();
        // The stored user profile is JSON, parsed with the application's shared Gson instance
        // before the view model is built for this user and channel.
        User user = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), User.class);
        topicsViewModel = new TopicsViewModel(user, channel_key);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_channel_topics, container, false);
        // Fills the @Bind fields from this layout; every later view access depends on this having
        // run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, so this must precede the fetch branch: the unpaid path
        // calls topicAdapter immediately.
        setUpRecyclerView();
        pullToRefresh.setOnRefreshListener(this);
        pullToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        // Paid channel with paid user, or any free channel, loads the first page; paid channel
        // with unpaid user shows only the locked item.
        if(isPaidChannel){
            if(hasUserPaid){
                fetchFirstPageOfAnswersForPaidUser(false);
            }else{
                fetchFirstPageOfAnswersForUnPaidUser();
            }
        }else{
            //show first page of answers in free channel
            fetchFirstPageOfAnswersForPaidUser(false);
        }
        // Listener subscriptions join the same composite as the fetch, so unbindViewModel cancels
        // all of them together.
        bindViewModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() unsubscribes everything but leaves the composite usable for a recreated view.
        // Resetting isLoading keeps a page request cancelled here from blocking pagination
        // afterwards.
        unbindViewModel();
        isLoading = false;
    }

    /**
     * Also used for free channels. The request runs on the IO scheduler and results are delivered
     * on the main thread. Failures are only logged; visible error state comes from the view
     * model's error-message stream.
     */
    private void fetchFirstPageOfAnswersForPaidUser(boolean refresh) {
        compositeSubscription.add(
                topicsViewModel.getFirstPageOfTopics(refresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model ->
                        populateFirstPageOfSavedAnswersForFreeChannel(model),
                        e -> {
                            Timber.d("error fetching first page of answers for free channel : " + e.getLocalizedMessage());
                        }
                )
        );
    }

    private void populateFirstPageOfSavedAnswersForFreeChannel(TopicsListModel model) {
        // A null or empty list leaves the adapter untouched; otherwise the currently cached
        // hasMore is passed along with the page.
        if(model.topicList != null && model.topicList.size() > 0){
            topicAdapter.addFirstPageOfTopics(model.topicList, hasMore);
        }
    }

    private void fetchFirstPageOfAnswersForUnPaidUser() {
        // No request is made here; the adapter just shows its locked placeholder.
        topicAdapter.showLockedItem();
    }

    private void setUpRecyclerView(){
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        topicAdapter = new TopicListAdapter(getContext(), this);
        recyclerView.setAdapter(topicAdapter);
        addRecyclerViewScrollListener();
    }

    /**
     * Every stream is observed on the main thread because each handler touches views or fields the
     * scroll listener reads.
     */
    private void bindViewModel() {
        compositeSubscription.add(
                this.topicsViewModel
                        .getProgressIndicator()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::setProgressIndicator,
                                e -> {
                                    Timber.d("progress bar listener error : " + e.getLocalizedMessage());
                                }));
        compositeSubscription.add(
                this.topicsViewModel
                        .getErrorMessage()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showErrorMessage,
                                e ->{
                                    Timber.d("error message listener error  : " + e.getLocalizedMessage());
                                }));
        compositeSubscription.add(
                topicsViewModel
                        .getHasMore()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateHasMoreState,
                                e -> {
                                    Timber.d("has more listener error  : " + e.getLocalizedMessage());
                                }));
        compositeSubscription.add(
                topicsViewModel
                        .getNextPageUrl()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateNextPageUrl,
                                e -> {
                                    Timber.d("next page url listener error  : " + e.getLocalizedMessage());
                                }));
        compositeSubscription.add(
                topicsViewModel
                        .getPaginationErrorIndicator()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showPaginationErrorState, e -> {
                            Timber.d("pagination error listener : " + e.getLocalizedMessage());
                        }));
        compositeSubscription.add(
                topicsViewModel
                        .getHideRetryButtonObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(hide -> {
                            // Only hides the button; showErrorMessage is what shows it again.
                            if(hide){
                                retry_api_call.setVisibility(View.GONE);
                            }
                        }, e -> {
                            Timber.d("error listening to hide retry button observable : " + e.getLocalizedMessage());
                        }));
        compositeSubscription.add(
                topicsViewModel
                        .getSwipeRefreshIndicator()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::setSwipeRefreshIndicator,
                                e -> {
                                    Timber.d("swipe refresh issue : " + e.getLocalizedMessage());
                                }));
    }

    private void unbindViewModel(){
        // The listener is null if onActivityCreated never ran for this view.
        if(recyclerView != null && paginationScrollListener != null){
            recyclerView.removeOnScrollListener(paginationScrollListener);
        }
        if(compositeSubscription != null){
            compositeSubscription.clear();
        }
    }

    private void setProgressIndicator(boolean show){
        // Showing the loader also hides any earlier error text, so a stale message does not sit
        // beside it.
        if(show){
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        }else{
            loader.setVisibility(View.GONE);
        }
    }

    private void setSwipeRefreshIndicator(boolean refresh) {
        if(refresh){
            pullToRefresh.setRefreshing(true);
        }else{
            pullToRefresh.setRefreshing(false);
        }
    }

    private void showErrorMessage(String message){
        // Shows the retry button together with the message; retryApiCall hides both before trying
        // again.
        retry_api_call.setVisibility(View.VISIBLE);
        api_error_txt.setVisibility(View.VISIBLE);
        api_error_txt.setText(message);
    }

    private void updateHasMoreState(boolean hasMore){
        this.hasMore = hasMore;
    }


    private void updateNextPageUrl(String nextPageUrl){
        this.nextPageUrl = nextPageUrl;
    }


    private void showPaginationErrorState(boolean show){
        // A false value is ignored here.
        if(show){
            topicAdapter.showPaginationError();
        }
    }

    private void addRecyclerViewScrollListener() {
        // The listener asks isLoading() and hasMore() from this fragment's fields. loadMoreItems
        // sets isLoading first, so scroll events during the request see a load in progress and
        // start no second one.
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

    @OnClick(R.id.retry_api_call)
    public void retryApiCall(){
        // Error views are hidden before repeating the same channel/payment branching used on first
        // load.
        retry_api_call.setVisibility(View.GONE);
        api_error_txt.setVisibility(View.GONE);
        if(isPaidChannel){
            if(hasUserPaid){
                fetchFirstPageOfAnswersForPaidUser(false);
            }else{
                fetchFirstPageOfAnswersForUnPaidUser();
            }
        }else{
            fetchFirstPageOfAnswersForPaidUser(false);
        }
    }

    @Override
    public void onTopicClick(String topic_key, Topic topic) {
        // Sub-topics take precedence: counts.topics 3 with counts.items 5 opens the sub-topic
        // list, counts.topics 0 with items 5 opens the item list, and both 0 does nothing. Only
        // the sub-topic screen receives the paid and joined flags.
        if(topic.counts.topics > 0){
            getContext().startActivity(SubTopicsListActivity.getCallingIntent(topic_key, isPaidChannel, hasUserPaid, hasJoinedChannel,
                    getContext()));
        }else if(topic.counts.items > 0){
            getContext().startActivity(TopicsItemsListActivity.getCallingIntent(topic_key, getContext()));
        }
    }

    @Override
    public void retryPaginationCall() {
        // Called by the adapter's pagination-error retry; it follows the same path as a
        // scroll-triggered load.
        isLoading = true;
        fetchNextPageOfTopics();
    }

    /**
     * Uses the last next-page URL received. On error isLoading is cleared so a later scroll or
     * retry can request the page again.
     */
    private void fetchNextPageOfTopics() {
        compositeSubscription.add(
                topicsViewModel.getNextPageOfTopics(nextPageUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(model ->
                        populateNextPage(model),
                        e -> {
                            isLoading = false;
                            Timber.d("error fetching next page of answers  : " + e.getLocalizedMessage());
                        }
                ));
    }

    private void populateNextPage(TopicsListModel model) {
        // isLoading is cleared before the emptiness check, so even an empty page re-enables
        // pagination.
        isLoading = false;
        if(model.topicList != null && model.topicList.size() > 0){
            topicAdapter.addNextPageOfAnswers(model.topicList, hasMore);
        }
    }

    @Override
    public void onRefresh() {
        // Same branching as the first load, with refresh set to true. The unpaid branch makes no
        // request, so it stops the refresh spinner itself, since no swipe-refresh update would
        // arrive for it.
        if(isPaidChannel){
            if(hasUserPaid){
                fetchFirstPageOfAnswersForPaidUser(true);
            }else{
                fetchFirstPageOfAnswersForUnPaidUser();
                pullToRefresh.setRefreshing(false);
            }
        }else{
            fetchFirstPageOfAnswersForPaidUser(true);
        }
    }
}
