// Server stand-in: one part's routes, in a file of its own, registered from Routes.
package com.cynevio.prepathon.stubserver;

public interface RoutePart {
    void register(Router router, Store store);
}
