/*
 * Holds the two TextViews of single_channel_about_header_item and offers static factories that
 * build a binding either by inflating that layout or by binding a view already inflated from it.
 * Each overload without a DataBindingComponent passes DataBindingUtil.getDefaultComponent() to the
 * overload that takes one, and only those component-taking overloads name the layout resource. A
 * concrete subclass supplies the views through the protected constructor after mapping the
 * inflated tree.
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
 * Binding for single_channel_about_header_item. It exposes the views with ids as typed fields.
 */
public abstract class SingleChannelAboutHeaderItemBinding extends ViewDataBinding {
  /**
   * Final and assigned only in the constructor, so it stays tied to the same view for the
   * binding's life.
   */
  @NonNull
  public final TextView headerName;

  @NonNull
  public final TextView headerSeeAll;

  /**
   * localFieldCount goes to ViewDataBinding as the number of observed fields; the views arrive
   * already looked up by the subclass.
   */
  protected SingleChannelAboutHeaderItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView headerName, TextView headerSeeAll) {
    super(bindingComponent, root_, localFieldCount);
    this.headerName = headerName;
    this.headerSeeAll = headerSeeAll;
  }

  @NonNull
  public static SingleChannelAboutHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SingleChannelAboutHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates the layout under root and attaches it only when attachToRoot is true; a null root
    // leaves the view detached.
    return DataBindingUtil.<SingleChannelAboutHeaderItemBinding>inflate(inflater, R.layout.single_channel_about_header_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SingleChannelAboutHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SingleChannelAboutHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the caller must add the returned root view to a parent
    // itself.
    return DataBindingUtil.<SingleChannelAboutHeaderItemBinding>inflate(inflater, R.layout.single_channel_about_header_item, null, false, bindingComponent);
  }

  public static SingleChannelAboutHeaderItemBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SingleChannelAboutHeaderItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view already inflated from this layout; the cast narrows the ViewDataBinding that is
    // returned for this layout id.
    return (SingleChannelAboutHeaderItemBinding)bind(bindingComponent, view, R.layout.single_channel_about_header_item);
  }
}
