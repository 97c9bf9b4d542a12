/*
 * Shows a fixed header row straight from its layout; bind sets nothing, so every instance looks
 * the same.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.AnswerHeaderItemBinding;
import com.xwray.groupie.Item;

public class AnswerHeaderItem extends Item<AnswerHeaderItemBinding> {

    @Override
    public void bind(AnswerHeaderItemBinding viewBinding, int position) {

    }

    @Override
    public int getLayout() {
        return R.layout.answer_header_item;
    }

}
