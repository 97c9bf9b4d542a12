/*
 * Connects the ForgotPassword screen to its layout. bind looks up each required view by id, casts
 * it into the matching field of the target and attaches the text and click listeners that call
 * back into the activity. unbind clears those fields again. bind has to run before the activity
 * reads any of its widget fields.
 */
package com.cynevio.prepathon.domainV1.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class ForgotPassword$$ViewBinder<T extends com.cynevio.prepathon.domainV1.login.ForgotPassword> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent from source; the quoted
    // description only names the field in that failure message.
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.email_placeholder, "field 'emailPlaceholder'");
    target.emailPlaceholder = finder.castView(view, R.id.email_placeholder, "field 'emailPlaceholder'");
    view = finder.findRequiredView(source, R.id.email, "field 'email' and method 'onNumberChanged'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNumberChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.errorMessage = finder.castView(view, R.id.error_message, "field 'errorMessage'");
    view = finder.findRequiredView(source, R.id.resetPassword, "field 'resetPassword' and method 'resetPassword'");
    target.resetPassword = finder.castView(view, R.id.resetPassword, "field 'resetPassword'");
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a rapid double tap does not start two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.okay, "field 'okay' and method 'okay'");
    target.okay = finder.castView(view, R.id.okay, "field 'okay'");
    // The same debouncing applies to the okay button, which closes the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okay();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners stay attached to the views themselves.
    target.text = null;
    target.subtitle = null;
    target.emailPlaceholder = null;
    target.email = null;
    target.errorMessage = null;
    target.resetPassword = null;
    target.okay = null;
  }
}
