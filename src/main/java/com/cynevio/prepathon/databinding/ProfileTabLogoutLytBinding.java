/*
 * Gives callers typed access to two views of profile_tab_logout_lyt, a progress bar and the root
 * LinearLayout, plus static factories for the binding. The inflate overloads call
 * DataBindingUtil.inflate and the bind overloads call ViewDataBinding.bind, all with
 * R.layout.profile_tab_logout_lyt. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). The concrete subclass passes both views to the protected
 * constructor, which stores each one once.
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
import android.widget.ProgressBar;

import com.cynevio.prepathon.R;

/**
 * Views of profile_tab_logout_lyt that its callers reach.
 */
public abstract class ProfileTabLogoutLytBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout parentContainer;

  /**
   * The parameter order is loader then parentContainer; the shown subclass follows it rather than
   * slot order.
   */
  protected ProfileTabLogoutLytBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ProgressBar loader, LinearLayout parentContainer) {
    super(bindingComponent, root_, localFieldCount);
    this.loader = loader;
    this.parentContainer = parentContainer;
  }

  @NonNull
  public static ProfileTabLogoutLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileTabLogoutLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the tree joins root; with false, root only supplies layout
    // parameters.
    return (ProfileTabLogoutLytBinding)DataBindingUtil.<ProfileTabLogoutLytBinding>inflate(inflater, R.layout.profile_tab_logout_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProfileTabLogoutLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileTabLogoutLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with a null parent and no attach; the caller must add the result to a view tree.
    return (ProfileTabLogoutLytBinding)DataBindingUtil.<ProfileTabLogoutLytBinding>inflate(inflater, R.layout.profile_tab_logout_lyt, null, false, bindingComponent);
  }

  public static ProfileTabLogoutLytBinding bind(@NonNull View view) {
    // Uses the default component from DataBindingUtil, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProfileTabLogoutLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a profile_tab_logout_lyt layout.
    return (ProfileTabLogoutLytBinding)bind(bindingComponent, view, R.layout.profile_tab_logout_lyt);
  }
}
