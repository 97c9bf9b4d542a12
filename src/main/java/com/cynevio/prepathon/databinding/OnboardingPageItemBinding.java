/*
 * Declares the three views of onboarding_page_item that callers use and offers static ways to get
 * an instance. The inflate overloads build a new view tree from the layout, and the bind overloads
 * wrap an existing root. Each form without a component forwards to the matching form with
 * DataBindingUtil's default component, and every instance is obtained through DataBindingUtil with
 * this layout's id.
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
 * Views of onboarding_page_item that its callers reach.
 */
public abstract class OnboardingPageItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final TextView pageName;

  @NonNull
  public final LinearLayout parentContainer;

  /**
   * The subclass OnboardingPageItemBindingImpl passes 0 for localFieldCount, along with the views
   * from its mapped slots.
   */
  protected OnboardingPageItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ImageView expandIcon, TextView pageName, LinearLayout parentContainer) {
    super(bindingComponent, root_, localFieldCount);
    this.expandIcon = expandIcon;
    this.pageName = pageName;
    this.parentContainer = parentContainer;
  }

  @NonNull
  public static OnboardingPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; otherwise root only supplies layout
    // parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OnboardingPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (OnboardingPageItemBinding)DataBindingUtil.<OnboardingPageItemBinding>inflate(inflater, R.layout.onboarding_page_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static OnboardingPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OnboardingPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the new root view gets no layout parameters from a container.
    return (OnboardingPageItemBinding)DataBindingUtil.<OnboardingPageItemBinding>inflate(inflater, R.layout.onboarding_page_item, null, false, bindingComponent);
  }

  public static OnboardingPageItemBinding bind(@NonNull View view) {
    // DataBindingUtil's default component is null unless one was set, which the @Nullable
    // parameter of the two-argument form allows.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OnboardingPageItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a onboarding_page_item layout.
    return (OnboardingPageItemBinding)bind(bindingComponent, view, R.layout.onboarding_page_item);
  }
}
