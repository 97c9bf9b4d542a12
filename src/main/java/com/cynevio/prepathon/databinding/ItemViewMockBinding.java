/*
 * Holds typed references to the views of item_view_mock and to two nested bindings, tag for
 * item_tags and userActions for the course actions layout. The views are a logo in a container,
 * title, subtitle, completion icon, start and resume buttons, and a divider, inside a
 * RelativeLayout. The protected constructor stores the views and registers both nested bindings as
 * contained, which makes this binding their container. Static inflate and bind overloads default
 * the component and name R.layout.item_view_mock.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public abstract class ItemViewMockBinding extends ViewDataBinding {
  @NonNull
  public final ImageView completed;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout logoContainer;

  /**
   * Named parent but not the root: the subclass fills it from slot 3, while the root is a separate
   * LinearLayout.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final Button resume;

  @NonNull
  public final Button start;

  @NonNull
  public final TextView subtitle;

  /**
   * Binding of the included item_tags layout, not a view; its views are reached through its own
   * fields.
   */
  @NonNull
  public final ItemTagsBinding tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final ItemUserActionsForCourseBinding userActions;

  /**
   * _localFieldCount counts the fields this binding observes; its subclass passes 2, one per
   * nested binding.
   */
  protected ItemViewMockBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView completed, View divider, ImageView logo,
      FrameLayout logoContainer, RelativeLayout parent, Button resume, Button start,
      TextView subtitle, ItemTagsBinding tag, TextView title,
      ItemUserActionsForCourseBinding userActions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completed = completed;
    this.divider = divider;
    this.logo = logo;
    this.logoContainer = logoContainer;
    this.parent = parent;
    this.resume = resume;
    this.start = start;
    this.subtitle = subtitle;
    this.tag = tag;
    // Registers tag right after it is assigned, so this binding becomes its container and the
    // subclass runs tag's work inside its own passes.
    setContainedBinding(this.tag);
    this.title = title;
    this.userActions = userActions;
    // Same registration for userActions.
    setContainedBinding(this.userActions);
  }

  /**
   * With attachToRoot true the result is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemViewMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemViewMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates item_view_mock; the two included layouts are bound as part of the same binding.
    return DataBindingUtil.<ItemViewMockBinding>inflate(inflater, R.layout.item_view_mock, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemViewMockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemViewMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemViewMockBinding>inflate(inflater, R.layout.item_view_mock, null, false, bindingComponent);
  }

  /**
   * Binds an existing item_view_mock view tree.
   */
  public static ItemViewMockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemViewMockBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The lookup is keyed by layout id, so view should be the root of item_view_mock.
    return (ItemViewMockBinding)bind(bindingComponent, view, R.layout.item_view_mock);
  }
}
