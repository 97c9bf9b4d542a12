/*
 * Finds each of CardsActivity's eight bound views in the given source by id, casts it to the type
 * of its field and stores it on the target. Each lookup fails if its view is absent, so the layout
 * must contain all eight ids. Click listeners on the skip and action views call onSkipClick and
 * onAction. unbind clears the same fields so the activity stops holding the views.
 */
package com.cynevio.prepathon.domainV1.cards;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class CardsActivity$$ViewBinder<T extends CardsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The skip view is bound to a field and also gets a click listener, so both roles appear in
    // the lookup's description.
    view = finder.findRequiredView(source, R.id.skip, "field 'skip' and method 'onSkipClick'");
    target.skip = finder.castView(view, R.id.skip, "field 'skip'");
    // The debouncing listener drops rapid repeat clicks, so one tap cannot open the quiz twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSkipClick();
      }
    });
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.hintLock, "field 'hintLock'");
    target.hintLock = finder.castView(view, R.id.hintLock, "field 'hintLock'");
    view = finder.findRequiredView(source, R.id.cardsDeck, "field 'cardsDeck'");
    target.cardsDeck = finder.castView(view, R.id.cardsDeck, "field 'cardsDeck'");
    view = finder.findRequiredView(source, R.id.cardsProgress, "field 'cardsProgress'");
    target.cardsProgress = finder.castView(view, R.id.cardsProgress, "field 'cardsProgress'");
    view = finder.findRequiredView(source, R.id.loaderProgress, "field 'loaderProgress'");
    target.loaderProgress = finder.castView(view, R.id.loaderProgress, "field 'loaderProgress'");
    // The action view's id differs from its field name, which is why the messages say
    // 'actionButton' for R.id.action.
    view = finder.findRequiredView(source, R.id.action, "field 'actionButton' and method 'onAction'");
    target.actionButton = finder.castView(view, R.id.action, "field 'actionButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onAction();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.skip = null;
    target.loader = null;
    target.hintLock = null;
    target.cardsDeck = null;
    target.cardsProgress = null;
    target.loaderProgress = null;
    target.actionButton = null;
  }
}
