/*
 * Gives callers of item_invite_expert a binding with no view fields, only the static inflate and
 * bind entry points. Overloads without a component supply DataBindingUtil.getDefaultComponent().
 * The others inflate R.layout.item_invite_expert through DataBindingUtil, or bind a root already
 * inflated from it, and cast the result to this type.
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
 * Views of item_invite_expert that its callers reach.
 */
public abstract class ItemInviteExpertBinding extends ViewDataBinding {
  /**
   * localFieldCount goes to ViewDataBinding as the observed-field count; the subclass passes 0.
   */
  protected ItemInviteExpertBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  @NonNull
  public static ItemInviteExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInviteExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the tree joins root; with false, root only supplies layout
    // parameters.
    return (ItemInviteExpertBinding)DataBindingUtil.<ItemInviteExpertBinding>inflate(inflater, R.layout.item_invite_expert, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemInviteExpertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInviteExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent gives a detached root with no parent layout parameters.
    return (ItemInviteExpertBinding)DataBindingUtil.<ItemInviteExpertBinding>inflate(inflater, R.layout.item_invite_expert, null, false, bindingComponent);
  }

  public static ItemInviteExpertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the one-argument bind, but with an explicit component.
   */
  public static ItemInviteExpertBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_invite_expert layout.
    return (ItemInviteExpertBinding)bind(bindingComponent, view, R.layout.item_invite_expert);
  }
}
