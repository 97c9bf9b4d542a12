/*
 * Gives typed access to the ImageView of the item_match_column_image layout, and creates a binding
 * for that layout or attaches one to a view already inflated from it. Each overload without a
 * component parameter fills in DataBindingUtil's default component and delegates to the matching
 * overload. In the end, every inflate call reaches DataBindingUtil.inflate with
 * R.layout.item_match_column_image. A concrete subclass locates the view and passes it to the
 * protected constructor.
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
 * Views of item_match_column_image that its callers reach.
 */
public abstract class ItemMatchColumnImageBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the subclass found by id, so it names the same
   * ImageView for the life of the binding.
   */
  @NonNull
  public final ImageView matchColumnImage;

  /**
   * localFieldCount goes to ViewDataRBinding unchanged and sets how many observable fields the
   * base class tracks; the subclass passes 0.
   */
  protected ItemMatchColumnImageBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ImageView matchColumnImage) {
    super(bindingComponent, root_, localFieldCount);
    this.matchColumnImage = matchColumnImage;
  }

  @NonNull
  public static ItemMatchColumnImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag pass straight through; with attachToRoot true the inflated root
    // is also added to the parent, and the binding is returned either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMatchColumnImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast narrows the library's generic result; the layout id decides which layout is read.
    return (ItemMatchColumnImageBinding)DataBindingUtil.<ItemMatchColumnImageBinding>inflate(inflater, R.layout.item_match_column_image, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemMatchColumnImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMatchColumnImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attach false returns the root detached, so the inflater has no parent
    // from which to build layout params for it.
    return (ItemMatchColumnImageBinding)DataBindingUtil.<ItemMatchColumnImageBinding>inflate(inflater, R.layout.item_match_column_image, null, false, bindingComponent);
  }

  public static ItemMatchColumnImageBinding bind(@NonNull View view) {
    // The default component stays null unless the app set one through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMatchColumnImageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_match_column_image layout.
    return (ItemMatchColumnImageBinding)bind(bindingComponent, view, R.layout.item_match_column_image);
  }
}
