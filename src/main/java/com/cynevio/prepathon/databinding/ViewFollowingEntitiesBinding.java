/*
 * Gives typed access to the RecyclerView inside the view_following_entities layout, plus the entry
 * points that create a binding for that layout. Each inflate overload ends in
 * DataBindingUtil.inflate, and each bind overload ends in ViewDataBinding.bind, always with
 * R.layout.view_following_entities. Where the caller passes no DataBindingComponent,
 * DataBindingUtil's default component is filled in. The concrete subclass maps the inflated views
 * and hands the RecyclerView to the protected constructor.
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
 * Binding for view_following_entities. It exposes the views with ids as typed fields.
 */
public abstract class ViewFollowingEntitiesBinding extends ViewDataBinding {
  /**
   * Final and assigned only in the constructor, so it points at one RecyclerView for the life of
   * the binding.
   */
  @NonNull
  public final RecyclerView recyclerviewFollowingEntities;

  /**
   * localFieldCount is how many observable fields the subclass tracks; the subclass in this
   * package passes 0.
   */
  protected ViewFollowingEntitiesBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, RecyclerView recyclerviewFollowingEntities) {
    super(bindingComponent, root_, localFieldCount);
    this.recyclerviewFollowingEntities = recyclerviewFollowingEntities;
  }

  @NonNull
  public static ViewFollowingEntitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the inflated layout is also added to root;
    // otherwise root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFollowingEntitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewFollowingEntitiesBinding>inflate(inflater, R.layout.view_following_entities, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewFollowingEntitiesBinding inflate(@NonNull LayoutInflater inflater) {
    // The view comes back with no parent, so layout params on the XML root element are not
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFollowingEntitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewFollowingEntitiesBinding>inflate(inflater, R.layout.view_following_entities, null, false, bindingComponent);
  }

  public static ViewFollowingEntitiesBinding bind(@NonNull View view) {
    // Binds a view tree that already exists; the cast in the overload below assumes the view is
    // the root of a view_following_entities layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewFollowingEntitiesBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ViewFollowingEntitiesBinding)bind(bindingComponent, view, R.layout.view_following_entities);
  }
}
