/*
 * Wires a bot row holder's avatar, title and subtitle fields to views looked up by id in the row
 * layout, and clears those fields again on unbind so the holder no longer refers to the views.
 */
package com.cynevio.prepathon.domainV2.bots.store;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class BotStoreAdapter$BotHolder$$ViewBinder<T extends BotStoreAdapter.BotHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, so the row layout must contain all three
        // ids.
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
        target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    }

    @Override
    public void unbind(T target) {
        target.avatar = null;
        target.title = null;
        target.subtitle = null;
    }
}
