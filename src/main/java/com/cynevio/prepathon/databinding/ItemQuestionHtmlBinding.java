/*
 * Wraps item_question_html, whose only exposed view is a WebView named content, and provides
 * factories to inflate the layout or bind to an existing copy. The inflate overloads all reach
 * DataBindingUtil.inflate with R.layout.item_question_html, and the result is cast to this type.
 * The subclass finds the WebView in the tree and passes it to the constructor, which stores it in
 * a final field.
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
 * Views of item_question_html that its callers reach.
 */
public abstract class ItemQuestionHtmlBinding extends ViewDataBinding {
  @NonNull
  public final WebView content;

  /**
   * The single view argument is the WebView found by the subclass; localFieldCount goes straight
   * to ViewDataBinding.
   */
  protected ItemQuestionHtmlBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, WebView content) {
    super(bindingComponent, root_, localFieldCount);
    this.content = content;
  }

  @NonNull
  public static ItemQuestionHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component in place of an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemQuestionHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root is optional. When attachToRoot is false it only shapes the returned view's layout
    // parameters.
    return (ItemQuestionHtmlBinding)DataBindingUtil.<ItemQuestionHtmlBinding>inflate(inflater, R.layout.item_question_html, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemQuestionHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the result is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemQuestionHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The inflated root has no parent until the caller attaches it.
    return (ItemQuestionHtmlBinding)DataBindingUtil.<ItemQuestionHtmlBinding>inflate(inflater, R.layout.item_question_html, null, false, bindingComponent);
  }

  public static ItemQuestionHtmlBinding bind(@NonNull View view) {
    // Binds a tree that is already inflated, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemQuestionHtmlBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_question_html layout.
    return (ItemQuestionHtmlBinding)bind(bindingComponent, view, R.layout.item_question_html);
  }
}
