/*
 * Gives callers the video_container FrameLayout of item_answered_question, along with static
 * factories that either inflate the layout or wrap an already-inflated root. Each overload that
 * lacks a DataBindingComponent substitutes DataBindingUtil's default and forwards to its sibling.
 * As a result, only the overloads that take a component reach DataBindingUtil.inflate or
 * ViewDataBinding.bind.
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

import com.cynevio.prepathon.R;

/**
 * Views of item_answered_question that its callers reach.
 */
public abstract class ItemAnsweredQuestionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Stores the FrameLayout that the subclass found. The field is final and marked NonNull, so the
   * layout must contain that id.
   */
  protected ItemAnsweredQuestionBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, FrameLayout videoContainer) {
    super(bindingComponent, root_, localFieldCount);
    this.videoContainer = videoContainer;
  }

  @NonNull
  public static ItemAnsweredQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAnsweredQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // R.layout.item_answered_question tells DataBindingUtil which binding to build. The cast
    // assumes it maps this layout to a subclass of this type.
    return (ItemAnsweredQuestionBinding)DataBindingUtil.<ItemAnsweredQuestionBinding>inflate(inflater, R.layout.item_answered_question, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemAnsweredQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAnsweredQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes no parent and attachToRoot false, so the caller must attach binding.getRoot() itself.
    return (ItemAnsweredQuestionBinding)DataBindingUtil.<ItemAnsweredQuestionBinding>inflate(inflater, R.layout.item_answered_question, null, false, bindingComponent);
  }

  public static ItemAnsweredQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that was already inflated from this layout rather than inflating a new one.
   */
  public static ItemAnsweredQuestionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_answered_question layout.
    return (ItemAnsweredQuestionBinding)bind(bindingComponent, view, R.layout.item_answered_question);
  }
}
