/*
 * Holds references to the views of comment_item and offers factories that inflate that layout or
 * bind to an existing tree of it. The views include the author image, comment text, timestamp,
 * reply text, an action image and the root linear layout. The included comment_image part arrives
 * as a whole CommentImageBinding, not as a bare view. Each factory ends in DataBindingUtil.inflate
 * or ViewDataBinding.bind with R.layout.comment_item. The overloads without a component use the
 * app's default component.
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
 * Views of comment_item that its callers reach.
 */
public abstract class CommentItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView commentAuthorProfileImg;

  /**
   * This is the layout's root view, not a child.
   */
  @NonNull
  public final LinearLayout commentParent;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView commentTimestamp;

  /**
   * A nested binding, not a view. Its own imageLyt field reaches the image inside the included
   * layout.
   */
  @NonNull
  public final CommentImageBinding imageContainer;

  @NonNull
  public final TextView replyToComment;

  @NonNull
  public final ImageView userAction;

  /**
   * localFieldCount covers observed fields; CommentItemBindingImpl passes 1 for the included
   * binding.
   */
  protected CommentItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, ImageView commentAuthorProfileImg, LinearLayout commentParent, TextView commentText, TextView commentTimestamp, CommentImageBinding imageContainer, TextView replyToComment, ImageView userAction) {
    super(bindingComponent, root_, localFieldCount);
    this.commentAuthorProfileImg = commentAuthorProfileImg;
    this.commentParent = commentParent;
    this.commentText = commentText;
    this.commentTimestamp = commentTimestamp;
    this.imageContainer = imageContainer;
    this.replyToComment = replyToComment;
    this.userAction = userAction;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters.
    return (CommentItemBinding)DataBindingUtil.<CommentItemBinding>inflate(inflater, R.layout.comment_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The result is unattached and gets no parent layout parameters.
    return (CommentItemBinding)DataBindingUtil.<CommentItemBinding>inflate(inflater, R.layout.comment_item, null, false, bindingComponent);
  }

  public static CommentItemBinding bind(@NonNull View view) {
    // Returns the binding already stored on the view, if there is one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CommentItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a comment_item layout.
    return (CommentItemBinding)bind(bindingComponent, view, R.layout.comment_item);
  }
}
