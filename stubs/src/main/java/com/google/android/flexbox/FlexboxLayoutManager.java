// Stand-in for flexbox-layout (com.google.android.flexbox, not served): a RecyclerView layout manager that lays items out in wrapping rows.
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Places items left to right at their measured size; an item that doesn't fit in what is left of
 * the line starts a new line under the tallest item of the previous one. The lines scroll
 * vertically. Only {@link FlexDirection#ROW} is supported.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexDirection = FlexDirection.ROW;

    /** Frame of every item (decorations and margins included) in content coordinates. */
    private final List<Rect> frames = new ArrayList<>();
    private int contentHeight;
    private int scrollOffset;

    public FlexboxLayoutManager(Context context) {
    }

    public int getFlexDirection() {
        return flexDirection;
    }

    public void setFlexDirection(int flexDirection) {
        if (flexDirection != FlexDirection.ROW) {
            throw new IllegalArgumentException("Only FlexDirection.ROW is supported, got " + flexDirection);
        }
        if (this.flexDirection != flexDirection) {
            this.flexDirection = flexDirection;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        frames.clear();
        int count = state.getItemCount();
        int lineStart = getPaddingLeft();
        int lineEnd = getWidth() - getPaddingRight();
        int left = lineStart;
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int position = 0; position < count; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (left > lineStart && left + width > lineEnd) {
                left = lineStart;
                top += lineHeight;
                lineHeight = 0;
            }
            frames.add(new Rect(left, top, left + width, top + height));
            left += width;
            lineHeight = Math.max(lineHeight, height);
            removeAndRecycleView(view, recycler);
        }
        contentHeight = top + lineHeight + getPaddingBottom();
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int consumed = target - scrollOffset;
        if (consumed != 0) {
            scrollOffset = target;
            detachAndScrapAttachedViews(recycler);
            fill(recycler);
        }
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < frames.size()) {
            scrollOffset = Math.max(0, Math.min(frames.get(position).top - getPaddingTop(), maxScroll()));
            requestLayout();
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return Math.max(contentHeight, getHeight());
    }

    /** How far the content can scroll; 0 while the RecyclerView's own height is still being measured. */
    private int maxScroll() {
        if (getHeightMode() != View.MeasureSpec.EXACTLY) return 0;
        return Math.max(0, contentHeight - getHeight());
    }

    /** Adds and places the items that show in the current window (all of them while wrapping content). */
    private void fill(RecyclerView.Recycler recycler) {
        boolean wrapContent = getHeightMode() != View.MeasureSpec.EXACTLY;
        int windowTop = scrollOffset;
        int windowBottom = scrollOffset + getHeight();
        for (int position = 0; position < frames.size(); position++) {
            Rect frame = frames.get(position);
            if (!wrapContent && (frame.bottom <= windowTop || frame.top >= windowBottom)) continue;
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, frame.left, frame.top - scrollOffset,
                    frame.right, frame.bottom - scrollOffset);
        }
    }
}
