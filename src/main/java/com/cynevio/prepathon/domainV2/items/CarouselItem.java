package com.cynevio.prepathon.domainV2.items;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemCarouselBinding;

/**
 * One row of the outer list holding a horizontal list with its own adapter; setAdapter must be
 * called before the row is bound.
 */
public class CarouselItem extends Item<ItemCarouselBinding> {

    private RecyclerView.Adapter adapter;

    @Override
    public int getLayout() {
        return R.layout.item_carousel;
    }

    @Override
    public void bind(ItemCarouselBinding viewBinding, int position) {
        RecyclerView recyclerView = viewBinding.carouselRv;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
