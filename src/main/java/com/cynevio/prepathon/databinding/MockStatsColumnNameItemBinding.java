/*
 * Gives typed access to the three text views of the mock_stats_column_name_item layout. Callers
 * either inflate a fresh tree or bind one that already exists. In both cases the shorter overloads
 * fill in DataBindingUtil's default component and call the longer ones, which do the work and cast
 * the library's result to this type.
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

/**
 * The concrete object is a subclass found by the library from the layout id; this type only
 * declares the fields and factories.
 */
public abstract class MockStatsColumnNameItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Passes root and localFieldCount to ViewDataBinding before the fields are set, so they never
   * change afterwards.
   */
  protected MockStatsColumnNameItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView textView2, TextView textView3, TextView textView4) {
    super(bindingComponent, root, localFieldCount);
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @NonNull
  public static MockStatsColumnNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockStatsColumnNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (MockStatsColumnNameItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.mock_stats_column_name_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockStatsColumnNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root with attachToRoot false means the layout_ attributes on the layout's root view are
   * not resolved against any parent.
   */
  @NonNull
  public static MockStatsColumnNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (MockStatsColumnNameItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.mock_stats_column_name_item, null, false, bindingComponent);
  }

  public static MockStatsColumnNameItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a tree inflated from mock_stats_column_name_item, because the
   * lookup and cast go by that layout id.
   */
  public static MockStatsColumnNameItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (MockStatsColumnNameItemBinding)bind(bindingComponent, view, R.layout.mock_stats_column_name_item);
  }
}
