/*
 * Attaches an explanation item's views to its holder. bind stores the WebView for the text and the
 * down-arrow image in the holder's fields, and unbind clears them.
 */
package com.cynevio.prepathon.domainV1.examples;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class ExplanationAdapter$ExampleHolder$$ViewBinder<T extends ExplanationAdapter.ExampleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the item layout.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.down, "field 'down'");
    target.down = finder.castView(view, R.id.down, "field 'down'");
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.down = null;
  }
}
