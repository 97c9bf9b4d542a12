/*
 * Exposes the three id-carrying views of channel_plan_selection_channel_banner_item as final
 * public fields: a description text, a logo image and a name text. It also offers the static
 * factories that create or attach the binding. Overloads without a DataBindingComponent fetch
 * DataBindingUtil's default and delegate. The fuller overloads inflate
 * R.layout.channel_plan_selection_channel_banner_item through DataBindingUtil or bind an existing
 * root view, and cast the result to this type.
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
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of channel_plan_selection_channel_banner_item that its callers reach.
 */
public abstract class ChannelPlanSelectionChannelBannerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelDesc;

  @NonNull
  public final ImageView channelLogoImg;

  @NonNull
  public final TextView channelName;

  /**
   * Parameters follow field-name order (desc, logo, name). Because channelDesc and channelName are
   * both TextView, passing them swapped still compiles, so a subclass must keep this order.
   */
  protected ChannelPlanSelectionChannelBannerItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView channelDesc, ImageView channelLogoImg, TextView channelName) {
    super(bindingComponent, root_, localFieldCount);
    this.channelDesc = channelDesc;
    this.channelLogoImg = channelLogoImg;
    this.channelName = channelName;
  }

  @NonNull
  public static ChannelPlanSelectionChannelBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChannelPlanSelectionChannelBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the banner to root at once, while false only borrows root's layout
    // params.
    return (ChannelPlanSelectionChannelBannerItemBinding)DataBindingUtil.<ChannelPlanSelectionChannelBannerItemBinding>inflate(inflater, R.layout.channel_plan_selection_channel_banner_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ChannelPlanSelectionChannelBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChannelPlanSelectionChannelBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // There is no parent, so the caller must add the returned root view to a container.
    return (ChannelPlanSelectionChannelBannerItemBinding)DataBindingUtil.<ChannelPlanSelectionChannelBannerItemBinding>inflate(inflater, R.layout.channel_plan_selection_channel_banner_item, null, false, bindingComponent);
  }

  public static ChannelPlanSelectionChannelBannerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ChannelPlanSelectionChannelBannerItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a channel_plan_selection_channel_banner_item layout.
    return (ChannelPlanSelectionChannelBannerItemBinding)bind(bindingComponent, view, R.layout.channel_plan_selection_channel_banner_item);
  }
}
