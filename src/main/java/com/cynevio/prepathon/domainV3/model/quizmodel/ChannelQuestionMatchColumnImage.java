/*
 * Realm object holding one image URL string, used as an element of ChannelQuestion's
 * match_column_images list, which Gson fills from the match_columns key.
 */
package com.cynevio.prepathon.domainV3.model.quizmodel;

import io.realm.ChannelQuestionMatchColumnImageRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ChannelQuestionMatchColumnImage extends RealmObject
        implements ChannelQuestionMatchColumnImageRealmProxyInterface {
    public String img_url;

    /**
     * Uses the same proxy check as the other Realm models, so only managed instances get a context
     * injected.
     */
    public ChannelQuestionMatchColumnImage() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$img_url() {
        return img_url;
    }

    @Override
    public void realmSet$img_url(String img_url) {
        this.img_url = img_url;
    }
}
