/*
 * Gives typed access to the root LinearLayout of profile_tab_user_settings_item, plus static
 * factories that either inflate that layout or attach to a view already inflated from it. Each
 * overload without a DataBindingComponent fills in DataBindingUtil's default component and
 * delegates to its fuller form. Every path ends in DataBindingUtil.inflate or ViewDataBinding.bind
 * with this layout's id, and the concrete subclass supplies the view.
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

import com.cynevio.prepathon.R;

/**
 * Views of profile_tab_user_settings_item that its callers reach.
 */
public abstract class ProfileTabUserSettingsItemBinding extends ViewDataBinding {
  /**
   * parentContainer is the layout's root view. The subclass sets it from slot 0 of its mapped
   * array, and it never changes afterwards.
   */
  @NonNull
  public final LinearLayout parentContainer;

  protected ProfileTabUserSettingsItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, LinearLayout parentContainer) {
    // localFieldCount is passed straight to ViewDataBinding; the subclass passes 0 because it
    // observes nothing.
    super(bindingComponent, root_, localFieldCount);
    this.parentContainer = parentContainer;
  }

  @NonNull
  public static ProfileTabUserSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up on each call, so whatever was set globally at that moment
    // is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileTabUserSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated root is added to root. With false, root only supplies
    // layout parameters, and the caller adds the view later.
    return (ProfileTabUserSettingsItemBinding)DataBindingUtil.<ProfileTabUserSettingsItemBinding>inflate(inflater, R.layout.profile_tab_user_settings_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProfileTabUserSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileTabUserSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and a false attach flag give a detached view that the caller must add to a
    // hierarchy itself.
    return (ProfileTabUserSettingsItemBinding)DataBindingUtil.<ProfileTabUserSettingsItemBinding>inflate(inflater, R.layout.profile_tab_user_settings_item, null, false, bindingComponent);
  }

  public static ProfileTabUserSettingsItemBinding bind(@NonNull View view) {
    // Same as the two-argument bind, but with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProfileTabUserSettingsItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a profile_tab_user_settings_item layout.
    return (ProfileTabUserSettingsItemBinding)bind(bindingComponent, view, R.layout.profile_tab_user_settings_item);
  }
}
