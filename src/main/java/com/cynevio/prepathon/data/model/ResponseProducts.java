/*
 * Holds a list of products.
 */
package com.cynevio.prepathon.data.model;

import com.cynevio.prepathon.models.Product;

import java.util.List;

public class ResponseProducts {
    public List<Product> products;
}
