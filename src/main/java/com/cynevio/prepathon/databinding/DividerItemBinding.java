/*
 * Lets callers inflate or bind divider_item, a layout with no views mapped by id. The class
 * therefore has no view fields, and only the root returned by getRoot() is reachable. Each inflate
 * overload ends in DataBindingUtil.inflate with this layout id and either the default or a
 * supplied DataBindingComponent. The bind overloads attach to a view that is already inflated.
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
 * Views of divider_item that its callers reach.
 */
public abstract class DividerItemBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because the layout exposes none.
   */
  protected DividerItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  @NonNull
  public static DividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so that the four-argument overload does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the divider is added to root at once. Otherwise root only supplies
    // layout parameters.
    return (DividerItemBinding)DataBindingUtil.<DividerItemBinding>inflate(inflater, R.layout.divider_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DividerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent, so the caller must place the returned root in a
    // container.
    return (DividerItemBinding)DataBindingUtil.<DividerItemBinding>inflate(inflater, R.layout.divider_item, null, false, bindingComponent);
  }

  /**
   * Wraps an existing divider_item root with the default component.
   */
  public static DividerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DividerItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a divider_item layout.
    return (DividerItemBinding)bind(bindingComponent, view, R.layout.divider_item);
  }
}
