// Stand-in for Realm (not served): column indices of one model class in one open Realm, looked up by name.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

import io.realm.RealmFieldType;

public abstract class ColumnInfo {
    private final Map<String, Long> indices;
    private final boolean mutable;

    protected ColumnInfo(int mapSize) {
        this(mapSize, true);
    }

    private ColumnInfo(int mapSize, boolean mutable) {
        this.indices = new HashMap<String, Long>(mapSize);
        this.mutable = mutable;
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
        this(src == null ? 0 : src.indices.size(), mutable);
        if (src != null) {
            indices.putAll(src.indices);
        }
    }

    public final boolean isMutable() {
        return mutable;
    }

    /** The index of a column, or Table.NO_MATCH when the class has no such field. */
    public long getColumnIndex(String columnName) {
        Long index = indices.get(columnName);
        return index == null ? Table.NO_MATCH : index;
    }

    /** Looks columnName up in table, checks its type and records its index. */
    protected final long addColumnDetails(Table table, String columnName, RealmFieldType columnType) {
        long index = table.getColumnIndex(columnName);
        if (index != Table.NO_MATCH && table.getColumnType(index) != columnType) {
            throw new IllegalStateException("Column '" + columnName + "' of " + table.getName()
                    + " is " + table.getColumnType(index) + ", expected " + columnType);
        }
        indices.put(columnName, index);
        return index;
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
