/*
 * Gives typed access to the single ImageView of the video_image_preview_item layout and offers
 * static ways to obtain a binding. Every inflate overload ends in DataBindingUtil.inflate with
 * this layout id, and every bind overload ends in ViewDataBinding.bind. The overloads without a
 * DataBindingComponent fill in DataBindingUtil.getDefaultComponent(). The concrete subclass
 * supplies the view through the protected constructor.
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
 * Binding for video_image_preview_item. It exposes the views with ids as typed fields.
 */
public abstract class VideoImagePreviewItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView previewImage;

  protected VideoImagePreviewItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, ImageView previewImage) {
    super(bindingComponent, root_, localFieldCount);
    // This is set once here and the field is final, so a binding always refers to the same
    // ImageView.
    this.previewImage = previewImage;
  }

  @NonNull
  public static VideoImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<VideoImagePreviewItemBinding>inflate(inflater, R.layout.video_image_preview_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VideoImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with a null parent and without attaching, so the XML layout params are not resolved
    // against any container and the caller must add the returned root to a parent itself.
    return DataBindingUtil.<VideoImagePreviewItemBinding>inflate(inflater, R.layout.video_image_preview_item, null, false, bindingComponent);
  }

  public static VideoImagePreviewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static VideoImagePreviewItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (VideoImagePreviewItemBinding)bind(bindingComponent, view, R.layout.video_image_preview_item);
  }
}
