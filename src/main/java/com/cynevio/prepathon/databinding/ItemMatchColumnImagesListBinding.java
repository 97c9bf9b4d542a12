/*
 * Gives typed access to the RecyclerView of the item_match_column_images_list layout, and inflates
 * or binds that layout. The two inflate overloads that take no component call
 * DataBindingUtil.getDefaultComponent and forward to their counterparts. The no-parent path passes
 * null and false, so the root comes back detached. bind wraps a view already inflated from the
 * layout. The subclass locates the RecyclerView and passes it in through the protected
 * constructor.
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
 * Views of item_match_column_images_list that its callers reach.
 */
public abstract class ItemMatchColumnImagesListBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor, so it always refers to the RecyclerView found when the
   * binding was created.
   */
  @NonNull
  public final RecyclerView matchColumnImagesRv;

  /**
   * localFieldCount is handed to ViewDataBinding as is; the subclass passes 0 because nothing in
   * this layout is observed.
   */
  protected ItemMatchColumnImagesListBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, RecyclerView matchColumnImagesRv) {
    super(bindingComponent, root_, localFieldCount);
    this.matchColumnImagesRv = matchColumnImagesRv;
  }

  @NonNull
  public static ItemMatchColumnImagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which is null unless the app set one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMatchColumnImagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true the new root is added to root, but the binding, not the parent, is
    // what comes back.
    return (ItemMatchColumnImagesListBinding)DataBindingUtil.<ItemMatchColumnImagesListBinding>inflate(inflater, R.layout.item_match_column_images_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemMatchColumnImagesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMatchColumnImagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the inflater cannot build layout params for the root, and the view is left
    // for the caller to add.
    return (ItemMatchColumnImagesListBinding)DataBindingUtil.<ItemMatchColumnImagesListBinding>inflate(inflater, R.layout.item_match_column_images_list, null, false, bindingComponent);
  }

  public static ItemMatchColumnImagesListBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads, so both paths bind with the same
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMatchColumnImagesListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_match_column_images_list layout.
    return (ItemMatchColumnImagesListBinding)bind(bindingComponent, view, R.layout.item_match_column_images_list);
  }
}
