/*
 * Groupie row that hosts a nested list: each bind attaches one adapter, created once with the
 * item, to the row's RecyclerView and hands it the channel list.
 */
package com.cynevio.prepathon.domainV3.groupie.item

import android.content.Context

import com.cynevio.prepathon.R
import com.cynevio.prepathon.databinding.ItemDeepDiveRecyclerViewBinding
import com.cynevio.prepathon.domainV3.groupie.adapter.CategoryPageAdapter
import com.cynevio.prepathon.domainV3.model.Channel
import com.xwray.groupie.Item

class GroupieDeepDiveRecyclerView(val channels: List<Channel>, val context: Context) :
    Item<ItemDeepDiveRecyclerViewBinding>() {

    private var categoryPageAdapter: CategoryPageAdapter = CategoryPageAdapter(context)

    override fun bind(viewBinding: ItemDeepDiveRecyclerViewBinding, position: Int) {
        viewBinding.recyclerviewPages.adapter = categoryPageAdapter
        // This runs on every bind, so a rebound row passes the same list to the same adapter
        // again.
        categoryPageAdapter.addDiveDeeper(channels)
    }
    override fun getLayout(): Int = R.layout.item_deep_dive_recycler_view
}
