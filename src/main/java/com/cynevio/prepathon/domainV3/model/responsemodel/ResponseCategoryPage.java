/*
 * Holds a page channel, its child pages and the latest channel items as CategoryPage entries, plus
 * users and user cards.
 */
package com.cynevio.prepathon.domainV3.model.responsemodel;

import com.cynevio.prepathon.domainV3.model.CategoryPage;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;

import java.util.List;

public class ResponseCategoryPage {
    public List<User> users;
    public List<UserChannel> usercards;
    public Channel page;
    public List<Channel> child_pages;
    public List<CategoryPage> latest_channels_items;

}
