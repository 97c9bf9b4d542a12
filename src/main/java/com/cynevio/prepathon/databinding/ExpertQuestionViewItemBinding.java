/*
 * Declares typed references to the views of the expert question item layout, including six nested
 * bindings for its included sub-layouts, and the static entry points that produce the binding. The
 * inflate overloads inflate R.layout.expert_question_view_item through DataBindingUtil. The bind
 * overloads wrap a view already inflated from that layout. Each overload without a component
 * passes DataBindingUtil.getDefaultComponent(). The constructor stores every reference once and
 * registers each nested binding as contained, so the concrete subclass can drive their rebinding
 * together.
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
 * All fields are final, so the view tree of an instance is fixed for its lifetime; the concrete
 * subclass supplies them from the array built by mapBindings.
 */
public abstract class ExpertQuestionViewItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView askedAt;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView inText;

  @NonNull
  public final LinearLayout parentContainer;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView questionTxt;

  /**
   * The six Lyt fields hold bindings of included layouts, not views, and each is paired with a
   * setContainedBinding call in the constructor.
   */
  @NonNull
  public final RecordAnswerLytBinding recordAnswerLyt;

  @NonNull
  public final UploadAnswerLytBinding uploadAnswerLyt;

  @NonNull
  public final TextView userName;

  @NonNull
  public final VideoDraftSavedLytBinding videoDraftSavedLyt;

  @NonNull
  public final VideoProcessingLytBinding videoProcessingLyt;

  @NonNull
  public final ViewDraftLytBinding viewDraftLyt;

  @NonNull
  public final ViewVoteLytBinding viewVoteLyt;

  @NonNull
  public final LinearLayout voteParent;

  @NonNull
  public final TextView votes;

  /**
   * localFieldCount sizes the base class's observed slots; the concrete subclass passes 6, one per
   * included binding.
   */
  protected ExpertQuestionViewItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView askedAt, TextView channelName, ImageView image, TextView inText,
      LinearLayout parentContainer, LinearLayout parentLayout, TextView questionTxt,
      RecordAnswerLytBinding recordAnswerLyt, UploadAnswerLytBinding uploadAnswerLyt,
      TextView userName, VideoDraftSavedLytBinding videoDraftSavedLyt,
      VideoProcessingLytBinding videoProcessingLyt, ViewDraftLytBinding viewDraftLyt,
      ViewVoteLytBinding viewVoteLyt, LinearLayout voteParent, TextView votes) {
    super(bindingComponent, root, localFieldCount);
    this.askedAt = askedAt;
    this.channelName = channelName;
    this.image = image;
    this.inText = inText;
    this.parentContainer = parentContainer;
    this.parentLayout = parentLayout;
    this.questionTxt = questionTxt;
    this.recordAnswerLyt = recordAnswerLyt;
    // Links the nested binding to this one as its container, so a rebind it requests is forwarded
    // here; this is repeated right after each of the six include assignments.
    setContainedBinding(this.recordAnswerLyt);
    this.uploadAnswerLyt = uploadAnswerLyt;
    setContainedBinding(this.uploadAnswerLyt);
    this.userName = userName;
    this.videoDraftSavedLyt = videoDraftSavedLyt;
    setContainedBinding(this.videoDraftSavedLyt);
    this.videoProcessingLyt = videoProcessingLyt;
    setContainedBinding(this.videoProcessingLyt);
    this.viewDraftLyt = viewDraftLyt;
    setContainedBinding(this.viewDraftLyt);
    this.viewVoteLyt = viewVoteLyt;
    setContainedBinding(this.viewVoteLyt);
    this.voteParent = voteParent;
    this.votes = votes;
  }

  @NonNull
  public static ExpertQuestionViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component means any adapters configured globally through DataBindingUtil apply
    // to this binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExpertQuestionViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil picks the binding class from the layout id, which is why the cast to this
    // type holds.
    return (ExpertQuestionViewItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.expert_question_view_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExpertQuestionViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExpertQuestionViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the view is inflated unattached, and the layout params of the
    // layout's root element are not applied by any parent.
    return (ExpertQuestionViewItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.expert_question_view_item, null, false, component);
  }

  public static ExpertQuestionViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ExpertQuestionViewItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Delegates to the inherited bind with this layout id; the cast holds only when the view was
    // inflated from expert_question_view_item.
    return (ExpertQuestionViewItemBinding)bind(component, view, R.layout.expert_question_view_item);
  }
}
