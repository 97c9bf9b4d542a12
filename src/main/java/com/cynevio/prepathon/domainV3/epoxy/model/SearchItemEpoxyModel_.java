/*
 * Subclass of SearchItemEpoxyModel that holds a context, channel, answer item and user, and
 * re-declares the base id, layout and visibility calls so a chain keeps this type. It supplies its
 * own view holders, clears its four fields on reset before the base reset runs, and falls back to
 * view_search_item_model when no layout is set.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;

/**
 * Chainable setters for the four attributes. All of them take part in equals and hashCode.
 */
public class SearchItemEpoxyModel_ extends SearchItemEpoxyModel {

  /**
   * Each setter replaces its field with no null check and returns this, e.g. new
   * SearchItemEpoxyModel_().context(c).channel(ch).user(u).
   */
  public SearchItemEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return context;
  }

  public SearchItemEpoxyModel_ channel(Channel channel) {
    this.channel = channel;
    return this;
  }

  public Channel channel() {
    return channel;
  }

  public SearchItemEpoxyModel_ answerItem(Item answerItem) {
    this.answerItem = answerItem;
    return this;
  }

  public Item answerItem() {
    return answerItem;
  }

  public SearchItemEpoxyModel_ user(User user) {
    this.user = user;
    return this;
  }

  public User user() {
    return user;
  }

  /**
   * This override and the ones after it only delegate to the base call and narrow the return type,
   * so a chain started with id(...) can still reach the setters above.
   */
  @Override public SearchItemEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override public SearchItemEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override public SearchItemEpoxyModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override public SearchItemEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override public SearchItemEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override public SearchItemEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override public SearchItemEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Supplies a new SearchItemEpoxyViewHolder whenever the base model asks for one.
   */
  @Override protected SearchItemEpoxyViewHolder createNewHolder() {
    return new SearchItemEpoxyViewHolder();
  }

  /**
   * The fields are cleared before super.reset(), so afterwards the model holds none of the four
   * attributes.
   */
  @Override public SearchItemEpoxyModel_ reset() {
    context = null;
    channel = null;
    answerItem = null;
    user = null;
    super.reset();
    return this;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SearchItemEpoxyModel_)) return false;
    // The base comparison runs first, so models that differ in the state the base class compares
    // are unequal even when all four fields match.
    if (!super.equals(o)) return false;

    SearchItemEpoxyModel_ that = (SearchItemEpoxyModel_) o;

    // Each field is compared null-safely: two nulls match, a null against a non-null does not, and
    // otherwise the field's own equals decides.
    if (context != null ? !context.equals(that.context) : that.context != null) return false;
    if (channel != null ? !channel.equals(that.channel) : that.channel != null) return false;
    if (answerItem != null ? !answerItem.equals(that.answerItem) : that.answerItem != null) return false;
    if (user != null ? !user.equals(that.user) : that.user != null) return false;
    return true;
  }

  @Override public int hashCode() {
    // Fields are folded in the same order as equals, each with the multiply-by-31 step and a null
    // adding 0, so models that are equal give equal hashes.
    int result = super.hashCode();
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (channel != null ? channel.hashCode() : 0);
    result = 31 * result + (answerItem != null ? answerItem.hashCode() : 0);
    result = 31 * result + (user != null ? user.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "SearchItemEpoxyModel_{"
        + "context=" + context
        + ", channel=" + channel
        + ", answerItem=" + answerItem
        + ", user=" + user
        + "}"
        + super.toString();
  }

  @Override
  protected @LayoutRes int getDefaultLayout() {
    return R.layout.view_search_item_model;
  }
}
