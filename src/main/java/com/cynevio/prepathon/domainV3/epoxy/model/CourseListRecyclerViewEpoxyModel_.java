/*
 * The concrete form of CourseListRecyclerViewEpoxyModel. It adds chained setters and getters for
 * the four attributes, and overrides id, layout, show and hide so that they return this type and a
 * chain keeps its type. It also supplies the holder and the default layout, and clears state in
 * reset. Epoxy diffing compares models through equals and hashCode, which cover the base state and
 * these four attributes but not featuredCourseAdapter.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;

import java.util.List;

public class CourseListRecyclerViewEpoxyModel_ extends CourseListRecyclerViewEpoxyModel {

    /**
     * Each setter stores its value and returns this, so a model can be set up in one chain.
     */
    public CourseListRecyclerViewEpoxyModel_ entityUsercards(List<EntityUsercard> entityUsercards) {
        this.entityUsercards = entityUsercards;
        return this;
    }

    public List<EntityUsercard> entityUsercards() {
        return entityUsercards;
    }

    public CourseListRecyclerViewEpoxyModel_ context(Context context) {
        this.context = context;
        return this;
    }

    public Context context() {
        return context;
    }

    public CourseListRecyclerViewEpoxyModel_ channelKey(String channelKey) {
        this.channelKey = channelKey;
        return this;
    }

    public String channelKey() {
        return channelKey;
    }

    public CourseListRecyclerViewEpoxyModel_ entities(List<Entity> entities) {
        this.entities = entities;
        return this;
    }

    public List<Entity> entities() {
        return entities;
    }

    /**
     * These only call the base method; returning this subtype lets chained calls continue to reach
     * the attribute setters.
     */
    @Override public CourseListRecyclerViewEpoxyModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override public CourseListRecyclerViewEpoxyModel_ id(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override public CourseListRecyclerViewEpoxyModel_ id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override public CourseListRecyclerViewEpoxyModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override public CourseListRecyclerViewEpoxyModel_ show() {
        super.show();
        return this;
    }

    @Override public CourseListRecyclerViewEpoxyModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override public CourseListRecyclerViewEpoxyModel_ hide() {
        super.hide();
        return this;
    }

    /**
     * Returns an empty holder; its RecyclerView field is set later, when bindView runs on the
     * row's view.
     */
    @Override protected CourseListRecyclerViewEpoxyHolder createNewHolder() {
        return new CourseListRecyclerViewEpoxyHolder();
    }

    /**
     * Same layout as the class annotation, vqa_carousel_item.
     */
    @Override @LayoutRes protected int getDefaultLayout() {
        return R.layout.vqa_carousel_item;
    }

    /**
     * Attributes are cleared before the base reset, so a reused model keeps no data from its last
     * use.
     */
    @Override public CourseListRecyclerViewEpoxyModel_ reset() {
        this.entityUsercards = null;
        this.context = null;
        this.channelKey = null;
        this.entities = null;
        super.reset();
        return this;
    }

    /**
     * The base state is checked first, then each attribute in turn; nulls count as equal only to
     * nulls.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CourseListRecyclerViewEpoxyModel_)) return false;
        if (!super.equals(o)) return false;

        CourseListRecyclerViewEpoxyModel_ that = (CourseListRecyclerViewEpoxyModel_) o;

        // Lists are compared with List.equals, element by element, so the result rests on how
        // Entity and EntityUsercard define equals.
        if (entityUsercards != null ? !entityUsercards.equals(that.entityUsercards) : that.entityUsercards != null) return false;
        // Context takes part too, so a model with the same data but another context counts as
        // changed.
        if (context != null ? !context.equals(that.context) : that.context != null) return false;
        if (channelKey != null ? !channelKey.equals(that.channelKey) : that.channelKey != null) return false;
        return !(entities != null ? !entities.equals(that.entities) : that.entities != null);

    }

    /**
     * Each attribute is folded in with a factor of 31, and null adds 0. With base hash h and all
     * four attributes null the result is 31^4·h = 923521·h, wrapping on int overflow.
     */
    @Override public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (entityUsercards != null ? entityUsercards.hashCode() : 0);
        result = 31 * result + (context != null ? context.hashCode() : 0);
        result = 31 * result + (channelKey != null ? channelKey.hashCode() : 0);
        result = 31 * result + (entities != null ? entities.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        return "CourseListRecyclerViewEpoxyModel_{" +
                "entityUsercards=" + entityUsercards +
                ", context=" + context +
                ", channelKey=" + channelKey +
                ", entities=" + entities +
                "}" + super.toString();
    }
}
