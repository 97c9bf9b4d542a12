/*
 * Binds ImageDetailActivity's five view fields to views from its layout through ButterKnife, and
 * clears them again on unbind.
 */
package com.cynevio.prepathon.uicomponents.image;

import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.R;

public class ImageDetailActivity$$ViewBinder<T extends com.cynevio.prepathon.uicomponents.image.ImageDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error naming the quoted field when the id is missing; the toolbar
   * id comes from com.google.android.gms.R, matching the activity's annotation, while the other
   * four use the app's own R.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, com.cynevio.prepathon.R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, com.cynevio.prepathon.R.id.title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.time, "field 'textViewTime'");
    target.textViewTime = finder.castView(view, com.cynevio.prepathon.R.id.time, "field 'textViewTime'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, com.cynevio.prepathon.R.id.progress, "field 'progress'");
  }

  /**
   * Nulls every bound field so the activity stops holding references to its views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.imageView = null;
    target.textViewTitle = null;
    target.textViewTime = null;
    target.progress = null;
  }
}
