/*
 * Holds typed references to the four views of the mock_solution_option_html_text_row_item layout:
 * an ImageView, a WebView holding the option content, an option id TextView and the
 * ConstraintLayout that contains them. Static inflate overloads build the layout through
 * DataBindingUtil, and bind overloads wrap an existing instance of it. Each overload without a
 * DataBindingComponent forwards with DataBindingUtil.getDefaultComponent(). The constructor sets
 * every view field once, and the fields are final.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Abstract; only the static factories below produce instances.
 */
public abstract class MockSolutionOptionHtmlTextRowItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView answerState;

  @NonNull
  public final WebView content;

  @NonNull
  public final TextView optionId;

  @NonNull
  public final ConstraintLayout parentContainer;

  /**
   * Views are stored in the order received; localFieldCount is forwarded unchanged to
   * ViewDataBinding. Apart from answerState, the fields match the plain-text question option
   * binding, except that content is a WebView.
   */
  protected MockSolutionOptionHtmlTextRowItemBinding(DataBindingComponent bindingComponent,
      View root, int localFieldCount, ImageView answerState, WebView content, TextView optionId,
      ConstraintLayout parentContainer) {
    super(bindingComponent, root, localFieldCount);
    this.answerState = answerState;
    this.content = content;
    this.optionId = optionId;
    this.parentContainer = parentContainer;
  }

  @NonNull
  public static MockSolutionOptionHtmlTextRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockSolutionOptionHtmlTextRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root may be null; the row is attached to it only when attachToRoot is true, otherwise root
    // just supplies layout parameters.
    return (MockSolutionOptionHtmlTextRowItemBinding)DataBindingUtil.<MockSolutionOptionHtmlTextRowItemBinding>inflate(inflater, R.layout.mock_solution_option_html_text_row_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockSolutionOptionHtmlTextRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockSolutionOptionHtmlTextRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false mean the row is returned detached and no parent layout parameters
    // are applied.
    return (MockSolutionOptionHtmlTextRowItemBinding)DataBindingUtil.<MockSolutionOptionHtmlTextRowItemBinding>inflate(inflater, R.layout.mock_solution_option_html_text_row_item, null, false, bindingComponent);
  }

  public static MockSolutionOptionHtmlTextRowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MockSolutionOptionHtmlTextRowItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view should be the root of mock_solution_option_html_text_row_item, since the lookup is
    // keyed by that resource id before the cast.
    return (MockSolutionOptionHtmlTextRowItemBinding)bind(bindingComponent, view, R.layout.mock_solution_option_html_text_row_item);
  }
}
