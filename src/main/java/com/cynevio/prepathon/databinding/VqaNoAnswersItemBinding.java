/*
 * Wraps the vqa_no_answers_item layout, whose only exposed view is noAnswersTxt. Inflate builds
 * the tree and bind adopts an existing one. The overloads without a component add
 * DataBindingUtil's default before forwarding, so only two methods call the library, both with
 * this layout id.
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
 * The library provides the concrete subclass for this layout, and every factory casts to this
 * type.
 */
public abstract class VqaNoAnswersItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView noAnswersTxt;

  /**
   * ViewDataBinding gets the root and localFieldCount, the number of observable fields it tracks,
   * before the single view field is set.
   */
  protected VqaNoAnswersItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView noAnswersTxt) {
    super(bindingComponent, root, localFieldCount);
    this.noAnswersTxt = noAnswersTxt;
  }

  @NonNull
  public static VqaNoAnswersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new tree is added to root at once; with false, root only supplies
   * layout params.
   */
  @NonNull
  public static VqaNoAnswersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (VqaNoAnswersItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.vqa_no_answers_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VqaNoAnswersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the layout's root view gets no layout params until the caller adds it.
   */
  @NonNull
  public static VqaNoAnswersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (VqaNoAnswersItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.vqa_no_answers_item, null, false, bindingComponent);
  }

  public static VqaNoAnswersItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from vqa_no_answers_item; the binding is looked up by that layout id.
   */
  public static VqaNoAnswersItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (VqaNoAnswersItemBinding)bind(bindingComponent, view, R.layout.vqa_no_answers_item);
  }
}
