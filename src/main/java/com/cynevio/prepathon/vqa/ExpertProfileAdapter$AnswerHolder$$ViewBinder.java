/*
 * Binds the eleven widget fields of an answer row holder to views in its row layout, and later
 * releases them. bind looks up each view by resource id in source through the ButterKnife finder,
 * casts it to the field's widget type and stores it on the holder. unbind sets the same eleven
 * fields back to null. bind has to run before any field is read; the holder's constructor does
 * this through ButterKnife.bind.
 */
package com.cynevio.prepathon.vqa;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

/**
 * The type parameter lets this binder fill any AnswerHolder, and it writes the holder's
 * package-private fields directly.
 */
public class ExpertProfileAdapter$AnswerHolder$$ViewBinder<T extends ExpertProfileAdapter.AnswerHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each view is fetched as a plain View and then
        // cast, so the message string names the field if either step fails.
        View view;
        // findRequiredView does not return null for a missing view; it fails with the given field
        // description. A layout without any of these ids therefore breaks binding of the whole
        // holder.
        view = finder.findRequiredView(source, R.id.answered_by_fullname, "field 'answered_by_fullname'");
        target.answered_by_fullname = (TextView) finder.castView(view, R.id.answered_by_fullname, "field 'answered_by_fullname'");
        view = finder.findRequiredView(source, R.id.answered_by_username, "field 'answered_by_username'");
        target.answered_by_username = (TextView) finder.castView(view, R.id.answered_by_username, "field 'answered_by_username'");
        view = finder.findRequiredView(source, R.id.answered_at, "field 'answered_at'");
        target.answered_at = (TextView) finder.castView(view, R.id.answered_at, "field 'answered_at'");
        view = finder.findRequiredView(source, R.id.video_detail_container, "field 'video_detail_container'");
        target.video_detail_container = (LinearLayout) finder.castView(view, R.id.video_detail_container, "field 'video_detail_container'");
        view = finder.findRequiredView(source, R.id.video_container, "field 'video_container'");
        target.video_container = (FrameLayout) finder.castView(view, R.id.video_container, "field 'video_container'");
        view = finder.findRequiredView(source, R.id.video_thumbnail, "field 'video_thumbnail'");
        target.video_thumbnail = (ImageView) finder.castView(view, R.id.video_thumbnail, "field 'video_thumbnail'");
        view = finder.findRequiredView(source, R.id.video_state, "field 'video_state'");
        target.video_state = (TextView) finder.castView(view, R.id.video_state, "field 'video_state'");
        view = finder.findRequiredView(source, R.id.question_detail_container, "field 'question_detail_container'");
        target.question_detail_container = (LinearLayout) finder.castView(view, R.id.question_detail_container, "field 'question_detail_container'");
        view = finder.findRequiredView(source, R.id.question_txt, "field 'question_txt'");
        target.question_txt = (TextView) finder.castView(view, R.id.question_txt, "field 'question_txt'");
        // The resource id and the field name differ here: the view with id op_id fills the field
        // op_name.
        view = finder.findRequiredView(source, R.id.op_id, "field 'op_name'");
        target.op_name = (TextView) finder.castView(view, R.id.op_id, "field 'op_name'");
        view = finder.findRequiredView(source, R.id.answer_by_txt, "field 'answer_by_txt'");
        target.answer_by_txt = (TextView) finder.castView(view, R.id.answer_by_txt, "field 'answer_by_txt'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, so the holder no longer keeps the row's views
        // once it is unbound.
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
    }
}
