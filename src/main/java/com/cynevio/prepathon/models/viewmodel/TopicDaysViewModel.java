/*
 * Holds topic, section and lesson state in long-keyed lookup maps, plus flags for whether content
 * exists and whether an error is shown.
 */
package com.cynevio.prepathon.models.viewmodel;

import android.support.v4.util.LongSparseArray;

import com.cynevio.prepathon.data.model.ResponseRecommendations;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Section;

import java.util.ArrayList;
import java.util.List;

public class TopicDaysViewModel implements DisplayableItem {

    public List<Entity> topics;
    public LongSparseArray<Entity> sectionMap;
    /**
     * Maps a long key to a list of lesson entities; created empty here.
     */
    public LongSparseArray<List<Entity>>lessonsMap = new LongSparseArray<>();
    public LongSparseArray<EntityUsercard> userLessonMap = new LongSparseArray<>();
    public boolean hasTotd;
    public boolean showError;

    public TopicDaysViewModel() {
        topics = new ArrayList<>();
        sectionMap = new LongSparseArray<>();
        // hasTotd starts true, while showError keeps Java's default of false.
        hasTotd = true;
    }

    public void update(ResponseRecommendations responseRecommendations) {

    }

    public void updateSections(List<Section> sections) {

    }

    public void updateUsercards(List<EntityUsercard> usercards) {

    }

    public void setError() {
        showError = true;
    }

    /**
     * Resets only showError; topics, the maps and hasTotd are left untouched.
     */
    public void clear() {
        showError = false;
    }
}
