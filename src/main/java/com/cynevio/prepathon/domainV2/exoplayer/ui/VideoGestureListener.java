/*
 * Callbacks for a single tap and for vertical and horizontal scroll gestures over a video.
 */
package com.cynevio.prepathon.domainV2.exoplayer.ui;

public interface VideoGestureListener {
  void onSingleTap();
  void onVerticalScroll(float percent, int seekAmount);
  void onHorizontalScroll(boolean isScrollingRight);
}
