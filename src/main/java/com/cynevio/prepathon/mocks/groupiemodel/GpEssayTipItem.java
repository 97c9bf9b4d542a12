/*
 * Groupie row with a "start writing" button that is inert until the list signals readiness. A full
 * bind always greys it out and wires the click to ClickManager, and a later payload bind is the
 * only path that enables it.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockStartWritingEssaysItemBinding;

import java.util.List;

public class GpEssayTipItem extends Item<MockStartWritingEssaysItemBinding>{

    private ClickManager clickManager;

    public interface ClickManager{
       void startWritingEssay();
    }

    public GpEssayTipItem(ClickManager clickManager) {
        this.clickManager = clickManager;
    }

    @Override
    public int getLayout() {
        return R.layout.mock_start_writing_essays_item;
    }

    @Override
    public void bind(MockStartWritingEssaysItemBinding viewBinding, int position) {
        // Disabled at 40% opacity so the user sees the button but cannot tap it yet.
        viewBinding.startWritingEssay.setEnabled(false);
        viewBinding.startWritingEssay.setAlpha(0.4f);
        viewBinding.startWritingEssay.setOnClickListener(v -> {
            clickManager.startWritingEssay();
        });
    }

    @Override
    public void bind(MockStartWritingEssaysItemBinding viewBinding, int position, List<Object> payloads) {
        // Any non-empty payload enables the button, whatever it holds; an empty list falls through
        // to the full bind, which disables it again.
        if(!payloads.isEmpty()){
            viewBinding.startWritingEssay.setEnabled(true);
            viewBinding.startWritingEssay.setAlpha(1.0f);
        }else{
            super.bind(viewBinding, position, payloads);
        }
    }
}
