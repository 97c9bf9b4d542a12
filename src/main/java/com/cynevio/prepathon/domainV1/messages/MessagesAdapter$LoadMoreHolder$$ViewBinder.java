/*
 * Connects a LoadMoreHolder to its row views: bind finds the title text and progress bar in the
 * source by id and stores them in the holder's fields, and unbind sets both back to null.
 */
package com.cynevio.prepathon.domainV1.messages;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class MessagesAdapter$LoadMoreHolder$$ViewBinder<T extends MessagesAdapter.LoadMoreHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, when the id is absent, so the load-more layout
    // must contain both views.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.progressBar = null;
  }
}
