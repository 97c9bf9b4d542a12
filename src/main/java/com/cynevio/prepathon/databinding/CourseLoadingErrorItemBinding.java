/*
 * Holds the message text and the retry text of course_loading_error_item and offers factories that
 * inflate that layout or bind to an existing tree of it. Each factory ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.course_loading_error_item. That
 * call creates the concrete binding, which passes both text views to the protected constructor.
 * Overloads that omit the component use whatever default component DataBindingUtil holds.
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
 * Views of course_loading_error_item that its callers reach.
 */
public abstract class CourseLoadingErrorItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorTxt;

  @NonNull
  public final TextView retryCourseApi;

  /**
   * localFieldCount is how many observed fields the subclass tracks; the two text views arrive
   * already cast.
   */
  protected CourseLoadingErrorItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView errorTxt, TextView retryCourseApi) {
    super(bindingComponent, root_, localFieldCount);
    this.errorTxt = errorTxt;
    this.retryCourseApi = retryCourseApi;
  }

  @NonNull
  public static CourseLoadingErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CourseLoadingErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only lends layout parameters; with true, the new tree is added
    // to it.
    return (CourseLoadingErrorItemBinding)DataBindingUtil.<CourseLoadingErrorItemBinding>inflate(inflater, R.layout.course_loading_error_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CourseLoadingErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CourseLoadingErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passing a null parent and false leaves the result unattached and without parent layout
    // parameters.
    return (CourseLoadingErrorItemBinding)DataBindingUtil.<CourseLoadingErrorItemBinding>inflate(inflater, R.layout.course_loading_error_item, null, false, bindingComponent);
  }

  public static CourseLoadingErrorItemBinding bind(@NonNull View view) {
    // If the view already carries a binding, that binding is returned instead of a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CourseLoadingErrorItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a course_loading_error_item layout.
    return (CourseLoadingErrorItemBinding)bind(bindingComponent, view, R.layout.course_loading_error_item);
  }
}
