/*
 * Declares the two view references of the fragment toolbar-with-title layout, the Toolbar and its
 * title text, plus static helpers that create the binding. The inflate overloads inflate
 * R.layout.fragment_toolbar_with_title through DataBindingUtil. The bind overloads wrap a view
 * already inflated from that layout. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and the concrete subclass fills both fields through the
 * protected constructor.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public abstract class FragmentToolbarWithTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final Toolbar toolbar;

  protected FragmentToolbarWithTitleBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView pageTitle, Toolbar toolbar) {
    // localFieldCount comes from the subclass and sizes the base class's observed slots.
    super(bindingComponent, root, localFieldCount);
    this.pageTitle = pageTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentToolbarWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentToolbarWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil chooses the binding class from the layout id, which makes the cast hold;
    // with attachToRoot true the view is also added to root.
    return (FragmentToolbarWithTitleBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_toolbar_with_title, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentToolbarWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentToolbarWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The null parent and false leave the view unattached, so the layout params of the layout's
    // root element are not applied.
    return (FragmentToolbarWithTitleBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_toolbar_with_title, null, false, component);
  }

  public static FragmentToolbarWithTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentToolbarWithTitleBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Works only on a view inflated from fragment_toolbar_with_title; the result of the inherited
    // bind is cast to this type.
    return (FragmentToolbarWithTitleBinding)bind(component, view, R.layout.fragment_toolbar_with_title);
  }
}
