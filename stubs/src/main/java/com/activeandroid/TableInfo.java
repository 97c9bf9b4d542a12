// Stand-in for ActiveAndroid (not served): the table of a Model class read from its annotations, created in SQLite on first use.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {
    private static final Map<Class<?>, TableInfo> INFOS = new HashMap<Class<?>, TableInfo>();

    private final Class<? extends Model> type;
    private final String tableName;
    private final String idName;
    private final Map<Field, String> columns = new LinkedHashMap<Field, String>();
    private volatile boolean created;

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table annotation");
        }
        this.tableName = table.name();
        this.idName = table.id();
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    columns.put(field, column.name().isEmpty() ? field.getName() : column.name());
                }
            }
        }
    }

    /** The table of type, created (with the tables it references) if it is not there yet. */
    public static TableInfo of(Class<? extends Model> type) {
        TableInfo info;
        synchronized (INFOS) {
            info = INFOS.get(type);
            if (info == null) {
                info = new TableInfo(type);
                INFOS.put(type, info);
            }
        }
        info.ensureCreated();
        return info;
    }

    static void forget() {
        synchronized (INFOS) {
            INFOS.clear();
        }
    }

    public Class<? extends Model> getType() {
        return type;
    }

    public String getTableName() {
        return tableName;
    }

    public String getIdName() {
        return idName;
    }

    /** Fields stored as columns, with their column names. */
    public Map<Field, String> getColumns() {
        return Collections.unmodifiableMap(columns);
    }

    // Marked created only once the table is there, so another thread never queries it before;
    // two threads may both run the (idempotent) CREATE ... IF NOT EXISTS.
    @SuppressWarnings("unchecked")
    private void ensureCreated() {
        if (created) {
            return;
        }
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, String> e : columns.entrySet()) {
            Field field = e.getKey();
            Column column = field.getAnnotation(Column.class);
            sql.append(", ").append(e.getValue()).append(' ').append(sqlType(field.getType()));
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
            if (Model.class.isAssignableFrom(field.getType())) {
                TableInfo target = field.getType() == type ? this : of((Class<? extends Model>) field.getType());
                sql.append(" REFERENCES ").append(target.tableName).append('(').append(target.idName)
                        .append(") ON DELETE ").append(column.onDelete().toSql())
                        .append(" ON UPDATE ").append(column.onUpdate().toSql());
            }
        }
        sql.append(')');
        db.execSQL(sql.toString());
        for (Map.Entry<Field, String> e : columns.entrySet()) {
            if (e.getKey().getAnnotation(Column.class).index()) {
                db.execSQL("CREATE INDEX IF NOT EXISTS index_" + tableName + "_" + e.getValue()
                        + " ON " + tableName + "(" + e.getValue() + ")");
            }
        }
        created = true;
    }

    /** The SQLite type of a field, or null for a type that cannot be stored (such as a List). */
    static String sqlType(Class<?> type) {
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        return null;
    }
}
