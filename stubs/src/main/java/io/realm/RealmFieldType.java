// Stand-in for Realm (not served): the column types the in-memory tables know.
package io.realm;

public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING,
    FLOAT,
    DOUBLE,
    DATE,
    OBJECT,
    LIST
}
