/*
 * Wires the topic header's title, chevron icon, subtitle and retake label into the topic holder
 * through ButterKnife. Each view is looked up as required and cast to its field type. Unbind nulls
 * all four fields so the holder stops pointing at the views.
 */
package com.cynevio.prepathon.domainV1.topics;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class TopicsAdapter$TopicHolder$$ViewBinder<T extends TopicsAdapter.TopicHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topicTitle, "field 'title'");
    target.title = finder.castView(view, R.id.topicTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_chevron, "field 'ivChevron'");
    target.ivChevron = finder.castView(view, R.id.iv_chevron, "field 'ivChevron'");
    view = finder.findRequiredView(source, R.id.topicSubtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.topicSubtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.retake_test, "field 'retake_test'");
    target.retake_test = finder.castView(view, R.id.retake_test, "field 'retake_test'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.ivChevron = null;
    target.subtitle = null;
    target.retake_test = null;
  }
}
