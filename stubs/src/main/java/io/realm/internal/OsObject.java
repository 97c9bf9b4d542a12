// Stand-in for Realm (not served): creates table rows keyed by their primary key.
package io.realm.internal;

public class OsObject {

    /** Adds a row holding primaryKeyValue in the table's key column; a key already there throws. */
    public static long createRowWithPrimaryKey(Table table, Object primaryKeyValue) {
        long pkColumn = table.getPrimaryKey();
        if (pkColumn == Table.NO_MATCH) {
            throw new IllegalStateException(table.getName() + " has no primary key defined.");
        }
        long existing = primaryKeyValue == null ? table.findFirstNull(pkColumn)
                : primaryKeyValue instanceof String ? table.findFirstString(pkColumn, (String) primaryKeyValue)
                : table.findFirstLong(pkColumn, ((Number) primaryKeyValue).longValue());
        if (existing != Table.NO_MATCH) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        long row = table.addEmptyRow();
        if (primaryKeyValue == null) {
            table.setNull(pkColumn, row, false);
        } else if (primaryKeyValue instanceof String) {
            table.setString(pkColumn, row, (String) primaryKeyValue, false);
        } else {
            table.setLong(pkColumn, row, ((Number) primaryKeyValue).longValue(), false);
        }
        return row;
    }
}
