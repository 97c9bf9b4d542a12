/*
 * Binds the product card's views to its holder and routes two buttons: details to showDetails and
 * retry to retry. Each view is found in the source passed to bind and cast to its field's type,
 * and unbind nulls the seven fields afterwards.
 */
package com.cynevio.prepathon.domainV1.learntab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class LearnTabAdapter$ProductCardHolder$$ViewBinder<T extends LearnTabAdapter.ProductCardHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressTitle, "field 'progressTitle'");
    target.progressTitle = finder.castView(view, R.id.progressTitle, "field 'progressTitle'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    // The lookup text names both the field and the click method because this one view carries
    // both.
    view = finder.findRequiredView(source, R.id.details, "field 'details' and method 'showDetails'");
    target.details = finder.castView(view, R.id.details, "field 'details'");
    // The listener captures target, so a tap calls back into that holder for as long as the view
    // keeps the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.retry, "field 'retry' and method 'retry'");
    target.retry = finder.castView(view, R.id.retry, "field 'retry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.retry();
      }
    });
    view = finder.findRequiredView(source, R.id.productParent, "field 'productParent'");
    target.productParent = finder.castView(view, R.id.productParent, "field 'productParent'");
  }

  /**
   * Click listeners are not removed here; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.progressTitle = null;
    target.container = null;
    target.progress = null;
    target.loader = null;
    target.details = null;
    target.retry = null;
    target.productParent = null;
  }
}
