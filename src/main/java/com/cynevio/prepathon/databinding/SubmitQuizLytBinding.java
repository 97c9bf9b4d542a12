/*
 * Gives typed access to the submit_quiz_lyt layout through the Android data binding library: two
 * progress bars, a button, two text views and the root LinearLayout. The inflate overloads create
 * a fresh view tree and binding. The bind overloads attach to a view already inflated from this
 * layout. Overloads without a DataBindingComponent use DataBindingUtil.getDefaultComponent().
 * SubmitQuizLytBindingImpl finds each view through mapBindings and passes the references into the
 * protected constructor, which stores them in final fields.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Binding for submit_quiz_lyt. It exposes the views with ids as typed fields.
 */
public abstract class SubmitQuizLytBinding extends ViewDataBinding {
  /**
   * Taken from slot 4, the slot the id map assigns to R.id.loader.
   */
  @NonNull
  public final ProgressBar loader;

  /**
   * Taken from slot 2, mapped from quiz_unanswered_text_loader.
   */
  @NonNull
  public final ProgressBar quizUnansweredTextLoader;

  /**
   * Taken from slot 3, mapped from submit_quiz_button.
   */
  @NonNull
  public final Button submitQuizButton;

  /**
   * Taken from slot 5, mapped from submit_quiz_error_txt.
   */
  @NonNull
  public final TextView submitQuizErrorTxt;

  /**
   * Taken from slot 0, the layout root, so this is the same view as getRoot().
   */
  @NonNull
  public final LinearLayout submitQuizLyt;

  /**
   * Taken from slot 1, mapped from submit_quiz_unanswered_questions_txt.
   */
  @NonNull
  public final TextView submitQuizUnansweredQuestionsTxt;

  /**
   * Parameters run in this order rather than slot order, so the subclass passes them as slots 4,
   * 2, 3, 5, 0, 1. localFieldCount is 0 there.
   */
  protected SubmitQuizLytBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, ProgressBar loader, ProgressBar quizUnansweredTextLoader,
      Button submitQuizButton, TextView submitQuizErrorTxt, LinearLayout submitQuizLyt,
      TextView submitQuizUnansweredQuestionsTxt) {
    super(bindingComponent, root_, localFieldCount);
    this.loader = loader;
    this.quizUnansweredTextLoader = quizUnansweredTextLoader;
    this.submitQuizButton = submitQuizButton;
    this.submitQuizErrorTxt = submitQuizErrorTxt;
    this.submitQuizLyt = submitQuizLyt;
    this.submitQuizUnansweredQuestionsTxt = submitQuizUnansweredQuestionsTxt;
  }

  @NonNull
  public static SubmitQuizLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubmitQuizLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SubmitQuizLytBinding>inflate(inflater, R.layout.submit_quiz_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SubmitQuizLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubmitQuizLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and attachToRoot false, so the returned root is not yet in any
    // container.
    return DataBindingUtil.<SubmitQuizLytBinding>inflate(inflater, R.layout.submit_quiz_lyt, null, false, bindingComponent);
  }

  public static SubmitQuizLytBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SubmitQuizLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses this layout's resource id to find or create the binding for the view, then casts the
    // ViewDataBinding result.
    return (SubmitQuizLytBinding)bind(bindingComponent, view, R.layout.submit_quiz_lyt);
  }
}
