/*
 * Declares the typed handle for mock_stat_section_title_item, which exposes its sectionTitle view,
 * along with the static entry points that create it. Every inflate overload ends in
 * DataBindingUtil.inflate with this layout id, and both bind overloads end in
 * ViewDataBinding.bind. The variants without a component fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass supplies the views through the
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
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Binding for mock_stat_section_title_item. It exposes the views with ids as typed fields.
 */
public abstract class MockStatSectionTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView sectionTitle;

  /**
   * Subclasses pass the already-located TextView; localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected MockStatSectionTitleItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView sectionTitle) {
    super(bindingComponent, root_, localFieldCount);
    this.sectionTitle = sectionTitle;
  }

  @NonNull
  public static MockStatSectionTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockStatSectionTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates by layout id; when root is non-null and attachToRoot is false, the root's layout
    // params are still applied to the new view.
    return DataBindingUtil.<MockStatSectionTitleItemBinding>inflate(inflater, R.layout.mock_stat_section_title_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockStatSectionTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockStatSectionTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent, the view is neither attached nor given a parent's layout params.
    return DataBindingUtil.<MockStatSectionTitleItemBinding>inflate(inflater, R.layout.mock_stat_section_title_item, null, false, bindingComponent);
  }

  public static MockStatSectionTitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MockStatSectionTitleItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells the binding mapper which class to build for this view.
    return (MockStatSectionTitleItemBinding)bind(bindingComponent, view, R.layout.mock_stat_section_title_item);
  }
}
