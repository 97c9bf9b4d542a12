/*
 * Wraps the view_multi_channel_invite layout and exposes its image and text views. Each inflate
 * overload reaches DataBindingUtil.inflate, and each bind overload reaches ViewDataBinding.bind,
 * both with R.layout.view_multi_channel_invite. Any missing DataBindingComponent is replaced by
 * DataBindingUtil's default. The subclass maps the views and passes them, ImageView first, to the
 * protected constructor.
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
 * Binding for view_multi_channel_invite. It exposes the views with ids as typed fields.
 */
public abstract class ViewMultiChannelInviteBinding extends ViewDataBinding {
  /**
   * Mapped from id channel_logo_img; final once the constructor assigns it.
   */
  @NonNull
  public final ImageView channelLogoImg;

  /**
   * Mapped from id channelName; final once the constructor assigns it.
   */
  @NonNull
  public final TextView channelName;

  /**
   * The argument order here is channelLogoImg then channelName, and the subclass must pass its
   * slots in that same order.
   */
  protected ViewMultiChannelInviteBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, ImageView channelLogoImg, TextView channelName) {
    super(bindingComponent, root_, localFieldCount);
    this.channelLogoImg = channelLogoImg;
    this.channelName = channelName;
  }

  @NonNull
  public static ViewMultiChannelInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true with a non-null root adds the inflated view to root; with attachToRoot
    // false, root only lends layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewMultiChannelInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewMultiChannelInviteBinding>inflate(inflater, R.layout.view_multi_channel_invite, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewMultiChannelInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewMultiChannelInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attach, so the result is detached and has no container layout
    // params.
    return DataBindingUtil.<ViewMultiChannelInviteBinding>inflate(inflater, R.layout.view_multi_channel_invite, null, false, bindingComponent);
  }

  public static ViewMultiChannelInviteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewMultiChannelInviteBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes view is the root of a view_multi_channel_invite layout.
    return (ViewMultiChannelInviteBinding)bind(bindingComponent, view, R.layout.view_multi_channel_invite);
  }
}
