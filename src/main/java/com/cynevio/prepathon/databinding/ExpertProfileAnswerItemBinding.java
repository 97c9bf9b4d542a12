/*
 * Holds final references to the twenty views of the expert_profile_answer_item layout, so callers
 * can set text, images and visibility on them without searching the tree. A subclass maps the
 * inflated tree and passes each view to the protected constructor, which stores it once. The
 * static inflate overloads build a fresh copy of the layout through DataBindingUtil, while bind
 * wraps a tree that is already inflated. Each overload without a DataBindingComponent argument
 * forwards to its counterpart with the default component.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of expert_profile_answer_item that its callers reach.
 */
public abstract class ExpertProfileAnswerItemBinding extends ViewDataBinding {
  /**
   * Every view field below is final and set only by the constructor, so a binding always points at
   * the views of the one tree it was built over.
   */
  @NonNull
  public final TextView answerByTxt;

  @NonNull
  public final TextView answeredAt;

  @NonNull
  public final LinearLayout answeredByContainer;

  @NonNull
  public final TextView answeredByFullname;

  @NonNull
  public final TextView answeredByUsername;

  @NonNull
  public final LinearLayout askedByContainer;

  @NonNull
  public final TextView askedByTxt;

  @NonNull
  public final View breadcrumbDivider;

  @NonNull
  public final LinearLayout breadcrumbParent;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView opId;

  @NonNull
  public final LinearLayout parentContainer;

  @NonNull
  public final ImageView playVideo;

  @NonNull
  public final LinearLayout questionDetailContainer;

  @NonNull
  public final TextView questionTxt;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final LinearLayout videoDetailContainer;

  @NonNull
  public final TextView videoState;

  @NonNull
  public final ImageView videoThumbnail;

  /**
   * localFieldCount goes straight to ViewDataBinding as the number of observable fields the
   * subclass watches. The view parameters follow the field names in alphabetical order, so a
   * subclass must pass its views in exactly this order and with these types.
   */
  protected ExpertProfileAnswerItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView answerByTxt, TextView answeredAt, LinearLayout answeredByContainer, TextView answeredByFullname, TextView answeredByUsername, LinearLayout askedByContainer, TextView askedByTxt, View breadcrumbDivider, LinearLayout breadcrumbParent, TextView channelName, TextView opId, LinearLayout parentContainer, ImageView playVideo, LinearLayout questionDetailContainer, TextView questionTxt, LinearLayout topContainer, FrameLayout videoContainer, LinearLayout videoDetailContainer, TextView videoState, ImageView videoThumbnail) {
    super(bindingComponent, root_, localFieldCount);
    this.answerByTxt = answerByTxt;
    this.answeredAt = answeredAt;
    this.answeredByContainer = answeredByContainer;
    this.answeredByFullname = answeredByFullname;
    this.answeredByUsername = answeredByUsername;
    this.askedByContainer = askedByContainer;
    this.askedByTxt = askedByTxt;
    this.breadcrumbDivider = breadcrumbDivider;
    this.breadcrumbParent = breadcrumbParent;
    this.channelName = channelName;
    this.opId = opId;
    this.parentContainer = parentContainer;
    this.playVideo = playVideo;
    this.questionDetailContainer = questionDetailContainer;
    this.questionTxt = questionTxt;
    this.topContainer = topContainer;
    this.videoContainer = videoContainer;
    this.videoDetailContainer = videoDetailContainer;
    this.videoState = videoState;
    this.videoThumbnail = videoThumbnail;
  }

  /**
   * Falls back to the component installed with DataBindingUtil.setDefaultComponent, or null when
   * none was set.
   */
  @NonNull
  public static ExpertProfileAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root lends the new view its layout parameters. With attachToRoot true the view is also added
   * to root; with false the caller must add it later.
   */
  @NonNull
  public static ExpertProfileAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ExpertProfileAnswerItemBinding)DataBindingUtil.<ExpertProfileAnswerItemBinding>inflate(inflater, R.layout.expert_profile_answer_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ExpertProfileAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the view is left detached and the layout
   * parameters declared on the layout's root element are not applied.
   */
  @NonNull
  public static ExpertProfileAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ExpertProfileAnswerItemBinding)DataBindingUtil.<ExpertProfileAnswerItemBinding>inflate(inflater, R.layout.expert_profile_answer_item, null, false, bindingComponent);
  }

  public static ExpertProfileAnswerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The data binding mapper picks the binding class registered for this layout id and builds it
   * over view; the cast narrows the returned ViewDataBinding.
   */
  public static ExpertProfileAnswerItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a expert_profile_answer_item layout.
    return (ExpertProfileAnswerItemBinding)bind(bindingComponent, view, R.layout.expert_profile_answer_item);
  }
}
