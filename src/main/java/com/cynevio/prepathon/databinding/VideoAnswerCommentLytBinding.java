/*
 * Gives typed access to the comment layout's two TextViews and its LinearLayout, all stored once
 * by the protected constructor. Instances come from the inflate overloads or from bind on an
 * existing view. The overloads without a DataBindingComponent substitute
 * DataBindingUtil.getDefaultComponent() and delegate to the ones that take it. In the shown
 * subclass the LinearLayout field is the layout root itself, taken from slot 0.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Binding for video_answer_comment_lyt. It exposes the views with ids as typed fields.
 */
public abstract class VideoAnswerCommentLytBinding extends ViewDataBinding {
  @NonNull
  public final TextView lastComment;

  @NonNull
  public final TextView totalNoOfComments;

  @NonNull
  public final LinearLayout videoAnswerCommentLyt;

  /**
   * Besides storing the three views, passes localFieldCount through to ViewDataBinding; the
   * subclass passes 0 since nothing is observed.
   */
  protected VideoAnswerCommentLytBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView lastComment, TextView totalNoOfComments,
      LinearLayout videoAnswerCommentLyt) {
    super(bindingComponent, root_, localFieldCount);
    this.lastComment = lastComment;
    this.totalNoOfComments = totalNoOfComments;
    this.videoAnswerCommentLyt = videoAnswerCommentLyt;
  }

  @NonNull
  public static VideoAnswerCommentLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so behaviour matches the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoAnswerCommentLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // parent and attachToRoot pass to the inflater unchanged; with attachToRoot true the inflated
    // root is added to parent.
    return DataBindingUtil.<VideoAnswerCommentLytBinding>inflate(inflater, R.layout.video_answer_comment_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VideoAnswerCommentLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoAnswerCommentLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and unattached; the caller adds getRoot() to a container.
    return DataBindingUtil.<VideoAnswerCommentLytBinding>inflate(inflater, R.layout.video_answer_comment_lyt, null, false, bindingComponent);
  }

  public static VideoAnswerCommentLytBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static VideoAnswerCommentLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes view was inflated from video_answer_comment_lyt.
    return (VideoAnswerCommentLytBinding)bind(bindingComponent, view, R.layout.video_answer_comment_lyt);
  }
}
