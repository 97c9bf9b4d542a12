/*
 * Exposes the root LinearLayout of view_draft_lyt as the typed field viewDraftLyt and provides
 * static factories for the binding. All inflate overloads reach DataBindingUtil.inflate with
 * R.layout.view_draft_lyt, and all bind overloads reach ViewDataBinding.bind with the same id.
 * Each overload that lacks a DataBindingComponent supplies the default one. The concrete subclass
 * fills the field through the protected constructor.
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
 * Binding for view_draft_lyt. It exposes the views with ids as typed fields.
 */
public abstract class ViewDraftLytBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout viewDraftLyt;

  /**
   * localFieldCount is forwarded untouched; the subclass passes 0 because it observes no fields.
   */
  protected ViewDraftLytBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, LinearLayout viewDraftLyt) {
    super(bindingComponent, root_, localFieldCount);
    this.viewDraftLyt = viewDraftLyt;
  }

  @NonNull
  public static ViewDraftLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewDraftLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewDraftLytBinding>inflate(inflater, R.layout.view_draft_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewDraftLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewDraftLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Root is null and attachToRoot is false, so the layout comes back detached and the caller
    // must add it to a parent.
    return DataBindingUtil.<ViewDraftLytBinding>inflate(inflater, R.layout.view_draft_lyt, null, false, bindingComponent);
  }

  public static ViewDraftLytBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewDraftLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ViewDraftLytBinding)bind(bindingComponent, view, R.layout.view_draft_lyt);
  }
}
