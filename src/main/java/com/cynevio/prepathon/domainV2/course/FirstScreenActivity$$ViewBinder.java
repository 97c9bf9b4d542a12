/*
 * Binds the rotating text2 label and the selectExam button onto the activity, throwing if either
 * id is missing or has the wrong type, and nulls both fields on unbind.
 */
package com.cynevio.prepathon.domainV2.course;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class FirstScreenActivity$$ViewBinder<T extends FirstScreenActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.text2, "field 'text2'");
		target.text2 = (TextView) finder.castView(view, R.id.text2, "field 'text2'");
		view = (View) finder.findRequiredView(source, R.id.selectExam, "field 'selectExam'");
		target.selectExam = (Button) finder.castView(view, R.id.selectExam, "field 'selectExam'");
	}

	@Override public void unbind(T target) {
		target.text2 = null;
		target.selectExam = null;
	}
}
