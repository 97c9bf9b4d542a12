/*
 * Looks up each view of the signup username screen in the given source and assigns it to the
 * matching field of the target activity, then routes clicks on the next button to the target's
 * next method. bind must run before any of those fields are read. unbind nulls all eight fields
 * again.
 */
package com.cynevio.prepathon.auth.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class SignupUsernameInputActivity$$ViewBinder<T extends SignupUsernameInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing from the layout, so
    // binding stops instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.parent_container, "field 'parent_container'");
    target.parent_container = finder.castView(view, R.id.parent_container, "field 'parent_container'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.screen_title, "field 'screen_title'");
    target.screen_title = finder.castView(view, R.id.screen_title, "field 'screen_title'");
    view = finder.findRequiredView(source, R.id.username_input, "field 'username_input'");
    target.username_input = finder.castView(view, R.id.username_input, "field 'username_input'");
    view = finder.findRequiredView(source, R.id.username_validation_loader, "field 'username_validation_loader'");
    target.username_validation_loader = finder.castView(view, R.id.username_validation_loader, "field 'username_validation_loader'");
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    // The listener goes on the view just stored in next; DebouncingOnClickListener drops further
    // clicks until the current one has been handled, so a quick double tap makes one call to next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    // The layout id and the field name differ here: username_suggestions_rv is stored in
    // recyclerView.
    view = finder.findRequiredView(source, R.id.username_suggestions_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.username_suggestions_rv, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    // Only fields are cleared; the click listener stays attached to the next view.
    target.parent_container = null;
    target.toolbar = null;
    target.screen_title = null;
    target.username_input = null;
    target.username_validation_loader = null;
    target.next = null;
    target.loader = null;
    target.recyclerView = null;
  }
}
