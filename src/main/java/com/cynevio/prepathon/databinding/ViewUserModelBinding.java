/*
 * Wraps the view_user_model layout and exposes ten of its views as final typed fields. Each
 * inflate overload reaches DataBindingUtil.inflate, and each bind overload reaches
 * ViewDataBinding.bind, both with R.layout.view_user_model. DataBindingUtil's default component is
 * used when none is passed. The protected constructor takes the views in the alphabetical order of
 * the field names, not in layout order, and the subclass must match that order argument by
 * argument.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Binding for view_user_model. It exposes the views with ids as typed fields.
 */
public abstract class ViewUserModelBinding extends ViewDataBinding {
  /**
   * Mapped from id channelContainer, the RelativeLayout at slot 1 in the subclass.
   */
  @NonNull
  public final RelativeLayout channelContainer;

  /**
   * Typed as plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View divider;

  /**
   * Mapped from id joined.
   */
  @NonNull
  public final ImageView joined;

  @NonNull
  public final ImageView logo;

  /**
   * member and memberCounts are separate TextViews with ids member and member_counts.
   */
  @NonNull
  public final TextView member;

  @NonNull
  public final TextView memberCounts;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * video and videoCounts are separate TextViews with ids video and video_counts.
   */
  @NonNull
  public final TextView video;

  @NonNull
  public final TextView videoCounts;

  /**
   * Ten view arguments after localFieldCount, in field-name order. Swapping two TextView arguments
   * would still compile but would put the wrong view in a field.
   */
  protected ViewUserModelBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, RelativeLayout channelContainer, View divider, ImageView joined,
      ImageView logo, TextView member, TextView memberCounts, TextView subtitle, TextView title,
      TextView video, TextView videoCounts) {
    super(bindingComponent, root_, localFieldCount);
    this.channelContainer = channelContainer;
    this.divider = divider;
    this.joined = joined;
    this.logo = logo;
    this.member = member;
    this.memberCounts = memberCounts;
    this.subtitle = subtitle;
    this.title = title;
    this.video = video;
    this.videoCounts = videoCounts;
  }

  @NonNull
  public static ViewUserModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true and root is non-null, the view is added to root; otherwise root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewUserModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewUserModelBinding>inflate(inflater, R.layout.view_user_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewUserModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewUserModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Detached inflation: no parent, no attach, and no container layout params.
    return DataBindingUtil.<ViewUserModelBinding>inflate(inflater, R.layout.view_user_model, null, false, bindingComponent);
  }

  public static ViewUserModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewUserModelBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes view is the root of a view_user_model layout.
    return (ViewUserModelBinding)bind(bindingComponent, view, R.layout.view_user_model);
  }
}
