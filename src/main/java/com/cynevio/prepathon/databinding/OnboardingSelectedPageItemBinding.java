/*
 * Exposes the page_name TextView of onboarding_selected_page_item and supplies inflate and bind
 * factories. Overloads without a component fall back to DataBindingUtil's default component.
 * Overloads taking a parent and attachToRoot inflate against that parent, the others inflate a
 * standalone tree, and bind wraps a view already inflated from the layout.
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
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of onboarding_selected_page_item that its callers reach.
 */
public abstract class OnboardingSelectedPageItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView pageName;

  /**
   * OnboardingSelectedPageItemBindingImpl passes 0 here, as it observes no fields, together with
   * the TextView from its slot 1.
   */
  protected OnboardingSelectedPageItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView pageName) {
    super(bindingComponent, root_, localFieldCount);
    this.pageName = pageName;
  }

  @NonNull
  public static OnboardingSelectedPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null, which the four-argument form accepts.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OnboardingSelectedPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id decides which binding DataBindingUtil builds; attachToRoot true adds the tree
    // to root at once.
    return (OnboardingSelectedPageItemBinding)DataBindingUtil.<OnboardingSelectedPageItemBinding>inflate(inflater, R.layout.onboarding_selected_page_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static OnboardingSelectedPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OnboardingSelectedPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passing null and false gives a tree with no parent, which the caller must attach itself, for
    // example by returning getRoot() from a fragment's onCreateView.
    return (OnboardingSelectedPageItemBinding)DataBindingUtil.<OnboardingSelectedPageItemBinding>inflate(inflater, R.layout.onboarding_selected_page_item, null, false, bindingComponent);
  }

  public static OnboardingSelectedPageItemBinding bind(@NonNull View view) {
    // Uses the default component; view must still be the root of an onboarding_selected_page_item
    // tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OnboardingSelectedPageItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a onboarding_selected_page_item layout.
    return (OnboardingSelectedPageItemBinding)bind(bindingComponent, view, R.layout.onboarding_selected_page_item);
  }
}
