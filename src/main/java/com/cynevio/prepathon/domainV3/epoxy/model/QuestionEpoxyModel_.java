/*
 * Concrete model for the question card. Its fluent setters return this so attributes can be
 * chained, and its getters read them back. The id, layout, show and hide overrides only narrow the
 * return type. createNewHolder supplies a fresh QuestionEpoxyModelHolder for each view. equals and
 * hashCode decide when two models count as the same content: every attribute compares by value
 * except updateUi, where only its presence counts. reset clears every attribute to its default
 * before the base reset runs.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class QuestionEpoxyModel_ extends QuestionEpoxyModel {

  /**
   * Replacing one listener with another leaves equality unchanged; only a switch between null and
   * non-null changes it.
   */
  public QuestionEpoxyModel_ updateUi(QuestionEpoxyModel.EpoxyModelUpdateUi updateUi) {
    this.updateUi = updateUi;
    return this;
  }

  public QuestionEpoxyModel.EpoxyModelUpdateUi updateUi() {
    return this.updateUi;
  }

  public QuestionEpoxyModel_ showBreadCrumbs(boolean showBreadCrumbs) {
    this.showBreadCrumbs = showBreadCrumbs;
    return this;
  }

  public boolean showBreadCrumbs() {
    return this.showBreadCrumbs;
  }

  public QuestionEpoxyModel_ userChannels(List<UserChannel> userChannels) {
    this.userChannels = userChannels;
    return this;
  }

  public List<UserChannel> userChannels() {
    return this.userChannels;
  }

  public QuestionEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return this.context;
  }

  public QuestionEpoxyModel_ userCard(UserChannel userCard) {
    this.userCard = userCard;
    return this;
  }

  public UserChannel userCard() {
    return this.userCard;
  }

  public QuestionEpoxyModel_ user(User user) {
    this.user = user;
    return this;
  }

  public User user() {
    return this.user;
  }

  public QuestionEpoxyModel_ item(Item item) {
    this.item = item;
    return this;
  }

  public Item item() {
    return this.item;
  }

  @Override
  public QuestionEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public QuestionEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public QuestionEpoxyModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public QuestionEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public QuestionEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public QuestionEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public QuestionEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected QuestionEpoxyModel.QuestionEpoxyModelHolder createNewHolder() {
    return new QuestionEpoxyModel.QuestionEpoxyModelHolder();
  }


  @Override
  public QuestionEpoxyModel_ reset() {
    // Clears the callback, the context and the data references; showBreadCrumbs goes back to
    // false.
    this.updateUi = null;
    this.showBreadCrumbs = false;
    this.userChannels = null;
    this.context = null;
    this.userCard = null;
    this.user = null;
    this.item = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof QuestionEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    QuestionEpoxyModel_ that = (QuestionEpoxyModel_) o;
    // Only presence is compared, matching hash = false on the attribute, so two different
    // listeners still count as equal.
    if ((updateUi == null) != (that.updateUi == null)) {
      return false;
    }
    if (showBreadCrumbs != that.showBreadCrumbs) {
      return false;
    }
    // Lists compare element by element through List.equals, so the result depends on how
    // UserChannel implements equals.
    if (userChannels != null ? !userChannels.equals(that.userChannels) : that.userChannels != null) {
      return false;
    }
    // Context is part of equality, so the same item bound with a different context counts as a
    // changed model.
    if (context != null ? !context.equals(that.context) : that.context != null) {
      return false;
    }
    if (userCard != null ? !userCard.equals(that.userCard) : that.userCard != null) {
      return false;
    }
    if (user != null ? !user.equals(that.user) : that.user != null) {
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
    // Each step computes result = 31 * result + part. Example: a set updateUi and a true
    // showBreadCrumbs each add 1 at their step, and a null field adds 0.
    result = 31 * result + (updateUi != null ? 1 : 0);
    result = 31 * result + (showBreadCrumbs ? 1 : 0);
    result = 31 * result + (userChannels != null ? userChannels.hashCode() : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (userCard != null ? userCard.hashCode() : 0);
    result = 31 * result + (user != null ? user.hashCode() : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "QuestionEpoxyModel_{"
        + "updateUi=" + updateUi
        + ", showBreadCrumbs=" + showBreadCrumbs
        + ", userChannels=" + userChannels
        + ", context=" + context
        + ", userCard=" + userCard
        + ", user=" + user
        + ", item=" + item
        + "}" + super.toString();
  }

  /**
   * Points at the same layout as the annotation on QuestionEpoxyModel; layout(int) can override it
   * for a single model.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.view_question_model;
  }
}
