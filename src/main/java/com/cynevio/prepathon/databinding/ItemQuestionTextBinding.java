/*
 * Wraps item_question_text, whose only exposed view is a TextView named content, with factories
 * that inflate the layout or bind to an existing tree. Each inflate overload calls
 * DataBindingUtil.inflate with R.layout.item_question_text and casts the result to this type. The
 * subclass supplies the TextView through the constructor, which stores it in a final field that
 * callers read directly.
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
 * Views of item_question_text that its callers reach.
 */
public abstract class ItemQuestionTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  /**
   * Receives the content TextView from the subclass; localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected ItemQuestionTextBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView content) {
    super(bindingComponent, root_, localFieldCount);
    this.content = content;
  }

  @NonNull
  public static ItemQuestionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers can leave it out.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemQuestionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, root supplies only layout parameters; when it is true, the view
    // is also added to root.
    return (ItemQuestionTextBinding)DataBindingUtil.<ItemQuestionTextBinding>inflate(inflater, R.layout.item_question_text, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemQuestionTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemQuestionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null parent and false produce a view with no parent.
    return (ItemQuestionTextBinding)DataBindingUtil.<ItemQuestionTextBinding>inflate(inflater, R.layout.item_question_text, null, false, bindingComponent);
  }

  public static ItemQuestionTextBinding bind(@NonNull View view) {
    // For a view tree already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemQuestionTextBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_question_text layout.
    return (ItemQuestionTextBinding)bind(bindingComponent, view, R.layout.item_question_text);
  }
}
