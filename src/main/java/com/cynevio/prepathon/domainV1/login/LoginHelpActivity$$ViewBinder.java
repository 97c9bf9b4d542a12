/*
 * Connects the LoginHelpActivity screen to its layout. bind looks up each required view by id,
 * casts it into the target's field and routes taps on the send frame to onSend through a
 * debouncing listener. unbind clears those fields again. bind has to run before the activity reads
 * its toolbar, inputs or progress bar.
 */
package com.cynevio.prepathon.domainV1.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class LoginHelpActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV1.login.LoginHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onSend'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    // Debounced, so a quick double tap on send calls onSend only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.problem, "field 'problem'");
    target.problem = finder.castView(view, R.id.problem, "field 'problem'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener stays on the send view.
    target.toolbar = null;
    target.next = null;
    target.send = null;
    target.phone = null;
    target.email = null;
    target.problem = null;
    target.progress = null;
  }
}
