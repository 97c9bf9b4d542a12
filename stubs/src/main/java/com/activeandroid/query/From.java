// Stand-in for ActiveAndroid (not served): the FROM/WHERE/ORDER BY/LIMIT part of a query, run on SQLite with its values as parameters.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<String> arguments = new ArrayList<String>();
    private String orderBy;
    private String limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    /** Adds a condition; several conditions are joined with AND. */
    public From where(String clause) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        return this;
    }

    /** Adds a condition whose '?' placeholders take args, in order. */
    public From where(String clause, Object... args) {
        where(clause);
        for (Object arg : args) {
            arguments.add(toArgument(arg));
        }
        return this;
    }

    public From and(String clause) {
        return where(clause);
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    /** The matching rows as models, or, for a Delete, removes them and returns null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        TableInfo info = TableInfo.of(type);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (delete) {
            // No content URI change is notified after the delete, unlike ActiveAndroid, whose
            // delete query calls notifyChange.
            db.delete(info.getTableName(), where.length() > 0 ? where.toString() : null, args());
            return null;
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = db.rawQuery(selectSql(info, "*"), args());
        try {
            while (cursor.moveToNext()) {
                // Each row gives a new instance, so two queries return distinct objects for the
                // same row, equal only by id; ActiveAndroid hands back the instance already in its
                // entity cache.
                result.add((T) Model.fromCursor(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The first matching row, or null; for a Delete, removes the first matching row. */
    public <T extends Model> T executeSingle() {
        limit(1);
        if (delete) {
            TableInfo info = TableInfo.of(type);
            ActiveAndroid.getDatabase().delete(info.getTableName(), info.getIdName() + " IN ("
                    + selectSql(info, info.getIdName()) + ")", args());
            return null;
        }
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The number of matching rows. */
    public int count() {
        TableInfo info = TableInfo.of(type);
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(selectSql(info, "COUNT(*)"), args());
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private String selectSql(TableInfo info, String what) {
        StringBuilder sql = new StringBuilder("SELECT ").append(what).append(" FROM ").append(info.getTableName());
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    private String[] args() {
        return arguments.isEmpty() ? null : arguments.toArray(new String[0]);
    }

    private static String toArgument(Object arg) {
        if (arg == null) {
            return null;
        }
        if (arg instanceof Model) {
            return String.valueOf(((Model) arg).getId());
        }
        if (arg instanceof Boolean) {
            return (Boolean) arg ? "1" : "0";
        }
        return arg.toString();
    }
}
