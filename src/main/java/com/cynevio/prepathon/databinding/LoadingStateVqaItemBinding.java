/*
 * Wraps the loading_state_vqa_item layout and exposes its loader ProgressBar. Instances are made
 * by inflate, which builds R.layout.loading_state_vqa_item through DataBindingUtil, or by bind,
 * which attaches to a view already inflated from that layout. Overloads that omit a
 * DataBindingComponent supply DataBindingUtil.getDefaultComponent() and delegate. The loader field
 * is final and set once in the constructor.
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
import android.widget.ProgressBar;

import com.cynevio.prepathon.R;

public abstract class LoadingStateVqaItemBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loader;

  /**
   * Stores the loader view found in the tree. localFieldCount is passed up to ViewDataBinding for
   * observed-field bookkeeping.
   */
  protected LoadingStateVqaItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, ProgressBar loader) {
    super(bindingComponent, root_, localFieldCount);
    this.loader = loader;
  }

  @NonNull
  public static LoadingStateVqaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The row is added to root when attachToRoot is true, and
    // otherwise root only determines layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadingStateVqaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil builds the binding registered for R.layout.loading_state_vqa_item. That is
    // the binding this cast expects.
    return (LoadingStateVqaItemBinding)DataBindingUtil.<LoadingStateVqaItemBinding>inflate(inflater, R.layout.loading_state_vqa_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LoadingStateVqaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadingStateVqaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null parent with no attaching. The view comes back detached and without parent-derived
    // LayoutParams.
    return (LoadingStateVqaItemBinding)DataBindingUtil.<LoadingStateVqaItemBinding>inflate(inflater, R.layout.loading_state_vqa_item, null, false, bindingComponent);
  }

  public static LoadingStateVqaItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LoadingStateVqaItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view passed in must come from loading_state_vqa_item. The layout id lets the base bind
    // select and return the binding, which is then cast here.
    return (LoadingStateVqaItemBinding)bind(bindingComponent, view, R.layout.loading_state_vqa_item);
  }
}
