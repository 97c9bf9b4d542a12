/*
 * Shows a pagination footer that starts with a progress bar and switches to a retry button when a
 * page load fails. A full bind resets it to the loading state, and a partial bind with the payload
 * "api_failure" flips it to the retry state. Tapping retry asks the ClickManager to fetch again
 * and returns the footer to loading.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.LoadMoreBinding;
import com.xwray.groupie.Item;

import java.util.List;

public class LoadMoreItem extends Item<LoadMoreBinding> {
    private ClickManager clickManager;

    public LoadMoreItem(ClickManager clickManager) {
        this.clickManager = clickManager;
    }

    @Override
    public void bind(LoadMoreBinding viewBinding, int position) {
        viewBinding.loadMoreProgressBar.setVisibility(View.VISIBLE);
        viewBinding.retryPaginationCall.setVisibility(View.GONE);

        // Visibility is reset inside the tap handler so the user sees loading again at once,
        // without waiting for a rebind.
        viewBinding.retryPaginationCall.setOnClickListener(v -> {
            clickManager.retryPaginationCall();
            viewBinding.loadMoreProgressBar.setVisibility(View.VISIBLE);
            viewBinding.retryPaginationCall.setVisibility(View.GONE);
        });
    }

    @Override
    public void bind(final LoadMoreBinding viewBinding, int position, List<Object> payloads) {
        // No payload means a full rebind, which Groupie routes back to the two-argument bind and
        // so resets to loading. Only the first payload is read and it is cast to String, so any
        // other payload type throws; any string other than "api_failure" leaves the view as it is.
        if (payloads == null || payloads.isEmpty()) {
            super.bind(viewBinding, position, payloads);
        } else {
            String payLoad = (String)payloads.get(0);
            if(payLoad.equals("api_failure")){
                viewBinding.retryPaginationCall.setVisibility(View.VISIBLE);
                viewBinding.loadMoreProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.load_more;
    }

    public interface ClickManager{
        void retryPaginationCall();
    }
}
