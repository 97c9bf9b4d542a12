/*
 * Gives typed access to the two views of the mock_solution_screen_toolbar layout: a showStats
 * TextView and an AppCompatSpinner. Static inflate overloads create the layout through
 * DataBindingUtil, and bind overloads wrap a view that already exists. Overloads without a
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent() to the fuller overload. Both
 * fields are final and set in the constructor.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Abstract; instances come from the static factories below, not from direct construction.
 */
public abstract class MockSolutionScreenToolbarBinding extends ViewDataBinding {
  @NonNull
  public final TextView showStats;

  @NonNull
  public final AppCompatSpinner spinnerNav;

  /**
   * Keeps the two views in final fields; localFieldCount passes to ViewDataBinding unchanged.
   */
  protected MockSolutionScreenToolbarBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView showStats, AppCompatSpinner spinnerNav) {
    super(bindingComponent, root, localFieldCount);
    this.showStats = showStats;
    this.spinnerNav = spinnerNav;
  }

  @NonNull
  public static MockSolutionScreenToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockSolutionScreenToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The toolbar is added to root only when attachToRoot is true; a null root is allowed.
    return (MockSolutionScreenToolbarBinding)DataBindingUtil.<MockSolutionScreenToolbarBinding>inflate(inflater, R.layout.mock_solution_screen_toolbar, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockSolutionScreenToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockSolutionScreenToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Equivalent to a null root and false: the toolbar comes back detached, with no parent layout
    // parameters applied.
    return (MockSolutionScreenToolbarBinding)DataBindingUtil.<MockSolutionScreenToolbarBinding>inflate(inflater, R.layout.mock_solution_screen_toolbar, null, false, bindingComponent);
  }

  public static MockSolutionScreenToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MockSolutionScreenToolbarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view should be the root of mock_solution_screen_toolbar, because the lookup is keyed by
    // that resource id before the cast.
    return (MockSolutionScreenToolbarBinding)bind(bindingComponent, view, R.layout.mock_solution_screen_toolbar);
  }
}
