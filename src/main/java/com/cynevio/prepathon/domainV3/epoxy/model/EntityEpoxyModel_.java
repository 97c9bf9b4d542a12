/*
 * The concrete form of EntityEpoxyModel. It has chained setters and getters for joinedCourse,
 * context and entity, and overrides id, layout, show and hide so that they return this type. It
 * also supplies the holder and the default layout, resets the attributes, and folds them into the
 * equals and hashCode that Epoxy diffing uses.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.models.Entity;

public class EntityEpoxyModel_ extends EntityEpoxyModel {

  public EntityEpoxyModel_ joinedCourse(boolean joinedCourse) {
    this.joinedCourse = joinedCourse;
    return this;
  }

  public boolean joinedCourse() {
    return joinedCourse;
  }

  public EntityEpoxyModel_ context(Context context) {
    this.context = context;
    return this;
  }

  public Context context() {
    return context;
  }

  public EntityEpoxyModel_ entity(Entity entity) {
    this.entity = entity;
    return this;
  }

  public Entity entity() {
    return entity;
  }

  @Override public EntityEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override public EntityEpoxyModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override public EntityEpoxyModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override public EntityEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override public EntityEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override public EntityEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override public EntityEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * The holder's views are set later, by bindView.
   */
  @Override protected EntityEpoxyHolder createNewHolder() {
    return new EntityEpoxyHolder();
  }

  @Override @LayoutRes protected int getDefaultLayout() {
    return R.layout.new_user_course_item_banner;
  }

  /**
   * joinedCourse goes back to false and the references to null before the base reset.
   */
  @Override public EntityEpoxyModel_ reset() {
    this.joinedCourse = false;
    this.context = null;
    this.entity = null;
    super.reset();
    return this;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof EntityEpoxyModel_)) return false;
    if (!super.equals(o)) return false;

    EntityEpoxyModel_ that = (EntityEpoxyModel_) o;

    if (joinedCourse != that.joinedCourse) return false;
    if (context != null ? !context.equals(that.context) : that.context != null) return false;
    // Entity equality rests on Entity.equals; a null matches only a null.
    return !(entity != null ? !entity.equals(that.entity) : that.entity != null);

  }

  /**
   * joinedCourse adds 1 or 0. With base hash h, joinedCourse true and context and entity null:
   * 31h+1, then 961h+31, then 29791h+961.
   */
  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (joinedCourse ? 1 : 0);
    result = 31 * result + (context != null ? context.hashCode() : 0);
    result = 31 * result + (entity != null ? entity.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "EntityEpoxyModel_{" +
        "joinedCourse=" + joinedCourse +
        ", context=" + context +
        ", entity=" + entity +
        "}" + super.toString();
  }
}
