/*
 * Connects the seven @Bind fields of ViewAllQuestionsActivity to the views in its layout, and
 * releases them again. bind looks up each id through the ButterKnife Finder on the given source
 * and casts it to the field's declared type. A missing id or a mismatched view type therefore
 * fails during binding rather than at first use. unbind nulls the same seven fields.
 */
package com.cynevio.prepathon.domainV2.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

/**
 * ButterKnife.bind(this) in the activity is what runs this; the bound T lets the binder serve the
 * activity or any subclass of it.
 */
public class ViewAllQuestionsActivity$$ViewBinder<T extends ViewAllQuestionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description appears in the error the Finder reports when the id is absent
    // from the source or the cast fails.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.questions_parent_container, "field 'parent_container'");
    target.parent_container = finder.castView(view, R.id.questions_parent_container, "field 'parent_container'");
    view = finder.findRequiredView(source, R.id.questions_rv, "field 'questions_rv'");
    target.questions_rv = finder.castView(view, R.id.questions_rv, "field 'questions_rv'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.no_questions_txt, "field 'no_questions_txt'");
    target.no_questions_txt = finder.castView(view, R.id.no_questions_txt, "field 'no_questions_txt'");
    view = finder.findRequiredView(source, R.id.pullToRefresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.pullToRefresh, "field 'swipeRefreshLayout'");
  }

  /**
   * Clearing the fields drops the activity's references to its views; any code touching a field
   * after this sees null.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.toolbar_title = null;
    target.parent_container = null;
    target.questions_rv = null;
    target.loader = null;
    target.no_questions_txt = null;
    target.swipeRefreshLayout = null;
  }
}
