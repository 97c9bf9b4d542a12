/*
 * Row that shows one fixed heading text, given at construction and written into the layout's
 * header view on every bind.
 */
package com.cynevio.prepathon.domainV2.channelselection.groupieitem;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemExamHeaderBinding;

public class ExamHeaderItem extends Item<ItemExamHeaderBinding> {

    private String header_txt;

    public ExamHeaderItem(String header_txt) {
        this.header_txt = header_txt;
    }

    @Override
    public int getLayout() {
        return R.layout.item_exam_header;
    }

    @Override
    public void bind(ItemExamHeaderBinding viewBinding, int position) {
        // Rebinding a recycled view overwrites any text left from an earlier item.
        viewBinding.header.setText(this.header_txt);
    }
}
