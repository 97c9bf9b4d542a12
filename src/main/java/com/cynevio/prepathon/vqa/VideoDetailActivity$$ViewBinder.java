/*
 * Connects the activity's view fields to the views in its layout and releases them again. bind
 * looks up each of the thirteen views by resource id through the supplied Finder and casts it to
 * the field's declared type. The quoted description is what a lookup or cast error reports. unbind
 * sets the same thirteen fields back to null. bind has to run after the layout is in place, and
 * unbind undoes exactly what bind assigned.
 */
package com.cynevio.prepathon.vqa;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

/**
 * The type bound lets this binder serve VideoDetailActivity or any subclass, because it only
 * writes fields that subclasses inherit.
 */
public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ButterKnife.ViewBinder<T>
{
	/**
	 * source is where the views are searched, normally the activity itself, and the Finder decides
	 * how that search is done. findRequiredView throws if the id is absent. castView takes its
	 * target type from the field being assigned, so a view of the wrong type fails here rather
	 * than at first use.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		// One local is reused for every lookup, because each view is only needed until it is cast
		// and stored.
		View view;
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
		// The field op_name is filled from the view with id op_id. Since the description names the
		// field, an error for this view mentions 'op_name' rather than the id.
		view = finder.findRequiredView(source, R.id.op_id, "field 'op_name'");
		target.op_name = finder.castView(view, R.id.op_id, "field 'op_name'");
		view = finder.findRequiredView(source, R.id.parent_container, "field 'parent_container'");
		target.parent_container = finder.castView(view, R.id.parent_container, "field 'parent_container'");
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
	}

	/**
	 * Clears every field that bind set, in the same order, so the views and their layout can be
	 * released even while the activity object is still referenced. The views themselves are not
	 * touched.
	 */
	@Override public void unbind(T target)
	{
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
		target.parent_container = null;
		target.title = null;
		target.toolbar = null;
	}
}
