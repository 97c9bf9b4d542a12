/*
 * Gives callers typed handles to the five views of the item_view_topic layout, and static ways to
 * get a binding for it. Each overload without a DataBindingComponent passes DataBindingUtil's
 * default component to its fuller twin. That twin asks DataBindingUtil to inflate
 * R.layout.item_view_topic and casts the result, while bind wraps a view tree that is already
 * inflated. The concrete subclass sets the final fields once in its constructor, so the same view
 * objects stay reachable for the binding's whole life.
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
 * Views of item_view_topic that its callers reach.
 */
public abstract class ItemViewTopicBinding extends ViewDataBinding {
  @NonNull
  public final TextView comingSoon;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final ImageView right;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Protected, so only a subclass that has already found the views can build the binding;
   * localFieldCount is how many observable fields ViewDataBinding should watch.
   */
  protected ItemViewTopicBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView comingSoon, LinearLayout parent, ImageView right, TextView subtitle, TextView title) {
    super(bindingComponent, root_, localFieldCount);
    this.comingSoon = comingSoon;
    this.parent = parent;
    this.right = right;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static ItemViewTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemViewTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false the parent only supplies layout parameters, and the returned root is
    // not added to it.
    return (ItemViewTopicBinding)DataBindingUtil.<ItemViewTopicBinding>inflate(inflater, R.layout.item_view_topic, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemViewTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemViewTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent means no parent's layout parameters are applied to the inflated root.
    return (ItemViewTopicBinding)DataBindingUtil.<ItemViewTopicBinding>inflate(inflater, R.layout.item_view_topic, null, false, bindingComponent);
  }

  public static ItemViewTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemViewTopicBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_view_topic layout.
    return (ItemViewTopicBinding)bind(bindingComponent, view, R.layout.item_view_topic);
  }
}
