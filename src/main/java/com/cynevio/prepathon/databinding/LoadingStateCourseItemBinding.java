/*
 * Binds the loading_state_course_item layout, whose named view is the loader ProgressBar. The
 * inflate overloads create the layout from R.layout.loading_state_course_item with
 * DataBindingUtil, and the bind overloads wrap a view already inflated from it. Overloads without
 * a DataBindingComponent pass DataBindingUtil.getDefaultComponent() to the overload that takes
 * one. The loader field is final and assigned only in the constructor.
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
import android.widget.ProgressBar;

import com.cynevio.prepathon.R;

public abstract class LoadingStateCourseItemBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loader;

  /**
   * Keeps the located ProgressBar. localFieldCount goes to ViewDataBinding, which sizes its
   * observed-field tracking from it.
   */
  protected LoadingStateCourseItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, ProgressBar loader) {
    super(bindingComponent, root_, localFieldCount);
    this.loader = loader;
  }

  @NonNull
  public static LoadingStateCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. attachToRoot true adds the inflated loader row to root,
    // and false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadingStateCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The binding built is chosen by R.layout.loading_state_course_item. The cast matches as long
    // as that id pairs with this class.
    return (LoadingStateCourseItemBinding)DataBindingUtil.<LoadingStateCourseItemBinding>inflate(inflater, R.layout.loading_state_course_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LoadingStateCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadingStateCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and does not attach. The caller adds the view and supplies its
    // LayoutParams.
    return (LoadingStateCourseItemBinding)DataBindingUtil.<LoadingStateCourseItemBinding>inflate(inflater, R.layout.loading_state_course_item, null, false, bindingComponent);
  }

  public static LoadingStateCourseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LoadingStateCourseItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a loading_state_course_item layout. The layout id passed here makes
    // the base class return the matching binding.
    return (LoadingStateCourseItemBinding)bind(bindingComponent, view, R.layout.loading_state_course_item);
  }
}
