/*
 * Looks up the three views of a PreviewImageFragment by resource id, assigns them to its fields,
 * and clears those fields again on unbind.
 */
package com.cynevio.prepathon.recording.camera2.view.preview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class PreviewImageFragment$$ViewBinder<T extends com.cynevio.prepathon.recording.camera2.view.preview.PreviewImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent, so a
    // layout change shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.parent_container, "field 'parent_container'");
    target.parent_container = finder.castView(view, R.id.parent_container, "field 'parent_container'");
    view = finder.findRequiredView(source, R.id.preview_image, "field 'preview_image'");
    target.preview_image = finder.castView(view, R.id.preview_image, "field 'preview_image'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to views of the destroyed layout.
    target.parent_container = null;
    target.preview_image = null;
    target.loader = null;
  }
}
