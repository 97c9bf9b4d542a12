/*
 * Binds the mock_question_option_html_text_row_item layout, giving typed access to its content
 * WebView, optionId TextView and parentContainer ConstraintLayout. A caller builds the layout from
 * R.layout.mock_question_option_html_text_row_item with an inflate overload, or wraps an already
 * inflated view with bind. Overloads that omit a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() and forward to the fuller overload. Every path thus ends
 * in one DataBindingUtil or ViewDataBinding call with this layout id. The three view fields are
 * final and set once in the constructor.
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
import android.webkit.WebView;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public abstract class MockQuestionOptionHtmlTextRowItemBinding extends ViewDataBinding {
  @NonNull
  public final WebView content;

  @NonNull
  public final TextView optionId;

  @NonNull
  public final ConstraintLayout parentContainer;

  /**
   * Arguments follow field order: content, optionId, parentContainer. Each has a distinct view
   * type, so a reordering would not compile. localFieldCount goes to ViewDataBinding for its
   * observed-field bookkeeping.
   */
  protected MockQuestionOptionHtmlTextRowItemBinding(DataBindingComponent bindingComponent,
      View root_, int localFieldCount, WebView content, TextView optionId,
      ConstraintLayout parentContainer) {
    super(bindingComponent, root_, localFieldCount);
    this.content = content;
    this.optionId = optionId;
    this.parentContainer = parentContainer;
  }

  @NonNull
  public static MockQuestionOptionHtmlTextRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. attachToRoot true adds the option row to root, while
    // false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockQuestionOptionHtmlTextRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The binding built is the one DataBindingUtil maps to
    // R.layout.mock_question_option_html_text_row_item. The cast holds while that mapping names
    // this class.
    return (MockQuestionOptionHtmlTextRowItemBinding)DataBindingUtil.<MockQuestionOptionHtmlTextRowItemBinding>inflate(inflater, R.layout.mock_question_option_html_text_row_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockQuestionOptionHtmlTextRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockQuestionOptionHtmlTextRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with a null parent and no attaching. The caller must place the row and give it
    // LayoutParams.
    return (MockQuestionOptionHtmlTextRowItemBinding)DataBindingUtil.<MockQuestionOptionHtmlTextRowItemBinding>inflate(inflater, R.layout.mock_question_option_html_text_row_item, null, false, bindingComponent);
  }

  public static MockQuestionOptionHtmlTextRowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MockQuestionOptionHtmlTextRowItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a mock_question_option_html_text_row_item layout. The base class
    // uses the layout id to choose the binding it returns.
    return (MockQuestionOptionHtmlTextRowItemBinding)bind(bindingComponent, view, R.layout.mock_question_option_html_text_row_item);
  }
}
