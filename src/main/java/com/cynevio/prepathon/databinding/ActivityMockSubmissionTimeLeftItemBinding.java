/*
 * Gives typed access to the single id-carrying view of activity_mock_submission_time_left_item, a
 * CountDownTimerView, and static ways to obtain the binding. The inflate overloads differ only in
 * whether a parent is given and whether a DataBindingComponent is supplied. A missing component is
 * replaced with DataBindingUtil's default before DataBindingUtil.inflate is called with this
 * layout id, while the bind pair wraps an already inflated view instead of inflating a new one.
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
import com.cynevio.prepathon.domainV3.customview.CountDownTimerView;

import com.cynevio.prepathon.R;

/**
 * Views of activity_mock_submission_time_left_item that its callers reach.
 */
public abstract class ActivityMockSubmissionTimeLeftItemBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from slot 1 of the subclass's bindings array.
   */
  @NonNull
  public final CountDownTimerView countdowntimer;

  protected ActivityMockSubmissionTimeLeftItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, CountDownTimerView countdowntimer) {
    super(bindingComponent, root_, localFieldCount);
    this.countdowntimer = countdowntimer;
  }

  /**
   * Passing the parent lets the timer row take on the parent's layout params.
   */
  @NonNull
  public static ActivityMockSubmissionTimeLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMockSubmissionTimeLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityMockSubmissionTimeLeftItemBinding)DataBindingUtil.<ActivityMockSubmissionTimeLeftItemBinding>inflate(inflater, R.layout.activity_mock_submission_time_left_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMockSubmissionTimeLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMockSubmissionTimeLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The returned root has no parent; the caller must add it to a view tree to show it.
    return (ActivityMockSubmissionTimeLeftItemBinding)DataBindingUtil.<ActivityMockSubmissionTimeLeftItemBinding>inflate(inflater, R.layout.activity_mock_submission_time_left_item, null, false, bindingComponent);
  }

  public static ActivityMockSubmissionTimeLeftItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the given component for any binding adapters instead of the default one.
   */
  public static ActivityMockSubmissionTimeLeftItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a activity_mock_submission_time_left_item layout.
    return (ActivityMockSubmissionTimeLeftItemBinding)bind(bindingComponent, view, R.layout.activity_mock_submission_time_left_item);
  }
}
