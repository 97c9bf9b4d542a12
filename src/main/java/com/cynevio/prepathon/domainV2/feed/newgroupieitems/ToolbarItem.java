/*
 * Inflates the feed screen's toolbar as a list row. bind adds no data or listeners, so everything
 * shown comes from the layout itself.
 */
package com.cynevio.prepathon.domainV2.feed.newgroupieitems;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.FeedScreenToolbarBinding;

public class ToolbarItem extends Item<FeedScreenToolbarBinding> {

    public ToolbarItem() {

    }

    @Override
    public int getLayout() {
        return R.layout.feed_screen_toolbar;
    }

    @Override
    public void bind(FeedScreenToolbarBinding viewBinding, int position) {

    }
}
