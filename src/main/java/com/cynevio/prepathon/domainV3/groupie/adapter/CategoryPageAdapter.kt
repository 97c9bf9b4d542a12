/*
 * Fills a Groupie adapter with rows for a category page and its video lists. addItems appends a
 * header, an optional child-page row and one row per latest channel, each paired with the user
 * card whose card_key equals that channel's key. addRecentItems and addDiveDeeper clear the
 * adapter and rebuild it, while addMoreItems appends to it. One LoadMoreItem instance serves as
 * the footer across calls, added only when pagination reports more.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter

import android.content.Context
import com.cynevio.prepathon.domainV3.groupie.item.GroupieDeepDiveRecyclerView
import com.cynevio.prepathon.domainV3.groupie.item.GroupieDiveDeeper
import com.cynevio.prepathon.domainV3.groupie.item.GroupieLatestVideoItem
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePageHeader
import com.cynevio.prepathon.domainV3.groupie.item.GroupiePageRecyclerView
import com.cynevio.prepathon.domainV3.groupie.item.LoadMoreItem
import com.cynevio.prepathon.domainV3.model.CategoryPage
import com.cynevio.prepathon.domainV3.model.Channel
import com.cynevio.prepathon.domainV3.model.Item
import com.cynevio.prepathon.domainV3.model.Pagination
import com.cynevio.prepathon.domainV3.model.User
import com.cynevio.prepathon.domainV3.model.UserChannel
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseCategoryPage
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

class CategoryPageAdapter(val context: Context) : GroupAdapter(), LoadMoreItem.ClickManager {

    private var loadMoreItem: LoadMoreItem = LoadMoreItem(this)

    fun addItems(responseCategoryPage: ResponseCategoryPage, context: Context) {
        // user cards keyed by their card key
        val userChannels = HashMap<Any?, UserChannel>()
        val page = responseCategoryPage.page
        // page must be non-null or !! throws, and nothing is cleared first, so calling this again
        // stacks a second page below the first.
        add(GroupiePageHeader(page!!))
        for (j in responseCategoryPage.usercards.indices)
            userChannels[responseCategoryPage.usercards[j].card_key] = responseCategoryPage.usercards[j]
        if (responseCategoryPage.child_pages != null && !responseCategoryPage.child_pages!!.isEmpty())
            add(GroupieDeepDiveRecyclerView(responseCategoryPage.child_pages!!, context))
        for (i in responseCategoryPage.latest_channels_items!!.indices) {
            val categoryPage: CategoryPage = responseCategoryPage.latest_channels_items[i]
            // The map lookup gives null when no user card has this channel's key, and that null is
            // passed on to the row as is.
            add(GroupiePageRecyclerView(categoryPage, responseCategoryPage.users, userChannels[responseCategoryPage.latest_channels_items[i].channel!!.key], context))
        }
    }

    fun addRecentItems(items: List<Item>?, users: List<User>, pagination: Pagination) {
        clear()
        // Each item yields one row per user whose key equals its author_key, so an item with no
        // matching author is dropped and two users sharing a key give two rows.
        items!!.indices
                .map { i ->
                    users.indices
                            .filter { users[it].key == items[i].author_key }
                            .forEach { add(GroupieLatestVideoItem(items[i], users[it])) }
                }

        if (pagination.has_more) {
            add(loadMoreItem)
        }
    }

    fun addMoreItems(items: List<Item>?, users: List<User>, pagination: Pagination) {
        // Removing the shared footer before appending keeps it last: with 10 rows plus footer,
        // adding 5 more and re-adding it puts the footer 16th.
        if (getGroup(loadMoreItem) != null)
            remove(loadMoreItem)
        items!!.indices
                .map { i ->
                    users.indices
                            .filter { users[it].key == items[i].author_key }
                            .forEach { add(GroupieLatestVideoItem(items[i], users[it])) }
                }
        if (pagination.has_more) {
            add(loadMoreItem)
        }
    }

    fun addDiveDeeper(channels: List<Channel>) {
        clear()
        for (i in channels.indices) {
            add(GroupieDiveDeeper(channels[i]))
        }
    }

    override fun retryPaginationCall() {
    }

}
