/*
 * Shows a horizontally scrolling list inside one row of a Groupie list. The adapter is handed in
 * through setAdapter, and each bind attaches whatever adapter is held at that moment.
 */
package com.cynevio.prepathon.domainV2.channelselection.groupieitem;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ExamCarouselItemBinding;

public class ExamCarouselItem extends Item<ExamCarouselItemBinding> {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    @Override
    public int getLayout() {
        return R.layout.exam_carousel_item;
    }

    @Override
    public void bind(ExamCarouselItemBinding viewBinding, int position) {

        recyclerView = viewBinding.examRv;

        layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // If setAdapter was not called before binding, the held adapter is null and the inner list
        // shows no entries.
        recyclerView.setAdapter(adapter);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
