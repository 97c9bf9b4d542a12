/*
 * Gives typed access to the vqa_header_item layout. Its two TextViews, with ids ask_a_doubt and
 * view_questions, are public final fields set once in the constructor. The inflate overloads build
 * the view tree, and the bind overloads wrap a view that is already inflated. Overloads without a
 * component pass DataBindingUtil's default one, so all of them end at DataBindingUtil.inflate or
 * ViewDataBinding.bind with R.layout.vqa_header_item. The subclass in this package supplies the
 * views found in the layout.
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
 * Binding for vqa_header_item. It exposes the views with ids as typed fields.
 */
public abstract class VqaHeaderItemBinding extends ViewDataBinding {
  /**
   * The view with id ask_a_doubt; the binding itself never sets text or listeners on it.
   */
  @NonNull
  public final TextView askADoubt;

  @NonNull
  public final TextView viewQuestions;

  /**
   * The two views arrive in the order the subclass takes them from its bindings array: slot 1,
   * then slot 2.
   */
  protected VqaHeaderItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView askADoubt, TextView viewQuestions) {
    super(bindingComponent, root_, localFieldCount);
    this.askADoubt = askADoubt;
    this.viewQuestions = viewQuestions;
  }

  @NonNull
  public static VqaHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VqaHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the new root is added to root; when false, root only supplies
    // layout params.
    return DataBindingUtil.<VqaHeaderItemBinding>inflate(inflater, R.layout.vqa_header_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VqaHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VqaHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflated without a parent, so the root is not attached and gets no container layout params.
    return DataBindingUtil.<VqaHeaderItemBinding>inflate(inflater, R.layout.vqa_header_item, null, false, bindingComponent);
  }

  public static VqaHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static VqaHeaderItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast requires view to be the root of a vqa_header_item layout.
    return (VqaHeaderItemBinding)bind(bindingComponent, view, R.layout.vqa_header_item);
  }
}
