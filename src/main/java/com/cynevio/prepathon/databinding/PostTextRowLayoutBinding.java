/*
 * Abstract binding for post_text_row_layout, holding six included child bindings and three plain
 * views as final fields. The protected constructor stores each of them and links each child
 * binding to this parent with setContainedBinding. The static inflate overloads create the layout
 * through DataBindingUtil, with or without a parent. The bind overloads wrap a view that has
 * already been inflated. Overloads that take no component use the default component.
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

public abstract class PostTextRowLayoutBinding extends ViewDataBinding {
  @NonNull
  public final PostLikeCommentCountBinding likeCommentsCounts;

  @NonNull
  public final TextView pinnedItemText;

  @NonNull
  public final View pinnedItemView;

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
   * Parameters arrive in field-name order, not slot order. PostTextRowLayoutBindingImpl pulls each
   * one from its own slot in the bindings array.
   */
  protected PostTextRowLayoutBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, PostLikeCommentCountBinding likeCommentsCounts, TextView pinnedItemText,
      View pinnedItemView, PostTextQuestionLytBinding postQuesLyt, TextView questionTxt,
      ItemTagsBinding tag, PostBreadcrumbLytBinding videoAnswerBreadcrumbLyt,
      VideoAnswerCommentLytBinding videoAnswerCommentLyt,
      ItemUserActionsForAnswerBinding videoAnswerUserActionsLyt) {
    super(bindingComponent, root, localFieldCount);
    this.likeCommentsCounts = likeCommentsCounts;
    // setContainedBinding links the child to this binding. It is called for each of the six
    // included bindings and not for the three plain views.
    setContainedBinding(this.likeCommentsCounts);
    this.pinnedItemText = pinnedItemText;
    this.pinnedItemView = pinnedItemView;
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
  public static PostTextRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component makes this the same as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostTextRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PostTextRowLayoutBinding>inflate(inflater, R.layout.post_text_row_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PostTextRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostTextRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the new root is returned unattached.
    return DataBindingUtil.<PostTextRowLayoutBinding>inflate(inflater, R.layout.post_text_row_layout, null, false, component);
  }

  public static PostTextRowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PostTextRowLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view comes from post_text_row_layout.
    return (PostTextRowLayoutBinding)bind(component, view, R.layout.post_text_row_layout);
  }
}
