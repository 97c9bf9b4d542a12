/*
 * Offers static inflate and bind entry points for item_invite_member and exposes no view fields.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent() to their counterparts.
 * Those inflate R.layout.item_invite_member through DataBindingUtil, or bind an already inflated
 * root, then cast to this type.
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

import com.cynevio.prepathon.R;

/**
 * Views of item_invite_member that its callers reach.
 */
public abstract class ItemInviteMemberBinding extends ViewDataBinding {
  /**
   * localFieldCount is passed to ViewDataBinding as the number of observed fields; the subclass
   * passes 0.
   */
  protected ItemInviteMemberBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  @NonNull
  public static ItemInviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the new tree to root; false uses root only for layout parameters.
    return (ItemInviteMemberBinding)DataBindingUtil.<ItemInviteMemberBinding>inflate(inflater, R.layout.item_invite_member, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemInviteMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent: the result is a detached root without parent layout parameters.
    return (ItemInviteMemberBinding)DataBindingUtil.<ItemInviteMemberBinding>inflate(inflater, R.layout.item_invite_member, null, false, bindingComponent);
  }

  /**
   * Uses the default component, like the inflate overloads without one.
   */
  public static ItemInviteMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemInviteMemberBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_invite_member layout.
    return (ItemInviteMemberBinding)bind(bindingComponent, view, R.layout.item_invite_member);
  }
}
