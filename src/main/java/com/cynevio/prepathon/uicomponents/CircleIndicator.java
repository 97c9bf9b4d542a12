/*
 * Builds one small round view per adapter page when a ViewPager is attached, and recolours the
 * views on each page selection. setViewPager must come after the pager's adapter is set, because
 * the dot count is read only then. Scroll callbacks are ignored, so the filled dot changes only
 * when a page becomes selected.
 */
package com.cynevio.prepathon.uicomponents;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cynevio.prepathon.helper.ImageHelper;

/**
 * A row of dots under a ViewPager, one per page; the dot of the page on screen is filled.
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Selected dots are opaque white, and unselected dots are white at alpha 0x80, about half
     * transparent.
     */
    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    private static final int UNSELECTED_COLOR = 0x80FFFFFF;

    private ViewPager viewPager;

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Draws one dot per page of the pager's adapter (which must be set) and follows its page
     * changes.
     */
    public void setViewPager(ViewPager viewPager) {
        // The old pager is detached first, so two pagers never drive the same dots.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        removeAllViews();
        // A pager without an adapter gets no dots.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // 8dp dots with 4dp on each side, so neighbouring dot centres are 16dp apart.
        int size = ImageHelper.dp2px(getContext(), 8);
        int margin = ImageHelper.dp2px(getContext(), 4);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        // Marks the current page at once, because onPageSelected fires only on later changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each selection gives every dot a new drawable; a position outside 0 to count-1
            // leaves every dot unselected.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
            getChildAt(i).setBackground(circle);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
