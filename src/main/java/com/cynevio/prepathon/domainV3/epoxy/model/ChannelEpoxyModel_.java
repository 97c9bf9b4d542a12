/*
 * Builder-style concrete ChannelEpoxyModel. Each attribute has a setter that stores the value and
 * returns this for chaining, plus a getter, and Epoxy's id, layout, show and hide return this
 * type. equals and hashCode add all five attributes to the base comparison, so two models differ
 * whenever any attribute differs, including the contents of the keys list and the context. reset
 * restores every attribute to null or false before the base reset.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Channel;

import java.util.List;

public class ChannelEpoxyModel_ extends ChannelEpoxyModel {

  /**
   * The list is stored by reference, so onboarding clicks in bind edit the caller's list directly.
   */
  public ChannelEpoxyModel_ keys(List<String> keys) {
    this.keys = keys;
    return this;
  }

  public List<String> keys() {
    return keys;
  }

  public ChannelEpoxyModel_ clickManager(ChannelEpoxyModel.ClickManager clickManager) {
    this.clickManager = clickManager;
    return this;
  }

  public ChannelEpoxyModel.ClickManager clickManager() {
    return clickManager;
  }

  public ChannelEpoxyModel_ channel(Channel channel) {
    this.channel = channel;
    return this;
  }

  public Channel channel() {
    return channel;
  }

  public ChannelEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return context;
  }

  public ChannelEpoxyModel_ isOnboarding(boolean isOnboarding) {
    this.isOnboarding = isOnboarding;
    return this;
  }

  public boolean isOnboarding() {
    return isOnboarding;
  }

  @Override public ChannelEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override public ChannelEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override public ChannelEpoxyModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override public ChannelEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override public ChannelEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override public ChannelEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override public ChannelEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override protected ChannelEpoxyViewHolder createNewHolder() {
    return new ChannelEpoxyViewHolder();
  }

  /**
   * Clearing every attribute lets the instance be reused without carrying over a previous channel,
   * listener or selection list.
   */
  @Override public ChannelEpoxyModel_ reset() {
    keys = null;
    clickManager = null;
    channel = null;
    context = null;
    isOnboarding = false;
    super.reset();
    return this;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ChannelEpoxyModel_)) return false;
    if (!super.equals(o)) return false;

    ChannelEpoxyModel_ that = (ChannelEpoxyModel_) o;

    // List equality compares elements in order, so the same keys in a different order make two
    // models unequal.
    if (keys != null ? !keys.equals(that.keys) : that.keys != null) return false;
    if (clickManager != null ? !clickManager.equals(that.clickManager) : that.clickManager != null) return false;
    if (channel != null ? !channel.equals(that.channel) : that.channel != null) return false;
    if (context != null ? !context.equals(that.context) : that.context != null) return false;
    return isOnboarding == that.isOnboarding;
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies the running value by 31 and adds the next field; keys contributes
    // List.hashCode, which depends on its current elements.
    result = 31 * result + (keys != null ? keys.hashCode() : 0);
    result = 31 * result + (clickManager != null ? clickManager.hashCode() : 0);
    result = 31 * result + (channel != null ? channel.hashCode() : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    // Example: a running value of 100 gives 31 * 100 + 1 = 3101 with onboarding on, and 3100 with
    // it off.
    result = 31 * result + (isOnboarding ? 1 : 0);
    return result;
  }

  @Override public String toString() {
    return "ChannelEpoxyModel_{"
        + "keys=" + keys
        + ", clickManager=" + clickManager
        + ", channel=" + channel
        + ", context=" + context
        + ", isOnboarding=" + isOnboarding
        + "}"
        + super.toString();
  }

  @Override
  protected @LayoutRes int getDefaultLayout() {
    return R.layout.view_categories;
  }
}
