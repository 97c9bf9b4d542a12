/*
 * Abstract typed handle on the four views of the activity_expert_profile_row_item layout: the
 * static inflate and bind methods pass the layout id to DataBindingUtil, which returns the binding
 * the data binding library creates for it, and callers then read the public final view fields.
 * Overloads without a component use DataBindingUtil's default one.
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
 * Views of activity_expert_profile_row_item that its callers reach.
 */
public abstract class ActivityExpertProfileRowItemBinding extends ViewDataBinding {
  /**
   * Final and non-null: set once by the constructor from the views the subclass finds in the
   * layout.
   */
  @NonNull
  public final TextView expertName;

  @NonNull
  public final TextView longBio;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView shortBio;

  /**
   * localFieldCount is how many observable fields the binding watches; the subclass passes 0.
   */
  protected ActivityExpertProfileRowItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView expertName, TextView longBio, ImageView profileImage, TextView shortBio) {
    super(bindingComponent, root_, localFieldCount);
    this.expertName = expertName;
    this.longBio = longBio;
    this.profileImage = profileImage;
    this.shortBio = shortBio;
  }

  @NonNull
  public static ActivityExpertProfileRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityExpertProfileRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root and attachToRoot act as in LayoutInflater.inflate: with attachToRoot true the row is
    // added to root, otherwise root only supplies layout params.
    return (ActivityExpertProfileRowItemBinding)DataBindingUtil.<ActivityExpertProfileRowItemBinding>inflate(inflater, R.layout.activity_expert_profile_row_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityExpertProfileRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityExpertProfileRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the layout_ attributes on the row's root element are not turned into
    // layout params; the caller sets them when adding the view.
    return (ActivityExpertProfileRowItemBinding)DataBindingUtil.<ActivityExpertProfileRowItemBinding>inflate(inflater, R.layout.activity_expert_profile_row_item, null, false, bindingComponent);
  }

  public static ActivityExpertProfileRowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityExpertProfileRowItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a activity_expert_profile_row_item layout.
    return (ActivityExpertProfileRowItemBinding)bind(bindingComponent, view, R.layout.activity_expert_profile_row_item);
  }
}
