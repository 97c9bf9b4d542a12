/*
 * Wires a comment row's views into the CommentHolder given as target. Each required id is looked
 * up in source, cast to its field's type and stored, and four of those views also get debounced
 * click listeners that call back into the holder. findRequiredView and castView throw when the
 * layout lacks an id or the view has another type. The comment layout must therefore contain
 * avatar, title, subtitle, content, like, image, menu and reply. unbind clears only the stored
 * fields; the listeners stay on the views.
 */
package com.cynevio.prepathon.domainV1.comments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class CommentsAdapter$CommentHolder$$ViewBinder<T extends CommentsAdapter.CommentHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
		target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
		target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
		view = finder.findRequiredView(source, R.id.content, "field 'content'");
		target.content = finder.castView(view, R.id.content, "field 'content'");
		// The like view serves twice: it is stored as likeText, and its clicks go to
		// onCommentLike.
		view = finder.findRequiredView(source, R.id.like, "field 'likeText' and method 'onCommentLike'");
		target.likeText = finder.castView(view, R.id.like, "field 'likeText'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				View p0
			) {
				target.onCommentLike();
			}
		});
		view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'onImageClick'");
		target.image = finder.castView(view, R.id.image, "field 'image'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				View p0
			) {
				target.onImageClick();
			}
		});
		view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onEditClick'");
		target.menu = finder.castView(view, R.id.menu, "field 'menu'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				View p0
			) {
				target.onEditClick();
			}
		});
		// Reply is only clickable; no field keeps it.
		view = finder.findRequiredView(source, R.id.reply, "method 'onCommentReplyClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				View p0
			) {
				target.onCommentReplyClick();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.avatar = null;
		target.title = null;
		target.subtitle = null;
		target.content = null;
		target.likeText = null;
		target.image = null;
		target.menu = null;
	}
}
