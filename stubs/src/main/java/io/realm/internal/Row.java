// Stand-in for Realm (not served): one row of an in-memory table, read and written by column index.
package io.realm.internal;

public class Row {
    private final Table table;
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public long getLong(long columnIndex) {
        Object value = table.getCell(columnIndex, index);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public boolean getBoolean(long columnIndex) {
        Object value = table.getCell(columnIndex, index);
        return value != null && (Boolean) value;
    }

    public String getString(long columnIndex) {
        return (String) table.getCell(columnIndex, index);
    }

    public LinkView getLinkList(long columnIndex) {
        return table.getLinkView(columnIndex, index);
    }

    public void setLong(long columnIndex, long value) {
        table.setLong(columnIndex, index, value, false);
    }

    public void setBoolean(long columnIndex, boolean value) {
        table.setBoolean(columnIndex, index, value, false);
    }

    public void setString(long columnIndex, String value) {
        table.setString(columnIndex, index, value, false);
    }

    public void setNull(long columnIndex) {
        table.setNull(columnIndex, index, false);
    }
}
