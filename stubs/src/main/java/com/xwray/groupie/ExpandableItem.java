// Stand-in for groupie (com.xwray.groupie, not served): a header row that is told which ExpandableGroup it opens and closes.
package com.xwray.groupie;

public interface ExpandableItem {

    void setExpandableGroup(ExpandableGroup onToggleListener);
}
