/*
 * Wires a NewMockInstructionActivity to its layout. bind looks up nine views by id, casts each to
 * the type of its matching field and stores it, while unbind sets those same fields back to null.
 * The activity must call bind after its content view is set. Every lookup is required, and a
 * missing id stops binding with an error that names the quoted field.
 */
package com.cynevio.prepathon.domainV3.view.mock;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.customview.CountDownTimerView;

public class NewMockInstructionActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV3.view.mock.NewMockInstructionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted descriptions follow the target's field names, not the view ids. So R.id.title fills
   * page_title and R.id.something_went_wrong_txt fills api_error_text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.instructions, "field 'instructions'");
    target.instructions = finder.castView(view, R.id.instructions, "field 'instructions'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.loading_msg, "field 'loading_msg'");
    target.loading_msg = finder.castView(view, R.id.loading_msg, "field 'loading_msg'");
    view = finder.findRequiredView(source, R.id.countDownTimerView, "field 'countDownTimerView'");
    target.countDownTimerView = finder.castView(view, R.id.countDownTimerView, "field 'countDownTimerView'");
    view = finder.findRequiredView(source, R.id.countDownTimer_img, "field 'countDownTimerImg'");
    target.countDownTimerImg = finder.castView(view, R.id.countDownTimer_img, "field 'countDownTimerImg'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'page_title'");
    target.page_title = finder.castView(view, R.id.title, "field 'page_title'");
    view = finder.findRequiredView(source, R.id.retry_api_call, "field 'retry_api_call'");
    target.retry_api_call = finder.castView(view, R.id.retry_api_call, "field 'retry_api_call'");
    view = finder.findRequiredView(source, R.id.something_went_wrong_txt, "field 'api_error_text'");
    target.api_error_text = finder.castView(view, R.id.something_went_wrong_txt, "field 'api_error_text'");
  }

  /**
   * Nulling every bound field releases the views, so a finished activity does not keep its layout
   * reachable through them.
   */
  @Override public void unbind(T target) {
    target.instructions = null;
    target.loader = null;
    target.loading_msg = null;
    target.countDownTimerView = null;
    target.countDownTimerImg = null;
    target.toolbar = null;
    target.page_title = null;
    target.retry_api_call = null;
    target.api_error_text = null;
  }
}
