/*
 * Declares typed fields for five views of profile_header_item (two images, two texts and a
 * container) and the static inflate and bind entry points that produce a binding for that layout.
 * Overloads that lack a DataBindingComponent pass DataBindingUtil's default. Each chain ends in a
 * DataBindingUtil or ViewDataBinding call keyed by R.layout.profile_header_item, and its result is
 * cast to this type.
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
 * Views of profile_header_item that its callers reach.
 */
public abstract class ProfileHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imagePicker;

  @NonNull
  public final LinearLayout parentContainer;

  @NonNull
  public final TextView postCounts;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView username;

  protected ProfileHeaderItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ImageView imagePicker, LinearLayout parentContainer, TextView postCounts, ImageView profileImage, TextView username) {
    // Base setup runs first, then each view is stored once in a final field.
    super(bindingComponent, root_, localFieldCount);
    this.imagePicker = imagePicker;
    this.parentContainer = parentContainer;
    this.postCounts = postCounts;
    this.profileImage = profileImage;
    this.username = username;
  }

  @NonNull
  public static ProfileHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the views to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ProfileHeaderItemBinding)DataBindingUtil.<ProfileHeaderItemBinding>inflate(inflater, R.layout.profile_header_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProfileHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload with the default component, which inflates with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent, so the header comes back detached and without parent layout parameters.
    return (ProfileHeaderItemBinding)DataBindingUtil.<ProfileHeaderItemBinding>inflate(inflater, R.layout.profile_header_item, null, false, bindingComponent);
  }

  public static ProfileHeaderItemBinding bind(@NonNull View view) {
    // Same as the overload below, with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProfileHeaderItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a profile_header_item layout.
    return (ProfileHeaderItemBinding)bind(bindingComponent, view, R.layout.profile_header_item);
  }
}
