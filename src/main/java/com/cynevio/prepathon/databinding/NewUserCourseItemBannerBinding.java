/*
 * Gives typed access to the course name text and the parent frame of the
 * new_user_course_item_banner layout. Inflation creates the views and binding wraps views that
 * already exist. In every case the overloads without a component take the default one from
 * DataBindingUtil and then call the overload that passes this layout id to the library.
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
 * The abstract class declares the fields; the library returns its subclass registered for this
 * layout.
 */
public abstract class NewUserCourseItemBannerBinding extends ViewDataBinding {
  @NonNull
  public final TextView courseName;

  @NonNull
  public final FrameLayout userCourseBannerParent;

  /**
   * ViewDataBinding receives the root view and localFieldCount first, then both view fields are
   * set once.
   */
  protected NewUserCourseItemBannerBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView courseName, FrameLayout userCourseBannerParent) {
    super(bindingComponent, root, localFieldCount);
    this.courseName = courseName;
    this.userCourseBannerParent = userCourseBannerParent;
  }

  @NonNull
  public static NewUserCourseItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The root and attachToRoot arguments behave as in LayoutInflater.inflate; a null root with true
   * adds nothing because there is no parent.
   */
  @NonNull
  public static NewUserCourseItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (NewUserCourseItemBannerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.new_user_course_item_banner, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NewUserCourseItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Creates a detached tree; it needs no parent, but layout params on its root view wait until it
   * is added to one.
   */
  @NonNull
  public static NewUserCourseItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (NewUserCourseItemBannerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.new_user_course_item_banner, null, false, bindingComponent);
  }

  public static NewUserCourseItemBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view should be the root of a new_user_course_item_banner tree, since the lookup uses that
   * layout id.
   */
  public static NewUserCourseItemBannerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (NewUserCourseItemBannerBinding)bind(bindingComponent, view, R.layout.new_user_course_item_banner);
  }
}
