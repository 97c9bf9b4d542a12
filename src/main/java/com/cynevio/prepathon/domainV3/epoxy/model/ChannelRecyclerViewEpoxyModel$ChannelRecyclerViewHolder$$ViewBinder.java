/*
 * Finds the channel row's list, parent and divider views by id and stores them on the holder's
 * fields; unbind clears all three, so the holder no longer keeps those views.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class ChannelRecyclerViewEpoxyModel$ChannelRecyclerViewHolder$$ViewBinder<T extends ChannelRecyclerViewEpoxyModel.ChannelRecyclerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is what ButterKnife reports if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // The divider field is a plain View, so no cast is needed.
    target.divider = view;
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.parent = null;
    target.divider = null;
  }
}
