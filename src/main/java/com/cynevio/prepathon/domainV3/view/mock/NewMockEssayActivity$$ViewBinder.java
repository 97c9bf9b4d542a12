/*
 * Looks up each view the activity uses by its id in the given source, casts it to the type of the
 * matching field and stores it on the target, while three clickable views get listeners that
 * forward taps to start_quiz, retry_api_call and onSubmit. bind has to run before the activity
 * reads any of these fields, which is why the activity calls ButterKnife.bind right after
 * setContentView. unbind nulls the stored fields so the activity stops holding view references
 * once it is torn down.
 */
package com.cynevio.prepathon.domainV3.view.mock;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

/**
 * T is bounded to the activity, so every field and method reached through target must exist on it
 * with a view type matching the cast.
 */
public class NewMockEssayActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.mock.NewMockEssayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description string in its message when the id is missing
    // from the layout, so every required view must exist in activity_new_mock_essay.
    view = finder.findRequiredView(source, R.id.parent_container, "field 'parent_container'");
    target.parent_container = finder.castView(view, R.id.parent_container, "field 'parent_container'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.instructions, "field 'instructions'");
    target.instructions = finder.castView(view, R.id.instructions, "field 'instructions'");
    view = finder.findRequiredView(source, R.id.spinner_nav, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner_nav, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.loading_msg, "field 'loading_msg'");
    target.loading_msg = finder.castView(view, R.id.loading_msg, "field 'loading_msg'");
    view = finder.findRequiredView(source, R.id.countDownTimer_img, "field 'countDownTimerImg'");
    target.countDownTimerImg = finder.castView(view, R.id.countDownTimer_img, "field 'countDownTimerImg'");
    // Looked up as optional, so a layout without R.id.cb still binds instead of failing.
    view = finder.findOptionalView(source, R.id.cb, null);
    target.agreement_check = finder.castView(view, R.id.cb, "field 'agreement_check'");
    view = finder.findRequiredView(source, R.id.start_mock, "method 'start_quiz'");
    target.start_mock_btn = finder.castView(view, R.id.start_mock, "field 'start_mock_btn'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a double tap cannot start the quiz twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.start_quiz();
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.title, "field 'page_title'");
    // Also optional, like the checkbox above.
    view = finder.findOptionalView(source, R.id.agreement_parent_container, null);
    target.agreement_container = finder.castView(view, R.id.agreement_parent_container, "field 'agreement_container'");
    view = finder.findRequiredView(source, R.id.layout_start_quiz, "field 'start_quiz_layout'");
    target.start_quiz_layout = finder.castView(view, R.id.layout_start_quiz, "field 'start_quiz_layout'");
    view = finder.findRequiredView(source, R.id.layout_quiz, "field 'quiz_layout'");
    target.quiz_layout = finder.castView(view, R.id.layout_quiz, "field 'quiz_layout'");
    view = finder.findRequiredView(source, R.id.question_number_rv, "field 'question_number_rv'");
    target.question_number_rv = finder.castView(view, R.id.question_number_rv, "field 'question_number_rv'");
    view = finder.findRequiredView(source, R.id.question_content_rv, "field 'question_content_rv'");
    target.question_content_rv = finder.castView(view, R.id.question_content_rv, "field 'question_content_rv'");
    view = finder.findRequiredView(source, R.id.submit_layout, "field 'submit_layout'");
    // submit_layout and skip are declared as plain View, so the found view is stored without a
    // cast.
    target.submit_layout = view;
    view = finder.findRequiredView(source, R.id.skip, "field 'skip'");
    target.skip = view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'loader'");
    target.loader = finder.castView(view, R.id.progressBar, "field 'loader'");
    view = finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_text'");
    target.api_error_text = finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_text'");
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call' and method 'retry_api_call'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.retry_api_call();
        }
      });
    // save_and_next has no field on the activity; the view is only fetched so its click listener
    // can be attached.
    view = finder.findRequiredView(source, R.id.save_and_next, "method 'onSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onSubmit();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to their views.
    target.parent_container = null;
    target.toolbar = null;
    target.instructions = null;
    target.spinner = null;
    target.loading_msg = null;
    target.countDownTimerImg = null;
    target.agreement_check = null;
    target.start_mock_btn = null;
    target.page_title = null;
    target.agreement_container = null;
    target.start_quiz_layout = null;
    target.quiz_layout = null;
    target.question_number_rv = null;
    target.question_content_rv = null;
    target.submit_layout = null;
    target.skip = null;
    target.loader = null;
    target.api_error_text = null;
    target.retry_api_call = null;
  }
}
