/*
 * Exposes the two text views of the new_course_item_user_course_banner layout through a typed
 * binding. The four inflate overloads and two bind overloads come down to two library calls, both
 * keyed on the same layout id. The overloads without a component look up DataBindingUtil's default
 * first. Callers then write to courseName and coursePrice directly.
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
 * The abstract type declares the view fields; the library supplies the concrete subclass for this
 * layout.
 */
public abstract class NewCourseItemUserCourseBannerBinding extends ViewDataBinding {
  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView coursePrice;

  /**
   * The superclass gets the root view and localFieldCount, the number of observable fields the
   * binding watches, before the fields are stored.
   */
  protected NewCourseItemUserCourseBannerBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView courseName, TextView coursePrice) {
    super(bindingComponent, root, localFieldCount);
    this.courseName = courseName;
    this.coursePrice = coursePrice;
  }

  @NonNull
  public static NewCourseItemUserCourseBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing attachToRoot false with a parent keeps the parent's layout params without adding the
   * view, leaving the add to the caller, such as a list adapter.
   */
  @NonNull
  public static NewCourseItemUserCourseBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (NewCourseItemUserCourseBannerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.new_course_item_user_course_banner, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NewCourseItemUserCourseBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewCourseItemUserCourseBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (NewCourseItemUserCourseBannerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.new_course_item_user_course_banner, null, false, bindingComponent);
  }

  public static NewCourseItemUserCourseBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The lookup goes by the layout id, so the view should come from
   * new_course_item_user_course_banner for the cast to hold.
   */
  public static NewCourseItemUserCourseBannerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (NewCourseItemUserCourseBannerBinding)bind(bindingComponent, view, R.layout.new_course_item_user_course_banner);
  }
}
