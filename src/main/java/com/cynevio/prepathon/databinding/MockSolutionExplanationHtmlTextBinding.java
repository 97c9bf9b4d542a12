/*
 * Exposes the single WebView of the mock_solution_explanation_html_text layout through a typed
 * binding. Static inflate overloads create the layout with DataBindingUtil, and bind overloads
 * wrap an existing view of that layout. Overloads lacking a DataBindingComponent forward with
 * DataBindingUtil.getDefaultComponent(), so both inflate paths and the bind path use the same
 * component by default. The WebView reference is final and set once in the constructor.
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
import android.webkit.WebView;

import com.cynevio.prepathon.R;

/**
 * Abstract; obtained only through the static inflate and bind methods below.
 */
public abstract class MockSolutionExplanationHtmlTextBinding extends ViewDataBinding {
  @NonNull
  public final WebView solutionContent;

  /**
   * solutionContent is a WebView here, while the plain-text explanation binding holds a TextView;
   * localFieldCount passes straight to ViewDataBinding.
   */
  protected MockSolutionExplanationHtmlTextBinding(DataBindingComponent bindingComponent,
      View root, int localFieldCount, WebView solutionContent) {
    super(bindingComponent, root, localFieldCount);
    this.solutionContent = solutionContent;
  }

  @NonNull
  public static MockSolutionExplanationHtmlTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockSolutionExplanationHtmlTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned view to a parent.
    return (MockSolutionExplanationHtmlTextBinding)DataBindingUtil.<MockSolutionExplanationHtmlTextBinding>inflate(inflater, R.layout.mock_solution_explanation_html_text, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MockSolutionExplanationHtmlTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MockSolutionExplanationHtmlTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses a null parent and false, so the view comes back detached and without parent layout
    // parameters.
    return (MockSolutionExplanationHtmlTextBinding)DataBindingUtil.<MockSolutionExplanationHtmlTextBinding>inflate(inflater, R.layout.mock_solution_explanation_html_text, null, false, bindingComponent);
  }

  public static MockSolutionExplanationHtmlTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MockSolutionExplanationHtmlTextBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The given view should be the root of mock_solution_explanation_html_text, since the lookup
    // is keyed by that resource id.
    return (MockSolutionExplanationHtmlTextBinding)bind(bindingComponent, view, R.layout.mock_solution_explanation_html_text);
  }
}
