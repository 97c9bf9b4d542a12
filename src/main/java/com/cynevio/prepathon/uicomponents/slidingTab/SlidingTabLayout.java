/*
 * Keeps a horizontally scrolling row of tab views in step with a ViewPager. setViewPager registers
 * an inner page listener and builds one tab per adapter page, either from a custom layout or from
 * a default text view. The look settings are read only while tabs are built, so they must be set
 * before that call. Page scrolls move the strip's indicator and scroll the row so the current tab
 * stays near the left edge, and page selection recolors the titles. Each callback is then passed
 * on to the optional outside listener, and tapping a tab selects its page.
 */
package com.cynevio.prepathon.uicomponents.slidingTab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

/**
 * A scrolling row of tabs for a ViewPager: one tab per page, titled by the adapter's page title,
 * with an indicator that follows the pager. Tabs may come from a custom layout holding a title and
 * a badge text view; the badge of a tab can be set and hidden.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The first two are dp and are multiplied by the screen density before use; the text size is
     * passed as sp.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    /**
     * Space kept to the left of a scrolled-to tab; 24dp is 48px at density 2.
     */
    private final int titleOffset;
    /**
     * Zero for any of these three ids means it is not set: no custom layout, no title id, or no
     * badge.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private int tabViewBadgeTextViewId;
    private boolean distributeEvenly;
    private int selectedTabTextColor = Color.BLACK;
    private int unselectedTabTextColor = Color.GRAY;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    private final SlidingTabStrip tabStrip;
    /**
     * A single listener instance, so the same object can later be removed from an old pager.
     */
    private final InternalViewPagerListener internalPageChangeListener = new InternalViewPagerListener();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to this view's width, which evenly weighted tabs need.
        setFillViewport(true);
        titleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingTabStrip(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout, defStyle, 0);
        selectedTabTextColor = a.getColor(R.styleable.SlidingTabLayout_tabTextColorSelected, selectedTabTextColor);
        unselectedTabTextColor = a.getColor(R.styleable.SlidingTabLayout_tabTextColorUnselected, unselectedTabTextColor);
        // The indicator keeps the strip's default color unless this attribute is given.
        if (a.hasValue(R.styleable.SlidingTabLayout_tabUnderlineColor)) {
            tabStrip.setSelectedIndicatorColors(a.getColor(R.styleable.SlidingTabLayout_tabUnderlineColor, 0));
        }
        a.recycle();
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Read only while tabs are built, so it must be set before setViewPager.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Listener that is told of the pager's page changes after the tabs have followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    /**
     * Tabs are inflated from layoutResId; textViewId is the title in it and badgeTextViewId the
     * badge (0 when there is none).
     */
    public void setCustomTabView(int layoutResId, int textViewId, int badgeTextViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
        tabViewBadgeTextViewId = badgeTextViewId;
    }

    /**
     * Clears the old tabs and detaches from the previous pager first, so that pager no longer
     * drives this row. A null pager leaves the row empty.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(internalPageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(internalPageChangeListener);
            populateTabStrip();
        }
    }

    public void setBadgeText(int position, String text) {
        TextView badge = getBadgeView(position);
        if (badge != null) {
            badge.setText(text);
            // A null or empty text hides the badge rather than showing a blank one.
            badge.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public void hideBadgeView(int position) {
        TextView badge = getBadgeView(position);
        if (badge != null) {
            badge.setVisibility(View.GONE);
        }
    }

    private TextView getBadgeView(int position) {
        // Returns null when no badge id was set or the position has no tab. findViewById can also
        // give null if the tab layout lacks that id.
        if (tabViewBadgeTextViewId == 0 || position < 0 || position >= tabStrip.getChildCount()) {
            return null;
        }
        return (TextView) tabStrip.getChildAt(position).findViewById(tabViewBadgeTextViewId);
    }

    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectable background so tapped tabs give the usual touch feedback.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        textView.setAllCaps(true);
        // For example, 16dp at density 3 gives 48px on every side.
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // All tabs share one click listener, which finds the page from the tab's place in the
        // strip.
        View.OnClickListener tabClickListener = new TabClickListener();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;
            if (tabViewLayoutId != 0) {
                // Inflated with the strip as parent but not attached, so the root gets
                // LinearLayout params, which the weight step below casts to.
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            }
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }
            // A default tab, or a custom root that is itself a TextView, serves as its own title.
            if (tabTitleView == null && tabView instanceof TextView) {
                tabTitleView = (TextView) tabView;
            }
            // Width 0 with weight 1 splits the strip's width equally between the tabs.
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(i));
            }
            tabView.setOnClickListener(tabClickListener);
            tabStrip.addView(tabView);
            if (tabViewBadgeTextViewId != 0) {
                hideBadgeView(i);
            }
        }
        // Colors the titles for the page the pager already shows.
        updateSelection(viewPager.getCurrentItem());
    }

    /**
     * The selected tab's title takes the selected color, the others the unselected one.
     */
    private void updateSelection(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            tabView.setSelected(i == position);
            // The title is looked up by id when a title id was set; otherwise the tab itself
            // counts only if it is a TextView.
            TextView title = tabViewTextViewId != 0 ? (TextView) tabView.findViewById(tabViewTextViewId)
                    : (tabView instanceof TextView ? (TextView) tabView : null);
            if (title != null) {
                title.setTextColor(i == position ? selectedTabTextColor : unselectedTabTextColor);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            // The first tab at rest stays flush left, and any other position keeps titleOffset of
            // space. For example, a tab at left 300px with a 48px offset scrolls to 252.
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // Scrolls the row by the part of the page already swiped: a 200px tab at offset 0.25
            // adds 50px.
            int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The indicator is moved here only while idle; during a drag or settle, onPageScrolled
            // moves it.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            updateSelection(position);
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageSelected(position);
            }
        }
    }

    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                // Matches the clicked view by identity to find its page index.
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }
}
