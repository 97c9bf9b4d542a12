/*
 * Looks up the six views of a course row in the given source and stores them on the holder, then
 * clears them again on unbind. Each lookup goes through the Butter Knife finder, so a missing id
 * or a view of the wrong type fails while binding rather than later, when the field is used.
 */
package com.cynevio.prepathon.domainV2.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class CoursesAdapter$CourseHolder$$ViewBinder<T extends CoursesAdapter.CourseHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// findRequiredView throws when the id is absent from source, and the quoted text names the
		// field in that error.
		view = (View) finder.findRequiredView(source, R.id.logo, "field 'logo'");
		target.logo = (ImageView) finder.castView(view, R.id.logo, "field 'logo'");
		view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
		view = (View) finder.findRequiredView(source, R.id.badge, "field 'badge'");
		target.badge = (TextView) finder.castView(view, R.id.badge, "field 'badge'");
		view = (View) finder.findRequiredView(source, R.id.action, "field 'action'");
		target.action = (TextView) finder.castView(view, R.id.action, "field 'action'");
		view = (View) finder.findRequiredView(source, R.id.counts, "field 'counts'");
		target.counts = (TextView) finder.castView(view, R.id.counts, "field 'counts'");
		view = (View) finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
		target.subtitle = (TextView) finder.castView(view, R.id.subtitle, "field 'subtitle'");
	}

	@Override public void unbind(T target) {
		// Nulling the fields drops the holder's references to the row's views once it is unbound.
		target.logo = null;
		target.title = null;
		target.badge = null;
		target.action = null;
		target.counts = null;
		target.subtitle = null;
	}
}
