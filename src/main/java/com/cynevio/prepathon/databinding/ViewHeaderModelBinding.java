/*
 * Wraps the view_header_model layout and exposes its title TextView. Each inflate and bind
 * overload ends in DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.view_header_model. Where the caller gives no component, DataBindingUtil's default is
 * used. The concrete subclass passes the mapped TextView to the protected constructor.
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
 * Binding for view_header_model. It exposes the views with ids as typed fields.
 */
public abstract class ViewHeaderModelBinding extends ViewDataBinding {
  /**
   * Final and set only by the constructor, so it refers to the TextView mapped from this
   * instance's own view tree.
   */
  @NonNull
  public final TextView title;

  /**
   * localFieldCount is the number of observable fields the subclass tracks; the subclass passes 0.
   */
  protected ViewHeaderModelBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView title) {
    super(bindingComponent, root_, localFieldCount);
    this.title = title;
  }

  @NonNull
  public static ViewHeaderModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true and root is non-null, the new view is added to root; otherwise root
    // only provides layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewHeaderModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewHeaderModelBinding>inflate(inflater, R.layout.view_header_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewHeaderModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewHeaderModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false returns a detached view, and layout params on the XML
    // root element are dropped.
    return DataBindingUtil.<ViewHeaderModelBinding>inflate(inflater, R.layout.view_header_model, null, false, bindingComponent);
  }

  public static ViewHeaderModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewHeaderModelBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes view is the root of a view_header_model layout.
    return (ViewHeaderModelBinding)bind(bindingComponent, view, R.layout.view_header_model);
  }
}
