/*
 * Connects the four layout views of BotDialogActivity to its fields and later releases them. bind
 * looks up each id in the given source and casts it into the matching field of the target, and
 * unbind sets the same four fields back to null.
 */
package com.cynevio.prepathon.domainV2.bots;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class BotDialogActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV2.bots.BotDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field, so a failed lookup or cast of a required view can report
    // which binding could not be made.
    view = finder.findRequiredView(source, R.id.container1, "field 'container1'");
    target.container1 = finder.castView(view, R.id.container1, "field 'container1'");
    view = finder.findRequiredView(source, R.id.container2, "field 'container2'");
    target.container2 = finder.castView(view, R.id.container2, "field 'container2'");
    view = finder.findRequiredView(source, R.id.container3, "field 'container3'");
    target.container3 = finder.castView(view, R.id.container3, "field 'container3'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields after unbind means the target no longer keeps references to the views it
    // was bound to.
    target.container1 = null;
    target.container2 = null;
    target.container3 = null;
    target.loader = null;
  }
}
