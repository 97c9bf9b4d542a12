/*
 * Holds a product list with flags for the empty and error states; update copies in a new list and
 * clears the error flag.
 */
package com.cynevio.prepathon.models.viewmodel;

import com.cynevio.prepathon.models.Product;

import java.util.ArrayList;
import java.util.List;

public class ProductsViewModel implements DisplayableItem {

    public List<Product> products = new ArrayList<>();
    public boolean hasProducts;
    public boolean showProductsError;

    public ProductsViewModel() {
        hasProducts = true;
        showProductsError = false;
    }

    public void update(List<Product> _products) {
        showProductsError = false;
        // _products must be non-null, since isEmpty is called on it; an empty list sets
        // hasProducts to false.
        hasProducts = !_products.isEmpty();
        products.clear();
        products.addAll(_products);
    }

    public void setError(boolean show)
    {
        showProductsError = show;

    }

}
