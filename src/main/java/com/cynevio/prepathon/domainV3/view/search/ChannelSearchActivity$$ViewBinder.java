/*
 * Wires a ChannelSearchActivity to its layout and its search button. bind stores six views in the
 * target's fields and attaches a click listener to the primary action view; unbind clears those
 * six fields.
 */
package com.cynevio.prepathon.domainV3.view.search;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class ChannelSearchActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.search.ChannelSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.input, "field 'input'");
    target.input = finder.castView(view, R.id.input, "field 'input'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // The divider field is a plain View, so the found view is stored without a cast.
    target.divider = view;
    // The description names a method rather than a field, because this view is looked up only to
    // receive the click listener and is not stored.
    view = finder.findRequiredView(source, R.id.actionPrimary, "method 'onSearchClick'");
    // The debouncing listener ignores a burst of rapid repeat clicks, so one tap triggers a single
    // onSearchClick and therefore a single search request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onSearchClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.input = null;
    target.recyclerView = null;
    target.loader = null;
    target.divider = null;
  }
}
