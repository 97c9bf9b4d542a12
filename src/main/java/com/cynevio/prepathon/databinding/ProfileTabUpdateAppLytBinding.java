/*
 * Gives callers typed access to a TextView and the root LinearLayout of
 * profile_tab_update_app_lyt, plus static factories for the binding. Each inflate overload ends in
 * DataBindingUtil.inflate and each bind overload in ViewDataBinding.bind, both with
 * R.layout.profile_tab_update_app_lyt. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass supplies both views through the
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of profile_tab_update_app_lyt that its callers reach.
 */
public abstract class ProfileTabUpdateAppLytBinding extends ViewDataBinding {
  @NonNull
  public final TextView appVersion;

  @NonNull
  public final LinearLayout parentContainer;

  /**
   * appVersion comes before parentContainer; the shown subclass passes slot 1 first to match.
   */
  protected ProfileTabUpdateAppLytBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView appVersion, LinearLayout parentContainer) {
    super(bindingComponent, root_, localFieldCount);
    this.appVersion = appVersion;
    this.parentContainer = parentContainer;
  }

  @NonNull
  public static ProfileTabUpdateAppLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileTabUpdateAppLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the tree to root; false leaves it detached but sized by root's layout
    // parameters.
    return (ProfileTabUpdateAppLytBinding)DataBindingUtil.<ProfileTabUpdateAppLytBinding>inflate(inflater, R.layout.profile_tab_update_app_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProfileTabUpdateAppLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileTabUpdateAppLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent, not attached; the caller adds the root view where it is needed.
    return (ProfileTabUpdateAppLytBinding)DataBindingUtil.<ProfileTabUpdateAppLytBinding>inflate(inflater, R.layout.profile_tab_update_app_lyt, null, false, bindingComponent);
  }

  public static ProfileTabUpdateAppLytBinding bind(@NonNull View view) {
    // Delegates with the app-wide default component, null unless one was set through
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProfileTabUpdateAppLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a profile_tab_update_app_lyt layout.
    return (ProfileTabUpdateAppLytBinding)bind(bindingComponent, view, R.layout.profile_tab_update_app_lyt);
  }
}
