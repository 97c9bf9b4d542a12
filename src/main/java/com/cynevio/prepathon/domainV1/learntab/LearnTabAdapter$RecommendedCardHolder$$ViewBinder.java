/*
 * Binds the recommended card's seven views to its holder and sends taps on retry to the holder's
 * retry method. Each id is resolved in the source view and cast to its field type; unbind then
 * nulls those fields.
 */
package com.cynevio.prepathon.domainV1.learntab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class LearnTabAdapter$RecommendedCardHolder$$ViewBinder<T extends LearnTabAdapter.RecommendedCardHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.progressTitle, "field 'progressTitle'");
    target.progressTitle = finder.castView(view, R.id.progressTitle, "field 'progressTitle'");
    view = finder.findRequiredView(source, R.id.cardContainer, "field 'cardContainer'");
    target.cardContainer = finder.castView(view, R.id.cardContainer, "field 'cardContainer'");
    // One view fills the retry field and also receives the click listener, so the error text names
    // both.
    view = finder.findRequiredView(source, R.id.retry, "field 'retry' and method 'retry'");
    target.retry = finder.castView(view, R.id.retry, "field 'retry'");
    // Taps arriving before the first one is handled are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.retry();
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.topicProgress, "field 'topicProgress'");
    target.topicProgress = finder.castView(view, R.id.topicProgress, "field 'topicProgress'");
  }

  /**
   * The listener set on retry is left in place; only field references are released.
   */
  @Override public void unbind(T target) {
    target.loader = null;
    target.container = null;
    target.progressTitle = null;
    target.cardContainer = null;
    target.retry = null;
    target.progress = null;
    target.topicProgress = null;
  }
}
