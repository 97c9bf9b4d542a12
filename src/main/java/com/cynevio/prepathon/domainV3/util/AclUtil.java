/*
 * Decides what a user may see or do in channels from the channel's visibility and author key, the
 * user's membership card (status, channel type, roles, access expiry in epoch milliseconds) and
 * the user's site roles. Single-item checks feed the list filters, which find each item's channel
 * and card by its parent channel key. The expert checks share one membership gate and then need an
 * expert or owner role on the card. All methods are static and keep no state.
 */
package com.cynevio.prepathon.domainV3.util;

import android.support.v4.util.ArrayMap;

import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AclUtil {

    /**
     * Tests run in order and the first match wins: public visibility, channel author, then a
     * site_admin role, so a site admin passes even with a null channel. For a private channel the
     * card must be joined with a set, unexpired expiry; an expiry of 5000 checked at 6000 gives
     * false, and an expiry of 0 also gives false. Any other visibility, or a missing card, ends in
     * false.
     */
    public static boolean canUserAccessChannel(Channel channel, UserChannel userChannel, User owner) {
        if (channel != null && channel.visibility.equalsIgnoreCase("public")) {
            return true;
        } else if (channel != null && owner != null && channel.author_key != null && channel.author_key.equals(owner.key)) {
            return true;
        } else if (owner != null && owner.roles != null && owner.roles.size() != 0 && owner.roles.contains("site_admin")) {
            return true;
        } else if (channel != null && channel.visibility.equalsIgnoreCase("private")) {
            if(userChannel != null && userChannel.member_status.equalsIgnoreCase("joined")) {
                // non-owner check with access expires
                if(userChannel.access_expires_at != 0 && userChannel.access_expires_at < System.currentTimeMillis()) {
                    return false;
                } else if(userChannel.access_expires_at == 0){
                    return false;
                } else if(userChannel.access_expires_at >= System.currentTimeMillis()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Membership gate for the expert checks. A null card denies even the channel author, since
     * that test comes second. After it the card must be joined, and the card's own channel_type,
     * not the channel's visibility, picks the rule: public passes, private needs a non-zero expiry
     * not yet passed, any other type fails.
     */
    private static boolean canExpertAccessChannel(Channel channel, UserChannel userChannel, User owner) {
        if(userChannel == null) {
            return false;
        }

        if(channel != null && channel.author_key != null && channel.author_key.equals(owner.key))  return true;

        if(!userChannel.member_status.equalsIgnoreCase("joined")) {
            return false;
        }
        if(userChannel.channel_type.equalsIgnoreCase("public")) {
            return true;
        } else if(userChannel.channel_type.equalsIgnoreCase("private")) {
            if(userChannel.access_expires_at == 0) {
                return false;
            }

            if(userChannel.access_expires_at != 0 && userChannel.access_expires_at < System.currentTimeMillis()) {
                return false;
            } else if(userChannel.access_expires_at != 0 && userChannel.access_expires_at >= System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes only when the membership gate passes and the card lists an expert or owner role,
     * ignoring case; a channel author whose card has neither role still gets false.
     */
    public static boolean canExpertAccessItem(Channel channel, UserChannel userChannel, User owner) {
        if(!canExpertAccessChannel(channel,userChannel, owner)) {
            return false;
        }
        if(userChannel.roles != null && userChannel.roles.size() != 0) {
            for(String i : userChannel.roles) {
                if(i.equalsIgnoreCase("expert") || i.equalsIgnoreCase("owner")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Free or featured items are open to everyone; anything else, a null item included, falls back
     * to the channel rule.
     */
    public static boolean canUserAccessItem(Item item, Channel channel, UserChannel userChannel, User owner) {
        if(item != null && (item.is_free || item.is_featured)) {
            return true;
        } else {
            return canUserAccessChannel(channel, userChannel, owner);
        }
    }

    /**
     * Returns a new list, in input order, of the items the user may open. A parent_channel_key
     * missing from either map yields null, which the channel rule treats as no channel or no
     * membership.
     */
    public static List<Item> filterOutAccessItems(List<Item> items,ArrayMap<String, Channel> channelMap,
                                                  ArrayMap<String, UserChannel> userChannelMap, User owner) {

        List<Item> filteredItems = new ArrayList<>();
        for(int i=0; i<items.size(); i++) {
            Channel parent = channelMap.get(items.get(i).parent_channel_key);
            UserChannel userChannel = userChannelMap.get(items.get(i).parent_channel_key);
            if(canUserAccessItem(items.get(i), parent, userChannel, owner)) {
                filteredItems.add(items.get(i));
            }
        }
        return filteredItems;
    }

    /**
     * Same walk under the expert rule, which ignores the free and featured flags, so only items in
     * channels where the card carries an expert or owner role survive.
     */
    public static List<Item> filterOutAccessItemsForExpert(List<Item> items,ArrayMap<String, Channel> channelMap,
                                                           ArrayMap<String, UserChannel> userChannelMap, User owner) {
        List<Item> filteredItems = new ArrayList<>();
        for(int i=0; i<items.size(); i++) {
            Channel parent = channelMap.get(items.get(i).parent_channel_key);
            UserChannel userChannel = userChannelMap.get(items.get(i).parent_channel_key);
            if(canExpertAccessItem(parent,userChannel, owner)) {
                filteredItems.add(items.get(i));
            }
        }
        Timber.d("filterOutAccessItemsForExpert : list size " + filteredItems.size());
        return filteredItems;
    }

    /**
     * Same decision as the expert membership gate, but a null user skips the author test instead
     * of failing on it.
     */
    public static boolean hasJoinedChannel(Channel channel, UserChannel userChannel, User user) {

        if(userChannel == null) {
            return false;
        }

        if(channel != null && user != null && channel.author_key != null && channel.author_key.equals(user.key)) return true;

        if(!userChannel.member_status.equalsIgnoreCase("joined")) {
            return false;
        }

        if(userChannel.channel_type.equalsIgnoreCase("public")) {
            return true;
        } else if(userChannel.channel_type.equalsIgnoreCase("private")) {
            if(userChannel.access_expires_at == 0) {
                return false;
            }

            if(userChannel.access_expires_at != 0 && userChannel.access_expires_at < System.currentTimeMillis()) {
                return false;
            } else if(userChannel.access_expires_at != 0 && userChannel.access_expires_at >= System.currentTimeMillis()) {
                return true;
            }
        }
        return false;

    }

    /**
     * Collects each card whose card_key matches channelKey ignoring case and whose status is
     * joined; channel type and expiry are not checked, and duplicates in the input stay.
     */
    public static List<UserChannel> jonedChannelList(List<UserChannel> listUserCard, String channelKey) {
        List<UserChannel> joinedList = new ArrayList<>();
        for(int i=0; i<listUserCard.size(); i++) {
            if(listUserCard.get(i).card_key.equalsIgnoreCase(channelKey) && listUserCard.get(i).member_status.equalsIgnoreCase("joined")) {
                joinedList.add(listUserCard.get(i));
            }
        }
        return  joinedList;
    }

    /**
     * Gives the same result as canExpertAccessItem for the same arguments: the membership gate,
     * then an expert or owner role on the card.
     */
    public static boolean isUserOwnerOrExpertInChannel(Channel channel, UserChannel userChannel, User owner) {
        if(!canExpertAccessChannel(channel,userChannel, owner)) {
            return false;
        }
        if(userChannel.roles != null && userChannel.roles.size() != 0) {
            for(String i : userChannel.roles) {
                if(i.equalsIgnoreCase("expert") || i.equalsIgnoreCase("owner")) {
                    return true;
                }
            }
        }
        return false;
    }
}
