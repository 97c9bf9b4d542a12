/*
 * Realm object holding one String, which lets string values sit in a RealmList, as the list
 * adapters and RightMatcherOptions use it.
 */
package com.cynevio.prepathon.domainV3.model.quizmodel;

import io.realm.RealmObject;
import io.realm.RealmStringRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RealmString extends RealmObject implements RealmStringRealmProxyInterface {

    /**
     * Stays null until set; the list adapters pass the string read from JSON.
     */
    public String value;

    public RealmString() {
        // managed proxies need their Realm context set up
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmString(String value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Set through the accessor rather than the field, as in RealmLong.
        realmSet$value(value);
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
