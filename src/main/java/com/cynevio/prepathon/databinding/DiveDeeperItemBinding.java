/*
 * Gives callers typed access to the dive_deeper_item layout: an image, two text views, and the
 * root LinearLayout exposed as parent. The inflate overloads create a fresh tree through
 * DataBindingUtil with either the default or a supplied DataBindingComponent. The bind overloads
 * wrap a tree that already exists. In both cases a subclass constructor assigns the four final
 * fields once.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of dive_deeper_item that its callers reach.
 */
public abstract class DiveDeeperItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView categoriesImage;

  @NonNull
  public final TextView categoriesName;

  @NonNull
  public final TextView channelsCount;

  /**
   * This field holds the layout root itself, so it is the same view that getRoot() returns.
   */
  @NonNull
  public final LinearLayout parent;

  /**
   * Fields are assigned in parameter order. The subclass passes 0 as localFieldCount because
   * nothing is observed.
   */
  protected DiveDeeperItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ImageView categoriesImage, TextView categoriesName, TextView channelsCount, LinearLayout parent) {
    super(bindingComponent, root_, localFieldCount);
    this.categoriesImage = categoriesImage;
    this.categoriesName = categoriesName;
    this.channelsCount = channelsCount;
    this.parent = parent;
  }

  @NonNull
  public static DiveDeeperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so all paths share the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DiveDeeperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast is valid because DataBindingUtil returns the binding class registered for
    // R.layout.dive_deeper_item.
    return (DiveDeeperItemBinding)DataBindingUtil.<DiveDeeperItemBinding>inflate(inflater, R.layout.dive_deeper_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DiveDeeperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DiveDeeperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root is detached and its layout_ attributes
    // are not applied until a caller adds it to a container.
    return (DiveDeeperItemBinding)DataBindingUtil.<DiveDeeperItemBinding>inflate(inflater, R.layout.dive_deeper_item, null, false, bindingComponent);
  }

  /**
   * Attaches to an already inflated dive_deeper_item root instead of creating views.
   */
  public static DiveDeeperItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DiveDeeperItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a dive_deeper_item layout.
    return (DiveDeeperItemBinding)bind(bindingComponent, view, R.layout.dive_deeper_item);
  }
}
