/*
 * Holds typed references to the four views of the mock_solution_option_plain_text_row_item layout:
 * an ImageView, a content TextView, an option id TextView and the ConstraintLayout around them.
 * Static inflate overloads create the layout through DataBindingUtil, and bind overloads attach to
 * a view inflated earlier. Overloads that take no DataBindingComponent forward with
 * DataBindingUtil.getDefaultComponent(). The fields are final and set only in the constructor.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Abstract; instances are obtained from the static inflate and bind methods.
 */
public abstract class MockSolutionOptionPlainTextRowItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView answerState;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView optionId;

  @NonNull
  public final ConstraintLayout parentContainer;

  /**
   * Same view set as the HTML solution option binding, except that content is a TextView instead
   * of a WebView; localFieldCount goes to ViewDataBinding unchanged.
   */
  protected MockSolutionOptionPlainTextRowItemBinding(DataBindingComponent bindingComponent,
      View root, int localFieldCount, ImageView answerState, TextView content, TextView optionId,
      ConstraintLayout parentContainer) {
    super(bindingComponent, root, localFieldCount);
    this.answerState = answerState;
    this.content = content;
    this.optionId = optionId;
    this.parentContainer = parentContainer;
  }

  @NonNull
  public static MockSolutionOptionPlainTextRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockSolutionOptionPlainTextRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, the caller must add the returned row to a parent; root only
    // supplies layout parameters.
    return (MockSolutionOptionPlainTextRowItemBinding)DataBindingUtil.<MockSolutionOptionPlainTextRowItemBinding>inflate(inflater, R.layout.mock_solution_option_plain_text_row_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockSolutionOptionPlainTextRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockSolutionOptionPlainTextRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the row is detached and the layout parameters a parent would
    // supply are not applied.
    return (MockSolutionOptionPlainTextRowItemBinding)DataBindingUtil.<MockSolutionOptionPlainTextRowItemBinding>inflate(inflater, R.layout.mock_solution_option_plain_text_row_item, null, false, bindingComponent);
  }

  public static MockSolutionOptionPlainTextRowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MockSolutionOptionPlainTextRowItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects the root view of mock_solution_option_plain_text_row_item; the lookup uses that
    // resource id and the result is cast to this type.
    return (MockSolutionOptionPlainTextRowItemBinding)bind(bindingComponent, view, R.layout.mock_solution_option_plain_text_row_item);
  }
}
