/*
 * Groupie item that shows a header string, fixed at construction, in the header view of the
 * item_exam_header layout.
 */
package com.cynevio.prepathon.domainV2.examselection.groupieitem;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemExamHeaderBinding;

public class ExamHeaderItem extends Item<ItemExamHeaderBinding> {

    private String header_txt;

    public ExamHeaderItem(String txt) {
        header_txt = txt;
    }

    @Override
    public int getLayout() {
        return R.layout.item_exam_header;
    }

    @Override
    public void bind(ItemExamHeaderBinding viewBinding, int position) {
        // Every bind sets the same text, since header_txt never changes after the constructor.
        viewBinding.header.setText(header_txt);
    }
}
