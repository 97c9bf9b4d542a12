/*
 * Connects the post-creation screen's layout to its activity by looking up each view id in
 * `source`, casting it and storing it in the matching field of `target`. Four views get click
 * listeners that call the activity's handlers: create, cancel, attach and camera. `bind` must run
 * before the activity touches those fields, and `unbind` clears the fields again.
 */
package com.cynevio.prepathon.domainV1.discusstab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class DiscussTabCreateActivity$$ViewBinder<T extends DiscussTabCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails when the id is absent from the layout; the quoted text names the
    // field or method so the failure says what could not be bound.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.create, "field 'create' and method 'onPostCreate'");
    target.create = finder.castView(view, R.id.create, "field 'create'");
    // The debouncing listener drops rapid repeat taps, so a fast double tap on create does not
    // start two post requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPostCreate();
      }
    });
    // The `cancel` id is bound to the field `cancelPreview`, so the field name and the view id
    // differ here.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancelPreview' and method 'onCancelPreview'");
    target.cancelPreview = finder.castView(view, R.id.cancel, "field 'cancelPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelPreview();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
    target.preview = finder.castView(view, R.id.preview, "field 'preview'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.discusstabcreate_parent_layout, "field 'parent_layout'");
    target.parent_layout = finder.castView(view, R.id.discusstabcreate_parent_layout, "field 'parent_layout'");
    // Attach and camera have only a click handler and no field, which is why `unbind` has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.attach, "method 'onAttach'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAttach();
      }
    });
    view = finder.findRequiredView(source, R.id.camera, "method 'onCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCamera();
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in `bind` stay on the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.toolbar = null;
    target.avatar = null;
    target.content = null;
    target.create = null;
    target.cancelPreview = null;
    target.next = null;
    target.preview = null;
    target.progress = null;
    target.parent_layout = null;
  }
}
