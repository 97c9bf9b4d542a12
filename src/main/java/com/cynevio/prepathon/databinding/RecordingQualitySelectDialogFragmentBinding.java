/*
 * Gives typed access to the dismissDialog TextView and the RecyclerView of
 * recording_quality_select_dialog_fragment. Static factories either inflate that layout or bind a
 * view already inflated from it. Each shorter overload fills in DataBindingUtil's default
 * component and delegates to a fuller one, so every path ends in DataBindingUtil.inflate or
 * ViewDataBinding.bind with this layout's id. A subclass supplies the views through the protected
 * constructor in the order dismissDialog, recyclerView.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of recording_quality_select_dialog_fragment that its callers reach.
 */
public abstract class RecordingQualitySelectDialogFragmentBinding extends ViewDataBinding {
  /**
   * dismissDialog is a TextView; callers attach any click handling themselves.
   */
  @NonNull
  public final TextView dismissDialog;

  /**
   * The RecyclerView arrives with no adapter or layout manager set by this class, so callers must
   * provide them before items show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The views are stored as given and never reassigned, so the subclass must pass them in this
   * parameter order.
   */
  protected RecordingQualitySelectDialogFragmentBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView dismissDialog, RecyclerView recyclerView) {
    super(bindingComponent, root_, localFieldCount);
    this.dismissDialog = dismissDialog;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static RecordingQualitySelectDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the new root is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecordingQualitySelectDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil picks the concrete binding for this layout id, and the result is narrowed to
    // this abstract type.
    return (RecordingQualitySelectDialogFragmentBinding)DataBindingUtil.<RecordingQualitySelectDialogFragmentBinding>inflate(inflater, R.layout.recording_quality_select_dialog_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RecordingQualitySelectDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecordingQualitySelectDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false attach leave the view unattached, so layout parameters from the
    // parent are not applied and the caller must add it to a hierarchy.
    return (RecordingQualitySelectDialogFragmentBinding)DataBindingUtil.<RecordingQualitySelectDialogFragmentBinding>inflate(inflater, R.layout.recording_quality_select_dialog_fragment, null, false, bindingComponent);
  }

  public static RecordingQualitySelectDialogFragmentBinding bind(@NonNull View view) {
    // Same as the two-argument bind, but with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecordingQualitySelectDialogFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a recording_quality_select_dialog_fragment layout.
    return (RecordingQualitySelectDialogFragmentBinding)bind(bindingComponent, view, R.layout.recording_quality_select_dialog_fragment);
  }
}
