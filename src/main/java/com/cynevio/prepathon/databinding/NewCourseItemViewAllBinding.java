/*
 * Holds typed references to the count text, container and view-all text of the
 * new_course_item_view_all layout. A caller either inflates the layout, with or without a parent,
 * or binds an existing tree. Each overload without a component pulls the default from
 * DataBindingUtil and forwards the call, and only the two longest overloads call the library and
 * cast its result.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * The library maps the layout id to a concrete subclass, and that subclass is what every factory
 * returns.
 */
public abstract class NewCourseItemViewAllBinding extends ViewDataBinding {
  @NonNull
  public final TextView coursesCount;

  @NonNull
  public final FrameLayout parentContainer;

  @NonNull
  public final TextView viewAllCourses;

  /**
   * Fields are final and are set from views the subclass has found; localFieldCount goes to
   * ViewDataBinding for observable tracking.
   */
  protected NewCourseItemViewAllBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView coursesCount, FrameLayout parentContainer,
      TextView viewAllCourses) {
    super(bindingComponent, root, localFieldCount);
    this.coursesCount = coursesCount;
    this.parentContainer = parentContainer;
    this.viewAllCourses = viewAllCourses;
  }

  @NonNull
  public static NewCourseItemViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is true the tree is added under root; if it is false, root only provides the
   * layout params.
   */
  @NonNull
  public static NewCourseItemViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (NewCourseItemViewAllBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.new_course_item_view_all, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NewCourseItemViewAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, layout params declared on the layout's root view are not applied until the
   * caller adds the view somewhere.
   */
  @NonNull
  public static NewCourseItemViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (NewCourseItemViewAllBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.new_course_item_view_all, null, false, bindingComponent);
  }

  public static NewCourseItemViewAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from new_course_item_view_all; the binding is found for that layout id
   * and cast to this type.
   */
  public static NewCourseItemViewAllBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (NewCourseItemViewAllBinding)bind(bindingComponent, view, R.layout.new_course_item_view_all);
  }
}
