/*
 * Holds typed references to the views of item_view_quiz, which has the mock item's shape but shows
 * a ProgressBar where the mock item has completion, start and resume controls. Alongside the logo,
 * logo container, title, subtitle, divider and the RelativeLayout named parent, it keeps two
 * nested bindings. These are tag for item_tags and userActions for the course actions layout, and
 * the constructor registers both as contained. Static inflate and bind overloads default the
 * component and name R.layout.item_view_quiz.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public abstract class ItemViewQuizBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout logoContainer;

  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView subtitle;

  /**
   * Binding of the included item_tags layout, not a view; reach its views through its fields.
   */
  @NonNull
  public final ItemTagsBinding tag;

  @NonNull
  public final TextView title;

  /**
   * Nested course actions binding holding the like and save controls.
   */
  @NonNull
  public final ItemUserActionsForCourseBinding userActions;

  /**
   * _localFieldCount is passed up unchanged as the number of fields the subclass observes.
   */
  protected ItemViewQuizBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageView logo, FrameLayout logoContainer,
      RelativeLayout parent, ProgressBar progress, TextView subtitle, ItemTagsBinding tag,
      TextView title, ItemUserActionsForCourseBinding userActions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.logo = logo;
    this.logoContainer = logoContainer;
    this.parent = parent;
    this.progress = progress;
    this.subtitle = subtitle;
    this.tag = tag;
    // Makes this binding the container of tag, so tag's work can run within this binding's passes.
    setContainedBinding(this.tag);
    this.title = title;
    this.userActions = userActions;
    // Same registration for userActions.
    setContainedBinding(this.userActions);
  }

  /**
   * With attachToRoot true the result is added to root; with false, root is used only for layout
   * parameters.
   */
  @NonNull
  public static ItemViewQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemViewQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates item_view_quiz and returns the binding the library creates for it.
    return DataBindingUtil.<ItemViewQuizBinding>inflate(inflater, R.layout.item_view_quiz, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemViewQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached; the caller places the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemViewQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemViewQuizBinding>inflate(inflater, R.layout.item_view_quiz, null, false, bindingComponent);
  }

  /**
   * Wraps an existing view tree instead of inflating.
   */
  public static ItemViewQuizBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemViewQuizBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The lookup is keyed by layout id, so view should be the root of item_view_quiz.
    return (ItemViewQuizBinding)bind(bindingComponent, view, R.layout.item_view_quiz);
  }
}
