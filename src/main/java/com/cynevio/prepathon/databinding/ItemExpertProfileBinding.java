/*
 * Holds the name, bio and profile image views of item_expert_profile as final fields, set once in
 * the protected constructor, and supplies static ways to obtain a binding. Overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and delegate to the ones that take it.
 * Those have DataBindingUtil inflate R.layout.item_expert_profile, or bind an already inflated
 * root, and cast the result to this type.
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
 * Views of item_expert_profile that its callers reach.
 */
public abstract class ItemExpertProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView expertName;

  @NonNull
  public final TextView longBio;

  @NonNull
  public final ImageView profileImage;

  /**
   * localFieldCount is handed to ViewDataBinding as the number of observed fields; the subclass
   * passes 0.
   */
  protected ItemExpertProfileBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView expertName, TextView longBio, ImageView profileImage) {
    super(bindingComponent, root_, localFieldCount);
    this.expertName = expertName;
    this.longBio = longBio;
    this.profileImage = profileImage;
  }

  @NonNull
  public static ItemExpertProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExpertProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return (ItemExpertProfileBinding)DataBindingUtil.<ItemExpertProfileBinding>inflate(inflater, R.layout.item_expert_profile, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemExpertProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExpertProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false give a detached root view with no parent layout parameters.
    return (ItemExpertProfileBinding)DataBindingUtil.<ItemExpertProfileBinding>inflate(inflater, R.layout.item_expert_profile, null, false, bindingComponent);
  }

  public static ItemExpertProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemExpertProfileBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_expert_profile layout.
    return (ItemExpertProfileBinding)bind(bindingComponent, view, R.layout.item_expert_profile);
  }
}
