/*
 * Exposes the root LinearLayout and the RecyclerView of item_tags, and provides the inflate and
 * bind entry points for that layout. Each inflate overload reaches DataBindingUtil.inflate with
 * R.layout.item_tags, and each bind overload resolves an inflated root by the same id. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent(). The subclass
 * supplies both views from its mapping pass.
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
import android.widget.LinearLayout;

import com.cynevio.prepathon.R;

/**
 * Views of item_tags that its callers reach.
 */
public abstract class ItemTagsBinding extends ViewDataBinding {
  /**
   * The root view of the layout, passed in from slot 0.
   */
  @NonNull
  public final LinearLayout parent;

  /**
   * The RecyclerView with id recyclerview. Its adapter and layout manager are not set anywhere in
   * this code.
   */
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * localFieldCount is 0 from the subclass, since no fields are observed.
   */
  protected ItemTagsBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, LinearLayout parent, RecyclerView recyclerview) {
    super(bindingComponent, root_, localFieldCount);
    this.parent = parent;
    this.recyclerview = recyclerview;
  }

  /**
   * Supplying the parent with attachToRoot false applies its layout params to the root while
   * leaving the adding of the view to the caller.
   */
  @NonNull
  public static ItemTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overload that takes a component explicitly, used by the three-argument form.
   */
  @NonNull
  public static ItemTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemTagsBinding)DataBindingUtil.<ItemTagsBinding>inflate(inflater, R.layout.item_tags, root, attachToRoot, bindingComponent);
  }

  /**
   * No parent is given, so the root's layout_ attributes wait for a later parent.
   */
  @NonNull
  public static ItemTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemTagsBinding)DataBindingUtil.<ItemTagsBinding>inflate(inflater, R.layout.item_tags, null, false, bindingComponent);
  }

  /**
   * Uses the default component.
   */
  public static ItemTagsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTagsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_tags layout.
    return (ItemTagsBinding)bind(bindingComponent, view, R.layout.item_tags);
  }
}
