/*
 * Renders the Q&A header with two actions, ask and view, each routed to its own method on the
 * ClickManager given at construction.
 */
package com.cynevio.prepathon.domainV2.feed.newgroupieitems;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.VqaHeaderItemBinding;

public class VqaHeaderItem extends Item<VqaHeaderItemBinding> {

    public interface ClickManager {
        void viewQuestions();
        void askAQuestion();
    }

    private ClickManager clickManager;

    public VqaHeaderItem(ClickManager clickManager) {
        this.clickManager = clickManager;
    }

    @Override
    public int getLayout() {
        return R.layout.vqa_header_item;
    }

    @Override
    public void bind(VqaHeaderItemBinding viewBinding, int position) {

        // Each bind sets both listeners again, so a recycled view always calls into this item's
        // ClickManager.
        viewBinding.askADoubt.setOnClickListener(view -> {
            clickManager.askAQuestion();
        });

        viewBinding.viewQuestions.setOnClickListener(view -> {
            clickManager.viewQuestions();
        });
    }
}
