/*
 * Presents the carousel_rv RecyclerView of item_carousel to callers and supplies factory methods
 * for it. The inflate overloads build a fresh view tree from the layout, and the bind overloads
 * wrap a tree that already exists. Overloads that lack a DataBindingComponent use
 * DataBindingUtil's default and forward.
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

import com.cynevio.prepathon.R;

/**
 * Views of item_carousel that its callers reach.
 */
public abstract class ItemCarouselBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView carouselRv;

  /**
   * Keeps the RecyclerView passed by the subclass constructor. Nothing here sets an adapter or
   * layout manager on it.
   */
  protected ItemCarouselBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, RecyclerView carouselRv) {
    super(bindingComponent, root_, localFieldCount);
    this.carouselRv = carouselRv;
  }

  @NonNull
  public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Given a parent and attachToRoot false, the parent only provides layout params, and the
    // caller must add the view.
    return (ItemCarouselBinding)DataBindingUtil.<ItemCarouselBinding>inflate(inflater, R.layout.item_carousel, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the layout_ attributes on the layout's root have no parent to generate
    // params from.
    return (ItemCarouselBinding)DataBindingUtil.<ItemCarouselBinding>inflate(inflater, R.layout.item_carousel, null, false, bindingComponent);
  }

  public static ItemCarouselBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Used when the view was inflated elsewhere; the layout id lets the runtime pick the matching
   * binding.
   */
  public static ItemCarouselBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_carousel layout.
    return (ItemCarouselBinding)bind(bindingComponent, view, R.layout.item_carousel);
  }
}
