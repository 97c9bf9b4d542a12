/*
 * Chainable form of CourseEpoxyModel. The followingEntity and context setters return this, and the
 * id, layout, show and hide overrides keep that return type. equals and hashCode add both
 * attributes to the parent's state, so Epoxy treats the row as changed when either one differs.
 * reset nulls both before the parent's reset, and the default layout matches the annotation on the
 * parent.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Channel;

public class CourseEpoxyModel_ extends CourseEpoxyModel {
  public CourseEpoxyModel_ followingEntity(Channel followingEntity) {
    this.followingEntity = followingEntity;
    return this;
  }

  public Channel followingEntity() {
    return followingEntity;
  }

  public CourseEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return context;
  }

  @Override
  public CourseEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CourseEpoxyModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CourseEpoxyModel_ id(CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public CourseEpoxyModel_ layout(@LayoutRes int arg0) {
    super.layout(arg0);
    return this;
  }

  @Override
  public CourseEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CourseEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CourseEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Epoxy calls this once per new view; the holder's views are filled later in its bindView.
   */
  @Override
  protected CourseEpoxyViewHolder createNewHolder() {
    return new CourseEpoxyViewHolder();
  }

  /**
   * Nulling followingEntity means the model must get a new one before it is bound again, since
   * bind dereferences it directly.
   */
  @Override
  public CourseEpoxyModel_ reset() {
    this.followingEntity = null;
    this.context = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CourseEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    CourseEpoxyModel_ that = (CourseEpoxyModel_) o;
    // Row equality defers to Channel.equals, so whether two rows match follows Channel's own
    // definition.
    if (followingEntity != null ? !followingEntity.equals(that.followingEntity) : that.followingEntity != null) return false;
    if (context != null ? !context.equals(that.context) : that.context != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (followingEntity != null ? followingEntity.hashCode() : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CourseEpoxyModel_{" +
        "followingEntity=" + followingEntity +
        ", context=" + context +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.view_following_channel;
  }
}
