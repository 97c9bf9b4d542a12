/*
 * Realm object for one group of matcher strings, the unit that
 * RealmListRightMatcherOptionsTypeAdapter reads from and writes to each inner JSON array.
 */
package com.cynevio.prepathon.domainV3.model.quizmodel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RightMatcherOptionsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RightMatcherOptions extends RealmObject implements RightMatcherOptionsRealmProxyInterface {
    /**
     * Stays null after the no-argument constructor; the other constructor hands its list to the
     * setter.
     */
    public RealmList<RealmString> matcher_option;

    public RightMatcherOptions(RealmList<RealmString> matcher_option) {
        // managed proxies need their Realm context set up
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$matcher_option(matcher_option);
    }

    public RightMatcherOptions() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The accessor uses a raw RealmList, and callers such as the list adapter assign it to
     * RealmList<RealmString>.
     */
    @Override
    public RealmList realmGet$matcher_option() {
        return matcher_option;
    }

    @Override
    public void realmSet$matcher_option(RealmList matcher_option) {
        this.matcher_option = matcher_option;
    }
}
