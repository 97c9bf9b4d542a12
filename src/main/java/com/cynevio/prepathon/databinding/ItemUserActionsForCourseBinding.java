/*
 * Holds typed references to the seven views of item_user_actions_for_course: a like control and a
 * save control, each an ImageView, a LottieAnimationView and a TextView, under a root
 * ConstraintLayout. Static inflate and bind overloads without a component fill in
 * DataBindingUtil's default and forward to the overload that names the layout id. A subclass fills
 * the final fields through the protected constructor. The mock and quiz item bindings also embed
 * this binding as their userActions field.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cynevio.prepathon.R;

public abstract class ItemUserActionsForCourseBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView likeAnimationView;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeText;

  /**
   * Root of the layout; the subclass takes it from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final LottieAnimationView saveAnimationView;

  @NonNull
  public final ImageView saveIcon;

  @NonNull
  public final TextView saveText;

  /**
   * Copies the views given by a subclass. _localFieldCount is passed up unchanged, and it is zero
   * for this layout's own subclass. No field is a nested binding, so none is registered as
   * contained.
   */
  protected ItemUserActionsForCourseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView likeAnimationView, ImageView likeIcon,
      TextView likeText, ConstraintLayout parent, LottieAnimationView saveAnimationView,
      ImageView saveIcon, TextView saveText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.likeAnimationView = likeAnimationView;
    this.likeIcon = likeIcon;
    this.likeText = likeText;
    this.parent = parent;
    this.saveAnimationView = saveAnimationView;
    this.saveIcon = saveIcon;
    this.saveText = saveText;
  }

  /**
   * With attachToRoot true the inflated views are added to root; with false, root is used only for
   * layout parameters.
   */
  @NonNull
  public static ItemUserActionsForCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserActionsForCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates item_user_actions_for_course; the library creates the matching binding, and the
    // cast narrows its return type.
    return DataBindingUtil.<ItemUserActionsForCourseBinding>inflate(inflater, R.layout.item_user_actions_for_course, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemUserActionsForCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, leaving placement to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserActionsForCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemUserActionsForCourseBinding>inflate(inflater, R.layout.item_user_actions_for_course, null, false, bindingComponent);
  }

  /**
   * Binds an existing view tree rather than inflating a new one.
   */
  public static ItemUserActionsForCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemUserActionsForCourseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The lookup is keyed by the layout id, so view is expected to be the root inflated from
    // item_user_actions_for_course.
    return (ItemUserActionsForCourseBinding)bind(bindingComponent, view, R.layout.item_user_actions_for_course);
  }
}
