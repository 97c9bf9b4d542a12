/*
 * Connects a CommentsActivity to the views of its layout. bind looks up each view by resource id
 * and stores it in the matching activity field, cast to that field's type. It also attaches click
 * listeners that call the activity's send, attach and cancel-preview handlers. unbind clears the
 * same fields again. bind must run after the activity's content view is set, because every lookup
 * is required and fails if the view is absent.
 */
package com.cynevio.prepathon.domainV1.comments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class CommentsActivity$$ViewBinder<T extends CommentsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object searched for views. Each findRequiredView call throws when the id is
     * not in the layout, and the quoted text names the field, and where present the method, in
     * that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
        target.footer = view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        // The send button's view is used twice. castView stores it as sendButton, and the same
        // view then gets the click listener, so the field and the handler always refer to one
        // widget.
        view = finder.findRequiredView(source, R.id.create, "field 'sendButton' and method 'onCommentCreate'");
        target.sendButton = finder.castView(view, R.id.create, "field 'sendButton'");
        // DebouncingOnClickListener drops taps that arrive before the main thread re-enables
        // clicks a moment later, so a quick double tap calls onCommentCreate only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCommentCreate();
            }
        });
        view = finder.findRequiredView(source, R.id.attach, "field 'attachButton' and method 'showAttachDialog'");
        target.attachButton = finder.castView(view, R.id.attach, "field 'attachButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showAttachDialog();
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
        view = finder.findRequiredView(source, R.id.progress_create, "field 'createProgress'");
        target.createProgress = finder.castView(view, R.id.progress_create, "field 'createProgress'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.commentList, "field 'commentList'");
        target.commentList = finder.castView(view, R.id.commentList, "field 'commentList'");
        view = finder.findRequiredView(source, R.id.toolbarProgress, "field 'toolbarProgress'");
        target.toolbarProgress = finder.castView(view, R.id.toolbarProgress, "field 'toolbarProgress'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        // The layout id comments_parent_layout maps to a field named parent_layout, which the
        // activity uses as the anchor for its storage-permission snackbar.
        view = finder.findRequiredView(source, R.id.comments_parent_layout, "field 'parent_layout'");
        target.parent_layout = finder.castView(view, R.id.comments_parent_layout, "field 'parent_layout'");
    }

    /**
     * Sets every field assigned in bind back to null, so the activity no longer refers to those
     * views; the click listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.footer = null;
        target.title = null;
        target.toolbar = null;
        target.content = null;
        target.sendButton = null;
        target.attachButton = null;
        target.preview = null;
        target.cancelPreview = null;
        target.createProgress = null;
        target.progressBar = null;
        target.commentList = null;
        target.toolbarProgress = null;
        target.swipeRefreshLayout = null;
        target.parent_layout = null;
    }
}
