/*
 * Binds the fields of a MessagesFragment to views looked up by id in a source layout, and wires
 * the send, attach and preview-cancel buttons to the fragment's click methods. unbind then sets
 * the same fields to null, so the fragment stops holding the view tree. Each lookup is required,
 * so a layout that lacks any of these ids fails during bind, and the quoted description names the
 * field that was being bound.
 */
package com.cynevio.prepathon.domainV1.messages;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class MessagesFragment$$ViewBinder<T extends MessagesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string identifies the
    // field in that failure, so the text must match the field it fills.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // The footer id fills createMsgContainer as a plain View with no cast, because the fragment
    // only toggles its visibility.
    view = finder.findRequiredView(source, R.id.footer, "field 'createMsgContainer'");
    target.createMsgContainer = view;
    view = finder.findRequiredView(source, R.id.messageList, "field 'messageList'");
    target.messageList = finder.castView(view, R.id.messageList, "field 'messageList'");
    view = finder.findRequiredView(source, R.id.upgrade_container, "field 'upgradeContainer'");
    target.upgradeContainer = view;
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progress_create, "field 'createProgress'");
    target.createProgress = finder.castView(view, R.id.progress_create, "field 'createProgress'");
    view = finder.findRequiredView(source, R.id.create, "field 'sendButton' and method 'onCreateMessage'");
    target.sendButton = finder.castView(view, R.id.create, "field 'sendButton'");
    // A debouncing listener drops rapid repeat clicks, so a quick double tap on send calls
    // onCreateMessage once rather than creating two messages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCreateMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.attach, "field 'attachBtn' and method 'onAttachClicked'");
    target.attachBtn = finder.castView(view, R.id.attach, "field 'attachBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAttachClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
    target.preview = finder.castView(view, R.id.preview, "field 'preview'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancelPreview' and method 'onPreviewCancelClicked'");
    target.cancelPreview = finder.castView(view, R.id.cancel, "field 'cancelPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPreviewCancelClicked();
      }
    });
  }

  /**
   * Clears every field set in bind; the click listeners stay attached to the views, which are
   * released along with the view tree.
   */
  @Override public void unbind(T target) {
    target.content = null;
    target.createMsgContainer = null;
    target.messageList = null;
    target.upgradeContainer = null;
    target.swipeRefreshLayout = null;
    target.createProgress = null;
    target.sendButton = null;
    target.attachBtn = null;
    target.preview = null;
    target.cancelPreview = null;
  }
}
