/*
 * Exposes the TextView with id content of item_solution_text and gives callers the ways to obtain
 * a binding for it. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.item_solution_text, and every bind overload resolves an inflated view through the same
 * layout id. Overloads that take no component pass DataBindingUtil.getDefaultComponent(). The
 * subclass supplies content after finding it in the view tree.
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
 * Views of item_solution_text that its callers reach.
 */
public abstract class ItemSolutionTextBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the view found in the tree.
   */
  @NonNull
  public final TextView content;

  /**
   * localFieldCount is the number of observed fields the subclass tracks. This layout's subclass
   * passes 0.
   */
  protected ItemSolutionTextBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView content) {
    super(bindingComponent, root_, localFieldCount);
    this.content = content;
  }

  /**
   * Passing the parent with attachToRoot false lets the inflater apply the parent's layout params
   * without adding the view, which is what adapter item views need.
   */
  @NonNull
  public static ItemSolutionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Here the component is chosen by the caller. A null component is still accepted by the
   * annotation.
   */
  @NonNull
  public static ItemSolutionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemSolutionTextBinding)DataBindingUtil.<ItemSolutionTextBinding>inflate(inflater, R.layout.item_solution_text, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to resolve against
   * until the view is added somewhere.
   */
  @NonNull
  public static ItemSolutionTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSolutionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Detached inflate: the parent is null and attachToRoot is false, using the given component.
    return (ItemSolutionTextBinding)DataBindingUtil.<ItemSolutionTextBinding>inflate(inflater, R.layout.item_solution_text, null, false, bindingComponent);
  }

  /**
   * Uses the default component, the same way the inflate overloads without a component do.
   */
  public static ItemSolutionTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSolutionTextBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_solution_text layout.
    return (ItemSolutionTextBinding)bind(bindingComponent, view, R.layout.item_solution_text);
  }
}
