/*
 * Holds references to the four views of the item_carousel_course layout: the container2 frame, the
 * courseDesc and courseTitle text views, and the courseLogo image. A caller gets an instance
 * either by inflating R.layout.item_carousel_course with an inflate overload or by wrapping an
 * existing view with bind. Each shorter overload supplies the default DataBindingComponent and
 * forwards to a fuller one. As a result, all creation reaches DataBindingUtil.inflate or
 * ViewDataBinding.bind with this layout id, and the fields are set once in the constructor.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public abstract class ItemCarouselCourseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container2;

  @NonNull
  public final TextView courseDesc;

  @NonNull
  public final ImageView courseLogo;

  @NonNull
  public final TextView courseTitle;

  /**
   * Arguments follow field order: container2, courseDesc, courseLogo, courseTitle. courseDesc and
   * courseTitle are both TextView, so swapping them would still compile but would show each text
   * in the other's view.
   */
  protected ItemCarouselCourseBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, FrameLayout container2, TextView courseDesc, ImageView courseLogo,
      TextView courseTitle) {
    super(bindingComponent, root_, localFieldCount);
    this.container2 = container2;
    this.courseDesc = courseDesc;
    this.courseLogo = courseLogo;
    this.courseTitle = courseTitle;
  }

  @NonNull
  public static ItemCarouselCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form but uses the default component. A null result from
    // getDefaultComponent is allowed here, since that parameter is @Nullable.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCarouselCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil chooses the binding from the layout id. The cast therefore holds only while
    // this id stays paired with this class.
    return (ItemCarouselCourseBinding)DataBindingUtil.<ItemCarouselCourseBinding>inflate(inflater, R.layout.item_carousel_course, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemCarouselCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCarouselCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and never attaches, which suits callers that add the item to a
    // container later. Root layout attributes are not applied as LayoutParams in this case.
    return (ItemCarouselCourseBinding)DataBindingUtil.<ItemCarouselCourseBinding>inflate(inflater, R.layout.item_carousel_course, null, false, bindingComponent);
  }

  public static ItemCarouselCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCarouselCourseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view passed in must come from item_carousel_course. The base bind looks up the binding
    // for that layout id and returns it, which is then cast here.
    return (ItemCarouselCourseBinding)bind(bindingComponent, view, R.layout.item_carousel_course);
  }
}
