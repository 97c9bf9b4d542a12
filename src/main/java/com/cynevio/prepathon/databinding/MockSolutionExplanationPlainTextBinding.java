/*
 * Exposes the one TextView of the mock_solution_explanation_plain_text layout through a typed
 * binding. The inflate overloads create the layout through DataBindingUtil, and the bind overloads
 * attach to a view built earlier. Overloads without a DataBindingComponent supply
 * DataBindingUtil.getDefaultComponent() and delegate to the fuller overload. The TextView field is
 * final and assigned only in the constructor, so it always refers to the view inflated for this
 * binding.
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
 * Abstract; callers obtain instances through the static factories rather than by construction.
 */
public abstract class MockSolutionExplanationPlainTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView solutionContent;

  /**
   * Keeps the TextView that shows the explanation text; localFieldCount is handed on to
   * ViewDataBinding without change.
   */
  protected MockSolutionExplanationPlainTextBinding(DataBindingComponent bindingComponent,
      View root, int localFieldCount, TextView solutionContent) {
    super(bindingComponent, root, localFieldCount);
    this.solutionContent = solutionContent;
  }

  @NonNull
  public static MockSolutionExplanationPlainTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockSolutionExplanationPlainTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // If attachToRoot is true the layout is added to root; otherwise root only provides layout
    // parameters.
    return (MockSolutionExplanationPlainTextBinding)DataBindingUtil.<MockSolutionExplanationPlainTextBinding>inflate(inflater, R.layout.mock_solution_explanation_plain_text, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockSolutionExplanationPlainTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockSolutionExplanationPlainTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the returned view is detached and no parent layout parameters
    // are applied to it.
    return (MockSolutionExplanationPlainTextBinding)DataBindingUtil.<MockSolutionExplanationPlainTextBinding>inflate(inflater, R.layout.mock_solution_explanation_plain_text, null, false, bindingComponent);
  }

  public static MockSolutionExplanationPlainTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MockSolutionExplanationPlainTextBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects the root view of mock_solution_explanation_plain_text and casts the ViewDataBinding
    // result to this type.
    return (MockSolutionExplanationPlainTextBinding)bind(bindingComponent, view, R.layout.mock_solution_explanation_plain_text);
  }
}
