/*
 * Binds the explore screen's list, loader, error text and title views into the fragment's fields,
 * and makes the search overlay call openSearch when clicked. Each view is fetched with
 * findRequiredView, which fails with the quoted description if the id is missing, then cast to the
 * field's type.
 */
package com.cynevio.prepathon.domainV3.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class ExploreFragment$$ViewBinder<T extends ExploreFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_explore, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_explore, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'loader'");
    target.loader = finder.castView(view, R.id.progress_bar, "field 'loader'");
    view = finder.findRequiredView(source, R.id.api_error_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.api_error_txt, "field 'api_error_txt'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.page_title, "field 'page_title'");
    // The search overlay gets only a debounced click handler and no field, which is why unbind
    // clears just four fields.
    view = finder.findRequiredView(source, R.id.search_overlay, "method 'openSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openSearch();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.loader = null;
    target.api_error_txt = null;
    target.page_title = null;
  }
}
