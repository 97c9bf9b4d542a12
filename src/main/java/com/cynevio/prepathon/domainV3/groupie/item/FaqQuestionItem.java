/*
 * Shows one FAQ question as the header row of a Groupie expandable group, with a chevron that
 * points down when the group is open and right when it is closed. Tapping the row toggles the
 * group and then redraws only the chevron. Toggling changes the rows below this one, not this row,
 * so the row is not rebound and the icon would otherwise stay stale.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.SingleChannelFaqQuestionItemBinding;
import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.ExpandableItem;
import com.xwray.groupie.Item;

public class FaqQuestionItem extends Item<SingleChannelFaqQuestionItemBinding> implements ExpandableItem {
    private String question_text;
    private ExpandableGroup expandableGroup;

    public FaqQuestionItem(String question_text) {
        this.question_text = question_text;
    }

    @Override
    public void setExpandableGroup(ExpandableGroup onToggleListener) {
        this.expandableGroup = onToggleListener;
    }

    @Override
    public void bind(SingleChannelFaqQuestionItemBinding viewBinding, int position) {
        viewBinding.faqQuestionText.setText(question_text);
        viewBinding.chevron.setImageResource(
                expandableGroup.isExpanded() ?
                        R.drawable.i_chevron_down :
                        R.drawable.i_chevron_right_24
        );
        viewBinding.getRoot().setOnClickListener(view -> {
            expandableGroup.onToggleExpanded();
            bindIcon(viewBinding);
        });
    }

    private void bindIcon(SingleChannelFaqQuestionItemBinding binding) {
        binding.chevron.setImageResource(
                expandableGroup.isExpanded() ?
                        R.drawable.i_chevron_down :
                        R.drawable.i_chevron_right_24
        );
    }

    @Override
    public int getLayout() {
        return R.layout.single_channel_faq_question_item;
    }
}
