/*
 * Wraps the view_question_spinner layout and exposes its AppCompatSpinner. Each inflate and bind
 * overload resolves to DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.view_question_spinner. The default DataBindingComponent stands in when the caller gives
 * none, and the subclass supplies the mapped spinner through the protected constructor.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynevio.prepathon.R;

/**
 * Binding for view_question_spinner. It exposes the views with ids as typed fields.
 */
public abstract class ViewQuestionSpinnerBinding extends ViewDataBinding {
  /**
   * Mapped from id spinner_nav; final after construction.
   */
  @NonNull
  public final AppCompatSpinner spinnerNav;

  /**
   * The subclass passes 0 for localFieldCount, since it tracks no observable fields.
   */
  protected ViewQuestionSpinnerBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, AppCompatSpinner spinnerNav) {
    super(bindingComponent, root_, localFieldCount);
    this.spinnerNav = spinnerNav;
  }

  @NonNull
  public static ViewQuestionSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the view is added to root; otherwise root is
    // used only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewQuestionSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewQuestionSpinnerBinding>inflate(inflater, R.layout.view_question_spinner, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewQuestionSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewQuestionSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attach: the returned view is detached and ignores the XML root's layout
    // params.
    return DataBindingUtil.<ViewQuestionSpinnerBinding>inflate(inflater, R.layout.view_question_spinner, null, false, bindingComponent);
  }

  public static ViewQuestionSpinnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewQuestionSpinnerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes view is the root of a view_question_spinner layout.
    return (ViewQuestionSpinnerBinding)bind(bindingComponent, view, R.layout.view_question_spinner);
  }
}
