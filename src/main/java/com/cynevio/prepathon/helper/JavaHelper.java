package com.cynevio.prepathon.helper;

import android.support.v4.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between Android's sparse arrays, lists and arrays.
 */
public class JavaHelper {

    /**
     * The values of the array in key order.
     */
    public static <T> List<T> asList(LongSparseArray<T> array) {
        List<T> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.size(); i++) {
            list.add(array.valueAt(i));
        }
        return list;
    }

    public static long[] toArray(List<Long> list) {
        long[] array = new long[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
