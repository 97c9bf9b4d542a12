/*
 * Exposes the numerator and denominator inputs, the status image and the correct-answer text of
 * item_input_fraction as final fields, set once in the protected constructor. Static inflate and
 * bind overloads give callers a binding. Those without a component substitute
 * DataBindingUtil.getDefaultComponent(); the rest have DataBindingUtil inflate
 * R.layout.item_input_fraction, or bind an inflated root, and cast the result to this type.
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
 * Views of item_input_fraction that its callers reach.
 */
public abstract class ItemInputFractionBinding extends ViewDataBinding {
  @NonNull
  public final TextView correctAnswer;

  @NonNull
  public final EditText denominator;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final EditText numerator;

  /**
   * Parameters run correct answer, denominator, status image, numerator; localFieldCount counts
   * observed fields and is 0 from the subclass.
   */
  protected ItemInputFractionBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView correctAnswer, EditText denominator, ImageView imgStatus, EditText numerator) {
    super(bindingComponent, root_, localFieldCount);
    this.correctAnswer = correctAnswer;
    this.denominator = denominator;
    this.imgStatus = imgStatus;
    this.numerator = numerator;
  }

  @NonNull
  public static ItemInputFractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInputFractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the new tree to root; false only borrows root's layout parameters.
    return (ItemInputFractionBinding)DataBindingUtil.<ItemInputFractionBinding>inflate(inflater, R.layout.item_input_fraction, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemInputFractionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInputFractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root comes back detached and without parent layout parameters.
    return (ItemInputFractionBinding)DataBindingUtil.<ItemInputFractionBinding>inflate(inflater, R.layout.item_input_fraction, null, false, bindingComponent);
  }

  public static ItemInputFractionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with the layout id, then casts.
   */
  public static ItemInputFractionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_input_fraction layout.
    return (ItemInputFractionBinding)bind(bindingComponent, view, R.layout.item_input_fraction);
  }
}
