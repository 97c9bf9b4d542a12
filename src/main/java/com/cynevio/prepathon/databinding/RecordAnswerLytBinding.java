/*
 * Gives typed access to the views of record_answer_lyt: the root LinearLayout, an inner
 * LinearLayout named recordParent, and the ignoreQuestion TextView. Static inflate and bind
 * overloads create or attach a binding for this layout id, using DataBindingUtil's default
 * component when none is given, and each shorter overload delegates to a fuller one.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Binding for record_answer_lyt. It exposes the views with ids as typed fields.
 */
public abstract class RecordAnswerLytBinding extends ViewDataBinding {
  /**
   * ignoreQuestion comes from slot 2 of the subclass's mapped array.
   */
  @NonNull
  public final TextView ignoreQuestion;

  /**
   * recordAnswerLyt is the root view, slot 0. recordParent is a separate LinearLayout inside it,
   * in slot 1.
   */
  @NonNull
  public final LinearLayout recordAnswerLyt;

  @NonNull
  public final LinearLayout recordParent;

  /**
   * The parameters are in alphabetical field order, so the subclass passes slot 2 first, then 0,
   * then 1.
   */
  protected RecordAnswerLytBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView ignoreQuestion, LinearLayout recordAnswerLyt,
      LinearLayout recordParent) {
    super(bindingComponent, root_, localFieldCount);
    this.ignoreQuestion = ignoreQuestion;
    this.recordAnswerLyt = recordAnswerLyt;
    this.recordParent = recordParent;
  }

  @NonNull
  public static RecordAnswerLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the new root is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecordAnswerLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Returns whatever concrete binding DataBindingUtil maps to R.layout.record_answer_lyt.
    return DataBindingUtil.<RecordAnswerLytBinding>inflate(inflater, R.layout.record_answer_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RecordAnswerLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecordAnswerLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false attach give a detached view for the caller to add.
    return DataBindingUtil.<RecordAnswerLytBinding>inflate(inflater, R.layout.record_answer_lyt, null, false, bindingComponent);
  }

  public static RecordAnswerLytBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RecordAnswerLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a record_answer_lyt layout for the layout id to match.
    return (RecordAnswerLytBinding)bind(bindingComponent, view, R.layout.record_answer_lyt);
  }
}
