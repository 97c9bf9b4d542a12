/*
 * Shows a numbered section heading in the stats list.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockStatSectionTitleItemBinding;

public class GpStatSectionTitleItem extends Item<MockStatSectionTitleItemBinding>{

    private int index;
    private String section_title;

    public GpStatSectionTitleItem(int index, String section_title) {
        this.index = index;
        this.section_title = section_title;
    }

    @Override
    public int getLayout() {
        return R.layout.mock_stat_section_title_item;
    }

    @Override
    public void bind(MockStatSectionTitleItemBinding viewBinding, int position) {
        // No space follows the dot, so index 0 with the title "Physics" displays "1.Physics".
        viewBinding.sectionTitle.setText(String.valueOf(index+1)+"."+section_title);
    }
}
