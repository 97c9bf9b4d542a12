/*
 * Holds typed references to the eleven views of the item_user_actions_for_answer layout and offers
 * static factories that create or attach that layout. The views are the like, save, comment and
 * share icons with their texts, two Lottie animation views, and the root ConstraintLayout. Each
 * inflate or bind overload without a component fills in DataBindingUtil's default component and
 * forwards to the full overload. That overload hands the layout id to DataBindingUtil, and a
 * subclass then fills the final fields through the protected constructor.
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

public abstract class ItemUserActionsForAnswerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final LottieAnimationView likeAnimationView;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeText;

  /**
   * Root of the layout; the subclass fills it from binding slot 0.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final LottieAnimationView saveAnimationView;

  @NonNull
  public final ImageView saveIcon;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final ImageView shareItem;

  @NonNull
  public final TextView shareText;

  /**
   * Stores the views passed in by a subclass. _localFieldCount goes up to the base class as the
   * number of observed fields, and this layout's subclass passes zero. No field here is a nested
   * binding, so none is registered as contained.
   */
  protected ItemUserActionsForAnswerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView commentIcon, TextView commentText, LottieAnimationView likeAnimationView,
      ImageView likeIcon, TextView likeText, ConstraintLayout parent,
      LottieAnimationView saveAnimationView, ImageView saveIcon, TextView saveText,
      ImageView shareItem, TextView shareText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentIcon = commentIcon;
    this.commentText = commentText;
    this.likeAnimationView = likeAnimationView;
    this.likeIcon = likeIcon;
    this.likeText = likeText;
    this.parent = parent;
    this.saveAnimationView = saveAnimationView;
    this.saveIcon = saveIcon;
    this.saveText = saveText;
    this.shareItem = shareItem;
    this.shareText = shareText;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ItemUserActionsForAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserActionsForAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates R.layout.item_user_actions_for_answer; the library creates the binding for that
    // layout, and the cast narrows it to this type.
    return DataBindingUtil.<ItemUserActionsForAnswerBinding>inflate(inflater, R.layout.item_user_actions_for_answer, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemUserActionsForAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, so the caller must place the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserActionsForAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemUserActionsForAnswerBinding>inflate(inflater, R.layout.item_user_actions_for_answer, null, false, bindingComponent);
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating a new one.
   */
  public static ItemUserActionsForAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemUserActionsForAnswerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The lookup is keyed by the layout id, so view is expected to be the root of
    // item_user_actions_for_answer.
    return (ItemUserActionsForAnswerBinding)bind(bindingComponent, view, R.layout.item_user_actions_for_answer);
  }
}
