/*
 * Holds typed references to the views of the mock_question_option_plain_text_row_item layout and
 * supplies static factories that produce them. The inflate overloads build the layout through
 * DataBindingUtil. The bind overloads wrap a view that was already inflated. Overloads that take
 * no DataBindingComponent pass DataBindingUtil.getDefaultComponent() to the fuller overload, so
 * every path ends in one DataBindingUtil or ViewDataBinding call keyed by this layout's resource
 * id.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Callers get instances from the static factories below, not by construction.
 */
public abstract class MockQuestionOptionPlainTextRowItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView optionId;

  @NonNull
  public final ConstraintLayout parentContainer;

  /**
   * Each view is stored once in a final field, so the binding stays tied to the one layout
   * instance it was built for; localFieldCount goes unchanged to ViewDataBinding.
   */
  protected MockQuestionOptionPlainTextRowItemBinding(DataBindingComponent bindingComponent,
      View root, int localFieldCount, TextView content, TextView optionId,
      ConstraintLayout parentContainer) {
    super(bindingComponent, root, localFieldCount);
    this.content = content;
    this.optionId = optionId;
    this.parentContainer = parentContainer;
  }

  @NonNull
  public static MockQuestionOptionPlainTextRowItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockQuestionOptionPlainTextRowItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters for the row's root view, and
    // the caller must add the returned view to a parent itself.
    return (MockQuestionOptionPlainTextRowItemBinding)DataBindingUtil.<MockQuestionOptionPlainTextRowItemBinding>inflate(inflater, R.layout.mock_question_option_plain_text_row_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockQuestionOptionPlainTextRowItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockQuestionOptionPlainTextRowItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false returns a detached view, and the layout parameters a
    // parent would supply are not applied to its root.
    return (MockQuestionOptionPlainTextRowItemBinding)DataBindingUtil.<MockQuestionOptionPlainTextRowItemBinding>inflate(inflater, R.layout.mock_question_option_plain_text_row_item, null, false, bindingComponent);
  }

  public static MockQuestionOptionPlainTextRowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MockQuestionOptionPlainTextRowItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view should be the root of this layout, because the lookup is keyed by its resource id;
    // the result is cast to this type.
    return (MockQuestionOptionPlainTextRowItemBinding)bind(bindingComponent, view, R.layout.mock_question_option_plain_text_row_item);
  }
}
