/*
 * Connects the eight views of the course-expiry and trial card to the holder's fields. bind
 * resolves each id in the source view and casts it to the field's type. unbind nulls every field
 * that bind set, so the holder drops its view references.
 */
package com.cynevio.prepathon.domainV1.learntab;

import android.view.View;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class LearnTabAdapter$CourseExpiryCardHolder$$ViewBinder<T extends LearnTabAdapter.CourseExpiryCardHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the inflated layout lacks the id.
    view = finder.findRequiredView(source, R.id.plan_desc, "field 'planDesc'");
    target.planDesc = finder.castView(view, R.id.plan_desc, "field 'planDesc'");
    view = finder.findRequiredView(source, R.id.dismiss, "field 'dismiss'");
    target.dismiss = finder.castView(view, R.id.dismiss, "field 'dismiss'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.getpro, "field 'getPro'");
    target.getPro = finder.castView(view, R.id.getpro, "field 'getPro'");
    view = finder.findRequiredView(source, R.id.courseExpire, "field 'courseExpireCard'");
    target.courseExpireCard = finder.castView(view, R.id.courseExpire, "field 'courseExpireCard'");
    view = finder.findRequiredView(source, R.id.trialTimer, "field 'trialTimerCard'");
    // The field is declared as plain View, so the found view is stored without a cast.
    target.trialTimerCard = view;
    view = finder.findRequiredView(source, R.id.timer, "field 'timer'");
    target.timer = finder.castView(view, R.id.timer, "field 'timer'");
    view = finder.findRequiredView(source, R.id.trial_desc, "field 'trialDesc'");
    target.trialDesc = finder.castView(view, R.id.trial_desc, "field 'trialDesc'");
  }

  /**
   * Clears exactly the fields bind assigned; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.planDesc = null;
    target.dismiss = null;
    target.container = null;
    target.getPro = null;
    target.courseExpireCard = null;
    target.trialTimerCard = null;
    target.timer = null;
    target.trialDesc = null;
  }
}
