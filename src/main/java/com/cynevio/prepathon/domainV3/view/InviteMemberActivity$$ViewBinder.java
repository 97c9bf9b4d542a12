/*
 * Binds the six view fields of InviteMemberActivity to views looked up by id in the source, wires
 * the retry view's click to retryApiCall, and clears the fields on unbind. Any required id that
 * cannot be found makes the lookup raise an error naming the field.
 */
package com.cynevio.prepathon.domainV3.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.R;

public class InviteMemberActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.InviteMemberActivity>
    implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(
            source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.page_title = (TextView) finder.castView((View) finder.findRequiredView(
            source, R.id.page_title, "field 'page_title'"), R.id.page_title, "field 'page_title'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(
            source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.loader = (ProgressBar) finder.castView((View) finder.findRequiredView(
            source, R.id.loader, "field 'loader'"), R.id.loader, "field 'loader'");
        // This lookup uses the app's own something_went_wrong_txt id, unlike the other lookups in
        // this method.
        target.api_error_text = (TextView) finder.castView((View) finder.findRequiredView(
            source, com.cynevio.prepathon.R.id.something_went_wrong_txt, "field 'api_error_text'"),
            com.cynevio.prepathon.R.id.something_went_wrong_txt, "field 'api_error_text'");
        // One lookup serves both the retry_api_call field and its click binding, so the
        // description names both for the error raised when the view is missing.
        View view = (View) finder.findRequiredView(
            source, R.id.retry_api_call, "field 'retry_api_call' and method 'retryApiCall'");
        target.retry_api_call = (TextView) finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
        // DebouncingOnClickListener ignores further clicks until a re-enable step posted to the
        // main thread has run, so a rapid double tap calls retryApiCall once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View it) {
                target.retryApiCall();
            }
        });
    }

    @Override
    public void unbind(final T target) {
        // Only the field references are cleared here; the click listener set in bind stays on the
        // view.
        target.toolbar = null;
        target.page_title = null;
        target.recyclerView = null;
        target.loader = null;
        target.api_error_text = null;
        target.retry_api_call = null;
    }
}
