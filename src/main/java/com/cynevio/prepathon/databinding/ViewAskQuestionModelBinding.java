/*
 * Exposes three views of view_ask_question_model as typed fields, two TextViews and a
 * RecyclerView, and provides static factories for the binding. Each inflate overload ends in
 * DataBindingUtil.inflate with R.layout.view_ask_question_model, and each bind overload ends in
 * ViewDataBinding.bind with the same id. The versions without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent(). The root view is not one of the fields; the concrete
 * subclass keeps it itself.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Binding for view_ask_question_model. It exposes the views with ids as typed fields.
 */
public abstract class ViewAskQuestionModelBinding extends ViewDataBinding {
  @NonNull
  public final TextView askQuestion;

  @NonNull
  public final TextView askQuestionText;

  @NonNull
  public final RecyclerView recyclerviewFollowingChannel;

  /**
   * askQuestion and askQuestionText share a type, so a subclass that swapped their positions would
   * still compile but bind the wrong views.
   */
  protected ViewAskQuestionModelBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView askQuestion, TextView askQuestionText,
      RecyclerView recyclerviewFollowingChannel) {
    super(bindingComponent, root_, localFieldCount);
    this.askQuestion = askQuestion;
    this.askQuestionText = askQuestionText;
    // All three fields are final and assigned once, so they stay the same views for the binding's
    // lifetime.
    this.recyclerviewFollowingChannel = recyclerviewFollowingChannel;
  }

  @NonNull
  public static ViewAskQuestionModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAskQuestionModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewAskQuestionModelBinding>inflate(inflater, R.layout.view_ask_question_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewAskQuestionModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAskQuestionModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewAskQuestionModelBinding>inflate(inflater, R.layout.view_ask_question_model, null, false, bindingComponent);
  }

  public static ViewAskQuestionModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewAskQuestionModelBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ViewAskQuestionModelBinding)bind(bindingComponent, view, R.layout.view_ask_question_model);
  }
}
