/*
 * Binds the post header row to PostHolder. Every id is required and cast to its field's type, then
 * clicks on six views are routed through debounced listeners to the holder's like, image, menu and
 * reply handlers. Like and reply each have two entry points, an icon and a text label, and both
 * lead to the same handler. unbind nulls the twelve stored fields but leaves the listeners on the
 * views.
 */
package com.cynevio.prepathon.domainV1.comments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class CommentsAdapter$PostHolder$$ViewBinder<T extends CommentsAdapter.PostHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
		target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
		view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
		target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
		// The icon here and the text label bound below as likeText both call onPostLikeClick, so
		// either tap toggles the same like.
		view = finder.findRequiredView(source, R.id.like, "field 'like' and method 'onPostLikeClick'");
		target.like = finder.castView(view, R.id.like, "field 'like'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				View p0
			) {
				target.onPostLikeClick();
			}
		});
		view = finder.findRequiredView(source, R.id.counts, "field 'counts'");
		target.counts = finder.castView(view, R.id.counts, "field 'counts'");
		view = finder.findRequiredView(source, R.id.content, "field 'content'");
		target.content = finder.castView(view, R.id.content, "field 'content'");
		view = finder.findRequiredView(source, R.id.likeText, "field 'likeText' and method 'onPostLikeClick'");
		target.likeText = finder.castView(view, R.id.likeText, "field 'likeText'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				View p0
			) {
				target.onPostLikeClick();
			}
		});
		// Taps are taken on the whole embed container, not on the image inside it, which gets no
		// listener of its own.
		view = finder.findRequiredView(source, R.id.embedContainer, "field 'embedContainer' and method 'onImageClick'");
		target.embedContainer = finder.castView(view, R.id.embedContainer, "field 'embedContainer'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				View p0
			) {
				target.onImageClick();
			}
		});
		// image, titleEmbed and subtitleEmbed are display-only fields filled later by
		// onBindViewHolder.
		view = finder.findRequiredView(source, R.id.image, "field 'image'");
		target.image = finder.castView(view, R.id.image, "field 'image'");
		view = finder.findRequiredView(source, R.id.titleEmbed, "field 'titleEmbed'");
		target.titleEmbed = finder.castView(view, R.id.titleEmbed, "field 'titleEmbed'");
		view = finder.findRequiredView(source, R.id.subtitleEmbed, "field 'subtitleEmbed'");
		target.subtitleEmbed = finder.castView(view, R.id.subtitleEmbed, "field 'subtitleEmbed'");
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
		// reply and replyText are click-only; neither is kept as a field.
		view = finder.findRequiredView(source, R.id.reply, "method 'onPostReplyClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				View p0
			) {
				target.onPostReplyClick();
			}
		});
		view = finder.findRequiredView(source, R.id.replyText, "method 'onPostReplyClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				View p0
			) {
				target.onPostReplyClick();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.title = null;
		target.avatar = null;
		target.subtitle = null;
		target.like = null;
		target.counts = null;
		target.content = null;
		target.likeText = null;
		target.embedContainer = null;
		target.image = null;
		target.titleEmbed = null;
		target.subtitleEmbed = null;
		target.menu = null;
	}
}
