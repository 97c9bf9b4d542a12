// Stand-in for Realm (not served): one open Realm file held in memory, as named tables.
package io.realm.internal;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SharedRealm {
    private final String path;
    private final Map<String, Table> tables = new LinkedHashMap<String, Table>();

    public SharedRealm(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            throw new IllegalArgumentException("Table " + name + " does not exist in " + path);
        }
        return table;
    }

    /** Creates the table "class_" + class name for schema, with its columns and primary key. */
    public synchronized Table createTable(OsObjectSchemaInfo schema) {
        String name = "class_" + schema.getClassName();
        Table table = tables.get(name);
        if (table != null) {
            return table;
        }
        table = new Table(this, name);
        for (OsObjectSchemaInfo.Property property : schema.getProperties()) {
            boolean nullable = !property.isRequired && property.type != io.realm.RealmFieldType.LIST;
            long column = table.addColumn(property.type, property.name, nullable,
                    property.linkedClassName == null ? null : "class_" + property.linkedClassName);
            if (property.isIndexed) {
                table.addSearchIndex(column);
            }
            if (property.isPrimaryKey) {
                table.setPrimaryKey(column);
            }
        }
        tables.put(name, table);
        return table;
    }
}
