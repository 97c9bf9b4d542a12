/*
 * Exposes final references to the two images and two text views of image_picker_dialog_fragment,
 * set once by a subclass through the protected constructor. The static inflate overloads create
 * the layout with DataBindingUtil, and bind wraps a tree that is already inflated. Each overload
 * without a DataBindingComponent forwards with the default component.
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
 * Views of image_picker_dialog_fragment that its callers reach.
 */
public abstract class ImagePickerDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final TextView cameraText;

  @NonNull
  public final ImageView galleryIcon;

  @NonNull
  public final TextView galleryText;

  /**
   * Parameters are ordered by field name, camera before gallery. A subclass must pass its views in
   * this order, since swapping two of the same type still compiles but points the fields at the
   * wrong views.
   */
  protected ImagePickerDialogFragmentBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ImageView cameraIcon, TextView cameraText, ImageView galleryIcon, TextView galleryText) {
    super(bindingComponent, root_, localFieldCount);
    this.cameraIcon = cameraIcon;
    this.cameraText = cameraText;
    this.galleryIcon = galleryIcon;
    this.galleryText = galleryText;
  }

  @NonNull
  public static ImagePickerDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters for the new view. attachToRoot true also adds the view to
   * root; false leaves adding it to the caller.
   */
  @NonNull
  public static ImagePickerDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ImagePickerDialogFragmentBinding)DataBindingUtil.<ImagePickerDialogFragmentBinding>inflate(inflater, R.layout.image_picker_dialog_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ImagePickerDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attach, so the view is detached and the root element's
   * layout parameters are ignored.
   */
  @NonNull
  public static ImagePickerDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ImagePickerDialogFragmentBinding)DataBindingUtil.<ImagePickerDialogFragmentBinding>inflate(inflater, R.layout.image_picker_dialog_fragment, null, false, bindingComponent);
  }

  public static ImagePickerDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ImagePickerDialogFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a image_picker_dialog_fragment layout.
    return (ImagePickerDialogFragmentBinding)bind(bindingComponent, view, R.layout.image_picker_dialog_fragment);
  }
}
