/*
 * Holds the tab views in a row and paints the indicator itself in onDraw from two values: the
 * selected position and the fraction toward the next tab. The layout updates both through
 * onViewPagerPageChanged. That fraction blends the line's position and color between the two tabs.
 */
package com.cynevio.prepathon.uicomponents.slidingTab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tab views inside a sliding tab layout. It draws an indicator line under the selected
 * tab, sliding it toward the next tab while the pager is between two pages.
 */
class SlidingTabStrip extends LinearLayout {

    private static final int INDICATOR_THICKNESS_DIPS = 3;
    /**
     * An opaque color, used when no colors are given.
     */
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;

    private final int indicatorThickness;
    private final Paint indicatorPaint;
    private int[] indicatorColors = new int[]{DEFAULT_INDICATOR_COLOR};

    private int selectedPosition;
    private float selectionOffset;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default; this turns drawing back on so the indicator
        // appears.
        setWillNotDraw(false);
        indicatorThickness = (int) (INDICATOR_THICKNESS_DIPS * getResources().getDisplayMetrics().density);
        indicatorPaint = new Paint();
    }

    /**
     * One color per position, repeating when there are fewer colors than tabs.
     */
    void setSelectedIndicatorColors(int... colors) {
        indicatorColors = colors == null || colors.length == 0 ? new int[]{DEFAULT_INDICATOR_COLOR} : colors;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int childCount = getChildCount();
        // Nothing is drawn before tabs exist or when the position has no tab.
        if (childCount == 0 || selectedPosition >= childCount) {
            return;
        }
        View selectedTitle = getChildAt(selectedPosition);
        int left = selectedTitle.getLeft();
        int right = selectedTitle.getRight();
        // Colors repeat by position: with two colors, tab 3 uses the second one.
        int color = indicatorColors[selectedPosition % indicatorColors.length];

        // The last tab has no next tab, so its indicator never slides.
        if (selectionOffset > 0f && selectedPosition < childCount - 1) {
            int nextColor = indicatorColors[(selectedPosition + 1) % indicatorColors.length];
            if (color != nextColor) {
                color = blendColors(nextColor, color, selectionOffset);
            }
            View nextTitle = getChildAt(selectedPosition + 1);
            // The edges are blended linearly. Halfway from a tab spanning 0 to 100 toward one
            // spanning 100 to 250 gives 50 to 175.
            left = (int) (selectionOffset * nextTitle.getLeft() + (1.0f - selectionOffset) * left);
            right = (int) (selectionOffset * nextTitle.getRight() + (1.0f - selectionOffset) * right);
        }

        indicatorPaint.setColor(color);
        int height = getHeight();
        // A band indicatorThickness pixels tall along the bottom of the strip.
        canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
    }

    /**
     * Mixes two colors: ratio 1 gives color1, ratio 0 gives color2.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Each channel is mixed on its own and alpha is dropped, so the result is always opaque.
        // For example, ratio 0.25 of white over black gives about 63 per channel.
        float inverse = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverse);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverse);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverse);
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
