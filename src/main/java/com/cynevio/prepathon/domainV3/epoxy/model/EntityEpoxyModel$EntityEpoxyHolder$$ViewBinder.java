/*
 * Fills the holder's courseName and frameLayout fields from the row's view in bind, and sets both
 * back to null in unbind.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class EntityEpoxyModel$EntityEpoxyHolder$$ViewBinder<T extends EntityEpoxyModel.EntityEpoxyHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Both lookups are required, so the layout must hold course_name and
		// user_course_banner_parent or bind fails, naming the missing field.
		view = finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
		target.courseName = finder.<TextView>castView(view, R.id.course_name, "field 'courseName'");
		view = finder.findRequiredView(source, R.id.user_course_banner_parent, "field 'frameLayout'");
		target.frameLayout = finder.<FrameLayout>castView(view, R.id.user_course_banner_parent, "field 'frameLayout'");
	}

	@Override
	public void unbind(T target) {
		target.courseName = null;
		target.frameLayout = null;
	}
}
