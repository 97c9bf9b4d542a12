/*
 * Connects the email sign-up screen's toolbar, email field and next button to the matching fields
 * of the activity, and sends taps on the button to the activity's next method. The toolbar id is
 * read from the Google Play services R class; the other ids come from the app's own R class.
 * unbind sets the three fields back to null.
 */
package com.cynevio.prepathon.auth.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.R;

public class SignUpEmailInputActivity$$ViewBinder<T extends SignUpEmailInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.email_address_input, "field 'email_address_input'");
    target.email_address_input = finder.castView(view, com.cynevio.prepathon.R.id.email_address_input, "field 'email_address_input'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.next, "field 'next' and method 'next'");
    target.next = finder.castView(view, com.cynevio.prepathon.R.id.next, "field 'next'");
    // The listener is ButterKnife's debouncing click listener, so a burst of rapid taps triggers
    // next only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.next();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.email_address_input = null;
    target.next = null;
  }
}
