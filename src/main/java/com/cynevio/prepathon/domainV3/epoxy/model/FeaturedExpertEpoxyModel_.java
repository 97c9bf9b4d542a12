/*
 * Concrete model used through chained calls. The context and user setters store the attribute and
 * return this. The id, layout, show and hide overrides only call the superclass and narrow the
 * return type, so a chain keeps this type throughout. getDefaultLayout and createNewHolder give
 * Epoxy the layout and a new FeaturedExpertHolder. equals and hashCode extend the superclass
 * result with context and user, so two models match only when both attributes also match.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.User;

/**
 * Generated file. Do not modify! */
public class FeaturedExpertEpoxyModel_ extends FeaturedExpertEpoxyModel {
  public FeaturedExpertEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return context;
  }

  public FeaturedExpertEpoxyModel_ user(User user) {
    this.user = user;
    return this;
  }

  public User user() {
    return user;
  }

  @Override
  public FeaturedExpertEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FeaturedExpertEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FeaturedExpertEpoxyModel_ id(CharSequence key, long secondaryId) {
    super.id(key, secondaryId);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.view_featured_expert;
  }

  @Override
  public FeaturedExpertEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FeaturedExpertEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public FeaturedExpertEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FeaturedExpertEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected FeaturedExpertHolder createNewHolder() {
    return new FeaturedExpertHolder();
  }

  @Override
  public FeaturedExpertEpoxyModel_ reset() {
    // Attributes are cleared before the superclass reset, so a reused model keeps no earlier user
    // or context.
    this.context = null;
    this.user = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FeaturedExpertEpoxyModel_)) return false;
    if (!super.equals(other)) return false;
    FeaturedExpertEpoxyModel_ that = (FeaturedExpertEpoxyModel_) other;
    // Null-safe check: two null contexts count as equal, a null against a non-null does not, and
    // otherwise Context.equals decides.
    if (context != null ? !context.equals(that.context) : that.context != null) return false;
    if (user != null ? !user.equals(that.user) : that.user != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each field is folded in with a factor of 31; for example, with a super hash of 7, a null
    // context and a user hash of 5: 31*7+0 = 217, then 31*217+5 = 6732.
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (user != null ? user.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FeaturedExpertEpoxyModel_{" +
        "context=" + context +
        ", user=" + user +
        "}" + super.toString();
  }
}
