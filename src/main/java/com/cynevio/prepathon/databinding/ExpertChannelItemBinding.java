/*
 * Gives callers typed access to the expert_channel_item layout: an image, a text view, and the
 * root LinearLayout exposed as parentContainer. The inflate overloads build a new tree through
 * DataBindingUtil with the default or a supplied DataBindingComponent, and the bind overloads wrap
 * an existing one. A subclass constructor assigns the three final fields once, so callers such as
 * list adapters can reach these views without looking them up by id.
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
 * Views of expert_channel_item that its callers reach.
 */
public abstract class ExpertChannelItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final TextView channelName;

  /**
   * This field is the layout root, the same view that getRoot() returns, rather than a child view.
   */
  @NonNull
  public final LinearLayout parentContainer;

  /**
   * The subclass passes the views in this parameter order, with localFieldCount 0.
   */
  protected ExpertChannelItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ImageView channelImage, TextView channelName, LinearLayout parentContainer) {
    super(bindingComponent, root_, localFieldCount);
    this.channelImage = channelImage;
    this.channelName = channelName;
    this.parentContainer = parentContainer;
  }

  @NonNull
  public static ExpertChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExpertChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because DataBindingUtil creates the binding registered for
    // R.layout.expert_channel_item.
    return (ExpertChannelItemBinding)DataBindingUtil.<ExpertChannelItemBinding>inflate(inflater, R.layout.expert_channel_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ExpertChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExpertChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the root's layout parameters are not applied until the caller
    // adds it to a container.
    return (ExpertChannelItemBinding)DataBindingUtil.<ExpertChannelItemBinding>inflate(inflater, R.layout.expert_channel_item, null, false, bindingComponent);
  }

  /**
   * Binds an already inflated expert_channel_item root with the default component.
   */
  public static ExpertChannelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ExpertChannelItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a expert_channel_item layout.
    return (ExpertChannelItemBinding)bind(bindingComponent, view, R.layout.expert_channel_item);
  }
}
