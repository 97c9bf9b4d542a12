/*
 * Gives typed access to the two LinearLayouts of the item_match_column_options layout, one named
 * for each column, and inflates or binds that layout. The overloads without a component fetch
 * DataBindingUtil's default and forward. Every inflate overload then calls DataBindingUtil.inflate
 * with R.layout.item_match_column_options. A subclass finds both layouts by id and supplies them
 * through the protected constructor, in left-then-right order.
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
import android.widget.LinearLayout;

import com.cynevio.prepathon.R;

/**
 * Views of item_match_column_options that its callers reach.
 */
public abstract class ItemMatchColumnOptionsBinding extends ViewDataBinding {
  /**
   * Set once from the view that the subclass passes first; it stays fixed for the binding's
   * lifetime.
   */
  @NonNull
  public final LinearLayout leftColumnLinearLyt;

  /**
   * Set once from the second view argument, so swapping argument order in the subclass would swap
   * the columns.
   */
  @NonNull
  public final LinearLayout rightColumnLinearLyt;

  /**
   * localFieldCount tells ViewDataBinding how many observed fields to track; the subclass passes
   * 0.
   */
  protected ItemMatchColumnOptionsBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, LinearLayout leftColumnLinearLyt, LinearLayout rightColumnLinearLyt) {
    super(bindingComponent, root_, localFieldCount);
    this.leftColumnLinearLyt = leftColumnLinearLyt;
    this.rightColumnLinearLyt = rightColumnLinearLyt;
  }

  @NonNull
  public static ItemMatchColumnOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMatchColumnOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id fixes what is inflated; the cast narrows the library's generic return to this
    // type.
    return (ItemMatchColumnOptionsBinding)DataBindingUtil.<ItemMatchColumnOptionsBinding>inflate(inflater, R.layout.item_match_column_options, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemMatchColumnOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMatchColumnOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passing null and false returns the root detached, with no parent to build its layout params
    // from.
    return (ItemMatchColumnOptionsBinding)DataBindingUtil.<ItemMatchColumnOptionsBinding>inflate(inflater, R.layout.item_match_column_options, null, false, bindingComponent);
  }

  public static ItemMatchColumnOptionsBinding bind(@NonNull View view) {
    // Uses the same default as inflate, so bind and inflate share one component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMatchColumnOptionsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_match_column_options layout.
    return (ItemMatchColumnOptionsBinding)bind(bindingComponent, view, R.layout.item_match_column_options);
  }
}
