/*
 * Copies five views, found by id in the bound source, into the matching fields of an
 * AnswersFragment, and clears those fields again on unbind. bind must run after the layout holding
 * these ids exists. unbind sets every field that bind filled back to null, so the fragment no
 * longer references its views.
 */
package com.cynevio.prepathon.domainV2.feed.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class AnswersFragment$$ViewBinder<T extends AnswersFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is first required by id, with the quoted field name used to describe it if lookup
   * fails, and is then cast to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.answers_parent_container, "field 'parent_container'");
    target.parent_container = finder.castView(view, R.id.answers_parent_container, "field 'parent_container'");
    view = finder.findRequiredView(source, R.id.answered_rv, "field 'answered_rv'");
    target.answered_rv = finder.castView(view, R.id.answered_rv, "field 'answered_rv'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.no_answers_txt, "field 'no_answers_txt'");
    target.no_answers_txt = finder.castView(view, R.id.no_answers_txt, "field 'no_answers_txt'");
    view = finder.findRequiredView(source, R.id.pullToRefresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.pullToRefresh, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.parent_container = null;
    target.answered_rv = null;
    target.loader = null;
    target.no_answers_txt = null;
    target.swipeRefreshLayout = null;
  }
}
