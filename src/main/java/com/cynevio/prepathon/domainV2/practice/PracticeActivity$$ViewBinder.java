/*
 * Binds PracticeActivity's view fields and click handlers for ButterKnife: bind looks up each
 * required view by id in source, casts it into the matching target field, and attaches debouncing
 * click listeners that call the activity's handlers. Each radio button and its surrounding
 * container route to the same setRadioButton method, so tapping either selects that option. unbind
 * nulls every field that bind stored; the finish view is never stored, so there is nothing to
 * clear for it.
 */
package com.cynevio.prepathon.domainV2.practice;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class PracticeActivity$$ViewBinder<T extends com.cynevio.prepathon.domainV2.practice.PracticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused variable holds each looked-up view before it is cast and, where needed, given a
    // listener.
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted string names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.radioButton1, "field 'radioButton1' and method 'setRadioButton1'");
    target.radioButton1 = finder.castView(view, R.id.radioButton1, "field 'radioButton1'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls the handler
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setRadioButton1();
        }
      });
    view = finder.findRequiredView(source, R.id.radioButton2, "field 'radioButton2' and method 'setRadioButton2'");
    target.radioButton2 = finder.castView(view, R.id.radioButton2, "field 'radioButton2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setRadioButton2();
        }
      });
    view = finder.findRequiredView(source, R.id.radioButton3, "field 'radioButton3' and method 'setRadioButton3'");
    target.radioButton3 = finder.castView(view, R.id.radioButton3, "field 'radioButton3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setRadioButton3();
        }
      });
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.questions_count1, "field 'questionCount1'");
    target.questionCount1 = finder.castView(view, R.id.questions_count1, "field 'questionCount1'");
    view = finder.findRequiredView(source, R.id.questions_count2, "field 'questionCount2'");
    target.questionCount2 = finder.castView(view, R.id.questions_count2, "field 'questionCount2'");
    view = finder.findRequiredView(source, R.id.questions_count3, "field 'questionCount3'");
    target.questionCount3 = finder.castView(view, R.id.questions_count3, "field 'questionCount3'");
    view = finder.findRequiredView(source, R.id.question_time1, "field 'questionTime1'");
    target.questionTime1 = finder.castView(view, R.id.question_time1, "field 'questionTime1'");
    view = finder.findRequiredView(source, R.id.question_time2, "field 'questionTime2'");
    target.questionTime2 = finder.castView(view, R.id.question_time2, "field 'questionTime2'");
    view = finder.findRequiredView(source, R.id.question_time3, "field 'questionTime3'");
    target.questionTime3 = finder.castView(view, R.id.question_time3, "field 'questionTime3'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    // The container around option 1 calls the same handler as its radio button, so tapping
    // anywhere on that row selects it.
    view = finder.findRequiredView(source, R.id.container1, "field 'container1' and method 'setRadioButton1'");
    target.container1 = finder.castView(view, R.id.container1, "field 'container1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setRadioButton1();
        }
      });
    view = finder.findRequiredView(source, R.id.container2, "field 'container2' and method 'setRadioButton2'");
    target.container2 = finder.castView(view, R.id.container2, "field 'container2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setRadioButton2();
        }
      });
    view = finder.findRequiredView(source, R.id.container3, "field 'container3' and method 'setRadioButton3'");
    target.container3 = finder.castView(view, R.id.container3, "field 'container3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setRadioButton3();
        }
      });
    // The finish view gets only a listener and no field, so onSubmit is reached only through this
    // click.
    view = finder.findRequiredView(source, R.id.finish, "method 'onSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSubmit();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clearing each bound field drops the activity's references to the views once unbound; finish
    // is absent here since bind never stored it.
    target.title = null;
    target.toolbar = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.image = null;
    target.description = null;
    target.questionCount1 = null;
    target.questionCount2 = null;
    target.questionCount3 = null;
    target.questionTime1 = null;
    target.questionTime2 = null;
    target.questionTime3 = null;
    target.radioGroup = null;
    target.container1 = null;
    target.container2 = null;
    target.container3 = null;
  }
}
