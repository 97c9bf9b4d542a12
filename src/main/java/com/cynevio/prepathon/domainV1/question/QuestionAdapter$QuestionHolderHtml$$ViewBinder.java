/*
 * Finds the WebView with id content used for question HTML and stores it on a QuestionHolderHtml.
 * The lookup fails with the quoted description if the id is absent, and unbind nulls the field.
 */
package com.cynevio.prepathon.domainV1.question;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class QuestionAdapter$QuestionHolderHtml$$ViewBinder<T extends QuestionAdapter.QuestionHolderHtml> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.content = null;
  }
}
