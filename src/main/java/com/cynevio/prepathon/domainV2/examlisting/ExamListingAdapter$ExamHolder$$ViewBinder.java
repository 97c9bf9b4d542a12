/*
 * Wires an ExamHolder's two TextView fields to the views with ids streamName and streamNo in its
 * item view, and sets both fields back to null on unbind.
 */
package com.cynevio.prepathon.domainV2.examlisting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class ExamListingAdapter$ExamHolder$$ViewBinder<T extends ExamListingAdapter.ExamHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.streamName, "field 'streamName'");
    target.streamName = finder.castView(view, R.id.streamName, "field 'streamName'");
    view = finder.findRequiredView(source, R.id.streamNo, "field 'noOfStreams'");
    target.noOfStreams = finder.castView(view, R.id.streamNo, "field 'noOfStreams'");
  }

  @Override public void unbind(T target) {
    target.streamName = null;
    target.noOfStreams = null;
  }
}
