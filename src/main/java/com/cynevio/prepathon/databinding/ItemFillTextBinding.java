/*
 * Holds the answer input, status image and correct-answer text views of item_fill_text as final
 * fields, assigned once in the protected constructor, and gives static ways to obtain a binding.
 * Each overload lacking a component passes DataBindingUtil.getDefaultComponent() on. The rest
 * inflate R.layout.item_fill_text through DataBindingUtil, or bind a root already inflated from
 * it, and cast to this type.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Views of item_fill_text that its callers reach.
 */
public abstract class ItemFillTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView correctAnswer;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final EditText inputAnswer;

  /**
   * Views arrive as correct answer, status image, input answer; localFieldCount is the number of
   * observed fields, 0 from the subclass.
   */
  protected ItemFillTextBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView correctAnswer, ImageView imgStatus, EditText inputAnswer) {
    super(bindingComponent, root_, localFieldCount);
    this.correctAnswer = correctAnswer;
    this.imgStatus = imgStatus;
    this.inputAnswer = inputAnswer;
  }

  @NonNull
  public static ItemFillTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFillTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return (ItemFillTextBinding)DataBindingUtil.<ItemFillTextBinding>inflate(inflater, R.layout.item_fill_text, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemFillTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFillTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false: the returned root is detached and gets no parent layout parameters.
    return (ItemFillTextBinding)DataBindingUtil.<ItemFillTextBinding>inflate(inflater, R.layout.item_fill_text, null, false, bindingComponent);
  }

  /**
   * Uses the same default component as the inflate overloads without one.
   */
  public static ItemFillTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFillTextBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_fill_text layout.
    return (ItemFillTextBinding)bind(bindingComponent, view, R.layout.item_fill_text);
  }
}
