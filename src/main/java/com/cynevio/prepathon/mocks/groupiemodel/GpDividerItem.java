/*
 * Groupie list row that inflates the divider layout and binds no data, so every instance renders
 * identically.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.DividerItemBinding;

public class GpDividerItem extends Item<DividerItemBinding>{
    @Override
    public int getLayout() {
        return R.layout.divider_item;
    }

    @Override
    public void bind(DividerItemBinding viewBinding, int position) {

    }
}
