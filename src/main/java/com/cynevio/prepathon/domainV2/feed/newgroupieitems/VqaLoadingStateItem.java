/*
 * A placeholder row for the Q&A section while it loads. Its appearance comes only from the static
 * layout, since bind is empty.
 */
package com.cynevio.prepathon.domainV2.feed.newgroupieitems;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.LoadingStateVqaItemBinding;

public class VqaLoadingStateItem extends Item<LoadingStateVqaItemBinding> {


    public VqaLoadingStateItem() {

    }

    @Override
    public int getLayout() {
        return R.layout.loading_state_vqa_item;
    }

    @Override
    public void bind(LoadingStateVqaItemBinding viewBinding, int position) {

    }
}
