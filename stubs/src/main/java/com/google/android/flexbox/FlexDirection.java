// Stand-in for flexbox-layout (com.google.android.flexbox, not served): the main-axis directions a FlexboxLayoutManager accepts.
package com.google.android.flexbox;

public final class FlexDirection {

    /** Items run left to right and wrap onto a new line below when a line is full. */
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
