/*
 * Base binding for answer_header_item, which has no id-carrying views to expose, so it supplies
 * only the static factories. Each overload missing a DataBindingComponent fills in
 * DataBindingUtil's default and calls the fuller overload. That overload either inflates
 * R.layout.answer_header_item through DataBindingUtil or binds an existing root view, casting to
 * this type.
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

import com.cynevio.prepathon.R;

/**
 * Views of answer_header_item that its callers reach.
 */
public abstract class AnswerHeaderItemBinding extends ViewDataBinding {
  /**
   * There are no fields to set; the arguments pass straight to ViewDataBinding.
   */
  protected AnswerHeaderItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  @NonNull
  public static AnswerHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AnswerHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root may be null, in which case attachToRoot has no parent to attach to.
    return (AnswerHeaderItemBinding)DataBindingUtil.<AnswerHeaderItemBinding>inflate(inflater, R.layout.answer_header_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AnswerHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AnswerHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Equivalent to passing a null root with attachToRoot false.
    return (AnswerHeaderItemBinding)DataBindingUtil.<AnswerHeaderItemBinding>inflate(inflater, R.layout.answer_header_item, null, false, bindingComponent);
  }

  public static AnswerHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated header instead of creating one.
   */
  public static AnswerHeaderItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a answer_header_item layout.
    return (AnswerHeaderItemBinding)bind(bindingComponent, view, R.layout.answer_header_item);
  }
}
