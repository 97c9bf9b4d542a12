// Stand-in for BottomBar (com.roughike.bottombar, not served): a tab bar built from a tab XML resource, reporting the selected tab's id.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The tabs come from the XML resource named by the layout attribute {@code bb_tabXmlResource}:
 * {@code <tabs><tab id="@+id/..." title="..." icon="@drawable/..."/>...</tabs>} ({@code icon} is
 * optional; {@code title} is text or a string resource). Each tab is a view with the tab's id,
 * side by side in equal widths. The first tab starts selected; a tap or
 * {@link #selectTabAtPosition} selects another one and tells the listener.
 */
public class BottomBar extends LinearLayout {

    private static final String ATTR_TAB_XML = "bb_tabXmlResource";
    private static final float INACTIVE_ALPHA = 0.6f;

    private final List<TextView> tabs = new ArrayList<>();
    private int currentPosition;
    private OnTabSelectListener onTabSelectListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int tabXml = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (ATTR_TAB_XML.equals(attrs.getAttributeName(i))) {
                    tabXml = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        if (tabXml != 0) {
            addTabsFrom(tabXml);
        }
    }

    /**
     * Registers the listener and, as the bar already has a selected tab, reports that tab to it
     * right away.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
        if (listener != null && !tabs.isEmpty()) {
            listener.onTabSelected(tabs.get(currentPosition).getId());
        }
    }

    /**
     * Selects the tab at {@code position} (in XML order) and reports it, unless it is already the
     * selected one. The switch is immediate, whatever {@code animate} says.
     */
    public void selectTabAtPosition(int position, boolean animate) {
        if (position < 0 || position >= tabs.size()) {
            throw new IndexOutOfBoundsException("Tab position " + position + " of a bar with " + tabs.size() + " tabs");
        }
        if (position != currentPosition) {
            select(position);
        }
    }

    private void select(int position) {
        currentPosition = position;
        showSelection();
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabs.get(position).getId());
        }
    }

    private void showSelection() {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean selected = i == currentPosition;
            tab.setSelected(selected);
            tab.setAlpha(selected ? 1f : INACTIVE_ALPHA);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void addTabsFrom(int xmlRes) {
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    addTab(parser);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Unreadable tab XML " + getResources().getResourceName(xmlRes), e);
        } finally {
            parser.close();
        }
        showSelection();
    }

    private void addTab(XmlResourceParser parser) {
        int id = View.NO_ID;
        CharSequence title = null;
        int icon = 0;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            if ("id".equals(name)) {
                id = parser.getAttributeResourceValue(i, View.NO_ID);
            } else if ("title".equals(name)) {
                int res = parser.getAttributeResourceValue(i, 0);
                title = res != 0 ? getResources().getText(res) : parser.getAttributeValue(i);
            } else if ("icon".equals(name)) {
                icon = parser.getAttributeResourceValue(i, 0);
            }
        }
        if (id == View.NO_ID) {
            throw new IllegalStateException("A <tab> needs an id, e.g. id=\"@+id/tab_home\"");
        }
        TextView tab = new TextView(getContext());
        tab.setId(id);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        tab.setClickable(true);
        final int position = tabs.size();
        tab.setOnClickListener(v -> {
            if (position != currentPosition) {
                select(position);
            }
        });
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }
}
