/*
 * A Groupie list item that inflates item_answered_question and passes taps on its video container
 * to the ClickManager given at construction.
 */
package com.cynevio.prepathon.domainV2.items;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemAnsweredQuestionBinding;

public class AnsweredQuestionItem extends Item<ItemAnsweredQuestionBinding> {
    ClickManager clickManager;

    public interface ClickManager {
        void onThumbnailClick();
    }


    public AnsweredQuestionItem(ClickManager clickManager) {
        this.clickManager = clickManager;
    }

    @Override
    public int getLayout() {
        return R.layout.item_answered_question;
    }

    @Override
    public void bind(ItemAnsweredQuestionBinding binding, int position) {
        // The listener is attached again on each bind, so a recycled view calls this item's
        // manager, not the previous item's.
        binding.videoContainer.setOnClickListener(view -> clickManager.onThumbnailClick());
    }

}
