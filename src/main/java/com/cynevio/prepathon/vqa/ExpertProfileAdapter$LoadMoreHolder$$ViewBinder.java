/*
 * Fills and clears the single progress bar field of the load-more footer holder.
 */
package com.cynevio.prepathon.vqa;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class ExpertProfileAdapter$LoadMoreHolder$$ViewBinder<T extends ExpertProfileAdapter.LoadMoreHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The id load_more_progress_bar is stored in the field load_more, and it must be present
        // in the footer layout.
        view = finder.findRequiredView(source, R.id.load_more_progress_bar, "field 'load_more'");
        target.load_more = (ProgressBar) finder.castView(view, R.id.load_more_progress_bar, "field 'load_more'");
    }

    @Override
    public void unbind(T target) {
        target.load_more = null;
    }
}
