/*
 * Connects SelectChannelActivity's submit button, radio group and toolbar to views in its inflated
 * layout, and sends submit clicks to onSubmit through a listener that ignores rapid repeat taps.
 * bind must run before the activity uses these fields, and unbind nulls all three so they no
 * longer point at the views.
 */
package com.cynevio.prepathon.vqa;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class SelectChannelActivity$$ViewBinder<T extends SelectChannelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // The view looked up for the submit field also gets the click listener, so one lookup serves
    // both.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radiogroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.submit = null;
    target.radioGroup = null;
    target.toolbar = null;
  }
}
