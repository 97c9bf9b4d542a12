/*
 * Holds the data for a list of topics: the topic entities, user cards keyed by card_key, sections
 * keyed by entity_id, and the course. update replaces both the topic list and the card map from a
 * ResponseTopics. updateSections and updateUserTopics only add or overwrite map entries and never
 * clear them, so the maps keep entries from earlier calls.
 */
package com.cynevio.prepathon.models.viewmodel;

import android.support.v4.util.LongSparseArray;

import com.cynevio.prepathon.data.model.ResponseTopics;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;

import java.util.ArrayList;
import java.util.List;

public class IncompleteTopicsViewModel implements DisplayableItem {

    public List<Entity> topics = new ArrayList<>();
    /**
     * Keyed by each card's card_key, so a later card with the same key replaces the earlier one.
     */
    public LongSparseArray<EntityUsercard> userTopicsMap = new LongSparseArray<>();
    public LongSparseArray<Entity> sectionsMap = new LongSparseArray<>();
    public Entity course;
    /**
     * Starts true; update only ever sets it false, and nothing in this class sets it back to true.
     */
    public boolean hasInCompleteTopics;

    public IncompleteTopicsViewModel() {
        hasInCompleteTopics = true;
    }

    public void update(ResponseTopics responseTopics) {
        // A null response, null children or an empty children list all count as no topics and take
        // the else branch.
        if (responseTopics != null && responseTopics.children != null && !responseTopics.children.isEmpty()) {
            topics.clear();
            userTopicsMap.clear();
            topics.addAll(responseTopics.children);
            if (responseTopics.entity_usercards != null) {
                for (int i = 0; i < responseTopics.entity_usercards.size(); i++) {
                    EntityUsercard usertopic = responseTopics.entity_usercards.get(i);
                    userTopicsMap.put(usertopic.card_key, usertopic);
                }
            }
        } else {
            topics.clear();
            userTopicsMap.clear();
            hasInCompleteTopics = false;
        }

    }

    public void updateCourse(Entity course)
    {
        this.course = course;
    }

    /**
     * Adds or overwrites sections by entity_id; a null or empty list leaves the map as it was.
     */
    public void updateSections(List<Entity> sections)
    {
        if (sections != null && !sections.isEmpty()) {

            for (int i = 0; i < sections.size(); i++) {
                Entity section = sections.get(i);
                sectionsMap.put(section.entity_id, section);
            }
        }

    }
    public void updateUserTopics(List<EntityUsercard> userTopics)
    {
        if (userTopics != null && !userTopics.isEmpty()) {
            for (int i = 0; i < userTopics.size(); i++) {
                EntityUsercard userTopic = userTopics.get(i);
                userTopicsMap.put(userTopic.card_key, userTopic);
            }
        }
    }
}
