// Stand-in for BottomBar (com.roughike.bottombar, not served): callback for the tab that became selected.
package com.roughike.bottombar;

public interface OnTabSelectListener {

    /** {@code tabId} is the {@code id} given to the tab in the bar's tab XML. */
    void onTabSelected(int tabId);
}
