/*
 * A static row shown in place of Q&A answers. bind binds nothing, so all of its content lives in
 * the layout.
 */
package com.cynevio.prepathon.domainV2.feed.newgroupieitems;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.VqaNoAnswersItemBinding;

public class VqaNoAnswersItem extends Item<VqaNoAnswersItemBinding> {

    @Override
    public int getLayout() {
        return R.layout.vqa_no_answers_item;
    }

    @Override
    public void bind(VqaNoAnswersItemBinding viewBinding, int position) {
    }
}
