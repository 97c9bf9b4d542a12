/*
 * Gives typed access to the subtitle and title text views of the item_header layout. Each inflate
 * overload builds that layout from R.layout.item_header through DataBindingUtil, and each bind
 * overload wraps an already inflated instance of it. Overloads lacking a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent() and delegate. Both view fields are final and set in the
 * constructor.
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
import android.widget.TextView;

import com.cynevio.prepathon.R;

public abstract class ItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * subtitle comes before title in the arguments. Both are TextView, so reversing them compiles
   * but swaps which text each field controls.
   */
  protected ItemHeaderBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView subtitle, TextView title) {
    super(bindingComponent, root_, localFieldCount);
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot true adds the header to root, while false leaves it
    // detached with root-based layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil picks the binding type from R.layout.item_header. The cast assumes that id
    // maps to this class.
    return (ItemHeaderBinding)DataBindingUtil.<ItemHeaderBinding>inflate(inflater, R.layout.item_header, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached with a null parent. No parent-derived LayoutParams are applied to the root
    // view.
    return (ItemHeaderBinding)DataBindingUtil.<ItemHeaderBinding>inflate(inflater, R.layout.item_header, null, false, bindingComponent);
  }

  public static ItemHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view passed in must have been inflated from item_header. The layout id tells the base
    // bind which binding to produce.
    return (ItemHeaderBinding)bind(bindingComponent, view, R.layout.item_header);
  }
}
