/*
 * Gives typed access to the RadioButton and name TextView of record_quality_item. Static inflate
 * and bind overloads create or attach a binding for that layout id. Each overload without a
 * DataBindingComponent fills in DataBindingUtil's default one and delegates to its fuller form.
 * The root view is not exposed here.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of record_quality_item that its callers reach.
 */
public abstract class RecordQualityItemBinding extends ViewDataBinding {
  /**
   * radioButton comes from slot 1 of the subclass's mapped array.
   */
  @NonNull
  public final RadioButton radioButton;

  /**
   * recordQualityName comes from slot 2.
   */
  @NonNull
  public final TextView recordQualityName;

  /**
   * Only the two views with ids are stored. The root is kept privately by the subclass, so callers
   * reach it through getRoot().
   */
  protected RecordQualityItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, RadioButton radioButton, TextView recordQualityName) {
    super(bindingComponent, root_, localFieldCount);
    this.radioButton = radioButton;
    this.recordQualityName = recordQualityName;
  }

  @NonNull
  public static RecordQualityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the new root is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecordQualityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast narrows the result of DataBindingUtil.inflate to this abstract type; the concrete
    // class depends on the layout id.
    return (RecordQualityItemBinding)DataBindingUtil.<RecordQualityItemBinding>inflate(inflater, R.layout.record_quality_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RecordQualityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecordQualityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false attach give a detached view for the caller to add.
    return (RecordQualityItemBinding)DataBindingUtil.<RecordQualityItemBinding>inflate(inflater, R.layout.record_quality_item, null, false, bindingComponent);
  }

  public static RecordQualityItemBinding bind(@NonNull View view) {
    // Same as the two-argument bind, but with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecordQualityItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a record_quality_item layout.
    return (RecordQualityItemBinding)bind(bindingComponent, view, R.layout.record_quality_item);
  }
}
