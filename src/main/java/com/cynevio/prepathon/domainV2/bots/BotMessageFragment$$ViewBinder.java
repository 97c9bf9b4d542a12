/*
 * Fills BotMessageFragment's three view fields from an inflated layout and nulls them again on
 * unbind, so bind must run before the fragment touches those fields.
 */
package com.cynevio.prepathon.domainV2.bots;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class BotMessageFragment$$ViewBinder<T extends BotMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so a missing view shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.messageList, "field 'messageList'");
    target.messageList = finder.castView(view, R.id.messageList, "field 'messageList'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Clearing the references lets the old view hierarchy be released while the fragment instance
   * lives on.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.messageList = null;
    target.swipeRefreshLayout = null;
  }
}
