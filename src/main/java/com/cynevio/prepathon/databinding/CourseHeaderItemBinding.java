/*
 * Holds the header text and the view-all text of course_header_item and offers factories that
 * inflate that layout or bind to an existing tree of it. Each factory ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.course_header_item. That call
 * creates the concrete binding, which hands the two text views to the protected constructor.
 * Overloads without a component argument use DataBindingUtil's default component.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of course_header_item that its callers reach.
 */
public abstract class CourseHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView coursesHeaderTxt;

  @NonNull
  public final TextView viewAllCourses;

  /**
   * localFieldCount is the number of observed fields the subclass tracks; the two views arrive
   * already cast.
   */
  protected CourseHeaderItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView coursesHeaderTxt, TextView viewAllCourses) {
    super(bindingComponent, root_, localFieldCount);
    this.coursesHeaderTxt = coursesHeaderTxt;
    this.viewAllCourses = viewAllCourses;
  }

  @NonNull
  public static CourseHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CourseHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // If attachToRoot is false, root only gives layout parameters to the new tree.
    return (CourseHeaderItemBinding)DataBindingUtil.<CourseHeaderItemBinding>inflate(inflater, R.layout.course_header_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CourseHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CourseHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null parent and false: the result is unattached and has no parent layout parameters.
    return (CourseHeaderItemBinding)DataBindingUtil.<CourseHeaderItemBinding>inflate(inflater, R.layout.course_header_item, null, false, bindingComponent);
  }

  public static CourseHeaderItemBinding bind(@NonNull View view) {
    // A binding already stored on the view is returned rather than a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CourseHeaderItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a course_header_item layout.
    return (CourseHeaderItemBinding)bind(bindingComponent, view, R.layout.course_header_item);
  }
}
