/*
 * Represents one answer row as six nested bindings rather than plain views, one for each included
 * sub-layout. The protected constructor stores each nested binding and registers it with
 * setContainedBinding, which makes this row its container. That lets the subclass run each nested
 * binding's passes from its own executeBindings. Instances are created through the inflate
 * overloads or bind, and each fills in DataBindingUtil.getDefaultComponent() when no component is
 * given. Callers reach the sub-layout views through the nested bindings, for example
 * videoAnswerBreadcrumbLyt.expertFullName.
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

import com.cynevio.prepathon.R;

/**
 * Binding for video_answer_row_layout. It exposes 6 included bindings and 0 plain views.
 */
public abstract class VideoAnswerRowLayoutBinding extends ViewDataBinding {
  @NonNull
  public final PostTextQuestionLytBinding postQuesLyt;

  @NonNull
  public final ItemTagsBinding tag;

  @NonNull
  public final VideoAnswerBreadcrumbLytBinding videoAnswerBreadcrumbLyt;

  @NonNull
  public final VideoAnswerCommentLytBinding videoAnswerCommentLyt;

  @NonNull
  public final ItemUserActionsForAnswerBinding videoAnswerUserActionsLyt;

  @NonNull
  public final VideoAnswerVideoContainerLytBinding videoAnswerVideoContainerLyt;

  /**
   * localFieldCount is 6 in the shown subclass, one observed slot per nested binding.
   */
  protected VideoAnswerRowLayoutBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, PostTextQuestionLytBinding postQuesLyt, ItemTagsBinding tag,
      VideoAnswerBreadcrumbLytBinding videoAnswerBreadcrumbLyt,
      VideoAnswerCommentLytBinding videoAnswerCommentLyt,
      ItemUserActionsForAnswerBinding videoAnswerUserActionsLyt,
      VideoAnswerVideoContainerLytBinding videoAnswerVideoContainerLyt) {
    super(bindingComponent, root_, localFieldCount);
    this.postQuesLyt = postQuesLyt;
    // Each nested binding is registered as contained right after it is stored, so this row's
    // executeBindings can drive it through executeBindingsOn.
    setContainedBinding(this.postQuesLyt);
    this.tag = tag;
    setContainedBinding(this.tag);
    this.videoAnswerBreadcrumbLyt = videoAnswerBreadcrumbLyt;
    setContainedBinding(this.videoAnswerBreadcrumbLyt);
    this.videoAnswerCommentLyt = videoAnswerCommentLyt;
    setContainedBinding(this.videoAnswerCommentLyt);
    this.videoAnswerUserActionsLyt = videoAnswerUserActionsLyt;
    setContainedBinding(this.videoAnswerUserActionsLyt);
    this.videoAnswerVideoContainerLyt = videoAnswerVideoContainerLyt;
    setContainedBinding(this.videoAnswerVideoContainerLyt);
  }

  @NonNull
  public static VideoAnswerRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoAnswerRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // parent and attachToRoot go straight to the inflater, following LayoutInflater.inflate
    // semantics.
    return DataBindingUtil.<VideoAnswerRowLayoutBinding>inflate(inflater, R.layout.video_answer_row_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VideoAnswerRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoAnswerRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Detached inflation with no parent; the caller must add getRoot() to a container.
    return DataBindingUtil.<VideoAnswerRowLayoutBinding>inflate(inflater, R.layout.video_answer_row_layout, null, false, bindingComponent);
  }

  public static VideoAnswerRowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static VideoAnswerRowLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes view was inflated from video_answer_row_layout.
    return (VideoAnswerRowLayoutBinding)bind(bindingComponent, view, R.layout.video_answer_row_layout);
  }
}
