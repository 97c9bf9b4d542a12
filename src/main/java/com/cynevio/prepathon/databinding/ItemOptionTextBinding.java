/*
 * Holds final references to the four views of the item_option_text layout and offers static
 * factories that either inflate that layout or attach to a copy that is already inflated. Each
 * inflate overload ends in DataBindingUtil.inflate with R.layout.item_option_text, and the result
 * is cast to this type. The concrete object is a subclass that finds the views and passes them to
 * the constructor. Because the fields are set once there, a binding keeps pointing at the views of
 * the one tree it was made for.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of item_option_text that its callers reach.
 */
public abstract class ItemOptionTextBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView optionId;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Subclasses pass in the views they found in the inflated tree. localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected ItemOptionTextBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, RelativeLayout container, TextView content, TextView optionId, ImageView rightIcon) {
    super(bindingComponent, root_, localFieldCount);
    this.container = container;
    this.content = content;
    this.optionId = optionId;
    this.rightIcon = rightIcon;
  }

  @NonNull
  public static ItemOptionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but with the component registered through DataBindingUtil
    // rather than one from the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOptionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true, the new tree is added to root. When it is false, root only
    // supplies layout parameters for the returned root view.
    return (ItemOptionTextBinding)DataBindingUtil.<ItemOptionTextBinding>inflate(inflater, R.layout.item_option_text, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemOptionTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOptionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and has no
    // parent-derived layout parameters until the caller adds it somewhere.
    return (ItemOptionTextBinding)DataBindingUtil.<ItemOptionTextBinding>inflate(inflater, R.layout.item_option_text, null, false, bindingComponent);
  }

  public static ItemOptionTextBinding bind(@NonNull View view) {
    // Wraps a view that has already been inflated instead of creating one, using the same default
    // component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemOptionTextBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_option_text layout.
    return (ItemOptionTextBinding)bind(bindingComponent, view, R.layout.item_option_text);
  }
}
