/*
 * Connects the edit screen's layout views to the activity's fields and click handlers, and
 * releases them again. bind looks up each id in source through the finder, casts the view into the
 * matching activity field and, for create, cancel, attach and camera, installs a
 * DebouncingOnClickListener that calls the activity's handler. findRequiredView throws if an id is
 * missing, so every one of these ids must exist in the inflated layout. unbind clears the ten view
 * fields so the activity no longer references its views.
 */
package com.cynevio.prepathon.domainV1.discusstab;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class DiscussTabCommentEditActivity$$ViewBinder<T extends DiscussTabCommentEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used to build the error message when the id cannot be found.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
    target.preview = finder.castView(view, R.id.preview, "field 'preview'");
    // create is both a field and a click target, so a single lookup serves the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.create, "field 'create' and method 'onCreate'");
    target.create = finder.castView(view, R.id.create, "field 'create'");
    // The debouncing listener ignores clicks that arrive before the previous click has been
    // handled, so a quick double tap on create starts only one edit request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCreate();
      }
    });
    // The cancel id is stored in the field cancelPreview, so the id and the field name differ
    // here.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancelPreview' and method 'onCancelPreview'");
    target.cancelPreview = finder.castView(view, R.id.cancel, "field 'cancelPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelPreview();
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.discusstabcommentedit_parent_layout, "field 'parent_layout'");
    target.parent_layout = finder.castView(view, R.id.discusstabcommentedit_parent_layout, "field 'parent_layout'");
    // attach and camera have no field on the activity, so only a listener is installed on them.
    view = finder.findRequiredView(source, R.id.attach, "method 'onAttach'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAttach();
      }
    });
    view = finder.findRequiredView(source, R.id.camera, "method 'onCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCamera();
      }
    });
  }

  /**
   * Only the view fields are nulled; the listeners set in bind stay on the views and still hold
   * the target.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.avatar = null;
    target.toolbar = null;
    target.content = null;
    target.next = null;
    target.preview = null;
    target.create = null;
    target.cancelPreview = null;
    target.progress = null;
    target.parent_layout = null;
  }
}
