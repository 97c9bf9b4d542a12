/*
 * Wraps the single_channel_legacy_course_item layout, which exposes no views with ids, so the
 * binding carries only its root. Static factories either inflate the layout or bind a view already
 * inflated from it. Each overload without a DataBindingComponent supplies
 * DataBindingUtil.getDefaultComponent() and forwards to the matching overload that takes one. Only
 * the forwarded-to overloads name the layout resource.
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

import com.cynevio.prepathon.R;

/**
 * Binding for single_channel_legacy_course_item. The layout has no views with ids, so the binding only holds its root.
 */
public abstract class SingleChannelLegacyCourseItemBinding extends ViewDataBinding {
  /**
   * Forwards the root and localFieldCount to ViewDataBinding; there are no view fields to set.
   */
  protected SingleChannelLegacyCourseItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  @NonNull
  public static SingleChannelLegacyCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SingleChannelLegacyCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Attaches the inflated view to root only when attachToRoot is true; a null root leaves it
    // detached.
    return DataBindingUtil.<SingleChannelLegacyCourseItemBinding>inflate(inflater, R.layout.single_channel_legacy_course_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SingleChannelLegacyCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SingleChannelLegacyCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null parent and false: the caller gets a detached root to add somewhere itself.
    return DataBindingUtil.<SingleChannelLegacyCourseItemBinding>inflate(inflater, R.layout.single_channel_legacy_course_item, null, false, bindingComponent);
  }

  public static SingleChannelLegacyCourseItemBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SingleChannelLegacyCourseItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // For a view inflated from this layout; the ViewDataBinding result is cast to this type.
    return (SingleChannelLegacyCourseItemBinding)bind(bindingComponent, view, R.layout.single_channel_legacy_course_item);
  }
}
