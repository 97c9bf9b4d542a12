/*
 * Concrete profile-card model. It offers fluent setters and getters for the Context and User
 * attributes and covariant overrides of the base id, layout, show and hide calls, so chaining
 * keeps this type. It also supplies the holder and the item_expert_profile layout. equals and
 * hashCode combine the superclass state with both attributes, so a change to either attribute
 * makes two models differ.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.User;

public class ProfileCardEpoxyModel_ extends ProfileCardEpoxyModel {

  public ProfileCardEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return context;
  }

  /**
   * Holds the given User; bind later reads full_name, metadata.bio and avatar_url from it.
   */
  public ProfileCardEpoxyModel_ user(User user) {
    this.user = user;
    return this;
  }

  public User user() {
    return user;
  }

  @Override
  public ProfileCardEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ProfileCardEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ProfileCardEpoxyModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ProfileCardEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ProfileCardEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ProfileCardEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ProfileCardEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ProfileCardEpoxyModel.ProfileCardViewHolder createNewHolder() {
    // The holder's views are null until bindView runs on an inflated row.
    return new ProfileCardEpoxyModel.ProfileCardViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_expert_profile;
  }

  @Override
  public ProfileCardEpoxyModel_ reset() {
    // Both attributes are dropped before the base reset, so a reset model keeps no User or
    // Context.
    context = null;
    user = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ProfileCardEpoxyModel_)) return false;
    if (!super.equals(o)) return false;

    ProfileCardEpoxyModel_ that = (ProfileCardEpoxyModel_) o;

    // Attributes are compared null-safely in declared order, context before user, and hashCode
    // folds them in the same order.
    if (context != null ? !context.equals(that.context) : that.context != null) {
      return false;
    }
    if (user != null ? !user.equals(that.user) : that.user != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Example: a super hash of 1, a context hash of 10 and a user hash of 3 give 31*1+10 = 41,
    // then 31*41+3 = 1274.
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (user != null ? user.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProfileCardEpoxyModel_{"
        + "context=" + context
        + ", user=" + user
        + "}"
        + super.toString();
  }
}
