/*
 * Binds IntroActivity's pager, page indicator, background container and two text views from a
 * layout source. It also attaches click handlers that call onSkip and onNext to the skip and next
 * views. Every id is looked up as required, so a layout missing any one of them fails binding.
 * unbind clears the five fields but leaves both listeners on their views.
 */
package com.cynevio.prepathon.domainV1.intro;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.uicomponents.CircleIndicator;

public class IntroActivity$$ViewBinder<T extends IntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    // container is declared as a plain View, so it is assigned without a cast.
    target.container = view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewpager'");
    target.viewpager = finder.<ViewPager>castView(view, R.id.viewPager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.<CircleIndicator>castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.<TextView>castView(view, R.id.subtitle, "field 'subtitle'");
    // Skip and next have no field; the found view is used only to attach its listener, and the
    // local variable is then reused.
    view = finder.findRequiredView(source, R.id.skip, "method 'onSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSkip();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "method 'onNext'");
    // Debouncing drops rapid repeat taps, so a quick double tap on next does not call onNext twice
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.viewpager = null;
    target.indicator = null;
    target.title = null;
    target.subtitle = null;
  }
}
