// Stand-in for Realm (not served): a list cell of a table row, holding row indices of its target table.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class LinkView {
    private static final AtomicLong NEXT_PTR = new AtomicLong(1);
    private static final Map<Long, LinkView> VIEWS = new ConcurrentHashMap<Long, LinkView>();

    private final long nativePtr;
    private final Table targetTable;
    private final List<Long> rows = new ArrayList<Long>();

    LinkView(Table targetTable) {
        this.targetTable = targetTable;
        this.nativePtr = NEXT_PTR.getAndIncrement();
        VIEWS.put(nativePtr, this);
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public Table getTargetTable() {
        return targetTable;
    }

    public synchronized void add(long rowIndex) {
        rows.add(rowIndex);
    }

    public synchronized void clear() {
        rows.clear();
    }

    public synchronized long size() {
        return rows.size();
    }

    public synchronized long getTargetRowIndex(long pos) {
        return rows.get((int) pos);
    }

    static LinkView of(long nativePtr) {
        LinkView view = VIEWS.get(nativePtr);
        if (view == null) {
            throw new IllegalStateException("No link list at " + nativePtr);
        }
        return view;
    }

    public static void nativeAdd(long nativeLinkViewPtr, long rowIndex) {
        of(nativeLinkViewPtr).add(rowIndex);
    }

    public static void nativeClear(long nativeLinkViewPtr) {
        of(nativeLinkViewPtr).clear();
    }
}
