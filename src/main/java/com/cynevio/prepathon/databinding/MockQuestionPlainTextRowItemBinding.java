/*
 * Gives typed access to the content TextView in mock_question_plain_text_row_item and offers
 * static ways to inflate that layout or attach to a view already inflated from it. Each overload
 * reaches DataBindingUtil with this layout's id, using the default binding component when none is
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
 * Binding for mock_question_plain_text_row_item. It exposes the views with ids as typed fields.
 */
public abstract class MockQuestionPlainTextRowItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  /**
   * Subclasses find the TextView and pass it in; localFieldCount goes straight to ViewDataBinding.
   */
  protected MockQuestionPlainTextRowItemBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView content) {
    super(bindingComponent, root_, localFieldCount);
    this.content = content;
  }

  /**
   * attachToRoot true adds the new view to root; false uses root only for layout parameters.
   */
  @NonNull
  public static MockQuestionPlainTextRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockQuestionPlainTextRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<MockQuestionPlainTextRowItemBinding>inflate(inflater, R.layout.mock_question_plain_text_row_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockQuestionPlainTextRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null and false mean no parent and no parent layout parameters; the caller must attach the
   * view.
   */
  @NonNull
  public static MockQuestionPlainTextRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<MockQuestionPlainTextRowItemBinding>inflate(inflater, R.layout.mock_question_plain_text_row_item, null, false, bindingComponent);
  }

  public static MockQuestionPlainTextRowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast narrows the general ViewDataBinding that the shared bind helper returns.
   */
  public static MockQuestionPlainTextRowItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (MockQuestionPlainTextRowItemBinding)bind(bindingComponent, view, R.layout.mock_question_plain_text_row_item);
  }
}
