/*
 * Getter and setter pairs for ChannelQuestionOption's id link, content, order_no and is_answer;
 * the proxy helpers cast options to this type to read and write those fields.
 */
package io.realm;

import com.cynevio.prepathon.domainV3.model.quizmodel.RealmLong;

/** The accessors of ChannelQuestionOption that Realm's generated proxy overrides. */
public interface ChannelQuestionOptionRealmProxyInterface {
    RealmLong realmGet$id();
    void realmSet$id(RealmLong id);

    String realmGet$content();
    void realmSet$content(String content);

    int realmGet$order_no();
    void realmSet$order_no(int order_no);

    boolean realmGet$is_answer();
    void realmSet$is_answer(boolean is_answer);
}
