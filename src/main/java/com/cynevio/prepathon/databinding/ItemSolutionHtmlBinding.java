/*
 * Wraps item_solution_html, exposing its WebView as the final field content, and provides
 * factories that inflate the layout or bind to an existing copy. Every inflate overload reaches
 * DataBindingUtil.inflate with R.layout.item_solution_html and casts the result to this type. The
 * bind overloads look up the binding through ViewDataBinding.bind with the same layout id.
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
 * Views of item_solution_html that its callers reach.
 */
public abstract class ItemSolutionHtmlBinding extends ViewDataBinding {
  @NonNull
  public final WebView content;

  /**
   * Stores the WebView supplied by the subclass; localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected ItemSolutionHtmlBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, WebView content) {
    super(bindingComponent, root_, localFieldCount);
    this.content = content;
  }

  @NonNull
  public static ItemSolutionHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component so callers can omit it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSolutionHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only shapes layout parameters; with true, the view is added
    // under root.
    return (ItemSolutionHtmlBinding)DataBindingUtil.<ItemSolutionHtmlBinding>inflate(inflater, R.layout.item_solution_html, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemSolutionHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the two-argument form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSolutionHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The result has no parent until the caller attaches it.
    return (ItemSolutionHtmlBinding)DataBindingUtil.<ItemSolutionHtmlBinding>inflate(inflater, R.layout.item_solution_html, null, false, bindingComponent);
  }

  public static ItemSolutionHtmlBinding bind(@NonNull View view) {
    // Binds an inflated tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSolutionHtmlBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_solution_html layout.
    return (ItemSolutionHtmlBinding)bind(bindingComponent, view, R.layout.item_solution_html);
  }
}
