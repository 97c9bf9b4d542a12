/*
 * Holds the lock-message TextView of single_channel_locked_item_lyt and supplies static factories
 * to inflate that layout or to bind a view already inflated from it. Overloads without a
 * DataBindingComponent fill in DataBindingUtil.getDefaultComponent() and forward to the overloads
 * that take one. Only the forwarded-to overloads name the layout resource. A concrete subclass
 * passes the view into the protected constructor after mapping the tree.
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
 * Binding for single_channel_locked_item_lyt. It exposes the views with ids as typed fields.
 */
public abstract class SingleChannelLockedItemLytBinding extends ViewDataBinding {
  /**
   * Final and assigned only in the constructor, so it keeps referring to the same view.
   */
  @NonNull
  public final TextView lockMessage;

  /**
   * localFieldCount is forwarded as the number of observed fields; the view arrives already cast
   * by the subclass.
   */
  protected SingleChannelLockedItemLytBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView lockMessage) {
    super(bindingComponent, root_, localFieldCount);
    this.lockMessage = lockMessage;
  }

  @NonNull
  public static SingleChannelLockedItemLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SingleChannelLockedItemLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Attaches the inflated view to root only when attachToRoot is true; with a null root it stays
    // detached.
    return DataBindingUtil.<SingleChannelLockedItemLytBinding>inflate(inflater, R.layout.single_channel_locked_item_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SingleChannelLockedItemLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SingleChannelLockedItemLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false leave the inflated root detached for the caller to place.
    return DataBindingUtil.<SingleChannelLockedItemLytBinding>inflate(inflater, R.layout.single_channel_locked_item_lyt, null, false, bindingComponent);
  }

  public static SingleChannelLockedItemLytBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SingleChannelLockedItemLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects a view from this layout and casts the result to this binding type.
    return (SingleChannelLockedItemLytBinding)bind(bindingComponent, view, R.layout.single_channel_locked_item_lyt);
  }
}
