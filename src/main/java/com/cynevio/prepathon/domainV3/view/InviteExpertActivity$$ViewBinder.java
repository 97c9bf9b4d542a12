/*
 * Binds the three view fields of InviteExpertActivity to views looked up by id in the given
 * source, and clears them on unbind.
 */
package com.cynevio.prepathon.domainV3.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.R;

public class InviteExpertActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.InviteExpertActivity>
    implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView raises an error naming the field when the id is absent, so a layout missing
     * any of these views stops binding instead of leaving a null field; castView then checks the
     * view's type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(
            source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.page_title = (TextView) finder.castView((View) finder.findRequiredView(
            source, R.id.page_title, "field 'page_title'"), R.id.page_title, "field 'page_title'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(
            source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(final T target) {
        // Only the field references are dropped, so the target keeps no hold on the views once
        // unbound.
        target.toolbar = null;
        target.page_title = null;
        target.recyclerView = null;
    }
}
