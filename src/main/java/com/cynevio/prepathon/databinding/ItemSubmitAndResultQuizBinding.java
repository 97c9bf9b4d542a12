/*
 * Holds the nested bindings of the two layouts included by item_submit_and_result_quiz,
 * submit_quiz_lyt and quiz_results_lyt. Callers reach those views through the nested bindings
 * rather than through direct view fields. The inflate overloads all end in DataBindingUtil.inflate
 * with this layout id, and the bind overloads resolve an already inflated root through it.
 * Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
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

import com.cynevio.prepathon.R;

/**
 * Views of item_submit_and_result_quiz that its callers reach.
 */
public abstract class ItemSubmitAndResultQuizBinding extends ViewDataBinding {
  /**
   * The binding created for the included quiz_results_lyt. Its views are reached through this
   * field.
   */
  @NonNull
  public final QuizResultsLytBinding quizResultsLyt;

  /**
   * The binding created for the included submit_quiz_lyt.
   */
  @NonNull
  public final SubmitQuizLytBinding submitQuizLyt;

  /**
   * quizResultsLyt comes before submitQuizLyt in this parameter list, although submit_quiz_lyt is
   * the first include. The subclass must therefore pass its slots in this order.
   */
  protected ItemSubmitAndResultQuizBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, QuizResultsLytBinding quizResultsLyt, SubmitQuizLytBinding submitQuizLyt) {
    super(bindingComponent, root_, localFieldCount);
    this.quizResultsLyt = quizResultsLyt;
    this.submitQuizLyt = submitQuizLyt;
  }

  /**
   * Giving the parent with attachToRoot false keeps the parent's layout params for the root
   * without adding it.
   */
  @NonNull
  public static ItemSubmitAndResultQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component. The other inflate overloads funnel into this one or its detached
   * twin.
   */
  @NonNull
  public static ItemSubmitAndResultQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemSubmitAndResultQuizBinding)DataBindingUtil.<ItemSubmitAndResultQuizBinding>inflate(inflater, R.layout.item_submit_and_result_quiz, root, attachToRoot, bindingComponent);
  }

  /**
   * Detached inflate with the default component.
   */
  @NonNull
  public static ItemSubmitAndResultQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSubmitAndResultQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with a null parent, so the root gets no layout params until it is placed in a
    // parent.
    return (ItemSubmitAndResultQuizBinding)DataBindingUtil.<ItemSubmitAndResultQuizBinding>inflate(inflater, R.layout.item_submit_and_result_quiz, null, false, bindingComponent);
  }

  /**
   * Forwards to the two-argument bind with the default component.
   */
  public static ItemSubmitAndResultQuizBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSubmitAndResultQuizBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of a item_submit_and_result_quiz layout.
    return (ItemSubmitAndResultQuizBinding)bind(bindingComponent, view, R.layout.item_submit_and_result_quiz);
  }
}
