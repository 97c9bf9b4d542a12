/*
 * Concrete model used through chained calls: the context and followingEntities setters assign the
 * attribute and return this, and the id, layout, show and hide overrides forward to the superclass
 * while keeping this return type. getDefaultLayout returns view_following_entities and
 * createNewHolder supplies a fresh FollowingEntitiesViewHolder. equals and hashCode extend the
 * superclass result with both attributes, so a change to either the context or the channel list
 * makes the model differ.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Channel;

import java.util.List;

/**
 * Generated file. Do not modify! */
public class FollowingEntitiesRecyclerViewEpoxyModel_ extends FollowingEntitiesRecyclerViewEpoxyModel {
  public FollowingEntitiesRecyclerViewEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return context;
  }

  public FollowingEntitiesRecyclerViewEpoxyModel_ followingEntities(List<Channel> followingEntities) {
    this.followingEntities = followingEntities;
    return this;
  }

  public List<Channel> followingEntities() {
    return followingEntities;
  }

  @Override
  public FollowingEntitiesRecyclerViewEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FollowingEntitiesRecyclerViewEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FollowingEntitiesRecyclerViewEpoxyModel_ id(CharSequence key, long secondaryId) {
    super.id(key, secondaryId);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.view_following_entities;
  }

  @Override
  public FollowingEntitiesRecyclerViewEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FollowingEntitiesRecyclerViewEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public FollowingEntitiesRecyclerViewEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FollowingEntitiesRecyclerViewEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected FollowingEntitiesViewHolder createNewHolder() {
    return new FollowingEntitiesViewHolder();
  }

  @Override
  public FollowingEntitiesRecyclerViewEpoxyModel_ reset() {
    // Both attributes are cleared before the superclass reset, so a reused model carries no
    // earlier context or channel list.
    this.context = null;
    this.followingEntities = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FollowingEntitiesRecyclerViewEpoxyModel_)) return false;
    if (!super.equals(other)) return false;
    FollowingEntitiesRecyclerViewEpoxyModel_ that = (FollowingEntitiesRecyclerViewEpoxyModel_) other;
    if (context != null ? !context.equals(that.context) : that.context != null) return false;
    // List equality checks size and each element in order; two null lists are equal, while a null
    // list and an empty one are not.
    if (followingEntities != null ? !followingEntities.equals(that.followingEntities) : that.followingEntities != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (context != null ? context.hashCode() : 0);
    // Worked case: with a super hash of 7, a null context and an empty list (hash 1): 31*7+0 =
    // 217, then 31*217+1 = 6728.
    result = 31 * result + (followingEntities != null ? followingEntities.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints both attributes, then appends the superclass string.
    return "FollowingEntitiesRecyclerViewEpoxyModel_{" +
        "context=" + context +
        ", followingEntities=" + followingEntities +
        "}" + super.toString();
  }
}
