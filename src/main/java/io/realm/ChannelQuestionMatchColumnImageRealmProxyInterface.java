package io.realm;

/** The accessors of ChannelQuestionMatchColumnImage that Realm's generated proxy overrides. */
public interface ChannelQuestionMatchColumnImageRealmProxyInterface {
    String realmGet$img_url();
    void realmSet$img_url(String img_url);
}
