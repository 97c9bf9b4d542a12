/*
 * Exposes four included layouts of profile_tab_user_action_items as their own bindings, plus
 * static inflate and bind entry points keyed to R.layout.profile_tab_user_action_items. Each field
 * is a binding type defined in this document, so a caller reaches nested views in two steps, for
 * example checkForUpdateLyt.appVersion or logoutLyt.loader. Overloads that take no component fill
 * in DataBindingUtil.getDefaultComponent().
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
 * Views of profile_tab_user_action_items that its callers reach.
 */
public abstract class ProfileTabUserActionItemsBinding extends ViewDataBinding {
  @NonNull
  public final ProfileTabUpdateAppLytBinding checkForUpdateLyt;

  @NonNull
  public final ProfileTabFeedbackLytBinding feedbackLyt;

  @NonNull
  public final ProfileTabHelpLytBinding helpLyt;

  @NonNull
  public final ProfileTabLogoutLytBinding logoutLyt;

  /**
   * The four include parameters come in field-name order. Their types all differ, so passing them
   * in the wrong order fails to compile.
   */
  protected ProfileTabUserActionItemsBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ProfileTabUpdateAppLytBinding checkForUpdateLyt, ProfileTabFeedbackLytBinding feedbackLyt, ProfileTabHelpLytBinding helpLyt, ProfileTabLogoutLytBinding logoutLyt) {
    super(bindingComponent, root_, localFieldCount);
    this.checkForUpdateLyt = checkForUpdateLyt;
    this.feedbackLyt = feedbackLyt;
    this.helpLyt = helpLyt;
    // Assigned once here; the fields are final, so a subclass cannot replace an include binding
    // later.
    this.logoutLyt = logoutLyt;
  }

  @NonNull
  public static ProfileTabUserActionItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileTabUserActionItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the tree to root; false only uses root for layout parameters.
    return (ProfileTabUserActionItemsBinding)DataBindingUtil.<ProfileTabUserActionItemsBinding>inflate(inflater, R.layout.profile_tab_user_action_items, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProfileTabUserActionItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileTabUserActionItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null parent and no attach, so the caller adds the returned root view to a tree.
    return (ProfileTabUserActionItemsBinding)DataBindingUtil.<ProfileTabUserActionItemsBinding>inflate(inflater, R.layout.profile_tab_user_action_items, null, false, bindingComponent);
  }

  public static ProfileTabUserActionItemsBinding bind(@NonNull View view) {
    // Uses the app-wide default component set through DataBindingUtil, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProfileTabUserActionItemsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a profile_tab_user_action_items layout.
    return (ProfileTabUserActionItemsBinding)bind(bindingComponent, view, R.layout.profile_tab_user_action_items);
  }
}
