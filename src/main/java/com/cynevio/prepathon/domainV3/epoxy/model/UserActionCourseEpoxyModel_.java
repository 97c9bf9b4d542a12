/*
 * Chainable setters and getters for a course-action row's context, text and channel key, plus
 * Epoxy's identity and visibility calls narrowed to return this subclass so that calls can be
 * chained. createNewHolder and getDefaultLayout supply the holder and the dotted-rectangle layout
 * that Epoxy inflates. reset clears the three values before the base state. equals, hashCode and
 * toString fold in all three, so Epoxy's diffing treats a change in any of them as a changed row.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;

public class UserActionCourseEpoxyModel_ extends UserActionCourseEpoxyModel {
  public UserActionCourseEpoxyModel_ context(Context context) {
    this.context = context;

    return this;
  }

  public Context context() {
    return context;
  }

  public UserActionCourseEpoxyModel_ text(String text) {
    this.text = text;

    return this;
  }

  public String text() {
    return text;
  }

  public UserActionCourseEpoxyModel_ channelKey(String channelKey) {
    this.channelKey = channelKey;

    return this;
  }

  public String channelKey() {
    return channelKey;
  }

  /**
   * Each override only forwards to the base and narrows the return type, so a chain such as
   * id(...).text(...) keeps the setters declared here in reach.
   */
  @Override
  public UserActionCourseEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public UserActionCourseEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public UserActionCourseEpoxyModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public UserActionCourseEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public UserActionCourseEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public UserActionCourseEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public UserActionCourseEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected UserActionCourseEpoxyModel.UserActionCourseEpoxyHolder createNewHolder() {
    return new UserActionCourseEpoxyHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.new_course_item_dotted_rect;
  }

  @Override
  public UserActionCourseEpoxyModel_ reset() {
    // Fields are nulled before super.reset so a reused model returns to the same state as a
    // freshly built one, and each value has to be set again.
    context = null;
    text = null;
    channelKey = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof UserActionCourseEpoxyModel_)) {
      return false;
    }
    // The fields here are compared only after base equality has matched.
    if (!super.equals(o)) {
      return false;
    }

    UserActionCourseEpoxyModel_ that = (UserActionCourseEpoxyModel_) o;

    // Null-safe comparison: two nulls count as equal, while one null and one set value do not.
    if (context != null ? !context.equals(that.context) : that.context != null) {
      return false;
    }
    if (text != null ? !text.equals(that.text) : that.text != null) {
      return false;
    }
    if (channelKey != null ? !channelKey.equals(that.channelKey) : that.channelKey != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each field adds to the running value as result*31 plus its hash, or 0 for null. For example,
    // a base of 1 with all three fields null gives 31, 961 and then 29791.
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (text != null ? text.hashCode() : 0);
    result = 31 * result + (channelKey != null ? channelKey.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UserActionCourseEpoxyModel_{"
        + "context=" + context
        + ", text=" + text
        + ", channelKey=" + channelKey
        + "}"
        + super.toString();
  }
}
