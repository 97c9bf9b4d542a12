// Stand-in for Realm (not served): an in-memory table of typed columns and rows, with the static entry points the proxies call.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;

public class Table {
    public static final long NO_MATCH = -1;

    private static final AtomicLong NEXT_PTR = new AtomicLong(1);
    private static final Map<Long, Table> TABLES = new ConcurrentHashMap<Long, Table>();

    private static final class Column {
        final String name;
        final RealmFieldType type;
        final boolean nullable;
        final String linkTargetName;
        boolean indexed;

        Column(String name, RealmFieldType type, boolean nullable, String linkTargetName) {
            this.name = name;
            this.type = type;
            this.nullable = nullable;
            this.linkTargetName = linkTargetName;
        }
    }

    private final SharedRealm sharedRealm;
    private final String name;
    private final long nativePtr;
    private final List<Column> columns = new ArrayList<Column>();
    private final List<List<Object>> rows = new ArrayList<List<Object>>();
    private long primaryKey = NO_MATCH;

    Table(SharedRealm sharedRealm, String name) {
        this.sharedRealm = sharedRealm;
        this.name = name;
        this.nativePtr = NEXT_PTR.getAndIncrement();
        TABLES.put(nativePtr, this);
    }

    public String getName() {
        return name;
    }

    public long getNativePtr() {
        return nativePtr;
    }

    synchronized long addColumn(RealmFieldType type, String name, boolean nullable, String linkTargetName) {
        columns.add(new Column(name, type, nullable, linkTargetName));
        for (List<Object> row : rows) {
            row.add(defaultValue(columns.get(columns.size() - 1)));
        }
        return columns.size() - 1;
    }

    synchronized void addSearchIndex(long columnIndex) {
        column(columnIndex).indexed = true;
    }

    synchronized void setPrimaryKey(long columnIndex) {
        primaryKey = columnIndex;
    }

    public synchronized long getColumnCount() {
        return columns.size();
    }

    public synchronized String getColumnName(long columnIndex) {
        return column(columnIndex).name;
    }

    public synchronized RealmFieldType getColumnType(long columnIndex) {
        return column(columnIndex).type;
    }

    public synchronized long getColumnIndex(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).name.equals(columnName)) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public synchronized boolean isColumnNullable(long columnIndex) {
        return column(columnIndex).nullable;
    }

    public synchronized boolean hasSearchIndex(long columnIndex) {
        return column(columnIndex).indexed;
    }

    public synchronized boolean hasPrimaryKey() {
        return primaryKey != NO_MATCH;
    }

    public synchronized long getPrimaryKey() {
        return primaryKey;
    }

    public Table getLinkTarget(long columnIndex) {
        String target;
        synchronized (this) {
            target = column(columnIndex).linkTargetName;
        }
        if (target == null) {
            throw new IllegalArgumentException("Column " + columnIndex + " of " + name + " is not a link");
        }
        return sharedRealm.getTable(target);
    }

    /** Two tables have the same schema when their columns match by name and type, in order. */
    public boolean hasSameSchema(Table other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        synchronized (this) {
            if (getColumnCount() != other.getColumnCount()) {
                return false;
            }
            for (int i = 0; i < columns.size(); i++) {
                if (!columns.get(i).name.equals(other.getColumnName(i))
                        || columns.get(i).type != other.getColumnType(i)) {
                    return false;
                }
            }
            return true;
        }
    }

    public synchronized long size() {
        return rows.size();
    }

    public synchronized long addEmptyRow() {
        List<Object> row = new ArrayList<Object>(columns.size());
        for (Column c : columns) {
            row.add(defaultValue(c));
        }
        rows.add(row);
        return rows.size() - 1;
    }

    public Row getUncheckedRow(long rowIndex) {
        synchronized (this) {
            if (rowIndex < 0 || rowIndex >= rows.size()) {
                throw new IndexOutOfBoundsException("Row " + rowIndex + " of " + name);
            }
        }
        return new Row(this, rowIndex);
    }

    public synchronized long findFirstNull(long columnIndex) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).get((int) columnIndex) == null) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public synchronized long findFirstString(long columnIndex, String value) {
        for (int i = 0; i < rows.size(); i++) {
            if (value.equals(rows.get(i).get((int) columnIndex))) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public synchronized long findFirstLong(long columnIndex, long value) {
        for (int i = 0; i < rows.size(); i++) {
            Object cell = rows.get(i).get((int) columnIndex);
            if (cell instanceof Number && ((Number) cell).longValue() == value) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        setCell(columnIndex, rowIndex, value);
    }

    public void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        setCell(columnIndex, rowIndex, value);
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        setCell(columnIndex, rowIndex, value);
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        synchronized (this) {
            if (!column(columnIndex).nullable) {
                throw new IllegalArgumentException("Column '" + column(columnIndex).name + "' of " + name + " is required");
            }
        }
        setCell(columnIndex, rowIndex, null);
    }

    synchronized Object getCell(long columnIndex, long rowIndex) {
        return rows.get((int) rowIndex).get((int) columnIndex);
    }

    private synchronized void setCell(long columnIndex, long rowIndex, Object value) {
        rows.get((int) rowIndex).set((int) columnIndex, value);
    }

    synchronized LinkView getLinkView(long columnIndex, long rowIndex) {
        Object cell = rows.get((int) rowIndex).get((int) columnIndex);
        if (cell == null) {
            Column c = column(columnIndex);
            if (c.type != RealmFieldType.LIST) {
                throw new IllegalArgumentException("Column '" + c.name + "' of " + name + " is not a list");
            }
            cell = new LinkView(c.linkTargetName == null ? null : sharedRealm.getTable(c.linkTargetName));
            rows.get((int) rowIndex).set((int) columnIndex, cell);
        }
        return (LinkView) cell;
    }

    private Column column(long columnIndex) {
        if (columnIndex < 0 || columnIndex >= columns.size()) {
            throw new IllegalArgumentException("No column " + columnIndex + " in " + name);
        }
        return columns.get((int) columnIndex);
    }

    private static Object defaultValue(Column c) {
        switch (c.type) {
            case INTEGER:
                return c.nullable ? null : 0L;
            case BOOLEAN:
                return c.nullable ? null : Boolean.FALSE;
            case FLOAT:
                return c.nullable ? null : 0f;
            case DOUBLE:
                return c.nullable ? null : 0d;
            case STRING:
                return c.nullable ? null : "";
            default:
                return null;
        }
    }

    private static Table of(long nativePtr) {
        Table table = TABLES.get(nativePtr);
        if (table == null) {
            throw new IllegalStateException("No table at " + nativePtr);
        }
        return table;
    }

    public static long nativeFindFirstNull(long nativeTablePtr, long columnIndex) {
        return of(nativeTablePtr).findFirstNull(columnIndex);
    }

    public static long nativeFindFirstString(long nativeTablePtr, long columnIndex, String value) {
        return of(nativeTablePtr).findFirstString(columnIndex, value);
    }

    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        of(nativeTablePtr).setLong(columnIndex, rowIndex, value, isDefault);
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        of(nativeTablePtr).setBoolean(columnIndex, rowIndex, value, isDefault);
    }

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value, boolean isDefault) {
        of(nativeTablePtr).setString(columnIndex, rowIndex, value, isDefault);
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        of(nativeTablePtr).setNull(columnIndex, rowIndex, isDefault);
    }

    public static long nativeGetLinkView(long nativeTablePtr, long columnIndex, long rowIndex) {
        return of(nativeTablePtr).getLinkView(columnIndex, rowIndex).getNativePtr();
    }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new RealmException("Primary key value already exists: " + value + " .");
    }
}
