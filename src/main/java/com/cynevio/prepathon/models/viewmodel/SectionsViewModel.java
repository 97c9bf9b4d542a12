/*
 * Holds sorted section entities plus user cards keyed by card_key, filled from a ResponseEntity
 * and topped up by updateUserSections.
 */
package com.cynevio.prepathon.models.viewmodel;

import android.support.v4.util.LongSparseArray;

import com.cynevio.prepathon.data.model.ResponseEntity;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SectionsViewModel implements DisplayableItem {

    public  List<Entity> sections;
    public boolean hasSections;
    public LongSparseArray<EntityUsercard> usersectionMap;


    public SectionsViewModel() {
        hasSections = true;
        sections = new ArrayList<>();
        usersectionMap = new LongSparseArray<>();
    }

    public void update(ResponseEntity responseEntity) {
        sections.clear();
        if (responseEntity != null && responseEntity.children != null && !responseEntity.children.isEmpty()) {
            sections.addAll(responseEntity.children);
            // Sorting uses Entity's natural ordering, so Entity must be Comparable.
            Collections.sort(sections);
            // The card map is not cleared in update, so cards from earlier calls stay unless a new
            // card has the same card_key.
            if (responseEntity.entity_usercards != null ) {

                for(int i = 0; i < responseEntity.entity_usercards.size(); i++) {
                    EntityUsercard usersection = responseEntity.entity_usercards.get(i);
                    usersectionMap.put(usersection.card_key,usersection);
                }

            }
        }else {
            // sections was already cleared above; hasSections is only ever set false here and
            // never back to true.
            hasSections = false;
        }
    }

    /**
     * Merges extra cards into the same map by card_key; null or empty input changes nothing.
     */
    public void updateUserSections(List<EntityUsercard> userSections)
    {
        if (userSections != null && !userSections.isEmpty()) {
            for (int i = 0; i < userSections.size(); i++) {
                EntityUsercard userSection = userSections.get(i);
                usersectionMap.put(userSection.card_key, userSection);
            }
        }

    }

}
