/*
 * Connects a RevisionActivity instance to the views of its inflated layout and later disconnects
 * it. bind looks up each view by resource id through the supplied finder, casts it to the field's
 * declared type and stores it on the target. Four views also get click listeners that forward to
 * the activity's submit, finish-lesson, view-solution and next-question handlers, and the
 * next-question container gets only a listener with no field. unbind clears every stored field so
 * the activity stops holding the views, but it leaves the listeners attached.
 */
package com.cynevio.prepathon.domainV2.revision;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.uicomponents.slidingTab.QuestionsTabLayout;

/**
 * The type parameter lets one binder serve RevisionActivity or any subclass of it, because it only
 * touches fields and methods declared on RevisionActivity.
 */
public class RevisionActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV2.revision.RevisionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single reused local holds each looked-up view between the find step and the cast or
    // listener step.
    View view;
    // findRequiredView fails with an error quoting the description string if the id is not found
    // in the source, so every view bound here must exist in the layout; castView reports a type
    // mismatch using the same description.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'questionsTabLayout'");
    target.questionsTabLayout = (QuestionsTabLayout) finder.castView(view, R.id.sliding_tabs, "field 'questionsTabLayout'");
    view = finder.findRequiredView(source, R.id.sliding_tab_shadow, "field 'slidingTabShadow'");
    // Stored without a cast because the field is declared as a plain View.
    target.slidingTabShadow = view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.submit_layout_revision, "field 'submitLinearLayout' and method 'onSubmit'");
    target.submitLinearLayout = (LinearLayout) finder.castView(view, R.id.submit_layout_revision, "field 'submitLinearLayout'");
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap on submit calls onSubmit once instead of recording the answer twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onSubmit();
        }
      });
    view = finder.findRequiredView(source, R.id.footer_shadow, "field 'footerShadow'");
    target.footerShadow = view;
    view = finder.findRequiredView(source, R.id.footer, "field 'footerFL'");
    target.footerFL = (FrameLayout) finder.castView(view, R.id.footer, "field 'footerFL'");
    view = finder.findRequiredView(source, R.id.finish_lesson, "field 'finishLessonRl' and method 'onFinishLessonClicked'");
    target.finishLessonRl = (RelativeLayout) finder.castView(view, R.id.finish_lesson, "field 'finishLessonRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onFinishLessonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.finalPoints, "field 'finalPointsTv'");
    target.finalPointsTv = (TextView) finder.castView(view, R.id.finalPoints, "field 'finalPointsTv'");
    view = finder.findRequiredView(source, R.id.nextQuestion, "field 'nextQuestionTv'");
    target.nextQuestionTv = (TextView) finder.castView(view, R.id.nextQuestion, "field 'nextQuestionTv'");
    view = finder.findRequiredView(source, R.id.questionList, "field 'questionsList'");
    target.questionsList = (RecyclerView) finder.castView(view, R.id.questionList, "field 'questionsList'");
    view = finder.findRequiredView(source, R.id.next_solution_container, "field 'nextSolutionContainer'");
    target.nextSolutionContainer = (LinearLayout) finder.castView(view, R.id.next_solution_container, "field 'nextSolutionContainer'");
    view = finder.findRequiredView(source, R.id.viewSolution, "field 'viewSolutionTv'");
    target.viewSolutionTv = (TextView) finder.castView(view, R.id.viewSolution, "field 'viewSolutionTv'");
    view = finder.findRequiredView(source, R.id.ptsOnToolbar, "field 'ptsOnToolbarTv'");
    target.ptsOnToolbarTv = (TextView) finder.castView(view, R.id.ptsOnToolbar, "field 'ptsOnToolbarTv'");
    view = finder.findRequiredView(source, R.id.result_container, "field 'resultContainer'");
    target.resultContainer = (LinearLayout) finder.castView(view, R.id.result_container, "field 'resultContainer'");
    view = finder.findRequiredView(source, R.id.viewSolutionContainer, "field 'viewSolutionContainer' and method 'onViewSolutionClicked'");
    target.viewSolutionContainer = (LinearLayout) finder.castView(view, R.id.viewSolutionContainer, "field 'viewSolutionContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewSolutionClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.pts, "field 'pts'");
    target.pts = (TextView) finder.castView(view, R.id.pts, "field 'pts'");
    // The activity has no field for this container; it is looked up only so the next-question
    // click handler can be attached.
    view = finder.findRequiredView(source, R.id.nextQuestionContainer, "method 'onNextClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onNextClicked();
        }
      });
  }

  /**
   * Only the view fields are nulled. The listeners set in bind stay on the views and still
   * reference the target until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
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
    target.nextSolutionContainer = null;
    target.viewSolutionTv = null;
    target.ptsOnToolbarTv = null;
    target.resultContainer = null;
    target.viewSolutionContainer = null;
    target.pts = null;
  }
}
