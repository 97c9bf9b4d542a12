/*
 * Binds the day_pass_desc text onto the activity and routes taps on btnContinue to its onContinue
 * method. The tap goes through a DebouncingOnClickListener, which ignores further taps until it
 * re-enables itself on the main thread; unbind clears only the text field.
 */
package com.cynevio.prepathon.domainV2.course;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class TrialRequestSent$$ViewBinder<T extends TrialRequestSent> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.day_pass_desc, "field 'day_pass_desc'");
		target.day_pass_desc = (TextView) finder.castView(view, R.id.day_pass_desc, "field 'day_pass_desc'");
		view = (View) finder.findRequiredView(source, R.id.btnContinue, "method 'onContinue'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onContinue();
			}
		});
	}

	@Override public void unbind(T target) {
		target.day_pass_desc = null;
	}
}
