/*
 * Wires the onboarding activity's views to its fields and click handlers. bind looks up each
 * layout id in the source through the finder, casts the view to the target field's type and stores
 * it. Three of those views also get debounced click listeners that call tryFreePlan, getProPlan
 * and requestDayPass on the target. unbind sets the same sixteen fields back to null. bind must
 * run before the target reads any of these fields, and the activity's onDestroy calls unbind
 * through ButterKnife.
 */
package com.cynevio.prepathon.domainV2.course;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class CourseOnBoardingActivity$$ViewBinder<T extends CourseOnBoardingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each view is stored in its field before the next
    // lookup overwrites it.
    View view;
    // findRequiredView fails with an exception carrying the quoted description when the id is
    // absent, so every one of the sixteen ids must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The description names both a field and a method because this one view is both stored and
    // clicked; the listener goes on the looked-up view.
    view = finder.findRequiredView(source, R.id.tryfree, "field 'tryfree' and method 'tryFreePlan'");
    target.tryfree = finder.castView(view, R.id.tryfree, "field 'tryfree'");
    // The debouncing listener collapses rapid repeated taps, so a quick double tap calls
    // tryFreePlan only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.tryFreePlan();
      }
    });
    view = finder.findRequiredView(source, R.id.getpro, "field 'getpro' and method 'getProPlan'");
    target.getpro = finder.castView(view, R.id.getpro, "field 'getpro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.getProPlan();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.brand, "field 'brand'");
    target.brand = finder.castView(view, R.id.brand, "field 'brand'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    // No cast is needed here because the footer field is declared as a plain View.
    target.footer = view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.day_pass_form, "field 'dayPassForm'");
    target.dayPassForm = finder.castView(view, R.id.day_pass_form, "field 'dayPassForm'");
    // The confirm button is stored as _btnValidIndicator; the activity's validity stream toggles
    // its enabled state, and this listener sends the request.
    view = finder.findRequiredView(source, R.id.request_confirm, "field '_btnValidIndicator' and method 'requestDayPass'");
    target._btnValidIndicator = finder.castView(view, R.id.request_confirm, "field '_btnValidIndicator'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.requestDayPass();
      }
    });
    view = finder.findRequiredView(source, R.id.email, "field '_email'");
    target._email = finder.castView(view, R.id.email, "field '_email'");
    view = finder.findRequiredView(source, R.id.name, "field '_name'");
    target._name = finder.castView(view, R.id.name, "field '_name'");
    view = finder.findRequiredView(source, R.id.phone, "field '_phone'");
    target._phone = finder.castView(view, R.id.phone, "field '_phone'");
    view = finder.findRequiredView(source, R.id.call_received, "field 'callReceived'");
    target.callReceived = finder.castView(view, R.id.call_received, "field 'callReceived'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
    target.tryfree = null;
    target.getpro = null;
    target.title = null;
    target.logo = null;
    target.brand = null;
    target.footer = null;
    target.progress = null;
    target.dayPassForm = null;
    target._btnValidIndicator = null;
    target._email = null;
    target._name = null;
    target._phone = null;
    target.callReceived = null;
  }
}
