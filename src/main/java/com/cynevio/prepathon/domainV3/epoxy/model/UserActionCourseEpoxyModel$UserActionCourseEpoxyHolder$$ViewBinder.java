/*
 * Fills the holder's userActionText and parentContainer fields from the row's view in bind, and
 * sets both back to null in unbind so the holder holds no view once released.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class UserActionCourseEpoxyModel$UserActionCourseEpoxyHolder$$ViewBinder<T extends UserActionCourseEpoxyModel.UserActionCourseEpoxyHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Both lookups are required, so the layout must hold user_action_txt and parent_container
		// or bind fails, naming the field.
		view = finder.findRequiredView(source, R.id.user_action_txt, "field 'userActionText'");
		target.userActionText = finder.<TextView>castView(view, R.id.user_action_txt, "field 'userActionText'");
		view = finder.findRequiredView(source, R.id.parent_container, "field 'parentContainer'");
		target.parentContainer = finder.<LinearLayout>castView(view, R.id.parent_container, "field 'parentContainer'");
	}

	@Override
	public void unbind(T target) {
		target.userActionText = null;
		target.parentContainer = null;
	}
}
