/*
 * Exposes the recording_dot view of add_video_from_gallery_item as recordingDot and offers the
 * static factories for this layout. Calls without a DataBindingComponent pick up DataBindingUtil's
 * default. They then inflate R.layout.add_video_from_gallery_item through DataBindingUtil or bind
 * an existing root view, casting the result to this type.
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
 * Views of add_video_from_gallery_item that its callers reach.
 */
public abstract class AddVideoFromGalleryItemBinding extends ViewDataBinding {
  /**
   * A plain View that the subclass fills from slot 1 of its bindings array.
   */
  @NonNull
  public final View recordingDot;

  /**
   * Assigns the final field once; the subclass passes 0 for localFieldCount.
   */
  protected AddVideoFromGalleryItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, View recordingDot) {
    super(bindingComponent, root_, localFieldCount);
    this.recordingDot = recordingDot;
  }

  @NonNull
  public static AddVideoFromGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddVideoFromGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the view to root, while false uses root only for layout params.
    return (AddVideoFromGalleryItemBinding)DataBindingUtil.<AddVideoFromGalleryItemBinding>inflate(inflater, R.layout.add_video_from_gallery_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AddVideoFromGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddVideoFromGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the caller adds the view later.
    return (AddVideoFromGalleryItemBinding)DataBindingUtil.<AddVideoFromGalleryItemBinding>inflate(inflater, R.layout.add_video_from_gallery_item, null, false, bindingComponent);
  }

  public static AddVideoFromGalleryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the one-argument bind but with a caller-chosen component.
   */
  public static AddVideoFromGalleryItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a add_video_from_gallery_item layout.
    return (AddVideoFromGalleryItemBinding)bind(bindingComponent, view, R.layout.add_video_from_gallery_item);
  }
}
