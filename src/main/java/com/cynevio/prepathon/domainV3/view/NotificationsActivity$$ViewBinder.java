/*
 * Binds NotificationsActivity's views to its fields and wires the retry button's click. Each view
 * is looked up by id in the source, checked, and cast to its field's type. unbind nulls the view
 * fields again.
 */
package com.cynevio.prepathon.domainV3.view;

import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.R;

public class NotificationsActivity$$ViewBinder<T extends NotificationsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks this id; the quoted description names the field
    // in that failure.
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.recyclerView, "field 'recyclerView'");
    // castView fails when the found view is not a RecyclerView, so a layout change to another
    // widget type breaks binding here rather than later.
    target.recyclerView = (RecyclerView) finder.castView(view, com.cynevio.prepathon.R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.pg_page_title, "field 'page_title'");
    target.page_title = (TextView) finder.castView(view, com.cynevio.prepathon.R.id.pg_page_title, "field 'page_title'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.pg_data_loader, "field 'loader'");
    target.loader = (ProgressBar) finder.castView(view, com.cynevio.prepathon.R.id.pg_data_loader, "field 'loader'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.pg_api_error_text, "field 'api_error_text'");
    target.api_error_text = (TextView) finder.castView(view, com.cynevio.prepathon.R.id.pg_api_error_text, "field 'api_error_text'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.pg_api_error_group, "field 'api_error_group'");
    target.api_error_group = (Group) finder.castView(view, com.cynevio.prepathon.R.id.pg_api_error_group, "field 'api_error_group'");
    // The retry view is not stored in a field; it is only looked up so the click handler can be
    // attached.
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.pg_api_retry_call, "method 'retryApiCall'");
    // The debouncing listener drops rapid repeat taps, so a burst of taps does not start several
    // retries at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retryApiCall();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six view fields are cleared; the retry button keeps its listener, which still holds
    // the target.
    target.recyclerView = null;
    target.toolbar = null;
    target.page_title = null;
    target.loader = null;
    target.api_error_text = null;
    target.api_error_group = null;
  }
}
