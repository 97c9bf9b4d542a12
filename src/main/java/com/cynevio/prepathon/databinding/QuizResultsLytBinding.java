/*
 * Gives typed access to the views of the quiz results layout. These are icons, counts and texts
 * for correct and wrong answers, an accuracy percentage with its icon, a ProgressBar, a retake
 * Button with an error TextView, and the root LinearLayout. The constructor stores each view
 * exactly as given, so the subclass must pass them in parameter order. The static inflate and bind
 * overloads create or attach a binding for R.layout.quiz_results_lyt, using the default
 * DataBindingComponent when none is given.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * Binding for quiz_results_lyt. It exposes the views with ids as typed fields.
 */
public abstract class QuizResultsLytBinding extends ViewDataBinding {
  /**
   * accuracyIcon, accuracyPercentage and accuracyPercentageTxt come from slots 7, 8 and 9 of the
   * subclass's mapped array.
   */
  @NonNull
  public final ImageView accuracyIcon;

  @NonNull
  public final TextView accuracyPercentage;

  @NonNull
  public final TextView accuracyPercentageTxt;

  /**
   * correctCount and correctCountTxt are separate TextViews from slots 2 and 3; correctIcon comes
   * from slot 1.
   */
  @NonNull
  public final TextView correctCount;

  @NonNull
  public final TextView correctCountTxt;

  @NonNull
  public final ImageView correctIcon;

  /**
   * loader comes from slot 10. Nothing in this class changes its state, so callers drive it.
   */
  @NonNull
  public final ProgressBar loader;

  /**
   * quizResultsLyt is the root view, mapped to slot 0.
   */
  @NonNull
  public final LinearLayout quizResultsLyt;

  /**
   * The Button in slot 11 and the error TextView in slot 12 are exposed separately, so callers
   * handle each one themselves.
   */
  @NonNull
  public final Button retakeQuiz;

  @NonNull
  public final TextView retakeQuizErrorText;

  /**
   * The wrong-answer trio maps to slots 4 (icon), 5 and 6.
   */
  @NonNull
  public final TextView wrongCount;

  @NonNull
  public final TextView wrongCountTxt;

  @NonNull
  public final ImageView wrongIcon;

  /**
   * The parameters follow the alphabetical order of the field names, not the layout order. Adding
   * a view means keeping this list, the field list and the subclass's casts in step.
   */
  protected QuizResultsLytBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, ImageView accuracyIcon, TextView accuracyPercentage,
      TextView accuracyPercentageTxt, TextView correctCount, TextView correctCountTxt,
      ImageView correctIcon, ProgressBar loader, LinearLayout quizResultsLyt, Button retakeQuiz,
      TextView retakeQuizErrorText, TextView wrongCount, TextView wrongCountTxt,
      ImageView wrongIcon) {
    super(bindingComponent, root_, localFieldCount);
    this.accuracyIcon = accuracyIcon;
    this.accuracyPercentage = accuracyPercentage;
    this.accuracyPercentageTxt = accuracyPercentageTxt;
    this.correctCount = correctCount;
    this.correctCountTxt = correctCountTxt;
    this.correctIcon = correctIcon;
    this.loader = loader;
    this.quizResultsLyt = quizResultsLyt;
    this.retakeQuiz = retakeQuiz;
    this.retakeQuizErrorText = retakeQuizErrorText;
    this.wrongCount = wrongCount;
    this.wrongCountTxt = wrongCountTxt;
    this.wrongIcon = wrongIcon;
  }

  @NonNull
  public static QuizResultsLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuizResultsLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil builds the concrete binding registered for this layout id and returns it as
    // this abstract type.
    return DataBindingUtil.<QuizResultsLytBinding>inflate(inflater, R.layout.quiz_results_lyt, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static QuizResultsLytBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuizResultsLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false attach leave the new view unattached, so the caller must add it to a
    // hierarchy.
    return DataBindingUtil.<QuizResultsLytBinding>inflate(inflater, R.layout.quiz_results_lyt, null, false, bindingComponent);
  }

  public static QuizResultsLytBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static QuizResultsLytBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a quiz_results_lyt layout for the layout id to match.
    return (QuizResultsLytBinding)bind(bindingComponent, view, R.layout.quiz_results_lyt);
  }
}
