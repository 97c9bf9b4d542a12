/*
 * Gives typed access to the vqa_carousel_item layout through Android data binding. The inflate
 * overloads build the view tree, and the bind overloads wrap a view that is already inflated. Each
 * overload that takes no component passes DataBindingUtil's default one. So every path ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.vqa_carousel_item, and
 * VqaCarouselItemBindingImpl is the concrete object returned.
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
 * Binding for vqa_carousel_item. The layout has no views with ids, so the binding only holds its root.
 */
public abstract class VqaCarouselItemBinding extends ViewDataBinding {
  /**
   * localFieldCount is the number of observable fields the binding tracks; the subclass in this
   * package passes 0.
   */
  protected VqaCarouselItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  @NonNull
  public static VqaCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VqaCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the inflated root is added to root; when false, root still
    // supplies the layout params.
    return DataBindingUtil.<VqaCarouselItemBinding>inflate(inflater, R.layout.vqa_carousel_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VqaCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VqaCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root gets no container layout params and is not attached to anything.
    return DataBindingUtil.<VqaCarouselItemBinding>inflate(inflater, R.layout.vqa_carousel_item, null, false, bindingComponent);
  }

  public static VqaCarouselItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static VqaCarouselItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The result is cast, so view must be the root of a vqa_carousel_item layout for the returned
    // binding to be of this type.
    return (VqaCarouselItemBinding)bind(bindingComponent, view, R.layout.vqa_carousel_item);
  }
}
