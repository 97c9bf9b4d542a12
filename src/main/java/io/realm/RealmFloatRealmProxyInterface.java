package io.realm;

/** The accessors of RealmFloat that Realm's generated proxy overrides. */
public interface RealmFloatRealmProxyInterface {
    float realmGet$value();
    void realmSet$value(float value);
}
