/*
 * Wires the bot store fragment's list and pull-to-refresh fields to views found by id in its
 * layout, failing if either id is missing, and nulls both fields on unbind.
 */
package com.cynevio.prepathon.domainV2.bots.store;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class BotStoreDetailFragment$$ViewBinder<T extends BotStoreDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bots, "field 'bots'");
        target.bots = finder.castView(view, R.id.bots, "field 'bots'");
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
        target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    }

    @Override
    public void unbind(T target) {
        target.bots = null;
        target.swipeRefresh = null;
    }
}
