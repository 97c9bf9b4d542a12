/*
 * Wires the five view fields of a notification holder to the views inside an inflated row, and
 * clears them again on unbind. Each lookup uses ButterKnife's required-view search, so a layout
 * missing any of the ids fails on bind with a message naming the field.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class NotificationEpoxyModel$NotificationEpoxyViewHolder$$ViewBinder<T extends com.cynevio.prepathon.domainV3.epoxy.model.NotificationEpoxyModel.NotificationEpoxyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The Finder looks up the view by id in source, then castView converts it to the field's
    // declared type. The quoted description only labels the field in the error raised when either
    // step fails.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'user_avatar'");
    target.user_avatar = finder.castView(view, R.id.user_avatar, "field 'user_avatar'");
    view = finder.findRequiredView(source, R.id.notification_title, "field 'title'");
    target.title = finder.castView(view, R.id.notification_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.notification_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.notification_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.created_at, "field 'created_at'");
    target.created_at = finder.castView(view, R.id.created_at, "field 'created_at'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override public void unbind(T target) {
    // Nulling every field lets the holder drop its references to the row's views.
    target.user_avatar = null;
    target.title = null;
    target.desc = null;
    target.created_at = null;
    target.parent = null;
  }
}
