/*
 * Gives callers final references to the two text views of feed_api_error_item, errorTxt and retry,
 * so they can reach them without searching the tree. Instances come from the static inflate
 * overloads, which create the layout through DataBindingUtil, or from bind, which wraps a tree
 * already inflated. The overloads lacking a DataBindingComponent use the default one.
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
 * Views of feed_api_error_item that its callers reach.
 */
public abstract class FeedApiErrorItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorTxt;

  @NonNull
  public final TextView retry;

  /**
   * The subclass passes the two views in this order. localFieldCount tells ViewDataBinding how
   * many observable fields the subclass tracks.
   */
  protected FeedApiErrorItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView errorTxt, TextView retry) {
    super(bindingComponent, root_, localFieldCount);
    this.errorTxt = errorTxt;
    this.retry = retry;
  }

  @NonNull
  public static FeedApiErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  @NonNull
  public static FeedApiErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (FeedApiErrorItemBinding)DataBindingUtil.<FeedApiErrorItemBinding>inflate(inflater, R.layout.feed_api_error_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FeedApiErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedApiErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the view stays detached and its root element's layout parameters are
    // dropped.
    return (FeedApiErrorItemBinding)DataBindingUtil.<FeedApiErrorItemBinding>inflate(inflater, R.layout.feed_api_error_item, null, false, bindingComponent);
  }

  public static FeedApiErrorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FeedApiErrorItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a feed_api_error_item layout.
    return (FeedApiErrorItemBinding)bind(bindingComponent, view, R.layout.feed_api_error_item);
  }
}
