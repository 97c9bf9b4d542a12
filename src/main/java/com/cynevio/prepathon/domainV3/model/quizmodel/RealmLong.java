/*
 * Realm object holding one long, exposed through the realmGet$value and realmSet$value accessor
 * pair.
 */
package com.cynevio.prepathon.domainV3.model.quizmodel;

import io.realm.RealmLongRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RealmLong extends RealmObject implements RealmLongRealmProxyInterface {

    /**
     * Stays 0 when built with the no-argument constructor.
     */
    public long value;

    public RealmLong() {
        // managed proxies need their Realm context set up
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmLong(long value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Goes through the setter instead of the field, so a subclass that overrides the setter
        // receives the value.
        realmSet$value(value);
    }

    @Override
    public long realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(long value) {
        this.value = value;
    }
}
