/*
 * Holds an entity with its child entities, their usercards, the products for sale and pagination.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Pagination;
import com.cynevio.prepathon.models.Product;

import java.util.List;

public class ResponseEntity {
    public Entity entity;
    public List<Entity> children;
    public List<EntityUsercard> entity_usercards;
    public List<Product> products;
    public Pagination pagination;
}
