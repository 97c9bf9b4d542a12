/*
 * Binds the section card's loader, progress bar, container, progress title and outer section
 * container to its holder. Each id is resolved in the source view and cast to its field type, and
 * unbind nulls the five fields so the holder no longer refers to the views.
 */
package com.cynevio.prepathon.domainV1.learntab;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class LearnTabAdapter$SectionCardHolder$$ViewBinder<T extends LearnTabAdapter.SectionCardHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.progressTitle, "field 'progressTitle'");
    target.progressTitle = finder.castView(view, R.id.progressTitle, "field 'progressTitle'");
    view = finder.findRequiredView(source, R.id.sectionContainer, "field 'sectionContainer'");
    target.sectionContainer = finder.castView(view, R.id.sectionContainer, "field 'sectionContainer'");
  }

  /**
   * Nulls the same five fields bind filled.
   */
  @Override public void unbind(T target) {
    target.loader = null;
    target.progress = null;
    target.container = null;
    target.progressTitle = null;
    target.sectionContainer = null;
  }
}
