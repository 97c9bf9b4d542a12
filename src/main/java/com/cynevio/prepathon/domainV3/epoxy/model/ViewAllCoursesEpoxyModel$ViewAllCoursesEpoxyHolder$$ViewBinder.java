/*
 * Finds the three views a ViewAllCoursesEpoxyHolder needs inside the inflated row and assigns them
 * to its fields, then clears those fields on unbind. ViewAllCoursesEpoxyHolder.bindView reaches
 * this class through ButterKnife.bind.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class ViewAllCoursesEpoxyModel$ViewAllCoursesEpoxyHolder$$ViewBinder<T extends ViewAllCoursesEpoxyModel.ViewAllCoursesEpoxyHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description if the id is absent from the
    // layout. castView does the same when the view is not the field's type, so a layout mismatch
    // surfaces at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.view_all_courses, "field 'viewAllCourses'");
    target.viewAllCourses = finder.castView(view, R.id.view_all_courses, "field 'viewAllCourses'");
    view = finder.findRequiredView(source, R.id.courses_count, "field 'coursesCount'");
    target.coursesCount = finder.castView(view, R.id.courses_count, "field 'coursesCount'");
    view = finder.findRequiredView(source, R.id.parent_container, "field 'parentContainer'");
    target.parentContainer = finder.castView(view, R.id.parent_container, "field 'parentContainer'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the row's views be released while the holder object itself
    // stays alive.
    target.viewAllCourses = null;
    target.coursesCount = null;
    target.parentContainer = null;
  }
}
