/*
 * Section listing with its entity, children, usercards and products, plus an offline flag.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Product;

import java.util.List;

public class ResponseSections {
    public Entity entity;
    public List<Entity> children;
    public List<EntityUsercard> entity_usercards;
    public List<Product> products;
    public boolean offline;
}
