/*
 * Topic listing: the entity, its children and their usercards.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;

import java.util.List;

public class ResponseTopics {
    public Entity entity;
    public List<Entity> children;
    public List<EntityUsercard> entity_usercards;
}
