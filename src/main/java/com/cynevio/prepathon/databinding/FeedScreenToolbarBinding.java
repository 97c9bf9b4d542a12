/*
 * Gives typed access to the views of the feed_screen_toolbar layout: the settings ImageView and
 * the spinnerNav spinner. The static inflate overloads build the view tree from
 * R.layout.feed_screen_toolbar through DataBindingUtil, and the bind overloads wrap a view that
 * was already inflated from that layout. Both routes return a binding whose final fields point at
 * views inside that tree. Overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() and delegate to the fuller form, so every path ends in one
 * DataBindingUtil or ViewDataBinding call keyed by this layout id.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynevio.prepathon.R;

public abstract class FeedScreenToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView settings;

  @NonNull
  public final AppCompatSpinner spinnerNav;

  /**
   * Receives views already located in the inflated tree and stores them unchanged. localFieldCount
   * goes to ViewDataBinding, which sizes its tracking of observed fields from it.
   */
  protected FeedScreenToolbarBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, ImageView settings, AppCompatSpinner spinnerNav) {
    super(bindingComponent, root_, localFieldCount);
    this.settings = settings;
    this.spinnerNav = spinnerNav;
  }

  @NonNull
  public static FeedScreenToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated toolbar is added to root at once. With false, root only
    // supplies layout params and the caller must add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedScreenToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (FeedScreenToolbarBinding)DataBindingUtil.<FeedScreenToolbarBinding>inflate(inflater, R.layout.feed_screen_toolbar, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FeedScreenToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedScreenToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the layout root's own layout attributes are not turned into LayoutParams, so
    // the caller sets them when adding the view.
    return (FeedScreenToolbarBinding)DataBindingUtil.<FeedScreenToolbarBinding>inflate(inflater, R.layout.feed_screen_toolbar, null, false, bindingComponent);
  }

  public static FeedScreenToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FeedScreenToolbarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of an inflated feed_screen_toolbar layout. The layout id tells the
    // base class which binding to build for it.
    return (FeedScreenToolbarBinding)bind(bindingComponent, view, R.layout.feed_screen_toolbar);
  }
}
