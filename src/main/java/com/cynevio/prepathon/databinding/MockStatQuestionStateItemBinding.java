/*
 * Gives typed access to the views of the mock_stat_question_state_item layout. The inflate
 * overloads build a new view tree through DataBindingUtil, and the bind overloads wrap a tree that
 * already exists; both return this type with its four view fields filled. The shorter overloads
 * add the default binding component and pass their work to the longer ones, so every path ends in
 * one of two library calls.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * The class is abstract, so each object returned here is a concrete subclass that the data binding
 * library maps to this layout id; every cast in the factories depends on that mapping.
 */
public abstract class MockStatQuestionStateItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView marks;

  @NonNull
  public final TextView questionNo;

  @NonNull
  public final ImageView questionState;

  @NonNull
  public final TextView questionTxt;

  /**
   * Keeps the view references supplied by the concrete subclass; localFieldCount goes to
   * ViewDataBinding as the number of observable fields it tracks.
   */
  protected MockStatQuestionStateItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView marks, TextView questionNo, ImageView questionState,
      TextView questionTxt) {
    super(bindingComponent, root, localFieldCount);
    this.marks = marks;
    this.questionNo = questionNo;
    this.questionState = questionState;
    this.questionTxt = questionTxt;
  }

  @NonNull
  public static MockStatQuestionStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a parent as root and attachToRoot false, the parent only supplies layout params and the
   * caller adds the view later, which is the usual pattern for list items.
   */
  @NonNull
  public static MockStatQuestionStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (MockStatQuestionStateItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.mock_stat_question_state_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockStatQuestionStateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockStatQuestionStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (MockStatQuestionStateItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.mock_stat_question_state_item, null, false, bindingComponent);
  }

  public static MockStatQuestionStateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MockStatQuestionStateItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (MockStatQuestionStateItemBinding)bind(bindingComponent, view, R.layout.mock_stat_question_state_item);
  }
}
