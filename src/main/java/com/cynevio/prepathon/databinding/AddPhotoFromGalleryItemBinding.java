/*
 * Base binding for add_photo_from_gallery_item, a layout with no id-carrying views, so it adds no
 * fields and only supplies the static inflate and bind entry points. Every overload without a
 * DataBindingComponent substitutes DataBindingUtil's default and delegates. The delegates then
 * cast the ViewDataBinding that DataBindingUtil returns to this type.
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
 * Views of add_photo_from_gallery_item that its callers reach.
 */
public abstract class AddPhotoFromGalleryItemBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding, since there are no view references to store.
   */
  protected AddPhotoFromGalleryItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  @NonNull
  public static AddPhotoFromGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddPhotoFromGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates R.layout.add_photo_from_gallery_item; with attachToRoot true the new view joins
    // root immediately.
    return (AddPhotoFromGalleryItemBinding)DataBindingUtil.<AddPhotoFromGalleryItemBinding>inflate(inflater, R.layout.add_photo_from_gallery_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AddPhotoFromGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddPhotoFromGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so no layout params are taken from a container.
    return (AddPhotoFromGalleryItemBinding)DataBindingUtil.<AddPhotoFromGalleryItemBinding>inflate(inflater, R.layout.add_photo_from_gallery_item, null, false, bindingComponent);
  }

  public static AddPhotoFromGalleryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view instead of inflating one, using the given component.
   */
  public static AddPhotoFromGalleryItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a add_photo_from_gallery_item layout.
    return (AddPhotoFromGalleryItemBinding)bind(bindingComponent, view, R.layout.add_photo_from_gallery_item);
  }
}
