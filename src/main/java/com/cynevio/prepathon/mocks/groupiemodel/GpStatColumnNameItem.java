/*
 * Adds a fixed column-heading row to a stats list; all of its content comes from the layout, so
 * binding sets nothing.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockStatsColumnNameItemBinding;

public class GpStatColumnNameItem extends Item<MockStatsColumnNameItemBinding>{

    @Override
    public int getLayout() {
        return R.layout.mock_stats_column_name_item;
    }

    @Override
    public void bind(MockStatsColumnNameItemBinding viewBinding, int position) {

    }
}
