/*
 * Connects each view field of VqaEpoxyModel.VqaEpoxyViewHolder to the view with the matching id in
 * the row, and clears those fields again. bind looks up each id with the Finder's
 * findRequiredView, then casts the result to the field's declared type with castView. The quoted
 * description names the field in the failure reported when a view is missing or has the wrong
 * type. unbind sets exactly the 22 fields that bind fills back to null, so the holder stops
 * holding the row's views. VqaEpoxyViewHolder.bindView reaches this class by calling
 * ButterKnife.bind.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.cynevio.prepathon.R;

/**
 * The bound T allows any subclass of the holder, because every field written here is declared on
 * VqaEpoxyViewHolder itself.
 */
public class VqaEpoxyModel$VqaEpoxyViewHolder$$ViewBinder<T extends VqaEpoxyModel.VqaEpoxyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.answered_by_fullname, "field 'answered_by_fullname'");
    target.answered_by_fullname = (TextView) finder.castView(view, R.id.answered_by_fullname, "field 'answered_by_fullname'");
    view = (View) finder.findRequiredView(source, R.id.answered_by_username, "field 'answered_by_username'");
    target.answered_by_username = (TextView) finder.castView(view, R.id.answered_by_username, "field 'answered_by_username'");
    view = (View) finder.findRequiredView(source, R.id.answered_at, "field 'answered_at'");
    target.answered_at = (TextView) finder.castView(view, R.id.answered_at, "field 'answered_at'");
    view = (View) finder.findRequiredView(source, R.id.video_detail_container, "field 'video_detail_container'");
    target.video_detail_container = (LinearLayout) finder.castView(view, R.id.video_detail_container, "field 'video_detail_container'");
    view = (View) finder.findRequiredView(source, R.id.video_container, "field 'video_container'");
    target.video_container = (FrameLayout) finder.castView(view, R.id.video_container, "field 'video_container'");
    view = (View) finder.findRequiredView(source, R.id.video_thumbnail, "field 'video_thumbnail'");
    target.video_thumbnail = (ImageView) finder.castView(view, R.id.video_thumbnail, "field 'video_thumbnail'");
    view = (View) finder.findRequiredView(source, R.id.video_state, "field 'video_state'");
    target.video_state = (TextView) finder.castView(view, R.id.video_state, "field 'video_state'");
    view = (View) finder.findRequiredView(source, R.id.question_detail_container, "field 'question_detail_container'");
    target.question_detail_container = (LinearLayout) finder.castView(view, R.id.question_detail_container, "field 'question_detail_container'");
    view = (View) finder.findRequiredView(source, R.id.question_txt, "field 'question_txt'");
    target.question_txt = (TextView) finder.castView(view, R.id.question_txt, "field 'question_txt'");
    // The id op_id fills the field op_name, so the description quotes the field name rather than
    // the id.
    view = (View) finder.findRequiredView(source, R.id.op_id, "field 'op_name'");
    target.op_name = (TextView) finder.castView(view, R.id.op_id, "field 'op_name'");
    view = (View) finder.findRequiredView(source, R.id.answer_by_txt, "field 'answer_by_txt'");
    target.answer_by_txt = (TextView) finder.castView(view, R.id.answer_by_txt, "field 'answer_by_txt'");
    view = (View) finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
    target.parentLayout = (LinearLayout) finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    view = (View) finder.findRequiredView(source, R.id.channelName, "field 'channelName'");
    target.channelName = (TextView) finder.castView(view, R.id.channelName, "field 'channelName'");
    // The field is a plain View, so no cast is needed and the found view is assigned directly.
    view = (View) finder.findRequiredView(source, R.id.view, "field 'line'");
    target.line = view;
    view = (View) finder.findRequiredView(source, R.id.bookmark_icon, "field 'bookmark'");
    target.bookmark = (ImageView) finder.castView(view, R.id.bookmark_icon, "field 'bookmark'");
    view = (View) finder.findRequiredView(source, R.id.save_text, "field 'save'");
    target.save = (TextView) finder.castView(view, R.id.save_text, "field 'save'");
    view = (View) finder.findRequiredView(source, R.id.no_of_comments, "field 'no_of_comments'");
    target.no_of_comments = (TextView) finder.castView(view, R.id.no_of_comments, "field 'no_of_comments'");
    view = (View) finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = (TextView) finder.castView(view, R.id.label, "field 'label'");
    view = (View) finder.findRequiredView(source, R.id.last_comment, "field 'last_comment'");
    target.last_comment = (TextView) finder.castView(view, R.id.last_comment, "field 'last_comment'");
    view = (View) finder.findRequiredView(source, R.id.reply_icon, "field 'replyIcon'");
    target.replyIcon = (ImageView) finder.castView(view, R.id.reply_icon, "field 'replyIcon'");
    view = (View) finder.findRequiredView(source, R.id.reply_text, "field 'replyText'");
    target.replyText = (TextView) finder.castView(view, R.id.reply_text, "field 'replyText'");
    // The id animation_view must be a LottieAnimationView in the layout, or the cast fails.
    view = (View) finder.findRequiredView(source, R.id.animation_view, "field 'bookMarkAnimationView'");
    target.bookMarkAnimationView = (LottieAnimationView) finder.castView(view, R.id.animation_view, "field 'bookMarkAnimationView'");
  }

  @Override
  public void unbind(T target) {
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
    target.answer_by_txt = null;
    target.parentLayout = null;
    target.channelName = null;
    target.line = null;
    target.bookmark = null;
    target.save = null;
    target.no_of_comments = null;
    target.label = null;
    target.last_comment = null;
    target.replyIcon = null;
    target.replyText = null;
    target.bookMarkAnimationView = null;
  }
}
