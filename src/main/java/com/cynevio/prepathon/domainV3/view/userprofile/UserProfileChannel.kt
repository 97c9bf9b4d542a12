/*
 * Shows the channels one user follows in a swipe-to-refresh list. The followed expert channels and
 * the followed channels load together, and later pages are appended as the user scrolls.
 * newInstance stores the user key in the arguments, onCreate reads it back, and onActivityCreated
 * sets up the list, subscribes to the view model's progress, error and refresh streams, then
 * starts the first load. All Rx subscriptions share one CompositeSubscription, which is cleared
 * when the view goes and unsubscribed when the fragment is destroyed. nextPageUrl is the only
 * paging state: populateData sets it and populateNextPage moves it forward or clears it.
 */
package com.cynevio.prepathon.domainV3.view.userprofile

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cynevio.prepathon.R
import com.cynevio.prepathon.domainV3.groupie.adapter.ChannelListAdapter
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseCategory
import com.cynevio.prepathon.domainV3.viewmodel.ChannelViewModel

import kotlinx.android.synthetic.main.fragment_following_channel.*

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

class UserProfileChannel : Fragment(), SwipeRefreshLayout.OnRefreshListener, ChannelListAdapter.ClickManager {

    /**
     * Set from the "userKey" argument in onCreate. Both first-load fetches use it, so getFollowing
     * must not run before onCreate has set it.
     */
    lateinit var userKey: String
    var linearLayoutManager: LinearLayoutManager = LinearLayoutManager(activity)
    var channelViewModel = ChannelViewModel()
    /**
     * Holds every subscription made here. Clearing it in onDestroyView keeps it usable for the
     * next view, while unsubscribing in onDestroy ends it for good.
     */
    var compositeSubscription = CompositeSubscription()
    var adapter = ChannelListAdapter(activity, this)
    /**
     * URL of the next page of followed channels, taken only from the followed-channel response and
     * never from the expert one. An empty string means there are no more pages.
     */
    lateinit var nextPageUrl: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            userKey = arguments!!.getString("userKey")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_following_channel, container, false)
    }

    /**
     * The order matters: the list and the refresh listener need the inflated view, and the
     * indicator streams are bound before the first fetch so its progress and error signals reach
     * the screen.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setUpRecyclerView()
        bindViewModel()
        getFollowing(false)
    }

    fun setUpRecyclerView() {
        channels_rv.layoutManager = linearLayoutManager
        channels_rv.adapter = adapter
        pullToRefresh.setOnRefreshListener(this)
    }

    // Loads the followed expert channels first, then the followed channels, and hands both to the adapter
    private fun getFollowing(isRefresh: Boolean) {
        // The followed-channel request starts only after the expert list arrives, so populateData
        // always gets both responses together. The same isRefresh flag goes to both fetches and to
        // the adapter. Errors are only logged here; the user sees the view model's error text.
        compositeSubscription.add(channelViewModel.fetchFollowingExpertChannelList(userKey,isRefresh)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ expertChannels ->
                    compositeSubscription.add(channelViewModel.fetchFollowingChannelList(userKey,isRefresh)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe( { followedChannels ->
                                populateData(expertChannels, followedChannels,isRefresh)
                            }, { e -> Timber.d("error fetching followed channels : " + e.localizedMessage) }))
                }, { e -> Timber.d("error fetching followed expert channels : " + e.localizedMessage) }))
    }

    private fun getNextPageOfFollowing() {
        // Covers two cases: no page has arrived yet, so the lateinit is still unset, or the last
        // page was reached and populateNextPage stored "".
        if (!this::nextPageUrl.isInitialized || nextPageUrl.isEmpty()) return
        compositeSubscription.add(channelViewModel.fetchAfterPaginaton(nextPageUrl)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ nextPage ->
                    populateNextPage(nextPage)
                }, { e -> Timber.d("error fetching next page of followed channels : " + e.localizedMessage) }))
    }

    private fun populateNextPage(responseCategory: ResponseCategory) {
        adapter.addChannels(responseCategory, false,false)
        // A page without a next url clears nextPageUrl, so no further page is fetched.
        if (responseCategory.pagination != null && responseCategory.pagination.next_page_url != null)
            nextPageUrl = responseCategory.pagination.next_page_url
        else
            nextPageUrl = ""
    }

    internal fun populateData(expertChannels: ResponseCategory, followedChannels: ResponseCategory,isRefresh:Boolean) {
        adapter.addFollowers(expertChannels, followedChannels,isRefresh)
        // Only a non-null next url is stored; otherwise nextPageUrl keeps its earlier value or
        // stays uninitialized, which getNextPageOfFollowing checks for.
        if (followedChannels.pagination != null && followedChannels.pagination.next_page_url != null)
            nextPageUrl = followedChannels.pagination.next_page_url
    }

    /**
     * Three view model streams drive the UI: progress toggles the loader, error text shows the
     * message, and swipe refresh drives the pull indicator. Each is observed on the main thread
     * because its handler changes views.
     */
    fun bindViewModel() {
        compositeSubscription.add(channelViewModel.progressIndicator
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { show -> setProgressIndicator(show) })

        compositeSubscription.add(channelViewModel.errorTextObservable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { message -> showErrorMessage(message) })

        compositeSubscription.add(channelViewModel.swipeRefreshIndicator
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { show -> setSwipeRefreshIndicator(show) })

    }

    fun setProgressIndicator(isLoading: Boolean) {
        Timber.d("setProgressIndicator : called $isLoading")
        // Showing the loader also hides any earlier error text, so a new load starts clean. Hiding
        // the loader leaves the error text as it is.
        if (isLoading) {
            channel_loader.visibility = View.VISIBLE
            api_error_txt.visibility = View.GONE
        } else {
            channel_loader.visibility = View.GONE
        }
    }

    /**
     * The message stays visible until the next progress-on signal hides it.
     */
    fun showErrorMessage(error_msg: String) {
        api_error_txt.visibility = View.VISIBLE
        api_error_txt.text = error_msg
    }

    fun setSwipeRefreshIndicator(showRefreshing: Boolean) {
        if (showRefreshing) {
            pullToRefresh.isRefreshing = true
        } else {
            pullToRefresh.isRefreshing = false
        }
    }

    /**
     * Pull-to-refresh runs both fetches again with isRefresh true, and the same flag reaches the
     * view model and the adapter.
     */
    override fun onRefresh() {
        getFollowing(true)
    }

    /**
     * The adapter calls this through ClickManager. It does nothing while nextPageUrl is unset or
     * empty.
     */
    override fun loadMoreItems() {
        getNextPageOfFollowing()
    }

    companion object {
        fun newInstance(userKey: String): UserProfileChannel {
            val args = Bundle()
            // The key must match the "userKey" string that onCreate reads, or userKey is never
            // set.
            args.putString("userKey", userKey)
            val fragment = UserProfileChannel()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        // Subscriptions are set up again in onActivityCreated when the view is recreated.
        compositeSubscription.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the composite for good, unlike the clear in onDestroyView, which leaves it usable.
        compositeSubscription.unsubscribe()
    }
}
