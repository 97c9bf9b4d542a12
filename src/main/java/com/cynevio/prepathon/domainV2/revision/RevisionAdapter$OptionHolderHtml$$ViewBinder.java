/*
 * Binds an OptionHolderHtml: the superclass binds optionId and container first, then the required
 * content view is cast to the holder's WebView field; unbind nulls all three fields.
 */
package com.cynevio.prepathon.domainV2.revision;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class RevisionAdapter$OptionHolderHtml$$ViewBinder<T extends RevisionAdapter.OptionHolderHtml> extends RevisionAdapter$BaseOptionHolder$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.content = null;
  }
}
