/*
 * Connects the three view fields of QuestionFragment to views in an inflated layout, and clears
 * them again. bind looks up each id in source through the Finder, which fails with the given field
 * description if that view is missing, then casts the view into the target field. unbind nulls the
 * same three fields, so the fragment keeps no views once they are released.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class QuestionFragment$$ViewBinder<T extends QuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_questions, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_questions, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.api_error_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.api_error_txt, "field 'api_error_txt'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.loader = null;
    target.api_error_txt = null;
  }
}
