/*
 * Groupie item for one Stream that shows its name. A tap on the container passes the stream and
 * its container and name views to the ClickManager.
 */
package com.cynevio.prepathon.domainV2.examselection.groupieitem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemExamBinding;
import com.cynevio.prepathon.vqa.model.Stream;

public class ExamItem extends Item<ItemExamBinding> {

    private Stream stream;
    private ClickManager clickManager;

    public interface ClickManager {
        void onStreamClicked(Stream stream, ViewGroup containerView, TextView streamName );
    }

    public ExamItem(Stream stream, ClickManager clickManager) {
        this.stream = stream;
        this.clickManager = clickManager;
    }

    @Override
    public int getLayout() {
        return R.layout.item_exam;
    }

    @Override
    public void bind(ItemExamBinding viewBinding, int position) {
        viewBinding.streamName.setText(stream.name);

        // Each bind sets a new listener and replaces the old one, so a recycled view reports the
        // stream of the item now bound to it.
        viewBinding.streamContainer.setOnClickListener((View v) -> {
            clickManager.onStreamClicked(stream, viewBinding.streamContainer, viewBinding.streamName);
        });
    }
}
