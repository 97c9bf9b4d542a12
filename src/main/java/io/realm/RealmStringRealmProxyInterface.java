package io.realm;

/** The accessors of RealmString that Realm's generated proxy overrides. */
public interface RealmStringRealmProxyInterface {
    String realmGet$value();
    void realmSet$value(String value);
}
