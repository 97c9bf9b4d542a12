/*
 * Shows a feed-level API failure row whose retry button calls retryApiCall on the ClickManager
 * passed to the constructor.
 */
package com.cynevio.prepathon.domainV2.feed.newgroupieitems;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.FeedApiErrorItemBinding;

public class ApiErrorItem extends Item<FeedApiErrorItemBinding> {

    public interface ClickManager {
        void retryApiCall();
    }

    ClickManager clickManager;

    public ApiErrorItem(ClickManager clickManager) {
        this.clickManager = clickManager;
    }

    @Override
    public int getLayout() {
        return R.layout.feed_api_error_item;
    }

    @Override
    public void bind(FeedApiErrorItemBinding viewBinding, int position) {
        viewBinding.retry.setOnClickListener(view -> {
            clickManager.retryApiCall();
        });
    }
}
