/*
 * Builder-style concrete ChannelRecyclerViewEpoxyModel that carries a context and a list of
 * Channel values. Setters store each attribute and return this, getters read them back, and
 * Epoxy's id, layout, show and hide are narrowed to this type. The row uses the view_channel_model
 * layout by default and a fresh ChannelRecyclerViewHolder for each view.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Channel;

import java.util.List;

public class ChannelRecyclerViewEpoxyModel_ extends ChannelRecyclerViewEpoxyModel {

  public ChannelRecyclerViewEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return context;
  }

  /**
   * The list is kept by reference, so later changes by the caller also change what equals and
   * hashCode see.
   */
  public ChannelRecyclerViewEpoxyModel_ categoriesList(List<Channel> categoriesList) {
    this.categoriesList = categoriesList;
    return this;
  }

  public List<Channel> categoriesList() {
    return categoriesList;
  }

  @Override public ChannelRecyclerViewEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override public ChannelRecyclerViewEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override public ChannelRecyclerViewEpoxyModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override public ChannelRecyclerViewEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override public ChannelRecyclerViewEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override public ChannelRecyclerViewEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override public ChannelRecyclerViewEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override protected ChannelRecyclerViewHolder createNewHolder() {
    return new ChannelRecyclerViewHolder();
  }

  /**
   * Both attributes are nulled before the base reset, so a reused instance holds no stale context
   * or channels.
   */
  @Override public ChannelRecyclerViewEpoxyModel_ reset() {
    context = null;
    categoriesList = null;
    super.reset();
    return this;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ChannelRecyclerViewEpoxyModel_)) return false;
    if (!super.equals(o)) return false;

    ChannelRecyclerViewEpoxyModel_ that = (ChannelRecyclerViewEpoxyModel_) o;

    if (context != null ? !context.equals(that.context) : that.context != null) return false;
    // Two models match only if their lists hold equal Channel elements in the same order, or if
    // both lists are null.
    if (categoriesList != null ? !categoriesList.equals(that.categoriesList) : that.categoriesList != null) return false;
    return true;
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (context != null ? context.hashCode() : 0);
    // Example: a base hash of 5, a context hash of 2 and a null list give 31 * (31 * 5 + 2) + 0 =
    // 31 * 157 = 4867.
    result = 31 * result + (categoriesList != null ? categoriesList.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "ChannelRecyclerViewEpoxyModel_{"
        + "context=" + context
        + ", categoriesList=" + categoriesList
        + "}"
        + super.toString();
  }

  @Override
  protected @LayoutRes int getDefaultLayout() {
    return R.layout.view_channel_model;
  }
}
