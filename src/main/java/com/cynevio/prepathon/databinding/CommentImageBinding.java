/*
 * Holds the single image view of comment_image and offers factories that inflate that layout or
 * attach to an existing tree of it. Each factory ends in DataBindingUtil.inflate or
 * ViewDataBinding.bind with R.layout.comment_image, which creates the concrete binding and passes
 * the image view to the protected constructor. CommentItemBinding exposes one of these as
 * imageContainer for the layout included in comment_item.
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

import com.cynevio.prepathon.R;

/**
 * Views of comment_image that its callers reach.
 */
public abstract class CommentImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageLyt;

  /**
   * localFieldCount is how many observed fields the subclass tracks.
   */
  protected CommentImageBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ImageView imageLyt) {
    super(bindingComponent, root_, localFieldCount);
    this.imageLyt = imageLyt;
  }

  @NonNull
  public static CommentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, root only lends layout parameters.
    return (CommentImageBinding)DataBindingUtil.<CommentImageBinding>inflate(inflater, R.layout.comment_image, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CommentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false leave the returned root unattached and without parent layout
    // parameters.
    return (CommentImageBinding)DataBindingUtil.<CommentImageBinding>inflate(inflater, R.layout.comment_image, null, false, bindingComponent);
  }

  public static CommentImageBinding bind(@NonNull View view) {
    // An existing binding already stored on the view is returned instead of a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CommentImageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a comment_image layout.
    return (CommentImageBinding)bind(bindingComponent, view, R.layout.comment_image);
  }
}
