package io.realm;

/** The accessors of RealmLong that Realm's generated proxy overrides. */
public interface RealmLongRealmProxyInterface {
    long realmGet$value();
    void realmSet$value(long value);
}
