/*
 * Finds the pinned-header views in an inflated row by id, casts them, and stores them on a
 * DiscussTabAdapter.PinnedPostHolder; unbind clears the same three fields. Each lookup is
 * required, so a layout missing any of the ids fails during binding.
 */
package com.cynevio.prepathon.domainV1.discusstab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class DiscussTabAdapter$PinnedPostHolder$$ViewBinder<T extends DiscussTabAdapter.PinnedPostHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description string sent with each id only appears in the error raised when that view is
    // absent or has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (LinearLayout) finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.pinCountContainer, "field 'pinCountContainer'");
    target.pinCountContainer = (LinearLayout) finder.castView(view, R.id.pinCountContainer, "field 'pinCountContainer'");
    view = finder.findRequiredView(source, R.id.pinCount, "field 'pinCount'");
    target.pinCount = (TextView) finder.castView(view, R.id.pinCount, "field 'pinCount'");
  }

  @Override
  public void unbind(T target) {
    target.container = null;
    target.pinCountContainer = null;
    target.pinCount = null;
  }
}
