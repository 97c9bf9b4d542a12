/*
 * Looks up each widget of an ItemCommentActivity by id, casts it into the matching activity field,
 * and wires the retry and post views to the activity's retryApiCall and postComment methods. bind
 * must run before the activity touches any of these fields. unbind clears the same nine fields so
 * the activity no longer holds the views.
 */
package com.cynevio.prepathon.domainV3.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.R;

public class ItemCommentActivity$$ViewBinder<T extends ItemCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is not in the layout. A
    // layout without this view stops binding at this point instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.page_title, "field 'page_title'");
    target.page_title = finder.castView(view, com.cynevio.prepathon.R.id.page_title, "field 'page_title'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.item_comments_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, com.cynevio.prepathon.R.id.item_comments_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.progress_bar, "field 'loader'");
    target.loader = finder.castView(view, com.cynevio.prepathon.R.id.progress_bar, "field 'loader'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.something_went_wrong_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, com.cynevio.prepathon.R.id.something_went_wrong_txt, "field 'api_error_txt'");
    // The description names both the field and the click method, because this one view feeds the
    // retry_api_call field and also the retryApiCall listener set below.
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.api_error_retry, "field 'retry_api_call' and method 'retryApiCall'");
    target.retry_api_call = finder.castView(view, com.cynevio.prepathon.R.id.api_error_retry, "field 'retry_api_call'");
    // The listener goes on the found view itself. DebouncingOnClickListener drops clicks that
    // arrive in quick succession, so a double tap does not fire two retries or two posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.retryApiCall();
      }
    });
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.no_comments_txt, "field 'no_comments_txt'");
    target.no_comments_txt = finder.castView(view, com.cynevio.prepathon.R.id.no_comments_txt, "field 'no_comments_txt'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.comment_text, "field 'comment_text'");
    target.comment_text = finder.castView(view, com.cynevio.prepathon.R.id.comment_text, "field 'comment_text'");
    view = finder.findRequiredView(source, com.cynevio.prepathon.R.id.comment_post_btn, "field 'submit_comment_btn' and method 'postComment'");
    target.submit_comment_btn = finder.castView(view, com.cynevio.prepathon.R.id.comment_post_btn, "field 'submit_comment_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.postComment();
      }
    });
  }

  /**
   * Only the fields are nulled here. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.page_title = null;
    target.recyclerView = null;
    target.loader = null;
    target.api_error_txt = null;
    target.retry_api_call = null;
    target.no_comments_txt = null;
    target.comment_text = null;
    target.submit_comment_btn = null;
  }
}
