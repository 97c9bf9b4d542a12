/*
 * Binds ComingSoonFragment's title, subtitle, image and button fields from a layout source, and
 * wires a click on the getpro view to getPro. Each lookup uses findRequiredView, so a layout that
 * lacks any of the four ids fails binding instead of leaving a null field.
 */
package com.cynevio.prepathon.domainV1.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class ComingSoonFragment$$ViewBinder<T extends ComingSoonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.<TextView>castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.<ImageView>castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.getpro, "field 'button' and method 'getPro'");
    target.button = finder.<Button>castView(view, R.id.getpro, "field 'button'");
    // The listener goes on the same view that was cast into button, and DebouncingOnClickListener
    // drops rapid repeat taps before calling getPro.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getPro();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.subtitle = null;
    target.image = null;
    target.button = null;
  }
}
