/*
 * Gives typed access to the two id'd views of the post image layout, the thumbnail and the like
 * count. The inflate overloads route to DataBindingUtil.inflate with R.layout.post_image_lyt,
 * filling in the default binding component when none is passed, and bind wraps an existing view. A
 * concrete subclass then supplies the mapped views to the protected constructor.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Binding for post_image_lyt. It exposes the views with ids as typed fields.
 */
public abstract class PostImageLytBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor and final; the same object stays in place for the binding's
   * life.
   */
  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final TextView likeCounts;

  protected PostImageLytBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, ImageView imageThumbnail, TextView likeCounts) {
    // localFieldCount goes straight to ViewDataBinding, which uses it to size its table of
    // observed fields.
    super(bindingComponent, root_, localFieldCount);
    this.imageThumbnail = imageThumbnail;
    this.likeCounts = likeCounts;
  }

  @NonNull
  public static PostImageLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostImageLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The inflated view is attached to root only when attachToRoot is true.
    return DataBindingUtil.<PostImageLytBinding>inflate(inflater, R.layout.post_image_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PostImageLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostImageLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent: the view is returned detached and the caller adds it to a layout.
    return DataBindingUtil.<PostImageLytBinding>inflate(inflater, R.layout.post_image_lyt, null, false, bindingComponent);
  }

  public static PostImageLytBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PostImageLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (PostImageLytBinding)bind(bindingComponent, view, R.layout.post_image_lyt);
  }
}
