/*
 * Binds TopicSelectionActivity's views and its next-button click for ButterKnife, and clears those
 * fields again on unbind. bind looks up each view by id in the given source, casts it to the
 * field's type and assigns it straight to the target's package-visible field.
 */
package com.cynevio.prepathon.domainV3.view.useronboarding;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

/**
 * Generated source for butter knife annotations, binder for TopicSelectionActivity
 *
 */
public class TopicSelectionActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.useronboarding.TopicSelectionActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * bind variables to the corresponding controls
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an exception when the id is absent from the source, and
        // castView fails when the view has a different type, so a layout change that removes or
        // retypes one of these views breaks binding at startup.
        target.examList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.examList, "field 'examList'"), R.id.examList, "field 'examList'");
        // The layout id progress is bound to the field named loader; the quoted field name is only
        // used in the error message.
        target.loader = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'loader'"), R.id.progress, "field 'loader'");
        target.api_error_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.api_error_txt, "field 'api_error_txt'"), R.id.api_error_txt, "field 'api_error_txt'");
        target.retry_api_call = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call'"), R.id.retry_api_call, "field 'retry_api_call'");
        target.parent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
        target.appBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.app_bar, "field 'appBarLayout'"), R.id.app_bar, "field 'appBarLayout'");
        ((View) finder.findRequiredView(source, R.id.next, "method 'nextScreen'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // DebouncingOnClickListener drops further clicks that arrive before the current
                // click has been handled, so rapid double taps reach nextScreen once.
                target.nextScreen();
            }
        });
    }

    /**
     * reset variables to null.
     */
    @Override
    public void unbind(T target) {
        // Only the six view fields are reset; the click listener set on the next view is not
        // removed here.
        target.examList = null;
        target.loader = null;
        target.api_error_txt = null;
        target.retry_api_call = null;
        target.parent = null;
        target.appBarLayout = null;
    }
}
