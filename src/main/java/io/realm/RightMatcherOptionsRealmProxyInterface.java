package io.realm;

import com.cynevio.prepathon.domainV3.model.quizmodel.RealmString;

/** The accessors of RightMatcherOptions that Realm's generated proxy overrides. */
public interface RightMatcherOptionsRealmProxyInterface {
    RealmList<RealmString> realmGet$matcher_option();
    void realmSet$matcher_option(RealmList<RealmString> matcher_option);
}
