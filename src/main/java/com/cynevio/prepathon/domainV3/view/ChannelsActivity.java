/*
 * Shows a paged list of channels in one of three modes: followers, following, or the channels of
 * the category named by key. The mode comes from saved state or the launch intent. onCreate wires
 * the views, subscribes to the view model's progress, error and swipe-refresh streams, then loads
 * the first page, and a pull-to-refresh reloads page one with hardRefresh set. Every subscription
 * goes into one CompositeSubscription, which onDestroy unsubscribes. The adapter asks for further
 * pages through loadMoreItems, which relies on hasMore, isLoading and nextPageUrl kept from the
 * latest response. Category mode also emits an analytics event for each page shown.
 */
package com.cynevio.prepathon.domainV3.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.domainV3.groupie.adapter.ChannelListAdapter;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseCategory;
import com.cynevio.prepathon.domainV3.viewmodel.ChannelViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Acts as its own pull-to-refresh listener and as the adapter's ClickManager, so the adapter calls
 * back into loadMoreItems.
 */
public class ChannelsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ChannelListAdapter.ClickManager {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.loader)
    ProgressBar loader;
    @Bind(R.id.api_error_txt)
    TextView api_error_txt;
    LinearLayoutManager linearLayoutManager;
    @Bind(R.id.page_title)
    TextView page_title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pull_to_refresh)
    SwipeRefreshLayout pullToRefresh;
    ChannelViewModel channelViewModel;
    ChannelListAdapter adapter;
    CompositeSubscription compositeSubscription;
    /**
     * The mode flags are always tested followers first, so if both are true the followers path
     * wins. isLoading stops a second next-page request from starting while one is in flight.
     */
    private boolean hasMore, followers, isLoading, following;
    /**
     * nextPageUrl and hasMore are replaced only when a response carries pagination, so a response
     * without it leaves the earlier values in place.
     */
    private String nextPageUrl, key;
    /**
     * Counts pages shown, for analytics only. It is reset to 1 on create and on refresh and raised
     * once per next page.
     */
    private int page_no;

    /**
     * The extra names here must match the ones read in onCreate and written in
     * onSaveInstanceState.
     */
    public static Intent getCallingIntent(Context context, String key, boolean following, boolean followers) {
        Intent intent = new Intent(context, ChannelsActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("following", following);
        intent.putExtra("followers", followers);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        ButterKnife.bind(this);
        // Saved state wins over the intent, so a recreated activity keeps its mode. If neither is
        // present, key stays null and both flags stay false, which selects category mode.
        if (savedInstanceState != null) {
            key = savedInstanceState.getString("key");
            followers = savedInstanceState.getBoolean("followers");
            following = savedInstanceState.getBoolean("following");
        } else if (getIntent().getExtras() != null) {
            key = getIntent().getExtras().getString("key");
            followers = getIntent().getExtras().getBoolean("followers");
            following = getIntent().getExtras().getBoolean("following");
        }
        // Must exist before bindViewModel and the first fetch, because both add subscriptions to
        // it.
        compositeSubscription = new CompositeSubscription();
        channelViewModel = new ChannelViewModel();
        pullToRefresh.setOnRefreshListener(this);
        pullToRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        page_no = 1;
        setUpRecyclerView();
        bindViewModel();
        // Same order of checks as onRefresh, with hardRefresh false for the initial load.
        if (followers)
            getFollowers(false);
        else if (following)
            getFollowing(false);
        else
            channelsForCategory(false);
    }

    private void setUpRecyclerView() {
        adapter = new ChannelListAdapter(this, this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Errors from this request are only logged here. Any on-screen error text comes from the error
     * stream subscribed in bindViewModel.
     */
    private void channelsForCategory(boolean hardRefresh) {
        compositeSubscription.add(channelViewModel.fetchChannelsForCategory(key, hardRefresh).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(category -> populateData(category),
                        e -> Timber.d("error fetching first page of channnels : " + e.getLocalizedMessage())));
    }

    /**
     * Unlike the other two loads, this result goes to populateFollowers, which skips the
     * title-from-category and analytics steps.
     */
    private void getFollowers(boolean hardRefresh) {
        compositeSubscription.add(channelViewModel.fetchFollowersList(key, hardRefresh).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(category -> populateFollowers(category),
                        e -> Timber.d("error fetching first page of channnels : " + e.getLocalizedMessage())));
    }

    private void getFollowing(boolean hardRefresh) {
        compositeSubscription.add(channelViewModel.fetchFollowingList(key, hardRefresh).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(category -> populateData(category),
                        e -> Timber.d("error fetching first page of channnels : " + e.getLocalizedMessage())));
    }

    private void populateFollowers(ResponseCategory responseCategory) {
        page_title.setText("Followers");
        if (responseCategory.pagination != null) {
            hasMore = responseCategory.pagination.has_more;
            nextPageUrl = responseCategory.pagination.next_page_url;
        }
        // Passes true as the second argument, whereas populateData passes false even in following
        // mode.
        adapter.addChannels(responseCategory, true, true);
    }

    /**
     * In category mode the title is left unchanged when the response has no category.
     */
    private void populateData(ResponseCategory responseCategory) {
        if (followers)
            page_title.setText("Followers");
        else if (following)
            page_title.setText("Following");
        else if (responseCategory.category != null)
            page_title.setText(responseCategory.category.name);
        if (responseCategory.pagination != null) {
            hasMore = responseCategory.pagination.has_more;
            nextPageUrl = responseCategory.pagination.next_page_url;
        }
        // The third argument is true for first-page loads, here and in populateFollowers, and
        // false in populateNextPage.
        adapter.addChannels(responseCategory, false, true);
        // Reports page_no, which is 1 here after onCreate or onRefresh. It sends nothing in
        // followers or following mode.
        sendCategoryViewedEvent(responseCategory.category, page_no);
    }

    /**
     * Subscribed once in onCreate. These streams drive the loader, the error text and the swipe
     * spinner regardless of which fetch is running.
     */
    private void bindViewModel() {
        compositeSubscription.add(channelViewModel.getProgressIndicator().subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(showProgress -> setProgressIndicator(showProgress)));
        compositeSubscription.add(channelViewModel.getErrorTextObservable().subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(errorMessage -> this.showErrorMessage(errorMessage)));
        compositeSubscription.add(
                channelViewModel.getSwipeRefreshIndicator().subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(showRefresh -> setSwipeRefreshIndicator(showRefresh),
                                e -> Timber.d("swipe refresh issue : " + e.getLocalizedMessage())));
    }

    private void setProgressIndicator(boolean active) {
        Timber.d("setProgressIndicator : called " + active);
        // Showing the loader also hides any earlier error text, while hiding the loader leaves the
        // error text as it is.
        if (active) {
            loader.setVisibility(View.VISIBLE);
            api_error_txt.setVisibility(View.GONE);
        } else {
            loader.setVisibility(View.GONE);
        }
    }

    private void setSwipeRefreshIndicator(boolean active) {
        if (active) {
            pullToRefresh.setRefreshing(true);
        } else {
            pullToRefresh.setRefreshing(false);
        }
    }

    /**
     * The error text stays visible until the next call that shows the progress indicator.
     */
    private void showErrorMessage(String message) {
        api_error_txt.setVisibility(View.VISIBLE);
        api_error_txt.setText(message);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the mode and key are saved; the list, page_no and pagination state are rebuilt by a
        // fresh first-page load.
        outState.putString("key", key);
        outState.putBoolean("followers", followers);
        outState.putBoolean("following", following);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity, and super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that runs before onCreate created the subscription
        // set.
        if (compositeSubscription != null)
            compositeSubscription.unsubscribe();
    }

    @Override
    public void onRefresh() {
        // Refresh resets page_no but not hasMore, nextPageUrl or isLoading. Those change only when
        // a response arrives.
        page_no = 1;
        if (followers)
            getFollowers(true);
        else if (following)
            getFollowing(true);
        else
            channelsForCategory(true);
    }

    private void fetchNextPageOfChannels() {
        compositeSubscription.add(channelViewModel.fetchAfterPaginaton(nextPageUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(category -> populateNextPage(category),
                        e -> {
                            isLoading = false;
                            Timber.d("error fetching first page of channnels : " + e.getLocalizedMessage());
                        }));
    }

    private void populateNextPage(ResponseCategory responseCategory) {
        // Cleared before the null check, so a null response does not block further page loads.
        isLoading = false;
        if (responseCategory != null) {
            // Here the second argument follows the followers flag, matching populateFollowers in
            // that mode and populateData otherwise.
            adapter.addChannels(responseCategory, followers, false);
            if (responseCategory.pagination != null) {
                hasMore = responseCategory.pagination.has_more;
                nextPageUrl = responseCategory.pagination.next_page_url;
            }
            // Incremented before reporting. For example, the first page is reported as 1, the
            // first next page as 2 and the second as 3.
            page_no++;
            sendCategoryViewedEvent(responseCategory.category, page_no);
        }
    }

    @Override
    public void loadMoreItems() {
        // For example, once a response sets hasMore to false, or while a request holds isLoading
        // true, repeated calls from the adapter do nothing.
        if (!hasMore || isLoading)
            return;
        isLoading = true;
        fetchNextPageOfChannels();
    }

    private void sendCategoryViewedEvent(Channel category, int pageNo) {
        // Only category mode emits analytics, so followers and following views are never reported.
        if (!followers && !following)
            AnalyticsV2Api.emitCategoryViewedEvent(category, pageNo);
    }
}
