/*
 * Holds typed handles to the five id-carrying views of the activity_feedback layout (input field,
 * loader, container, send button, toolbar) and gives static factories that build the binding. Each
 * factory without a DataBindingComponent fetches DataBindingUtil's default component and forwards
 * to the overload that takes one, so all inflation passes through DataBindingUtil.inflate with
 * R.layout.activity_feedback. The view fields are final and filled once by the protected
 * constructor, which ActivityFeedbackBindingImpl calls after it has located each view.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cynevio.prepathon.R;

/**
 * Views of activity_feedback that its callers reach.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final EditText feedbackInput;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout parentContainer;

  @NonNull
  public final Button sendFeedback;

  @NonNull
  public final Toolbar toolbar;

  /**
   * localFieldCount goes straight to ViewDataBinding as the number of observable fields to track;
   * ActivityFeedbackBindingImpl passes 0.
   */
  protected ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, EditText feedbackInput, ProgressBar loader, LinearLayout parentContainer, Button sendFeedback, Toolbar toolbar) {
    super(bindingComponent, root_, localFieldCount);
    this.feedbackInput = feedbackInput;
    this.loader = loader;
    this.parentContainer = parentContainer;
    this.sendFeedback = sendFeedback;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout params and the caller must add the view;
    // with true the new view is added to root at once.
    return (ActivityFeedbackBinding)DataBindingUtil.<ActivityFeedbackBinding>inflate(inflater, R.layout.activity_feedback, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the root view gets no layout params from a container here.
    return (ActivityFeedbackBinding)DataBindingUtil.<ActivityFeedbackBinding>inflate(inflater, R.layout.activity_feedback, null, false, bindingComponent);
  }

  public static ActivityFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFeedbackBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a activity_feedback layout.
    return (ActivityFeedbackBinding)bind(bindingComponent, view, R.layout.activity_feedback);
  }
}
