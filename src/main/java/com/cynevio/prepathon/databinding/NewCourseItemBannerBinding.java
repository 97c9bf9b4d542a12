/*
 * Wraps the new_course_item_banner layout in a typed object holding its container and two text
 * views. Inflating builds the tree, and binding attaches to a tree that already exists. Either
 * way, the overloads without a DataBindingComponent add the one from
 * DataBindingUtil.getDefaultComponent() and forward the call, so a default component set once
 * applies to every call made without one.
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
 * Callers get a concrete subclass tied to this layout id; the fields below are filled once in the
 * constructor.
 */
public abstract class NewCourseItemBannerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout courseBannerParent;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView coursePrice;

  /**
   * The subclass passes in views it has already looked up; localFieldCount tells ViewDataBinding
   * how many observable fields to track.
   */
  protected NewCourseItemBannerBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, FrameLayout courseBannerParent, TextView courseName,
      TextView coursePrice) {
    super(bindingComponent, root, localFieldCount);
    this.courseBannerParent = courseBannerParent;
    this.courseName = courseName;
    this.coursePrice = coursePrice;
  }

  @NonNull
  public static NewCourseItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The root and attachToRoot flags follow LayoutInflater: if attachToRoot is true, the new tree
   * is added to root at once.
   */
  @NonNull
  public static NewCourseItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (NewCourseItemBannerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.new_course_item_banner, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NewCourseItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewCourseItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (NewCourseItemBannerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.new_course_item_banner, null, false, bindingComponent);
  }

  public static NewCourseItemBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The bindingComponent, which may be null, is the source of binding adapter instances for this
   * binding.
   */
  public static NewCourseItemBannerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (NewCourseItemBannerBinding)bind(bindingComponent, view, R.layout.new_course_item_banner);
  }
}
