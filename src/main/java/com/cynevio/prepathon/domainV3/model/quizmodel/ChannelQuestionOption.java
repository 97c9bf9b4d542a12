/*
 * Realm object for one choice within a question, holding its id, text, position number and an
 * answer flag. It has no primary key, so Realm accepts several options with equal ids or content.
 * Options reach the database as elements of ChannelQuestion's options list.
 */
package com.cynevio.prepathon.domainV3.model.quizmodel;

import io.realm.ChannelQuestionOptionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ChannelQuestionOption extends RealmObject implements ChannelQuestionOptionRealmProxyInterface {
    /**
     * The id is a RealmLong object, a link to another row rather than an inline number. It can
     * therefore be null, and its number is read through its own value accessor.
     */
    public RealmLong id;
    public String content;
    /**
     * The order_no value is stored separately from the option's index in the options list, and
     * nothing here keeps the two in step.
     */
    public int order_no;
    /**
     * Each option carries its own is_answer flag, independent of ChannelQuestion's
     * right_option_ids list.
     */
    public boolean is_answer;

    public ChannelQuestionOption() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmLong realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(RealmLong id) {
        this.id = id;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public int realmGet$order_no() {
        return order_no;
    }

    @Override
    public void realmSet$order_no(int order_no) {
        this.order_no = order_no;
    }

    @Override
    public boolean realmGet$is_answer() {
        return is_answer;
    }

    @Override
    public void realmSet$is_answer(boolean is_answer) {
        this.is_answer = is_answer;
    }
}
