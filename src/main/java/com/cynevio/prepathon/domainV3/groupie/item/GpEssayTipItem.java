/*
 * Shows a start-writing button that a full bind always disables and fades to 40% opacity. A
 * partial rebind carrying any payload enables it at full opacity. The click listener, which calls
 * ClickManager.startWritingEssay, is attached only in the full bind and survives partial rebinds,
 * but a disabled button delivers no clicks.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockStartWritingEssaysItemBinding;
import com.xwray.groupie.Item;

import java.util.List;

public class GpEssayTipItem extends Item<MockStartWritingEssaysItemBinding> {
    private ClickManager clickManager;

    public GpEssayTipItem(ClickManager clickManager) {
        this.clickManager = clickManager;
    }

    @Override
    public void bind(MockStartWritingEssaysItemBinding viewBinding, int position) {
        viewBinding.startWritingEssay.setEnabled(false);
        viewBinding.startWritingEssay.setAlpha(0.4f);
        viewBinding.startWritingEssay.setOnClickListener(view -> clickManager.startWritingEssay());
    }

    @Override
    public void bind(MockStartWritingEssaysItemBinding viewBinding, int position, List<Object> payloads) {
        // handle partial changes
        if (!payloads.isEmpty()) {
            viewBinding.startWritingEssay.setEnabled(true);
            viewBinding.startWritingEssay.setAlpha(1f);

        } else {
            super.bind(viewBinding, position, payloads);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.mock_start_writing_essays_item;
    }

    public interface ClickManager {
        void startWritingEssay();
    }
}
