/*
 * Wires RegistrationDialog to its layout. Each view is looked up by id through the ButterKnife
 * finder. createAccount, progressBar and signUpText are cast and stored in the dialog's fields.
 * Debounced click listeners call createAccount, onHelp and onLogin. unbind clears only the three
 * stored fields, because the help and login views are used just to attach listeners and are never
 * kept.
 */
package com.cynevio.prepathon.domainV1.login;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class RegistrationDialog$$ViewBinder<T extends RegistrationDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method that need it in that error.
    view = (View) finder.findRequiredView(source, R.id.createAccount, "field 'createAccount' and method 'createAccount'");
    target.createAccount = (Button) finder.castView(view, R.id.createAccount, "field 'createAccount'");
    // DebouncingOnClickListener ignores further clicks until the current one is done, so a quick
    // double tap does not start createAccount twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.createAccount();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progress, "field 'progressBar'");
    view = (View) finder.findRequiredView(source, R.id.signup_text, "field 'signUpText'");
    target.signUpText = (TextView) finder.castView(view, R.id.signup_text, "field 'signUpText'");
    // The help view is looked up only to attach its listener, so it has no field to assign or null
    // out.
    view = (View) finder.findRequiredView(source, R.id.help, "method 'onHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHelp();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.login, "method 'onLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogin();
      }
    });
  }

  @Override public void unbind(T target) {
    target.createAccount = null;
    target.progressBar = null;
    target.signUpText = null;
  }
}
