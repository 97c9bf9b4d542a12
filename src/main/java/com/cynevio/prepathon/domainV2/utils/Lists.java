/*
 * Null-safe list emptiness test: null counts as empty.
 */
package com.cynevio.prepathon.domainV2.utils;

import java.util.List;

public class Lists {
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
