/*
 * Connects an ExplanationActivity to its views. bind looks up the explanation list and the next
 * button by id and stores them in the activity's fields. It also routes button clicks to
 * onNextClick. unbind clears both fields.
 */
package com.cynevio.prepathon.domainV1.examples;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class ExplanationActivity$$ViewBinder<T extends ExplanationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the source.
    view = finder.findRequiredView(source, R.id.exampleList, "field 'explanationList'");
    target.explanationList = finder.castView(view, R.id.exampleList, "field 'explanationList'");
    view = finder.findRequiredView(source, R.id.next, "field 'floatingActionButton' and method 'onNextClick'");
    target.floatingActionButton = finder.castView(view, R.id.next, "field 'floatingActionButton'");
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not advance twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.explanationList = null;
    target.floatingActionButton = null;
  }
}
