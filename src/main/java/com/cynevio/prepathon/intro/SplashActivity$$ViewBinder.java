/*
 * Wires SplashActivity's views and click handlers by id. bind looks up the required dismiss
 * button, update container and update button in the source, stores the first two in the target's
 * fields, and routes clicks through debouncing listeners to onDismiss and onUpdateClick. unbind
 * clears the stored fields.
 */
package com.cynevio.prepathon.intro;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dismiss, "field 'dismiss' and method 'onDismiss'");
    target.dismiss = finder.castView(view, R.id.dismiss, "field 'dismiss'");
    // The debouncing listener ignores a second tap that arrives while the first is still being
    // handled, so a double tap cannot call onDismiss twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onDismiss();
        }
      });
    target.updateContainer = finder.castView((View) finder.findRequiredView(source, R.id.updateContainer, "field 'updateContainer'"), R.id.updateContainer, "field 'updateContainer'");
    view = finder.findRequiredView(source, R.id.update, "method 'onUpdateClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onUpdateClick();
        }
      });
  }

  /**
   * Only the two fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.dismiss = null;
    target.updateContainer = null;
  }
}
