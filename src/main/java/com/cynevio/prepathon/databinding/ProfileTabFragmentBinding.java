/*
 * Exposes the parts of profile_tab_fragment that callers reach: a list, an upload progress bar and
 * the binding of an included toolbar layout. All static inflate and bind overloads route to
 * DataBindingUtil or ViewDataBinding.bind with R.layout.profile_tab_fragment, and they fill in
 * DataBindingUtil.getDefaultComponent() when no component is given. The subclass passes the three
 * parts to the protected constructor, which stores each one once.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cynevio.prepathon.R;

/**
 * Views of profile_tab_fragment that its callers reach.
 */
public abstract class ProfileTabFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FragmentToolbarWithTitleBinding toolbar;

  @NonNull
  public final ProgressBar uploadProgressBar;

  /**
   * localFieldCount is the number of observed fields; the shown subclass passes 1, which reserves
   * local id 0 for toolbar.
   */
  protected ProfileTabFragmentBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, RecyclerView recyclerView, FragmentToolbarWithTitleBinding toolbar, ProgressBar uploadProgressBar) {
    super(bindingComponent, root_, localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.uploadProgressBar = uploadProgressBar;
  }

  @NonNull
  public static ProfileTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the tree to root; false only borrows layout parameters from root.
    return (ProfileTabFragmentBinding)DataBindingUtil.<ProfileTabFragmentBinding>inflate(inflater, R.layout.profile_tab_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProfileTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null parent and no attach, so the caller must add the returned root view itself.
    return (ProfileTabFragmentBinding)DataBindingUtil.<ProfileTabFragmentBinding>inflate(inflater, R.layout.profile_tab_fragment, null, false, bindingComponent);
  }

  public static ProfileTabFragmentBinding bind(@NonNull View view) {
    // Delegates with the app-wide default component set through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProfileTabFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a profile_tab_fragment layout.
    return (ProfileTabFragmentBinding)bind(bindingComponent, view, R.layout.profile_tab_fragment);
  }
}
