/*
 * Holds the three views of item_channel that callers use: the channel image, the channel name, and
 * the root LinearLayout, which is also exposed as a field. The static inflate overloads build the
 * layout, and the bind overloads wrap an inflated root. Overloads without a DataBindingComponent
 * supply DataBindingUtil's default and forward.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of item_channel that its callers reach.
 */
public abstract class ItemChannelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final TextView channelName;

  /**
   * In ItemChannelBindingImpl this is the root view from slot 0, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout parenChannel;

  /**
   * The fields are final and assigned once, from the views the subclass found while mapping.
   */
  protected ItemChannelBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ImageView channelImage, TextView channelName, LinearLayout parenChannel) {
    super(bindingComponent, root_, localFieldCount);
    this.channelImage = channelImage;
    this.channelName = channelName;
    this.parenChannel = parenChannel;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast depends on DataBindingUtil mapping R.layout.item_channel to a subclass of this
    // type.
    return (ItemChannelBinding)DataBindingUtil.<ItemChannelBinding>inflate(inflater, R.layout.item_channel, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is passed, so the tree is not attached anywhere and its root's layout_ attributes
    // are not resolved.
    return (ItemChannelBinding)DataBindingUtil.<ItemChannelBinding>inflate(inflater, R.layout.item_channel, null, false, bindingComponent);
  }

  public static ItemChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a tree that was inflated without this class, for example by a plain LayoutInflater.
   */
  public static ItemChannelBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_channel layout.
    return (ItemChannelBinding)bind(bindingComponent, view, R.layout.item_channel);
  }
}
