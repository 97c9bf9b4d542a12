/*
 * Shows a tappable load-more footer. When idle it displays its text; on tap it hides the text,
 * shows a loader, disables itself to block repeat taps and calls ClickManager.loadMore. A later
 * rebind with a "Failed" payload, matched case-insensitively, restores the idle look so the user
 * can try again.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.LoadMoreTextBinding;
import com.xwray.groupie.Item;

import java.util.List;

public class LoadMoreTextItem extends Item<LoadMoreTextBinding> {

    private ClickManager clickManager;

    public LoadMoreTextItem(ClickManager clickManager) {
        this.clickManager = clickManager;
    }

    @Override
    public void bind(LoadMoreTextBinding viewBinding, int position) {
        viewBinding.loadMoreTxt.setVisibility(View.VISIBLE);
        viewBinding.loader.setVisibility(View.GONE);
        viewBinding.loadMoreParent.setEnabled(true);
        viewBinding.loadMoreParent.setOnClickListener(v -> {

            viewBinding.loader.setVisibility(View.VISIBLE);
            viewBinding.loadMoreTxt.setVisibility(View.GONE);
            viewBinding.loadMoreParent.setEnabled(false);
            clickManager.loadMore();
        });

    }

    /**
     * After any payload handling, the default bind runs for every call, and in Groupie that
     * re-runs the two-argument bind, which also sets the idle state and re-enables the footer.
     */
    @Override
    public void bind(final LoadMoreTextBinding viewBinding, final int position, final List<Object> payloads) {

        if (payloads != null) {
            if(!payloads.isEmpty()){
                String payLoad = (String) payloads.get(0);
                // Only the first payload is examined, and it is cast to String, so a payload of
                // another type throws here.
                if (payLoad.equalsIgnoreCase("Failed")) {
                    viewBinding.loader.setVisibility(View.GONE);
                    viewBinding.loadMoreTxt.setVisibility(View.VISIBLE);
                    viewBinding.loadMoreParent.setEnabled(true);
                }
            }
        }
        super.bind(viewBinding, position, payloads);
    }

    @Override
    public int getLayout() {
        return R.layout.load_more_text;
    }

    public interface ClickManager{
        void loadMore();
    }
}
