/*
 * Fills the only field of an EmptyStateEpoxyViewHolder, title, from the row's required R.id.title
 * view on bind, and clears it on unbind.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class EmptyStateEpoxyModel$EmptyStateEpoxyViewHolder$$ViewBinder<T extends EmptyStateEpoxyModel.EmptyStateEpoxyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference lets the holder release the view.
    target.title = null;
  }
}
