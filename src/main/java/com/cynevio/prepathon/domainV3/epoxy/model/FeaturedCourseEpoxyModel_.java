/*
 * Concrete model for FeaturedCourseEpoxyModel. It adds chained setters and getters for each
 * attribute, and overrides of the base id, layout and visibility methods that return this type so
 * calls keep chaining. It also supplies holder creation, the default layout, reset, and equals,
 * hashCode and toString over all eight attributes plus the base state.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class FeaturedCourseEpoxyModel_ extends FeaturedCourseEpoxyModel {

  /**
   * Each setter stores the value and returns this model, so a row is built as one chain such as
   * featuredChannel(c).currentPosition(2).totalItems(5); the paired no-argument method returns the
   * stored value.
   */
  public FeaturedCourseEpoxyModel_ totalItems(int totalItems) {
    this.totalItems = totalItems;
    return this;
  }

  public int totalItems() {
    return totalItems;
  }

  public FeaturedCourseEpoxyModel_ keys(List<String> keys) {
    this.keys = keys;
    return this;
  }

  public List<String> keys() {
    return keys;
  }

  public FeaturedCourseEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return context;
  }

  public FeaturedCourseEpoxyModel_ isOnboarding(boolean isOnboarding) {
    this.isOnboarding = isOnboarding;
    return this;
  }

  public boolean isOnboarding() {
    return isOnboarding;
  }

  public FeaturedCourseEpoxyModel_ userCard(UserChannel userCard) {
    this.userCard = userCard;
    return this;
  }

  public UserChannel userCard() {
    return userCard;
  }

  public FeaturedCourseEpoxyModel_ clickManager(ClickManager clickManager) {
    this.clickManager = clickManager;
    return this;
  }

  public ClickManager clickManager() {
    return clickManager;
  }

  public FeaturedCourseEpoxyModel_ featuredChannel(Channel featuredChannel) {
    this.featuredChannel = featuredChannel;
    return this;
  }

  public Channel featuredChannel() {
    return featuredChannel;
  }

  public FeaturedCourseEpoxyModel_ currentPosition(int currentPosition) {
    this.currentPosition = currentPosition;
    return this;
  }

  public int currentPosition() {
    return currentPosition;
  }

  /**
   * These overrides only call the base version and narrow the return type to this class, so a
   * chain can continue with attribute setters after id, layout, show or hide.
   */
  @Override
  public FeaturedCourseEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FeaturedCourseEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FeaturedCourseEpoxyModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public FeaturedCourseEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FeaturedCourseEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public FeaturedCourseEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FeaturedCourseEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected FeaturedCourseViewHolder createNewHolder() {
    return new FeaturedCourseViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Same layout as the EpoxyModelClass annotation on the parent class.
    return R.layout.view_featured_course_model;
  }

  @Override
  public FeaturedCourseEpoxyModel_ reset() {
    // Returns each attribute to its Java default (0, false or null) before the base reset.
    this.totalItems = 0;
    this.keys = null;
    this.context = null;
    this.isOnboarding = false;
    this.userCard = null;
    this.clickManager = null;
    this.featuredChannel = null;
    this.currentPosition = 0;
    super.reset();
    return this;
  }

  @Override
  public String toString() {
    return "FeaturedCourseEpoxyModel_{"
        + "totalItems=" + totalItems
        + ", keys=" + keys
        + ", context=" + context
        + ", isOnboarding=" + isOnboarding
        + ", userCard=" + userCard
        + ", clickManager=" + clickManager
        + ", featuredChannel=" + featuredChannel
        + ", currentPosition=" + currentPosition
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    // Equal only when the other object is this class or a subclass, the base class agrees, and
    // every attribute matches. Reference fields compare with equals and two nulls count as equal.
    // State outside the attributes, such as channelJoined or the subscription, is not compared.
    if (this == o) return true;
    if (!(o instanceof FeaturedCourseEpoxyModel_)) return false;
    if (!super.equals(o)) return false;

    FeaturedCourseEpoxyModel_ other = (FeaturedCourseEpoxyModel_) o;
    if (totalItems != other.totalItems) {
      return false;
    }
    if (keys != null ? !keys.equals(other.keys) : other.keys != null) {
      return false;
    }
    if (context != null ? !context.equals(other.context) : other.context != null) {
      return false;
    }
    if (isOnboarding != other.isOnboarding) {
      return false;
    }
    if (userCard != null ? !userCard.equals(other.userCard) : other.userCard != null) {
      return false;
    }
    if (clickManager != null ? !clickManager.equals(other.clickManager) : other.clickManager != null) {
      return false;
    }
    if (featuredChannel != null ? !featuredChannel.equals(other.featuredChannel) : other.featuredChannel != null) {
      return false;
    }
    if (currentPosition != other.currentPosition) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Folds each attribute into the base hash by multiplying by 31 and adding; nulls and false add
    // 0, true adds 1. For example, a base of 1 and totalItems 5 give 31*1+5 = 36 before keys is
    // added.
    result = 31 * result + totalItems;
    result = 31 * result + (keys != null ? keys.hashCode() : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (isOnboarding ? 1 : 0);
    result = 31 * result + (userCard != null ? userCard.hashCode() : 0);
    result = 31 * result + (clickManager != null ? clickManager.hashCode() : 0);
    result = 31 * result + (featuredChannel != null ? featuredChannel.hashCode() : 0);
    result = 31 * result + currentPosition;
    return result;
  }
}
