/*
 * Declares the typed handle for an image post row: three plain views plus six included
 * sub-layouts, each exposed as its own binding object. The constructor stores every include and
 * registers it with setContainedBinding, so a child's rebind requests go through this row binding
 * instead of being scheduled by the child alone. The inflate and bind overloads route through
 * DataBindingUtil with R.layout.post_image_row_layout, using the default component when none is
 * passed.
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
 * Binding for post_image_row_layout. It exposes 6 included bindings and 3 plain views.
 */
public abstract class PostImageRowLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView pinnedItemText;

  @NonNull
  public final View pinnedItemView;

  /**
   * Views inside an include are reached through its binding, e.g. postImageLyt.likeCounts or
   * videoAnswerBreadcrumbLyt.timestamp.
   */
  @NonNull
  public final PostImageLytBinding postImageLyt;

  @NonNull
  public final PostTextQuestionLytBinding postQuesLyt;

  @NonNull
  public final TextView questionTxt;

  @NonNull
  public final ItemTagsBinding tag;

  @NonNull
  public final PostBreadcrumbLytBinding videoAnswerBreadcrumbLyt;

  @NonNull
  public final VideoAnswerCommentLytBinding videoAnswerCommentLyt;

  @NonNull
  public final ItemUserActionsForAnswerBinding videoAnswerUserActionsLyt;

  /**
   * Plain views and includes share one alphabetical parameter order; the subclass passes 6 as
   * localFieldCount, one per include.
   */
  protected PostImageRowLayoutBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView pinnedItemText, View pinnedItemView,
      PostImageLytBinding postImageLyt, PostTextQuestionLytBinding postQuesLyt, TextView questionTxt,
      ItemTagsBinding tag, PostBreadcrumbLytBinding videoAnswerBreadcrumbLyt,
      VideoAnswerCommentLytBinding videoAnswerCommentLyt,
      ItemUserActionsForAnswerBinding videoAnswerUserActionsLyt) {
    super(bindingComponent, root_, localFieldCount);
    this.pinnedItemText = pinnedItemText;
    this.pinnedItemView = pinnedItemView;
    this.postImageLyt = postImageLyt;
    // Each setContainedBinding reads the field just assigned, so every assignment must come before
    // its call; an include left unregistered would request rebinds by itself rather than through
    // the row.
    setContainedBinding(this.postImageLyt);
    this.postQuesLyt = postQuesLyt;
    setContainedBinding(this.postQuesLyt);
    this.questionTxt = questionTxt;
    this.tag = tag;
    setContainedBinding(this.tag);
    this.videoAnswerBreadcrumbLyt = videoAnswerBreadcrumbLyt;
    setContainedBinding(this.videoAnswerBreadcrumbLyt);
    this.videoAnswerCommentLyt = videoAnswerCommentLyt;
    setContainedBinding(this.videoAnswerCommentLyt);
    this.videoAnswerUserActionsLyt = videoAnswerUserActionsLyt;
    setContainedBinding(this.videoAnswerUserActionsLyt);
  }

  @NonNull
  public static PostImageRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostImageRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the row is added to root or only takes its layout parameters.
    return DataBindingUtil.<PostImageRowLayoutBinding>inflate(inflater, R.layout.post_image_row_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PostImageRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostImageRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Returns a detached row with no parent layout parameters; the caller must add it to a
    // hierarchy.
    return DataBindingUtil.<PostImageRowLayoutBinding>inflate(inflater, R.layout.post_image_row_layout, null, false, bindingComponent);
  }

  public static PostImageRowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PostImageRowLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects the root view of a post_image_row_layout inflation, since the base result is cast to
    // this type.
    return (PostImageRowLayoutBinding)bind(bindingComponent, view, R.layout.post_image_row_layout);
  }
}
