/*
 * Connects a MessageHolder to the four views every message row has: the timestamp, content text,
 * image container and day divider. Taps on the content call the holder's onClick, and unbind
 * clears the four fields.
 */
package com.cynevio.prepathon.domainV1.messages;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class MessagesAdapter$MessageHolder$$ViewBinder<T extends MessagesAdapter.MessageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    // The content view is looked up once and serves both as the field and as the click target.
    view = finder.findRequiredView(source, R.id.content, "field 'content' and method 'onClick'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // DebouncingOnClickListener ignores clicks that arrive before a runnable posted on the first
    // click has run, so a fast double tap toggles the timestamp only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.image_container, "field 'imageContainer'");
    target.imageContainer = finder.castView(view, R.id.image_container, "field 'imageContainer'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'deviderDateTv'");
    target.deviderDateTv = finder.castView(view, R.id.tv_date, "field 'deviderDateTv'");
  }

  @Override public void unbind(T target) {
    target.date = null;
    target.content = null;
    target.imageContainer = null;
    target.deviderDateTv = null;
  }
}
