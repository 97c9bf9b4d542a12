/*
 * Connects the views of a QuestionsActivity layout to its fields and click handlers through
 * ButterKnife's Finder, and clears those fields again on unbind. bind finds each required view by
 * id in the source and casts it to the type of the matching field. On four containers it also sets
 * a click listener that calls a handler on the target. unbind nulls the same seventeen fields that
 * bind sets. The nextQuestionContainer gets only a listener and has no field, so it has nothing to
 * clear.
 */
package com.cynevio.prepathon.domainV1.question;

import android.view.View;

import com.cynevio.prepathon.R;

public class QuestionsActivity$$ViewBinder<T extends QuestionsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if the id is missing from the source, and the quoted
   * description names the field or method that needed it. Fields are set in layout order, and
   * every later handler reads them, so bind must run before any handler is called.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'questionsTabLayout'");
    target.questionsTabLayout = finder.castView(view, R.id.sliding_tabs, "field 'questionsTabLayout'");
    // slidingTabShadow is a plain View field, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.sliding_tab_shadow, "field 'slidingTabShadow'");
    target.slidingTabShadow = view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    // One lookup here serves two bindings, the submitLinearLayout field and the onSubmit click
    // handler, so the description names both.
    view = finder.findRequiredView(source, R.id.submit_layout, "field 'submitLinearLayout' and method 'onSubmit'");
    target.submitLinearLayout = finder.castView(view, R.id.submit_layout, "field 'submitLinearLayout'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onSubmit once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSubmit();
        }
      });
    view = finder.findRequiredView(source, R.id.footer_shadow, "field 'footerShadow'");
    target.footerShadow = view;
    view = finder.findRequiredView(source, R.id.footer, "field 'footerFL'");
    target.footerFL = finder.castView(view, R.id.footer, "field 'footerFL'");
    view = finder.findRequiredView(source, R.id.finish_lesson, "field 'finishLessonRl' and method 'onFinishLessonClicked'");
    target.finishLessonRl = finder.castView(view, R.id.finish_lesson, "field 'finishLessonRl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFinishLessonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.finalPoints, "field 'finalPointsTv'");
    target.finalPointsTv = finder.castView(view, R.id.finalPoints, "field 'finalPointsTv'");
    view = finder.findRequiredView(source, R.id.nextQuestion, "field 'nextQuestionTv'");
    target.nextQuestionTv = finder.castView(view, R.id.nextQuestion, "field 'nextQuestionTv'");
    view = finder.findRequiredView(source, R.id.questionList, "field 'questionsList'");
    target.questionsList = finder.castView(view, R.id.questionList, "field 'questionsList'");
    view = finder.findRequiredView(source, R.id.next_solution_container, "field 'nextSolutionContainerLl'");
    target.nextSolutionContainerLl = finder.castView(view, R.id.next_solution_container, "field 'nextSolutionContainerLl'");
    view = finder.findRequiredView(source, R.id.viewSolution, "field 'viewSolutionTv'");
    target.viewSolutionTv = finder.castView(view, R.id.viewSolution, "field 'viewSolutionTv'");
    view = finder.findRequiredView(source, R.id.ptsOnToolbar, "field 'ptsOnToolbarTv'");
    target.ptsOnToolbarTv = finder.castView(view, R.id.ptsOnToolbar, "field 'ptsOnToolbarTv'");
    view = finder.findRequiredView(source, R.id.result_container, "field 'resultContainer'");
    target.resultContainer = finder.castView(view, R.id.result_container, "field 'resultContainer'");
    view = finder.findRequiredView(source, R.id.viewSolutionContainer, "field 'viewSolutionContainer' and method 'onViewSolutionClicked'");
    target.viewSolutionContainer = finder.castView(view, R.id.viewSolutionContainer, "field 'viewSolutionContainer'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewSolutionClicked();
        }
      });
    // nextQuestionContainer is looked up only to attach onNextClicked and is stored in no field.
    view = finder.findRequiredView(source, R.id.nextQuestionContainer, "method 'onNextClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNextClicked();
        }
      });
  }

  /**
   * Nulls every field set in bind so the activity no longer holds its views. The click listeners
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.toolbar = null;
    target.questionsTabLayout = null;
    target.slidingTabShadow = null;
    target.progressBar = null;
    target.submitLinearLayout = null;
    target.footerShadow = null;
    target.footerFL = null;
    target.finishLessonRl = null;
    target.finalPointsTv = null;
    target.nextQuestionTv = null;
    target.questionsList = null;
    target.nextSolutionContainerLl = null;
    target.viewSolutionTv = null;
    target.ptsOnToolbarTv = null;
    target.resultContainer = null;
    target.viewSolutionContainer = null;
  }
}
