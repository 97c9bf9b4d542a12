/*
 * Connects the name sign-up screen's toolbar, first name field, last name field and next button to
 * the matching fields of the activity, and sends taps on the button to the activity's next method.
 * The toolbar id is read from the Google Play services R class; the other ids come from the app's
 * own R class.
 */
package com.cynevio.prepathon.auth.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.R;

public class SignUpNameInputActivity$$ViewBinder<T extends SignUpNameInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.first_name_input, "field 'first_name_input'");
    target.first_name_input = finder.castView(view, com.cynevio.prepathon.R.id.first_name_input, "field 'first_name_input'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.last_name_input, "field 'last_name_input'");
    target.last_name_input = finder.castView(view, com.cynevio.prepathon.R.id.last_name_input, "field 'last_name_input'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.next, "field 'next' and method 'next'");
    target.next = finder.castView(view, com.cynevio.prepathon.R.id.next, "field 'next'");
    // The debouncing click listener makes a burst of rapid taps call next only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.next();
      }
    });
  }

  /**
   * Sets all four bound view fields back to null. The click listener set in bind is left on the
   * view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.first_name_input = null;
    target.last_name_input = null;
    target.next = null;
  }
}
