/*
 * Chainable setters and getters for the view-all row's count, context, label and channel key, with
 * Epoxy's identity and visibility calls narrowed to return this class. It supplies a fresh holder
 * and the same layout the base annotation names. reset clears all four values before the base
 * state. equals, hashCode and toString cover all four, so a new count or label makes Epoxy rebind
 * the row.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;

public class ViewAllCoursesEpoxyModel_ extends ViewAllCoursesEpoxyModel {
  /**
   * The count is kept as a string and shown verbatim by bind, with no number formatting applied
   * here.
   */
  public ViewAllCoursesEpoxyModel_ numberOfCourses(String numberOfCourses) {
    this.numberOfCourses = numberOfCourses;

    return this;
  }

  public String numberOfCourses() {
    return numberOfCourses;
  }

  public ViewAllCoursesEpoxyModel_ context(Context context) {
    this.context = context;

    return this;
  }

  public Context context() {
    return context;
  }

  public ViewAllCoursesEpoxyModel_ text(String text) {
    this.text = text;

    return this;
  }

  public String text() {
    return text;
  }

  public ViewAllCoursesEpoxyModel_ channelKey(String channelKey) {
    this.channelKey = channelKey;

    return this;
  }

  public String channelKey() {
    return channelKey;
  }

  /**
   * These overrides only forward to the base and return this, which keeps the setters above
   * reachable in a chain.
   */
  @Override
  public ViewAllCoursesEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ViewAllCoursesEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ViewAllCoursesEpoxyModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public ViewAllCoursesEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ViewAllCoursesEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ViewAllCoursesEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ViewAllCoursesEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ViewAllCoursesEpoxyModel.ViewAllCoursesEpoxyHolder createNewHolder() {
    return new ViewAllCoursesEpoxyHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // This must stay in step with the layout in the base class's annotation, because the holder
    // expects that layout's ids.
    return R.layout.new_course_item_view_all;
  }

  @Override
  public ViewAllCoursesEpoxyModel_ reset() {
    // Cleared before super.reset so a reused model starts from the same empty state as a new one.
    numberOfCourses = null;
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
    if (!(o instanceof ViewAllCoursesEpoxyModel_)) {
      return false;
    }
    // Fields are compared only once base equality has matched, and each check treats two nulls as
    // equal.
    if (!super.equals(o)) {
      return false;
    }

    ViewAllCoursesEpoxyModel_ that = (ViewAllCoursesEpoxyModel_) o;

    if (numberOfCourses != null ? !numberOfCourses.equals(that.numberOfCourses) : that.numberOfCourses != null) {
      return false;
    }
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
    // A running hash with multiplier 31: each step is result*31 plus the field's hash, or 0 for
    // null. With a base of 2, a count of "1" (hash 49) and the rest null, this gives 111, 3441,
    // 106671 and then 3306801.
    result = 31 * result + (numberOfCourses != null ? numberOfCourses.hashCode() : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (text != null ? text.hashCode() : 0);
    result = 31 * result + (channelKey != null ? channelKey.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The base class's own text is appended after the closing brace.
    return "ViewAllCoursesEpoxyModel_{"
        + "numberOfCourses=" + numberOfCourses
        + ", context=" + context
        + ", text=" + text
        + ", channelKey=" + channelKey
        + "}"
        + super.toString();
  }
}
