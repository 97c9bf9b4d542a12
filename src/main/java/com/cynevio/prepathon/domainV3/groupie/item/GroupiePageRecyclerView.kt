/*
 * Shows one channel as a list row with a title, a follower count, a follow toggle and a horizontal
 * list of the channel's items that grows page by page. bind fills the views, gives the first page
 * to CategoryPageAdapter and stores the pagination state that the scroll listener reads. When the
 * listener asks for more, addNextPage requests nextPageUrl and appends the result. joinChannel and
 * leaveChannel send the channel key and flip isFollowing only on success, and all requests are
 * held in one CompositeSubscription owned by the item.
 */
package com.cynevio.prepathon.domainV3.groupie.item

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast

import com.cynevio.prepathon.R
import com.cynevio.prepathon.analytics.AnalyticsV2Api
import com.cynevio.prepathon.databinding.ItemPageRecyclerViewBinding
import com.cynevio.prepathon.domainV3.data.FeedRepository
import com.cynevio.prepathon.domainV3.groupie.adapter.CategoryPageAdapter
import com.cynevio.prepathon.domainV3.model.CategoryPage
import com.cynevio.prepathon.domainV3.model.User
import com.cynevio.prepathon.domainV3.model.UserChannel
import com.cynevio.prepathon.domainV3.viewmodel.HomeViewModel
import com.cynevio.prepathon.uicomponents.PaginationScrollListener
import com.cynevio.prepathon.domainV2.utils.Transformers
import com.xwray.groupie.Item

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

/**
 * The context is used only to build the adapter and the layout manager below.
 */
class GroupiePageRecyclerView(
    private val latest_channel_item: CategoryPage,
    val users: List<User>,
    val userCard: UserChannel?,
    context: Context
) : Item<ItemPageRecyclerViewBinding>() {
    /**
     * Created once per item, not per bind, so every bind attaches these same adapter and layout
     * manager instances to whatever view it receives.
     */
    private var categoryPageAdapter: CategoryPageAdapter = CategoryPageAdapter(context)
    var linearLayoutManager: LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    /**
     * Read by the scroll listener through isLoading. It is set in loadMoreItems and cleared on
     * both the success and the error path of addNextPage.
     */
    var isloading = false
    /**
     * Starts false, so no extra page is requested until bind finds a pagination with a next URL.
     */
    var hasMore: Boolean = false
    /**
     * Assigned in bind only when the first page has a next URL, then replaced by every page that
     * loads.
     */
    lateinit var nextPageUrl: String
    var compositeSubscription: CompositeSubscription = CompositeSubscription()
    var homeViewModel: HomeViewModel = HomeViewModel()
    var isFollowing: Boolean = false
    /**
     * Reused for each join or leave request and cleared first, so it holds exactly one channel key
     * per call.
     */
    var channelListAdded: MutableList<String> = ArrayList()
    lateinit var paginationScrollListener: PaginationScrollListener
    var feedRepository: FeedRepository = FeedRepository()
    override fun getLayout(): Int {
        return R.layout.item_page_recycler_view
    }

    override fun bind(viewBinding: ItemPageRecyclerViewBinding, position: Int) {
        viewBinding.recyclerviewPages.adapter = categoryPageAdapter
        viewBinding.recyclerviewPages.layoutManager = linearLayoutManager
        viewBinding.title.text = latest_channel_item.channel.name
        // For example, a members count of 120 shows as "120 Followers".
        viewBinding.subtitle.text = "${latest_channel_item.channel.counts.members} Followers"
        addRecyclerViewScrollListener(viewBinding.recyclerviewPages)

        // The comparison ignores case, so "Joined" and "JOINED" also count as following. A null
        // userCard, or a null or empty status, falls to the Follow branch.
        if (userCard?.member_status != null && (userCard.member_status!!.isNotEmpty()) &&
            userCard.member_status.equals("joined", true)
        ) {
            isFollowing = true
            viewBinding.button3.text = "Following"
        } else {
            isFollowing = false
            viewBinding.button3.text = "Follow"
        }

        // The first page comes from the CategoryPage passed to the constructor, not from a
        // request.
        categoryPageAdapter.addRecentItems(latest_channel_item.items, users, latest_channel_item.pagination)


        // Both values change only when the pagination and its next URL are present. Otherwise they
        // keep their earlier values, which are false and unset on the first bind.
        if (latest_channel_item.pagination != null && latest_channel_item.pagination!!.next_page_url != null) {
            hasMore = latest_channel_item.pagination!!.has_more
            nextPageUrl = latest_channel_item.pagination!!.next_page_url!!
        }


        // The action is chosen from isFollowing at click time. That flag changes only after a
        // successful server response, not when the label changes.
        viewBinding.button3.setOnClickListener {
            if (isFollowing) leaveChannel(viewBinding) else joinChannel(viewBinding)
        }

    }

    private fun joinChannel(viewBinding: ItemPageRecyclerViewBinding) {
        // The label switches at once, before the server answers. The error callback sets it back
        // to Follow.
        viewBinding.button3.text = "Following"
        channelListAdded.clear()
        channelListAdded.add(latest_channel_item.channel.key!!)
        compositeSubscription.add(
            feedRepository.joinChannel(channelListAdded)
                .compose(Transformers.applySchedulers())
                .subscribe({ response ->
                    if (response.success) {
                        isFollowing = true
                        viewBinding.button3.text = "Following"
                        AnalyticsV2Api.emitFollowedEvent(response)
                    } else {
                        Toast.makeText(viewBinding.root.context, response.message, Toast.LENGTH_LONG).show()
                    }
                }, { error ->
                    viewBinding.button3.text = "Follow"
                    Toast.makeText(viewBinding.root.context, error.localizedMessage, Toast.LENGTH_LONG).show()
                    Timber.d("error joining channel  : ${error.localizedMessage}")
                })
        )

    }

    private fun leaveChannel(viewBinding: ItemPageRecyclerViewBinding) {
        // The label switches before the request returns. The error callback only logs the failure
        // and does not change the label.
        viewBinding.button3.text = "Follow"
        channelListAdded.clear()
        channelListAdded.add(latest_channel_item.channel.key!!)
        compositeSubscription.add(
            feedRepository.leaveChannel(channelListAdded)
                .compose(Transformers.applySchedulers())
                .subscribe({ response ->
                    if (response.success) {
                        isFollowing = false
                        viewBinding.button3.text = "Follow"
                        AnalyticsV2Api.emitUnfollowedEvent(response)
                        Toast.makeText(viewBinding.root.context, "UnFollowed", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(viewBinding.root.context, response.message, Toast.LENGTH_LONG).show()
                    }
                }, { error ->
                    Timber.d("error leaving channel  : ${error.localizedMessage}")
                })
        )
    }


    // Loads the next page of items when the horizontal list is scrolled near its end
    private fun addRecyclerViewScrollListener(recyclerView: RecyclerView) {
        paginationScrollListener = object : PaginationScrollListener(linearLayoutManager) {
            override fun loadMoreItems() {
                // Set before the request starts so the listener does not start a second page load
                // while this one is pending; it is cleared when the request finishes.
                isloading = true
                addNextPage()
            }

            override fun isLoading(): Boolean {
                return isloading
            }

            override fun hasMore(): Boolean {
                return hasMore
            }
        }
        // bind runs again whenever the item is bound, so existing listeners are removed first.
        // Without this, each bind would add one more listener to the same RecyclerView.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(paginationScrollListener)
    }

    /**
     * The request runs on the IO scheduler and results arrive on the main thread, so the fields
     * and the adapter are updated on the UI thread.
     */
    private fun addNextPage() {
        compositeSubscription.add(
            homeViewModel.getMoreRecentItems(nextPageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ item ->
                    this.hasMore = item.pagination.has_more
                    // Every page carries a next URL, the last one too; has_more tells whether it is used.
                    this.nextPageUrl = item.pagination.next_page_url!!
                    // Cleared before the new items are appended, which lets the listener ask for
                    // the next page again.
                    this.isloading = false
                    this.categoryPageAdapter.addMoreItems(item.items, item.users, item.pagination)
                }, { error ->
                    this.isloading = false
                    // On failure, hasMore and nextPageUrl are left unchanged, so a later
                    // loadMoreItems call requests the same URL again.
                    Timber.d("error fetching recent items  : ${error.localizedMessage}")
                })
        )
    }


}
