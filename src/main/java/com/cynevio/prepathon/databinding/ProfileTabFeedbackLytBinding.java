/*
 * Gives callers typed access to the root LinearLayout of profile_tab_feedback_lyt, plus static
 * ways to create that binding. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.profile_tab_feedback_lyt, and both bind overloads go through ViewDataBinding.bind with
 * the same layout id. Overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass supplies parentContainer through
 * the protected constructor.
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
 * Views of profile_tab_feedback_lyt that its callers reach.
 */
public abstract class ProfileTabFeedbackLytBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout parentContainer;

  protected ProfileTabFeedbackLytBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, LinearLayout parentContainer) {
    // localFieldCount sizes the superclass's table of observed fields; the shown subclass passes
    // 0.
    super(bindingComponent, root_, localFieldCount);
    this.parentContainer = parentContainer;
  }

  @NonNull
  public static ProfileTabFeedbackLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileTabFeedbackLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters for the new root view.
    return (ProfileTabFeedbackLytBinding)DataBindingUtil.<ProfileTabFeedbackLytBinding>inflate(inflater, R.layout.profile_tab_feedback_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProfileTabFeedbackLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileTabFeedbackLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses a null parent and false, so the returned tree is unattached and gets no parent layout
    // parameters until a caller adds it somewhere.
    return (ProfileTabFeedbackLytBinding)DataBindingUtil.<ProfileTabFeedbackLytBinding>inflate(inflater, R.layout.profile_tab_feedback_lyt, null, false, bindingComponent);
  }

  public static ProfileTabFeedbackLytBinding bind(@NonNull View view) {
    // Delegates with the app-wide default component, which stays null unless the app has set one
    // through DataBindingUtil.setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProfileTabFeedbackLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a profile_tab_feedback_lyt layout.
    return (ProfileTabFeedbackLytBinding)bind(bindingComponent, view, R.layout.profile_tab_feedback_lyt);
  }
}
