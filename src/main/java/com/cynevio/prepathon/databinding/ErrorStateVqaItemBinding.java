/*
 * Lets callers inflate or bind the error_state_vqa_item layout, which has no views mapped by id.
 * The binding therefore holds no view fields, and callers reach the tree only through getRoot().
 * The inflate overloads pass this layout id to DataBindingUtil with the default or a supplied
 * component, and the bind overloads wrap an existing root.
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
 * Views of error_state_vqa_item that its callers reach.
 */
public abstract class ErrorStateVqaItemBinding extends ViewDataBinding {
  /**
   * No view parameters are taken because the layout maps no ids. localFieldCount is 0 from the
   * subclass.
   */
  protected ErrorStateVqaItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  @NonNull
  public static ErrorStateVqaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ErrorStateVqaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The result is cast to this type because DataBindingUtil builds the binding registered for
    // R.layout.error_state_vqa_item.
    return (ErrorStateVqaItemBinding)DataBindingUtil.<ErrorStateVqaItemBinding>inflate(inflater, R.layout.error_state_vqa_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ErrorStateVqaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ErrorStateVqaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Parent null and attachToRoot false give a detached root that the caller must add to a
    // container.
    return (ErrorStateVqaItemBinding)DataBindingUtil.<ErrorStateVqaItemBinding>inflate(inflater, R.layout.error_state_vqa_item, null, false, bindingComponent);
  }

  public static ErrorStateVqaItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to a view already inflated from error_state_vqa_item, with an optional component.
   */
  public static ErrorStateVqaItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a error_state_vqa_item layout.
    return (ErrorStateVqaItemBinding)bind(bindingComponent, view, R.layout.error_state_vqa_item);
  }
}
