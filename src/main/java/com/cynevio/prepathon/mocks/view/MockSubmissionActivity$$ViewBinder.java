/*
 * Looks up the four views of MockSubmissionActivity's layout by id, casts each into its matching
 * field on the target, and routes submit button clicks to submitTest; unbind later nulls those
 * same fields.
 */
package com.cynevio.prepathon.mocks.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class MockSubmissionActivity$$ViewBinder<T extends com.cynevio.prepathon.mocks.view.MockSubmissionActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is fetched as required, so a layout lacking any of these ids fails here, with the
     * quoted field or method text used in the error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.submit_test_btn, "field 'submit_test' and method 'submitTest'");
        target.submit_test = finder.castView(view, R.id.submit_test_btn, "field 'submit_test'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.submitTest();
            }
        });
        view = finder.findRequiredView(source, R.id.stats_rv, "field 'stats_rv'");
        target.stats_rv = finder.castView(view, R.id.stats_rv, "field 'stats_rv'");
        view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
        target.loader = finder.castView(view, R.id.loader, "field 'loader'");
        view = finder.findRequiredView(source, R.id.stats_loader, "field 'stats_loader'");
        target.stats_loader = finder.castView(view, R.id.stats_loader, "field 'stats_loader'");
    }

    /**
     * Clears every field that bind set, so the target no longer holds its views.
     */
    @Override public void unbind(T target) {
        target.submit_test = null;
        target.stats_rv = null;
        target.loader = null;
        target.stats_loader = null;
    }
}
