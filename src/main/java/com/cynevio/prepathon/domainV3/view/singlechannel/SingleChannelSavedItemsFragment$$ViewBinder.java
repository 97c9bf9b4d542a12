/*
 * Binds the saved-items fragment's views by resource id. bind looks up each required view in the
 * source, casts it into the matching field of the target and wires the retry view's click to the
 * target's retryApiCall. unbind nulls those fields again.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class SingleChannelSavedItemsFragment$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelSavedItemsFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is absent, so every one of
        // these views must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.saved_answers_rv, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.saved_answers_rv, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
        target.loader = finder.castView(view, R.id.loader, "field 'loader'");
        view = finder.findRequiredView(source, R.id.pullToRefresh, "field 'pullToRefresh'");
        target.pullToRefresh = finder.castView(view, R.id.pullToRefresh, "field 'pullToRefresh'");
        view = finder.findRequiredView(source, R.id.api_error_txt, "field 'api_error_txt'");
        target.api_error_txt = finder.castView(view, R.id.api_error_txt, "field 'api_error_txt'");
        view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
        target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
        // The debouncing listener drops repeat clicks that arrive before the first one is handled,
        // so a burst of taps starts a single retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.retryApiCall();
            }
        });
        view = finder.findRequiredView(source, R.id.no_saved_answer_lyt, "field 'no_saved_answer_lyt'");
        target.no_saved_answer_lyt = finder.castView(view, R.id.no_saved_answer_lyt, "field 'no_saved_answer_lyt'");
    }

    /**
     * Clearing the fields lets the target drop its view references; the click listener stays
     * attached to the view itself.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.loader = null;
        target.pullToRefresh = null;
        target.api_error_txt = null;
        target.retry_api_call = null;
        target.no_saved_answer_lyt = null;
    }
}
