/*
 * Gives typed access to the single RecyclerView in post_to_a_channel_item, along with the static
 * entry points that create or attach a binding for that layout. Overloads without a
 * DataBindingComponent use DataBindingUtil's default and then delegate.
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
 * Binding for post_to_a_channel_item. It exposes the views with ids as typed fields.
 */
public abstract class PostToAChannelItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView channelList;

  protected PostToAChannelItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, RecyclerView channelList) {
    super(bindingComponent, root_, localFieldCount);
    // Set once; the root view has no typed field here and is reached through getRoot().
    this.channelList = channelList;
  }

  @NonNull
  public static PostToAChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated views to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostToAChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<PostToAChannelItemBinding>inflate(inflater, R.layout.post_to_a_channel_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PostToAChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostToAChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent, so the returned views are detached and lack parent layout parameters.
    return DataBindingUtil.<PostToAChannelItemBinding>inflate(inflater, R.layout.post_to_a_channel_item, null, false, bindingComponent);
  }

  public static PostToAChannelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PostToAChannelItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of this layout for the cast to hold; bind(view) reaches here with the
    // default component.
    return (PostToAChannelItemBinding)bind(bindingComponent, view, R.layout.post_to_a_channel_item);
  }
}
