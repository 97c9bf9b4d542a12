/*
 * Concrete model used through chained calls: the context and users setters assign and return this,
 * and the id, layout, show and hide overrides only forward to the superclass while keeping this
 * return type. createNewHolder builds a FeaturedCourseRecyclerViewEpoxyModel holder, the type the
 * superclass binds against, and getDefaultLayout returns view_following_entities. equals and
 * hashCode extend the superclass result with context and users, and reset clears both before the
 * superclass reset.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.User;

import java.util.List;

/**
 * Generated file. Do not modify! */
public class FeaturedExpertsRecyclerViewEpoxyModel_ extends FeaturedExpertsRecyclerViewEpoxyModel {
  public FeaturedExpertsRecyclerViewEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return context;
  }

  public FeaturedExpertsRecyclerViewEpoxyModel_ users(List<User> users) {
    this.users = users;
    return this;
  }

  public List<User> users() {
    return users;
  }

  @Override
  public FeaturedExpertsRecyclerViewEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FeaturedExpertsRecyclerViewEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FeaturedExpertsRecyclerViewEpoxyModel_ id(CharSequence key, long secondaryId) {
    super.id(key, secondaryId);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.view_following_entities;
  }

  @Override
  public FeaturedExpertsRecyclerViewEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FeaturedExpertsRecyclerViewEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public FeaturedExpertsRecyclerViewEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FeaturedExpertsRecyclerViewEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected FeaturedCourseRecyclerViewEpoxyModel.FeaturedCourseRecyclerViewHolder createNewHolder() {
    // Must match the holder type declared by the superclass, since bind receives this object.
    return new FeaturedCourseRecyclerViewEpoxyModel.FeaturedCourseRecyclerViewHolder();
  }

  @Override
  public FeaturedExpertsRecyclerViewEpoxyModel_ reset() {
    this.context = null;
    this.users = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FeaturedExpertsRecyclerViewEpoxyModel_)) return false;
    if (!super.equals(other)) return false;
    FeaturedExpertsRecyclerViewEpoxyModel_ that = (FeaturedExpertsRecyclerViewEpoxyModel_) other;
    if (context != null ? !context.equals(that.context) : that.context != null) return false;
    // List equality compares size and elements in order, so a new list holding equal users in the
    // same order counts as unchanged, while the same users reordered do not.
    if (users != null ? !users.equals(that.users) : that.users != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (context != null ? context.hashCode() : 0);
    // A list hash combines every element's hash in order; an empty list hashes to 1 and a null
    // list adds 0.
    result = 31 * result + (users != null ? users.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints both attributes, then appends the superclass string.
    return "FeaturedExpertsRecyclerViewEpoxyModel_{" +
        "context=" + context +
        ", users=" + users +
        "}" + super.toString();
  }
}
