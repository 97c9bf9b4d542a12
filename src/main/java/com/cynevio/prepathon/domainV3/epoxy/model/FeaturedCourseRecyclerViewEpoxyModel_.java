/*
 * Concrete model for FeaturedCourseRecyclerViewEpoxyModel. It adds chained setters and getters for
 * userCards, context and featuredChannel, and base overrides narrowed to this type. It also
 * supplies holder creation, the default layout, reset, and equals, hashCode and toString over the
 * three attributes plus the base state.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class FeaturedCourseRecyclerViewEpoxyModel_ extends FeaturedCourseRecyclerViewEpoxyModel {

  /**
   * Stores the list reference and returns this model for chaining. Nothing here copies the list,
   * so changes the caller makes to it are seen at the next bind.
   */
  public FeaturedCourseRecyclerViewEpoxyModel_ userCards(List<UserChannel> userCards) {
    this.userCards = userCards;
    return this;
  }

  public List<UserChannel> userCards() {
    return userCards;
  }

  public FeaturedCourseRecyclerViewEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return context;
  }

  public FeaturedCourseRecyclerViewEpoxyModel_ featuredChannel(List<Channel> featuredChannel) {
    this.featuredChannel = featuredChannel;
    return this;
  }

  public List<Channel> featuredChannel() {
    return featuredChannel;
  }

  /**
   * These only narrow the return type; the behaviour is the base class's.
   */
  @Override
  public FeaturedCourseRecyclerViewEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FeaturedCourseRecyclerViewEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FeaturedCourseRecyclerViewEpoxyModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public FeaturedCourseRecyclerViewEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FeaturedCourseRecyclerViewEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public FeaturedCourseRecyclerViewEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FeaturedCourseRecyclerViewEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected FeaturedCourseRecyclerViewHolder createNewHolder() {
    return new FeaturedCourseRecyclerViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.view_featured_channels_model;
  }

  /**
   * Clears all three attributes to null before the base reset.
   */
  @Override
  public FeaturedCourseRecyclerViewEpoxyModel_ reset() {
    this.userCards = null;
    this.context = null;
    this.featuredChannel = null;
    super.reset();
    return this;
  }

  @Override
  public String toString() {
    return "FeaturedCourseRecyclerViewEpoxyModel_{"
        + "userCards=" + userCards
        + ", context=" + context
        + ", featuredChannel=" + featuredChannel
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    // Equal only for this class or a subclass with matching base state and equal lists and
    // context; two null fields count as equal. Lists compare element by element, so two distinct
    // lists holding equal channels match.
    if (this == o) return true;
    if (!(o instanceof FeaturedCourseRecyclerViewEpoxyModel_)) return false;
    if (!super.equals(o)) return false;

    FeaturedCourseRecyclerViewEpoxyModel_ other = (FeaturedCourseRecyclerViewEpoxyModel_) o;
    if (userCards != null ? !userCards.equals(other.userCards) : other.userCards != null) {
      return false;
    }
    if (context != null ? !context.equals(other.context) : other.context != null) {
      return false;
    }
    if (featuredChannel != null ? !featuredChannel.equals(other.featuredChannel) : other.featuredChannel != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Mixes each attribute into the base hash with the 31 multiplier, and a null field adds 0.
    // With a base of 7 and null userCards, the first step gives 31*7+0 = 217.
    int result = super.hashCode();
    result = 31 * result + (userCards != null ? userCards.hashCode() : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (featuredChannel != null ? featuredChannel.hashCode() : 0);
    return result;
  }
}
