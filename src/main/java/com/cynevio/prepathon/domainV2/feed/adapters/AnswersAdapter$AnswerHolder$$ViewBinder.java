/*
 * Copies the views of an answer row into the matching fields of an AnswersAdapter.AnswerHolder,
 * and clears those fields again. bind looks up each view id in source through the ButterKnife
 * finder, casts the view to the field's declared type and assigns it. unbind sets the same ten
 * fields to null, so the holder stops referencing the row's views. bind must run before any field
 * is read, and it throws if the layout lacks one of the ids, because every lookup is required.
 */
package com.cynevio.prepathon.domainV2.feed.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class AnswersAdapter$AnswerHolder$$ViewBinder<T extends AnswersAdapter.AnswerHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair of lines does a required lookup, which fails with the quoted field name when the
    // id is absent, and then a cast to the field's type; a view of the wrong type in the layout
    // fails at the cast.
    view = finder.findRequiredView(source, R.id.answered_by_fullname, "field 'answered_by_fullname'");
    target.answered_by_fullname = finder.castView(view, R.id.answered_by_fullname, "field 'answered_by_fullname'");
    view = finder.findRequiredView(source, R.id.answered_by_username, "field 'answered_by_username'");
    target.answered_by_username = finder.castView(view, R.id.answered_by_username, "field 'answered_by_username'");
    view = finder.findRequiredView(source, R.id.answered_at, "field 'answered_at'");
    target.answered_at = finder.castView(view, R.id.answered_at, "field 'answered_at'");
    view = finder.findRequiredView(source, R.id.video_detail_container, "field 'video_detail_container'");
    target.video_detail_container = finder.castView(view, R.id.video_detail_container, "field 'video_detail_container'");
    view = finder.findRequiredView(source, R.id.video_container, "field 'video_container'");
    target.video_container = finder.castView(view, R.id.video_container, "field 'video_container'");
    view = finder.findRequiredView(source, R.id.video_thumbnail, "field 'video_thumbnail'");
    target.video_thumbnail = finder.castView(view, R.id.video_thumbnail, "field 'video_thumbnail'");
    view = finder.findRequiredView(source, R.id.video_state, "field 'video_state'");
    target.video_state = finder.castView(view, R.id.video_state, "field 'video_state'");
    view = finder.findRequiredView(source, R.id.question_detail_container, "field 'question_detail_container'");
    target.question_detail_container = finder.castView(view, R.id.question_detail_container, "field 'question_detail_container'");
    view = finder.findRequiredView(source, R.id.question_txt, "field 'question_txt'");
    target.question_txt = finder.castView(view, R.id.question_txt, "field 'question_txt'");
    // The op_id view is stored in the op_name field; the quoted text names the field, not the id.
    view = finder.findRequiredView(source, R.id.op_id, "field 'op_name'");
    target.op_name = finder.castView(view, R.id.op_id, "field 'op_name'");
  }

  @Override public void unbind(T target) {
    target.answered_by_fullname = null;
    target.answered_by_username = null;
    target.answered_at = null;
    target.video_detail_container = null;
    target.video_container = null;
    target.video_thumbnail = null;
    target.video_state = null;
    target.question_detail_container = null;
    target.question_txt = null;
    target.op_name = null;
  }
}
