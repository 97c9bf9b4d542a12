/*
 * Row that shows one channel's name and forwards taps to a ClickManager, passing the channel
 * together with that row's container and name views.
 */
package com.cynevio.prepathon.domainV2.channelselection.groupieitem;

import android.view.ViewGroup;
import android.widget.TextView;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemExamBinding;
import com.cynevio.prepathon.domainV3.model.Channel;

public class ExamItem extends Item<ItemExamBinding> {

    public interface ClickManager {
        void onStreamClicked(Channel stream, ViewGroup container, TextView nameView);
    }

    private Channel stream;
    private ClickManager clickManager;

    public ExamItem(Channel stream, ClickManager clickManager) {
        this.stream = stream;
        this.clickManager = clickManager;
    }

    @Override
    public int getLayout() {
        return R.layout.item_exam;
    }

    @Override
    public void bind(ItemExamBinding viewBinding, int position) {
        viewBinding.streamName.setText(this.stream.name);
        // The listener is set anew on each bind, replacing the one left on a recycled view, so a
        // tap always reports the channel this item holds rather than one bound earlier.
        viewBinding.streamContainer.setOnClickListener(view -> clickManager.onStreamClicked(stream, viewBinding.streamContainer, viewBinding.streamName));
    }
}
