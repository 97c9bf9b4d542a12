/*
 * Fills the three DividerHolder fields from the divider layout, failing fast if an id is missing
 * or has another view type. No click listeners are set here, because DividerHolder registers its
 * own on the whole row.
 */
package com.cynevio.prepathon.domainV1.comments;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class CommentsAdapter$DividerHolder$$ViewBinder<T extends CommentsAdapter.DividerHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.counts, "field 'counts'");
		target.counts = finder.castView(view, R.id.counts, "field 'counts'");
		view = finder.findRequiredView(source, R.id.content, "field 'content'");
		target.content = finder.castView(view, R.id.content, "field 'content'");
		view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
	}

	@Override
	public void unbind(T target) {
		target.counts = null;
		target.content = null;
		target.progressBar = null;
	}
}
