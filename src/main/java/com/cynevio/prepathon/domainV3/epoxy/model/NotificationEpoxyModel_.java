/*
 * Concrete notification model. It offers fluent setters and getters for the Push and Context
 * attributes, covariant overrides of the base id, layout, show and hide calls, and the holder and
 * default layout the base model asks for. equals, hashCode and toString take both attributes into
 * account on top of the superclass state. Two models are therefore equal only when the superclass
 * comparison agrees and their Push and Context are equal.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.pushnotification.Push;

public class NotificationEpoxyModel_ extends NotificationEpoxyModel {

  /**
   * Stores the reference as given, with no null check, so a model left without a Push fails later
   * when it is bound.
   */
  public NotificationEpoxyModel_ notification(Push notification) {
    this.notification = notification;
    return this;
  }

  public Push notification() {
    return notification;
  }

  public NotificationEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return context;
  }

  @Override
  public NotificationEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NotificationEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NotificationEpoxyModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public NotificationEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NotificationEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public NotificationEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NotificationEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected NotificationEpoxyModel.NotificationEpoxyViewHolder createNewHolder() {
    // Each row view gets its own holder; its fields stay null until bindView runs.
    return new NotificationEpoxyModel.NotificationEpoxyViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.view_notification_item_model;
  }

  @Override
  public NotificationEpoxyModel_ reset() {
    // The attributes are cleared before the base reset, so a reset model holds neither the Push
    // nor the Context.
    notification = null;
    context = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof NotificationEpoxyModel_)) return false;
    if (!super.equals(o)) return false;

    NotificationEpoxyModel_ that = (NotificationEpoxyModel_) o;

    // Null-safe comparison: two nulls match, a null and a non-null do not, and otherwise
    // Push.equals decides. Context is compared the same way below.
    if (notification != null ? !notification.equals(that.notification) : that.notification != null) {
      return false;
    }
    if (context != null ? !context.equals(that.context) : that.context != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Worked example: a super hash of 7, a notification hash of 2 and a null context give 31*7+2 =
    // 219, then 31*219+0 = 6789. Overflow simply wraps in int arithmetic.
    result = 31 * result + (notification != null ? notification.hashCode() : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NotificationEpoxyModel_{"
        + "notification=" + notification
        + ", context=" + context
        + "}"
        + super.toString();
  }
}
