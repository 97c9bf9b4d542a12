/*
 * Displays a section header on the invite screen by setting the text given at construction into
 * the header view; binding has no other effect, and the text never changes afterwards.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.InviteScreenSectionHeaderItemBinding;
import com.xwray.groupie.Item;

public class InviteScreenSectionHeaderItem extends Item<InviteScreenSectionHeaderItemBinding> {
    private String header_text;

    public InviteScreenSectionHeaderItem(String header_text) {
        this.header_text = header_text;
    }

    @Override
    public void bind(InviteScreenSectionHeaderItemBinding viewBinding, int position) {
        viewBinding.headerText.setText(header_text);
    }

    @Override
    public int getLayout() {
        return R.layout.invite_screen_section_header_item;
    }
}
