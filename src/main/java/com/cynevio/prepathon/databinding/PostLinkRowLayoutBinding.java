/*
 * Declares the typed fields of post_link_row_layout, seven child bindings for included layouts and
 * three plain views, plus static inflate and bind entry points. The constructor stores each field
 * once and links each child binding to this one with setContainedBinding, so rebind requests from
 * a child are passed up to this binding. Overloads that lack a DataBindingComponent pass
 * DataBindingUtil's default, and every chain ends in a call keyed by
 * R.layout.post_link_row_layout.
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
 * Binding for post_link_row_layout. It exposes 7 included bindings and 3 plain views.
 */
public abstract class PostLinkRowLayoutBinding extends ViewDataBinding {
  /**
   * Child binding of an included layout, not a view; its own fields reach the views inside it.
   */
  @NonNull
  public final PostLikeCommentCountBinding likeCommentsCounts;

  @NonNull
  public final TextView pinnedItemText;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View pinnedItemView;

  @NonNull
  public final PostLinkBinding postLink;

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

  protected PostLinkRowLayoutBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, PostLikeCommentCountBinding likeCommentsCounts, TextView pinnedItemText,
      View pinnedItemView, PostLinkBinding postLink, PostTextQuestionLytBinding postQuesLyt,
      TextView questionTxt, ItemTagsBinding tag, PostBreadcrumbLytBinding videoAnswerBreadcrumbLyt,
      VideoAnswerCommentLytBinding videoAnswerCommentLyt,
      ItemUserActionsForAnswerBinding videoAnswerUserActionsLyt) {
    // The base constructor must run first; localFieldCount tells it how many observed local fields
    // the subclass uses.
    super(bindingComponent, root_, localFieldCount);
    this.likeCommentsCounts = likeCommentsCounts;
    // Only child bindings are linked this way; plain views such as pinnedItemText are just stored.
    // Once linked, a child's rebind requests are passed up to this binding.
    setContainedBinding(this.likeCommentsCounts);
    this.pinnedItemText = pinnedItemText;
    this.pinnedItemView = pinnedItemView;
    this.postLink = postLink;
    setContainedBinding(this.postLink);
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
  public static PostLinkRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostLinkRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the views are added to root; otherwise root only lends layout
    // parameters.
    return DataBindingUtil.<PostLinkRowLayoutBinding>inflate(inflater, R.layout.post_link_row_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PostLinkRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostLinkRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the row is returned detached.
    return DataBindingUtil.<PostLinkRowLayoutBinding>inflate(inflater, R.layout.post_link_row_layout, null, false, bindingComponent);
  }

  public static PostLinkRowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PostLinkRowLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if view is the root of a post_link_row_layout inflation.
    return (PostLinkRowLayoutBinding)bind(bindingComponent, view, R.layout.post_link_row_layout);
  }
}
