/*
 * Connects Camera2Activity's layout views to its fields. bind finds each required view by id in
 * source, casts it to the field's type and stores it on target, and gives the question toggle a
 * click listener that calls showHideQuestion; unbind sets the same seven fields back to null.
 */
package com.cynevio.prepathon.recording.camera2.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class Camera2Activity$$ViewBinder<T extends Camera2Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout missing any of these views stops binding at that point.
    view = (View) finder.findRequiredView(source, R.id.top_content, "field 'top_content'");
    target.top_content  = (FrameLayout) finder.castView(view, R.id.top_content, "field 'top_content'");
    view = (View) finder.findRequiredView(source, R.id.record_control_lyt, "field 'record_control_lyt'");
    target.record_control_lyt  = (LinearLayout) finder.castView(view, R.id.record_control_lyt, "field 'record_control_lyt'");
    view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
    target.tab_layout  = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'tab_layout'");
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
    target.view_pager  = (ViewPager) finder.castView(view, R.id.view_pager, "field 'view_pager'");
    // The description names both the field and the method because this one view backs both of
    // them.
    view = (View) finder.findRequiredView(source, R.id.question_show_hide_control, "field 'question_show_hide_ctrl' and method 'showHideQuestion'");
    target.question_show_hide_ctrl  = (TextView) finder.castView(view, R.id.question_show_hide_control, "field 'question_show_hide_ctrl'");
    // DebouncingOnClickListener drops repeated clicks that arrive before the main thread
    // re-enables it, so a burst of taps toggles the question once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.showHideQuestion();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.question_text, "field 'question_tv'");
    target.question_tv  = (TextView) finder.castView(view, R.id.question_text, "field 'question_tv'");
    view = (View) finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader  = (ContentLoadingProgressBar) finder.castView(view, R.id.loader, "field 'loader'");
    }

    @Override
    public void unbind(T target) {
    // Clears only the field references; the click listener set in bind stays attached to the view
    // itself.
    target.top_content = null;
    target.record_control_lyt = null;
    target.tab_layout = null;
    target.view_pager = null;
    target.question_show_hide_ctrl = null;
    target.question_tv = null;
    target.loader = null;
    }
}
