/*
 * Binds SelectChannelActivity's views. bind looks up each required view by id in the source and
 * casts it into the matching target field. It also attaches debounced click listeners that call
 * nextScreen and skip. unbind nulls the seven view fields, while the click listeners stay attached
 * to their views.
 */
package com.cynevio.prepathon.domainV3.view.useronboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class SelectChannelActivity$$ViewBinder<T extends SelectChannelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so every id
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.examList, "field 'examList'");
    target.examList = finder.castView(view, R.id.examList, "field 'examList'");
    view = finder.findRequiredView(source, R.id.progress, "field 'loader'");
    target.loader = finder.castView(view, R.id.progress, "field 'loader'");
    view = finder.findRequiredView(source, R.id.api_error_txt, "field 'api_error_txt'");
    target.api_error_txt = finder.castView(view, R.id.api_error_txt, "field 'api_error_txt'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.setting_up, "field 'setting_up'");
    target.setting_up = finder.castView(view, R.id.setting_up, "field 'setting_up'");
    // next_screen is both stored in a field and wired to nextScreen, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.next_screen, "field 'next_screen' and method 'nextScreen'");
    target.next_screen = finder.castView(view, R.id.next_screen, "field 'next_screen'");
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // first one, so a quick double tap cannot call nextScreen twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextScreen();
      }
    });
    // skip gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.skip, "method 'skip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override public void unbind(T target) {
    target.examList = null;
    target.loader = null;
    target.api_error_txt = null;
    target.parent = null;
    target.appBarLayout = null;
    target.setting_up = null;
    target.next_screen = null;
  }
}
