/*
 * Looks up the title, avatar, coming-soon holder, message list and close button in the given
 * source by id, and casts the first four into the activity's fields. The close button gets a
 * debouncing click listener that calls the activity's onClose. Unbind clears the four field
 * references afterwards.
 */
package com.cynevio.prepathon.domainV2.bots;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class BotMessageActivity$$ViewBinder<T extends BotMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so any layout bound this way must contain all five ids; the
    // description string names the field or method in the error raised for a missing view.
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.comingSoonHolder, "field 'comingSoonHolder'");
    target.comingSoonHolder = view;
    view = finder.findRequiredView(source, R.id.messages, "field 'messageList'");
    target.messageList = finder.castView(view, R.id.messages, "field 'messageList'");
    view = finder.findRequiredView(source, R.id.close, "method 'onClose'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listener set on the close view is left in place.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.avatarView = null;
    target.comingSoonHolder = null;
    target.messageList = null;
  }
}
