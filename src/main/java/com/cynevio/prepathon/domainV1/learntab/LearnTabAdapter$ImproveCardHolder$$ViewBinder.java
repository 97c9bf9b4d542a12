/*
 * Binds the improve card's eight views to its holder and routes taps on the retry button to the
 * holder's retry method. Each view is found in the source passed to bind and cast to its field
 * type. unbind nulls the fields afterwards but leaves the click listener on the view.
 */
package com.cynevio.prepathon.domainV1.learntab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class LearnTabAdapter$ImproveCardHolder$$ViewBinder<T extends LearnTabAdapter.ImproveCardHolder> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The description names both the field and the method because this one view serves both; that
    // text appears in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.retry, "field 'retry' and method 'retry'");
    target.retry = finder.castView(view, R.id.retry, "field 'retry'");
    // DebouncingOnClickListener drops further taps until the main thread has handled the first
    // one, so a quick double tap calls retry once.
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
   * Only fields are cleared; the retry listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.loader = null;
    target.container = null;
    target.progressTitle = null;
    target.cardContainer = null;
    target.title = null;
    target.retry = null;
    target.progress = null;
    target.topicProgress = null;
  }
}
