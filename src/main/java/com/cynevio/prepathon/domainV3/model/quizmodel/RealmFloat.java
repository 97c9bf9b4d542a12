/*
 * Realm object wrapping one float so it can be an element of a RealmList, as in ChannelQuestion's
 * right_input_range.
 */
package com.cynevio.prepathon.domainV3.model.quizmodel;

import io.realm.RealmFloatRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RealmFloat extends RealmObject implements RealmFloatRealmProxyInterface {
    public float value;

    public RealmFloat() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Sets the value through realmSet$value rather than the field, so a managed proxy also stores
     * it. RealmListFloatTypeAdapter builds list elements with this constructor.
     */
    public RealmFloat(float value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$value(value);
    }

    @Override
    public float realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(float value) {
        this.value = value;
    }
}
