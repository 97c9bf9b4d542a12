/*
 * Shows a paged list of sub-topics for one channel key, which comes from the launch intent
 * together with three flags: paid channel, user has paid and joined channel. onCreate binds the
 * views, builds the view model from the stored user profile and the key, and sets up the list with
 * scroll-driven paging. It then either requests the first page or shows a locked item, and
 * subscribes to the view model's streams for the loader, error text, hasMore, next-page URL,
 * pagination errors, retry button and pull-to-refresh spinner. Those streams write hasMore and
 * nextPageUrl, which the scroll listener and the next-page request read, while isLoading is set
 * when a page request starts and cleared when a page arrives. Every subscription goes into one
 * CompositeSubscription, which is cleared in onDestroy.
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

public class SubTopicsListActivity extends BaseActivity implements TopicListAdapter.ClickManager, SwipeRefreshLayout.OnRefreshListener {

    //view binding-------------------------------------------------------------------------

    @Bind(R.id.topics_rv)
    RecyclerView recyclerView;

    @Bind(R.id.loader)
    ProgressBar loader;

    @Bind(R.id.pull_to_refresh)
    SwipeRefreshLayout pullToRefresh;

    @Bind(R.id.something_went_wrong_txt)
    TextView api_error_txt;

    @Bind(R.id.retry_api_call)
    TextView retry_api_call;

    @Bind(R.id.page_title)
    TextView page_title;

    //flow binding------------------------------------------------------------------------

    private boolean hasMore;

    private boolean isLoading;

    /**
     * Read once from the intent; they pick the fetch path in onCreate, retryApiCall and onRefresh,
     * and are passed unchanged when opening a child topic list.
     */
    private boolean  isPaidChannel, hasUserPaid, hasJoinedChannel;

    /**
     * nextPageUrl is written only by the view model's next-page-url stream and sent with every
     * next-page request; channel_key is the intent extra and also feeds the view model.
     */
    private String nextPageUrl, channel_key;

    //Composite Subscriptions---------------------------------------------------------------

    CompositeSubscription compositeSubscription;

    //Viewmodel-----------------------------------------------------------------------------

    TopicsViewModel topicsViewModel;

    //Adapter related---------------------------------------------------------------------

    TopicListAdapter topicAdapter;

    LinearLayoutManager linearLayoutManager;

    PaginationScrollListener paginationScrollListener;

    //Intent helper for starting this activity----------------------------------------------

    public static Intent getCallingIntent(String channel_key, boolean paidChannel, boolean userPaid, boolean hasJoinedChannel, Context context){
        // The extra keys must match the ones read in onCreate exactly; any boolean extra that is
        // missing there falls back to false, which means a free channel.
        Intent intent = new Intent(context, SubTopicsListActivity.class);
        intent.putExtra("channel_key", channel_key);
        intent.putExtra("is_paid_channel", paidChannel);
        intent.putExtra("has_user_paid", userPaid);
        intent.putExtra("has_joined_channel", hasJoinedChannel);

        return intent;
    }

    //Activity lifecycle---------------------------------------------------------------------




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topics_list);

        ButterKnife.bind(this);

        compositeSubscription = new CompositeSubscription();
        // The user is parsed from the profile JSON kept in shared preferences, using the
        // application's shared Gson instance.
        User user = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), User.class);
        channel_key = getIntent().getStringExtra("channel_key");
        isPaidChannel = getIntent().getBooleanExtra("is_paid_channel", false);
        hasUserPaid = getIntent().getBooleanExtra("has_user_paid", false);
        hasJoinedChannel = getIntent().getBooleanExtra("has_joined_channel", false);

        // The view model exists from this point on, so every fetch and stream below depends on it.
        topicsViewModel = new TopicsViewModel(user, channel_key);

        pullToRefresh.setOnRefreshListener(this);
        pullToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);

        // Must run before any fetch, because both first-page rendering and showLockedItem use
        // topicAdapter, which is created here.
        setUpRecyclerView();

        // Paid channel and user paid: fetch page one. Paid channel and user not paid: show the
        // locked item with no request. Free channel: fetch page one whatever the other flags are.
        if (isPaidChannel){
            if (hasUserPaid){
                //this if if the channel is paid and user has paid for the channel
                fetchFirstPageOfAnswersForPaidUser(false);
            } else {
                fetchFirstPageOfAnswersForUnPaidUser();
            }
        } else {
            //if the channel is free,then regardless of everything, show them everything
            fetchFirstPageOfAnswersForPaidUser(false);
        }

        // The view model streams are subscribed after the first fetch has started, so hasMore
        // holds whatever value the stream has delivered by the time page one is rendered.
        bindViewModel();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        unbindViewModel();
    }

    //view model bindings --------------------------------------------------------------------

    private void fetchFirstPageOfAnswersForPaidUser(boolean force){
        // force is false on first load and retry and true on pull-to-refresh. The request runs on
        // the io scheduler and its result is delivered on the main thread because rendering
        // touches views.
        compositeSubscription.add(topicsViewModel.getFirstPageOfTopics(force)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        topicsListModel -> populateFirstPageOfSavedAnswersForFreeChannel(topicsListModel),
                        e -> Timber.d("error fetching first page of answers for free channel : " + e.getLocalizedMessage())
                ));
    }

    private void populateFirstPageOfSavedAnswersForFreeChannel(TopicsListModel topicsListModel){
        // The title comes from the parent topic even when it has no children; the adapter is
        // called only for a non-empty list, so an empty page leaves the list as it was.
        page_title.setText(topicsListModel.topic.name);

        if ((topicsListModel.topicList != null) && (topicsListModel.topicList.size() > 0)){
            topicAdapter.addFirstPageOfTopics(topicsListModel.topicList, hasMore);
        }
    }

    //fetch for unpaid user
    private void fetchFirstPageOfAnswersForUnPaidUser(){

        //Fuck the api call...we dont need it..just show them the locked item pls
        topicAdapter.showLockedItem();
    }




    /**
     * The layout manager is kept in a field because the pagination listener built in
     * addRecyclerViewScrollListener needs it.
     */
    private void setUpRecyclerView(){
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        topicAdapter  = new TopicListAdapter(this, this);
        recyclerView.setAdapter(topicAdapter);

        addRecyclerViewScrollListener();
    }



    /**
     * Each stream is observed on the main thread because its handler changes view visibility or
     * text. Errors are only logged, and an error ends that stream's updates.
     */
    private void bindViewModel(){
        compositeSubscription.add(topicsViewModel.getProgressIndicator().observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> setProgressIndicator(value),
                        e -> Timber.d("progress bar listener error : " + e.getLocalizedMessage())
                ));
        compositeSubscription.add(topicsViewModel.getErrorMessage().observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> showErrorMessage(message),
                        e -> Timber.d("error message listener error  : " + e.getLocalizedMessage())
                ));
        compositeSubscription.add(topicsViewModel.getHasMore().observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> updateHasMoreState(value),
                        e -> Timber.d("has more listener error  : " + e.getLocalizedMessage())
                ));
        compositeSubscription.add(topicsViewModel.getNextPageUrl().observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> updateNextPageUrl(url),
                        e -> Timber.d("next page url listener error  : " + e.getLocalizedMessage())
                ));
        compositeSubscription.add(topicsViewModel.getPaginationErrorIndicator().observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> showPaginationErrorState(value),
                        e -> Timber.d("pagination error listener : " + e.getLocalizedMessage())
                ));
        // This stream can only hide the retry button; showErrorMessage is the only place that
        // shows it.
        compositeSubscription.add(topicsViewModel.getHideRetryButtonObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    if (value){
                        retry_api_call.setVisibility(View.GONE);
                    }
                }, e -> Timber.d("error listening to hide retry button observable : " + e.getLocalizedMessage())
        ));
        // Only this stream sets subscribeOn, so the swipe-refresh indicator is subscribed to on
        // the computation scheduler before its values hop back to the main thread.
        compositeSubscription.add(topicsViewModel.getSwipeRefreshIndicator()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> setSwipeRefreshIndicator(value),
                        e -> Timber.d("swipe refresh issue : " + e.getLocalizedMessage())
                ));
    }

    /**
     * Removing the scroll listener stops paging requests, and clearing the composite unsubscribes
     * every fetch and stream so no late result reaches the destroyed views. The null checks cover
     * an onCreate that stopped before these were assigned.
     */
    private void unbindViewModel(){
        if ((recyclerView != null) && (paginationScrollListener != null)) {
            recyclerView.removeOnScrollListener(paginationScrollListener);
        }
        if (compositeSubscription != null) compositeSubscription.clear();
    }

    //binding render methods

    private void setProgressIndicator(boolean value){
        // Showing the loader also hides any earlier error text; hiding the loader leaves the error
        // text as it is.
        if (value){
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        } else {
            loader.setVisibility(View.GONE);
        }
    }

    private void setSwipeRefreshIndicator(boolean visible){
        if (visible){
            pullToRefresh.setRefreshing(true);
        } else {
            pullToRefresh.setRefreshing(false);
        }
    }

    private void showErrorMessage(String message){
        // The retry button and the error text become visible together; retryApiCall hides both
        // again before it refetches.
        retry_api_call.setVisibility(View.VISIBLE);
        api_error_txt.setVisibility(View.VISIBLE);
        api_error_txt.setText(message);
    }

    private void updateHasMoreState(boolean value){
        // Read by the pagination listener to decide whether to load more, and passed to the
        // adapter with each page.
        hasMore = value;
    }

    private void updateNextPageUrl(String url){
        nextPageUrl = url;
    }

    private void showPaginationErrorState(boolean value){
        // A false value is ignored here, so this method never clears the adapter's pagination
        // error state.
        if (value) {
            topicAdapter.showPaginationError();
        }
    }




    //recyclerview Handlers----------------------------------------------------------------------

    private void addRecyclerViewScrollListener(){

        // The listener checks isLoading() and hasMore() and calls loadMoreItems() when more should
        // load. Setting isLoading before the request stops later scroll events from starting a
        // duplicate request for the same page.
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

    //view on click handlers--------------------------------------------------------------------

    @OnClick(R.id.retry_api_call)
    public void retryApiCall(){
        // Both error views are hidden first. The same three-way branch as in onCreate follows,
        // without forcing a refresh.
        retry_api_call.setVisibility(View.GONE);
        api_error_txt.setVisibility(View.GONE);
        if (isPaidChannel){
            if (hasUserPaid) {
                //this if if the channel is paid and user has paid for the channel
                fetchFirstPageOfAnswersForPaidUser(false);
            } else {
                fetchFirstPageOfAnswersForUnPaidUser();
            }
        } else {
            //if the channel is free,then regardless of everything, show them everything
            fetchFirstPageOfAnswersForPaidUser(false);
        }
    }

    //adapter callbacks-----------------------------------------------------------------------------

    @Override
    public void onTopicClick(String topic_key, Topic topic) {
        //need to know here if we should start in the same activity or a sub activity
        if (topic.counts.topics > 0){
            //if there are children, need to open a sub topics activity
            startActivity(getCallingIntent(topic_key, isPaidChannel, hasUserPaid, hasJoinedChannel,  this));
        } else if (topic.counts.items > 0){
            //if there are no children, and the items was not 0, need to open another activity
            startActivity(TopicsItemsListActivity.getCallingIntent(topic_key, this));
        }
    }

    @Override
    public void retryPaginationCall() {
        // The adapter calls this after a failed page load; it repeats the request with the same
        // nextPageUrl, because only a new value from the view model changes that URL.
        isLoading = true;
        fetchNextPageOfTopics();
    }

    private void fetchNextPageOfTopics(){
        // Sends whatever nextPageUrl was last delivered by the view model stream. The work runs on
        // the io scheduler and the result comes back on the main thread.
        compositeSubscription.add(topicsViewModel.getNextPageOfTopics(nextPageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicsListModel -> populateNextPage(topicsListModel),
                        e -> Timber.d("error fetching next page of answers  : " +  e.getLocalizedMessage())

                ));
    }

    private void populateNextPage(TopicsListModel topicsListModel){
        // isLoading is cleared on every delivered page, even an empty one, so the scroll listener
        // can ask for another page if hasMore is still true.
        isLoading = false;
        if ((topicsListModel.topicList != null) && (topicsListModel.topicList.size() > 0)){
            topicAdapter.addNextPageOfAnswers(topicsListModel.topicList, hasMore);
        }
    }


    @Override
    public void onRefresh() {
        // Paid or free channels with access refetch page one with force true, and the
        // swipe-refresh stream is left to stop the spinner. For the unpaid case no request is
        // made, so the spinner is turned off directly just after the locked item is shown.
        if (isPaidChannel){
            if (hasUserPaid) {
                //this if if the channel is paid and user has paid for the channel

                fetchFirstPageOfAnswersForPaidUser(true); //Force refresh
            } else {
                fetchFirstPageOfAnswersForUnPaidUser();
                pullToRefresh.setRefreshing(false);
            }
        } else {
            //if the channel is free,then regardless of everything, show them everything
            fetchFirstPageOfAnswersForPaidUser(true);
        }
    }
}
