/*
 * Groupie item that shows a nested RecyclerView from the exam_carousel_item layout, filled with
 * whatever adapter was stored through setAdapter.
 */
package com.cynevio.prepathon.domainV2.examselection.groupieitem;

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
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // setAdapter has to be called before binding for its adapter to appear, because a later
        // call only stores it until the next bind. Each bind also creates a new vertical
        // LinearLayoutManager.
        recyclerView.setAdapter(adapter);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
