/*
 * Gives callers typed handles to the progress bar and retry text of the load_more layout, and
 * static factories for its binding. Overloads without a DataBindingComponent forward
 * DataBindingUtil's default component to the overload that takes one. That overload inflates or
 * binds R.layout.load_more and casts the result. The two final fields are set once by the
 * subclass, so callers can switch between the loading and retry views without searching the tree.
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
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of load_more that its callers reach.
 */
public abstract class LoadMoreBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loadMoreProgressBar;

  @NonNull
  public final TextView retryPaginationCall;

  /**
   * Stores the two views passed by the subclass; the root view has no field here.
   */
  protected LoadMoreBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ProgressBar loadMoreProgressBar, TextView retryPaginationCall) {
    super(bindingComponent, root_, localFieldCount);
    this.loadMoreProgressBar = loadMoreProgressBar;
    this.retryPaginationCall = retryPaginationCall;
  }

  @NonNull
  public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only because DataBindingUtil builds this layout's generated subclass of
    // LoadMoreBinding.
    return (LoadMoreBinding)DataBindingUtil.<LoadMoreBinding>inflate(inflater, R.layout.load_more, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false gives a detached root with no parent layout
    // parameters.
    return (LoadMoreBinding)DataBindingUtil.<LoadMoreBinding>inflate(inflater, R.layout.load_more, null, false, bindingComponent);
  }

  public static LoadMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a load_more layout.
   */
  public static LoadMoreBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a load_more layout.
    return (LoadMoreBinding)bind(bindingComponent, view, R.layout.load_more);
  }
}
