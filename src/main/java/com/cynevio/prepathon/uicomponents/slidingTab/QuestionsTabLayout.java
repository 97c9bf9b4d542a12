/*
 * Shows a horizontally scrolling row of question tabs whose text color reflects each question's
 * answer status. updateInterface reads the count, titles, current index and statuses from an
 * ISlidingTabInterface, builds one tab per item inside a SlidingTabStrip and paints the answered
 * ones. onPageSelected then recolors every tab and scrolls to the chosen one, setStatus repaints a
 * single tab, and taps are passed back through setCurrentItem. The status array is created only in
 * updateInterface, so that must run before onPageSelected or setStatus.
 */
package com.cynevio.prepathon.uicomponents.slidingTab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.helper.ImageHelper;

public class QuestionsTabLayout extends HorizontalScrollView{

    /**
     * Left margin kept when scrolling to a tab; converted to pixels into mTitleOffset.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 14;
    public static final int CORRECT = 0;
    public static final int WRONG = 1;
    public static final int UNANSWERED = 2;
    private int mTitleOffset;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private int mTabViewBadgeTextViewId;
    private boolean mDistributeEvenly;
    /**
     * One status code per tab, indexed like the strip's children; null until updateInterface runs.
     */
    private int[] status;

    private ISlidingTabInterface slidingTabInterface;
    private final SlidingTabStrip mTabStrip;
    private SparseArray<String> mContentDescriptions = new SparseArray<>();
    private int mSelectedTabTextColor;
    private int mUnSelectedTabTextColor;


    public QuestionsTabLayout(Context context) {
        this(context, null);
    }

    public QuestionsTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionsTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout,
                defStyle, 0);
        // Each color is read only when its attribute is present; otherwise the field stays 0.
        if (a.hasValue(R.styleable.SlidingTabLayout_tabTextColorSelected)) {
            mSelectedTabTextColor = a.getColor(R.styleable.SlidingTabLayout_tabTextColorSelected, Color.BLACK);
        }
        if (a.hasValue(R.styleable.SlidingTabLayout_tabTextColorUnselected)) {
            mUnSelectedTabTextColor = a.getColor(R.styleable.SlidingTabLayout_tabTextColorUnselected, Color.GRAY);
        }

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // Scales the dip constant by screen density, e.g. 24 dips at density 2.0 gives 48 pixels.
        mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        mTabStrip = new SlidingTabStrip(context);
        if (a.hasValue(R.styleable.SlidingTabLayout_tabUnderlineColor)) {
            mTabStrip.setSelectedIndicatorColors(a.getColor(R.styleable.SlidingTabLayout_tabUnderlineColor, 0));
        }
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Recycled only after the last attribute, the underline color, has been read, because a
        // recycled TypedArray must not be used again.
        a.recycle();

    }

    /**
     * Rebuilds every tab: old views are removed and new ones created before the status array is
     * filled, because updateStatus paints existing child views. Unanswered tabs keep the color
     * chosen while the strip was being populated.
     */
    public void updateInterface(ISlidingTabInterface slidingTabInterface){

        this.slidingTabInterface=  slidingTabInterface;
        mTabStrip.removeAllViews();
        populateTabStrip();
        status = new int[slidingTabInterface.getItemCount()];
        for (int i=0; i< status.length; i++){
           status[i] = slidingTabInterface.getStatus(i) ;
            if(status[i] == CORRECT || status[i]==WRONG)
                updateStatus(i);
        }
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab view layout is not set.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        // Tabs are 40dp high with at least 40dp width and 4dp padding, and they start in the
        // unselected color.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                ImageHelper.dp2px(context, 40));
        textView.setLayoutParams(lp);

        textView.setMinWidth(ImageHelper.dp2px(context, 40));


        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                outValue, true);
        textView.setBackgroundResource(outValue.resourceId);

        textView.setAllCaps(true);

        textView.setTextColor(mUnSelectedTabTextColor);

        textView.setGravity(Gravity.CENTER);

        final int padding = ImageHelper.dp2px(context, 4);

        textView.setPadding(padding, padding, padding, padding);


        return textView;
    }

    private void populateTabStrip() {
        final View.OnClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < slidingTabInterface.getItemCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;

            // With a custom layout, the title view is looked up by mTabViewTextViewId; otherwise,
            // or if inflation yields nothing, a default TextView is used and acts as its own
            // title.
            if (mTabViewLayoutId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip,
                        false);
                tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

                if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                    tabTitleView = (TextView) tabView;
                }

            // Zero width with weight 1 gives every tab an equal share of the strip's width; the
            // cast needs LinearLayout params, which the default view sets.
            if (mDistributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }

            if (tabTitleView != null) {

                tabTitleView.setText(slidingTabInterface.getPageTitle(i));
            }

            tabView.setOnClickListener(tabClickListener);
            String desc = mContentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }

            mTabStrip.addView(tabView);
            // The tab matching the current item at build time is marked selected and given the
            // selected color.
            if(i == slidingTabInterface.getCurrentItem()) {
                tabView.setSelected(true);
                if (tabTitleView !=null){
                    tabTitleView.setTextColor(mSelectedTabTextColor);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (slidingTabInterface != null) {
            scrollToTab(slidingTabInterface.getCurrentItem(), 0);
        }
    }

    /**
     * Places the tab mTitleOffset pixels from the left edge; an empty strip or an out-of-range
     * index does nothing.
     */
    public void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // Example: tab 2 with left 300px, offset 0 and mTitleOffset 48 scrolls to 252, while
            // tab 0 at offset 0 scrolls to its own left edge with no margin.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= mTitleOffset;
            }

            smoothScrollTo(targetScrollX, 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = QuestionsTabLayout.this.mTabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            // Passes the page index and the fraction scrolled toward the next page, from 0 up to
            // 1, to the strip.
            QuestionsTabLayout.this.mTabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = QuestionsTabLayout.this.mTabStrip.getChildAt(position);
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            this.mScrollState = state;


        }
    }

    /**
     * Moves the strip indicator and the scroll to position, then recolors each tab from status:
     * answered tabs keep their result color whatever the selection, and unanswered tabs get the
     * selected or unselected color.
     */
    public void onPageSelected(int position) {

        mTabStrip.onViewPagerPageChanged(position, 0);

        scrollToTab(position, 0);
        for (int i=0; i<mTabStrip.getChildCount(); i++){

            TextView textView;
            // With a badge id set, the tab is a custom layout and its title is found by
            // mTabViewTextViewId; otherwise the child itself is the TextView.
            if (mTabViewBadgeTextViewId != 0){
                View tabView = mTabStrip.getChildAt(i);
                 textView = (TextView)(tabView.findViewById(mTabViewTextViewId));

            }else {
                textView = (TextView) mTabStrip.getChildAt(i);
            }

            // status needs at least as many entries as the strip has children, as built by
            // updateInterface.
            switch (status[i]){
                case CORRECT:
                    textView.setTextColor(Color.parseColor("#70BD1E"));
                    break;
                case WRONG:
                    textView.setTextColor(Color.parseColor("#B94754"));
                    break;
                case UNANSWERED:
                    if (position == i) {
                        // Other unanswered tabs only have their color reset; their selected state
                        // is not cleared here.
                        textView.setSelected(true);
                        textView.setTextColor(mSelectedTabTextColor);
                    } else {
                        textView.setTextColor(mUnSelectedTabTextColor);
                    }
                    break;


            }

        }


    }

    /**
     * Stores the new code and repaints that tab at once; position must lie within the array built
     * by updateInterface.
     */
    public void setStatus(int position, int status){
        this.status[position] = status;
        updateStatus(position);
    }

    /**
     * Casts the child straight to TextView, so it needs default tab views. Any code other than
     * CORRECT, including UNANSWERED, gets the wrong-answer color and strike-through, and nothing
     * here removes the strike-through flag.
     */
    private void updateStatus(int position){

        TextView textView = (TextView) mTabStrip.getChildAt(position);
        if (status[position] == CORRECT) {
            textView.setTextColor(Color.parseColor("#70BD1E"));

        } else {
            textView.setTextColor(Color.parseColor("#B94754"));
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }

    }

    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < QuestionsTabLayout.this.mTabStrip.getChildCount(); i++) {
                // Finds the clicked tab's index by identity and hands it to setCurrentItem; this
                // listener does not recolor tabs itself, which happens in onPageSelected.
                if (v == QuestionsTabLayout.this.mTabStrip.getChildAt(i)) {
                    slidingTabInterface.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    /**
     * Source of the tab data: item count, titles, current index and per-item status codes, with
     * setCurrentItem receiving tab taps.
     */
    public interface ISlidingTabInterface {
        int getCurrentItem();

        String getPageTitle(int position);

        int getItemCount();

        void setCurrentItem(int item);

        int getStatus(int item);
    }

}
