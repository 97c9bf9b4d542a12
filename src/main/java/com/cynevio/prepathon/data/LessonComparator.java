package com.cynevio.prepathon.data;

import com.cynevio.prepathon.models.Lesson;

import java.util.Comparator;

/**
 * Orders lessons by order_no, lowest first, and returns 0 when they are equal.
 */
public class LessonComparator implements Comparator<Lesson> {
  @Override public int compare(Lesson lhs, Lesson rhs) {
    return lhs.order_no < rhs.order_no ? -1 : (lhs.order_no > rhs.order_no ? 1 : 0);
  }
}
