/*
 * Chainable setters and getters for a question-and-answer row: a breadcrumb flag, the asking and
 * answering users, a list of user channels, a user card, a context, a UI-update callback and the
 * item itself. Epoxy's identity and visibility calls are narrowed to return this class.
 * createNewHolder and getDefaultLayout provide the holder and the answers-row layout, and reset
 * returns every value to its default before the base state. equals and hashCode decide when Epoxy
 * rebinds the row, and they count the callback only by whether it is set.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.models.User;

import java.util.List;

public class VqaEpoxyModel_ extends VqaEpoxyModel {
  /**
   * This is a primitive, so reset returns it to false rather than null, and equals compares it
   * with != instead of equals.
   */
  public VqaEpoxyModel_ showBreadCrumbs(boolean showBreadCrumbs) {
    this.showBreadCrumbs = showBreadCrumbs;

    return this;
  }

  public boolean showBreadCrumbs() {
    return showBreadCrumbs;
  }

  public VqaEpoxyModel_ asked_by(User asked_by) {
    this.asked_by = asked_by;

    return this;
  }

  public User asked_by() {
    return asked_by;
  }

  /**
   * The list reference is stored as passed, not copied, so the caller and this model share the
   * same list.
   */
  public VqaEpoxyModel_ userChannels(List<UserChannel> userChannels) {
    this.userChannels = userChannels;

    return this;
  }

  public List<UserChannel> userChannels() {
    return userChannels;
  }

  public VqaEpoxyModel_ context(Context context) {
    this.context = context;

    return this;
  }

  public Context context() {
    return context;
  }

  public VqaEpoxyModel_ userCard(UserChannel userCard) {
    this.userCard = userCard;

    return this;
  }

  public UserChannel userCard() {
    return userCard;
  }

  public VqaEpoxyModel_ answered_by(User answered_by) {
    this.answered_by = answered_by;

    return this;
  }

  public User answered_by() {
    return answered_by;
  }

  /**
   * Stored like the other attributes, but equals and hashCode look only at whether it is null, so
   * replacing one callback with another does not count as a change.
   */
  public VqaEpoxyModel_ updateUi(VqaEpoxyModel.EpoxyModelUpdateUi updateUi) {
    this.updateUi = updateUi;

    return this;
  }

  public VqaEpoxyModel.EpoxyModelUpdateUi updateUi() {
    return updateUi;
  }

  public VqaEpoxyModel_ item(Item item) {
    this.item = item;

    return this;
  }

  public Item item() {
    return item;
  }

  /**
   * Forwards to the base and returns this, so chains such as id(...).item(...) keep the setters
   * here in reach.
   */
  @Override
  public VqaEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public VqaEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public VqaEpoxyModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public VqaEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public VqaEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public VqaEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public VqaEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected VqaEpoxyModel.VqaEpoxyViewHolder createNewHolder() {
    return new VqaEpoxyViewHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.frag_answers_row_item;
  }

  @Override
  public VqaEpoxyModel_ reset() {
    // Every attribute goes back to its Java default before super.reset, so a reused model matches
    // a newly constructed one.
    showBreadCrumbs = false;
    asked_by = null;
    userChannels = null;
    context = null;
    userCard = null;
    answered_by = null;
    updateUi = null;
    item = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof VqaEpoxyModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }

    VqaEpoxyModel_ that = (VqaEpoxyModel_) o;

    // Compared field by field after base equality; object fields use null-safe equals, with two
    // nulls counting as equal.
    if (showBreadCrumbs != that.showBreadCrumbs) {
      return false;
    }
    if (asked_by != null ? !asked_by.equals(that.asked_by) : that.asked_by != null) {
      return false;
    }
    if (userChannels != null ? !userChannels.equals(that.userChannels) : that.userChannels != null) {
      return false;
    }
    if (context != null ? !context.equals(that.context) : that.context != null) {
      return false;
    }
    if (userCard != null ? !userCard.equals(that.userCard) : that.userCard != null) {
      return false;
    }
    if (answered_by != null ? !answered_by.equals(that.answered_by) : that.answered_by != null) {
      return false;
    }
    // This is true only when exactly one side is null, so two different non-null callbacks pass
    // the check.
    if ((updateUi == null) != (that.updateUi == null)) {
      return false;
    }
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // A running hash with multiplier 31: the flag adds 1 or 0, the callback adds 1 when set, and
    // the other fields add their hash or 0. For example, a base of 0 with the flag true and
    // everything else null gives 1, then 31, 961, 29791, 923521, 28629151 and 887503681. The final
    // step overflows int and wraps to 1742810335.
    result = 31 * result + (showBreadCrumbs ? 1 : 0);
    result = 31 * result + (asked_by != null ? asked_by.hashCode() : 0);
    result = 31 * result + (userChannels != null ? userChannels.hashCode() : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (userCard != null ? userCard.hashCode() : 0);
    result = 31 * result + (answered_by != null ? answered_by.hashCode() : 0);
    result = 31 * result + (updateUi != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the callback with its own toString, even though equality looks only at whether it is
    // present.
    return "VqaEpoxyModel_{"
        + "showBreadCrumbs=" + showBreadCrumbs
        + ", asked_by=" + asked_by
        + ", userChannels=" + userChannels
        + ", context=" + context
        + ", userCard=" + userCard
        + ", answered_by=" + answered_by
        + ", updateUi=" + updateUi
        + ", item=" + item
        + "}"
        + super.toString();
  }
}
