/*
 * Exposes the recyclerview_pages RecyclerView of item_deep_dive_recycler_view and the static ways
 * to get a binding for it. The inflate overloads create the view tree from the layout resource,
 * and the bind overloads wrap an already-inflated root. Any overload without a
 * DataBindingComponent uses DataBindingUtil's default before forwarding to the overload that takes
 * one.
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

import com.cynevio.prepathon.R;

/**
 * Views of item_deep_dive_recycler_view that its callers reach.
 */
public abstract class ItemDeepDiveRecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerviewPages;

  /**
   * The subclass supplies the RecyclerView it found by id. localFieldCount tells the base class
   * how many observable fields to track.
   */
  protected ItemDeepDiveRecyclerViewBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, RecyclerView recyclerviewPages) {
    super(bindingComponent, root_, localFieldCount);
    this.recyclerviewPages = recyclerviewPages;
  }

  @NonNull
  public static ItemDeepDiveRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the view is attached to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeepDiveRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The resource id picks which binding DataBindingUtil creates, and the cast requires it to be
    // this type or a subclass.
    return (ItemDeepDiveRecyclerViewBinding)DataBindingUtil.<ItemDeepDiveRecyclerViewBinding>inflate(inflater, R.layout.item_deep_dive_recycler_view, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemDeepDiveRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeepDiveRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passing null and false returns a detached tree whose root has no parent to build layout
    // params from.
    return (ItemDeepDiveRecyclerViewBinding)DataBindingUtil.<ItemDeepDiveRecyclerViewBinding>inflate(inflater, R.layout.item_deep_dive_recycler_view, null, false, bindingComponent);
  }

  public static ItemDeepDiveRecyclerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing root instead of inflating a new one, using the given component.
   */
  public static ItemDeepDiveRecyclerViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_deep_dive_recycler_view layout.
    return (ItemDeepDiveRecyclerViewBinding)bind(bindingComponent, view, R.layout.item_deep_dive_recycler_view);
  }
}
