/*
 * Declares the typed view fields of the post_link layout and the static ways to get a binding for
 * it. The inflate overloads create the views and the binding together, while bind attaches a
 * binding to views that are already inflated. Overloads that take no DataBindingComponent pass
 * DataBindingUtil's default one, so each chain ends in a DataBindingUtil or ViewDataBinding call
 * keyed by R.layout.post_link.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Binding for post_link. It exposes the views with ids as typed fields.
 */
public abstract class PostLinkBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The four views are final and set once here; the subclass passes them in after mapBindings has
   * found them.
   */
  protected PostLinkBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      LinearLayout container, ImageView logo, TextView subtitle, TextView title) {
    super(bindingComponent, root_, localFieldCount);
    this.container = container;
    this.logo = logo;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static PostLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated views are added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<PostLinkBinding>inflate(inflater, R.layout.post_link, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PostLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the views come back detached and without parent layout parameters.
    return DataBindingUtil.<PostLinkBinding>inflate(inflater, R.layout.post_link, null, false, bindingComponent);
  }

  public static PostLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PostLinkBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (PostLinkBinding)bind(bindingComponent, view, R.layout.post_link);
  }
}
