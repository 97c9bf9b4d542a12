/*
 * Gives typed access to the views of the like and comment count layout: comment count, like count,
 * loading message and a LinearLayout. Its inflate overloads pass R.layout.post_like_comment_count
 * to DataBindingUtil.inflate, with the default binding component when the caller gives none, and
 * bind wraps a view already inflated from that layout. A concrete subclass supplies the mapped
 * views to the protected constructor.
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
 * Binding for post_like_comment_count. It exposes the views with ids as typed fields.
 */
public abstract class PostLikeCommentCountBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and final, so these references stay valid for the binding's
   * life.
   */
  @NonNull
  public final TextView commentCounts;

  @NonNull
  public final TextView likeCounts;

  @NonNull
  public final TextView loadingMsg;

  @NonNull
  public final LinearLayout parentLikeComment;

  /**
   * Parameters come in alphabetical order of field name; localFieldCount is passed unchanged to
   * ViewDataBinding.
   */
  protected PostLikeCommentCountBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView commentCounts, TextView likeCounts, TextView loadingMsg,
      LinearLayout parentLikeComment) {
    super(bindingComponent, root_, localFieldCount);
    this.commentCounts = commentCounts;
    this.likeCounts = likeCounts;
    this.loadingMsg = loadingMsg;
    this.parentLikeComment = parentLikeComment;
  }

  @NonNull
  public static PostLikeCommentCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, DataBindingUtil.getDefaultComponent() is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostLikeCommentCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the view to root; false only uses root for layout parameters.
    return DataBindingUtil.<PostLikeCommentCountBinding>inflate(inflater, R.layout.post_like_comment_count, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PostLikeCommentCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostLikeCommentCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Creates the view with no parent, so it stays detached until the caller adds it.
    return DataBindingUtil.<PostLikeCommentCountBinding>inflate(inflater, R.layout.post_like_comment_count, null, false, bindingComponent);
  }

  public static PostLikeCommentCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PostLikeCommentCountBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a post_like_comment_count inflation; the base bind result is
    // cast to this type.
    return (PostLikeCommentCountBinding)bind(bindingComponent, view, R.layout.post_like_comment_count);
  }
}
