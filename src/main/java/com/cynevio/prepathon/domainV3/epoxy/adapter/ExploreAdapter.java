/*
 * Builds the explore and onboarding lists out of header, carousel, course, topic and loading
 * models. addExploreModels rebuilds the whole screen from two responses, while the addChannels
 * overloads, addTopics and addMoreChannels append to what is already there. One LoadingEpoxyModel_
 * instance marks that more pages exist: it is appended after a page with has_more set and removed
 * again before the next page is appended, so it stays last. Onboarding models get this adapter as
 * their click manager, and their showButton calls are passed on to the ClickManager given to the
 * constructor.
 */
package com.cynevio.prepathon.domainV3.epoxy.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.airbnb.epoxy.EpoxyAdapter;
import com.cynevio.prepathon.domainV3.epoxy.model.ChannelEpoxyModel;
import com.cynevio.prepathon.domainV3.epoxy.model.ChannelEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.ChannelRecyclerViewEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.FeaturedCourseEpoxyModel;
import com.cynevio.prepathon.domainV3.epoxy.model.FeaturedCourseEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.FeaturedCourseRecyclerViewEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.FollowingEntitiesRecyclerViewEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.HeaderEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.LoadingEpoxyModel_;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseCategory;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseExploreV2;

import java.util.List;

public class ExploreAdapter extends EpoxyAdapter implements ChannelEpoxyModel.ClickManager, FeaturedCourseEpoxyModel.ClickManager {
    Context context;

    /**
     * Card lookup keyed by card_key; entries are added only by addChannels(ResponseCategory) and
     * never removed, so a later response overwrites a card with the same key.
     */
    private ArrayMap<String, UserChannel> userCardMap;
    private ArrayMap<String, Channel> channelArrayMap;
    /**
     * Final so the same instance can be found and removed by removeModel after being added.
     */
    private final LoadingEpoxyModel_ loadingEpoxyModel = new LoadingEpoxyModel_();
    private ClickManager clickManager;

    /**
     * Receives the key lists that onboarding models report through showButton.
     */
    public interface ClickManager {
        void showButton(List<String> keysList);
    }

    public ExploreAdapter(Context context, ClickManager clickManager) {
        this.context = context;
        enableDiffing();
        userCardMap = new ArrayMap<>();
        channelArrayMap = new ArrayMap<>();
        this.clickManager = clickManager;
    }

    /**
     * Appends sections in a fixed order: Following, Recommended, categories. A header is added
     * only together with its carousel, so a null or empty list drops both. responseCategory must
     * not be null; responseExploreV2 may be. The earlier sections are cleared first, so a second
     * call replaces them.
     */
    public void addExploreModels(ResponseExploreV2 responseExploreV2, ResponseCategory responseCategory) {
        removeAllModels();
        if (responseCategory.channels != null && !responseCategory.channels.isEmpty()) {
            addModel(new HeaderEpoxyModel_().text("Following"));
            addModel(new FollowingEntitiesRecyclerViewEpoxyModel_()
                    .context(context)
                    .followingEntities(responseCategory.channels));
        }
        if (null != responseExploreV2) {
            if (responseExploreV2.recco_channels != null && !responseExploreV2.recco_channels.isEmpty()) {
                addModel(new HeaderEpoxyModel_().text("Recommended for you"));
                addModel(new FeaturedCourseRecyclerViewEpoxyModel_()
                        .context(context)
                        .featuredChannel(responseExploreV2.recco_channels)
                        .userCards(responseExploreV2.usercards));
            }
            if (responseExploreV2.pages != null && !responseExploreV2.pages.isEmpty()) {
                addModel(new HeaderEpoxyModel_().text("Choose a category"));
                addModel(new ChannelRecyclerViewEpoxyModel_()
                        .context(context)
                        .categoriesList(responseExploreV2.pages));
            }
        }
    }

    /**
     * Appends one featured course per channel, in response order, with the user card whose
     * card_key equals the channel key, or null when none matches. Card entries from earlier calls
     * stay in the map and can still match.
     */
    public void addChannels(ResponseCategory responseCategory) {
        for (UserChannel userChannel : responseCategory.usercards) {
            userCardMap.put(userChannel.card_key, userChannel);
        }
        for (Channel channel : responseCategory.channels) {
            channelArrayMap.put(channel.key, channel);
        }
        for (int i = 0; i < responseCategory.channels.size(); i++) {
            UserChannel userCard = userCardMap.get(responseCategory.channels.get(i).key);
            addModel(new FeaturedCourseEpoxyModel_()
                    .featuredChannel(responseCategory.channels.get(i))
                    .userCard(userCard)
                    .context(context));
        }
    }

    /**
     * Appends one onboarding topic per channel; the same keysList is handed to every model, and
     * this adapter is their click manager.
     */
    public void addTopics(List<Channel> channelList, List<String> keysList) {
        for (int i = 0; i < channelList.size(); i++) {
            addModel(new ChannelEpoxyModel_()
                    .context(context)
                    .channel(channelList.get(i))
                    .isOnboarding(true)
                    .clickManager(this)
                    .keys(keysList));
        }
    }

    /**
     * Appends onboarding courses, leaving out channels whose visibility is private in any letter
     * case, then the loading model when more pages exist. It removes no earlier loading model
     * first. Example: channels A public, B PRIVATE, C public with has_more true give A, C,
     * loading.
     */
    public void addChannels(ResponseCategory responseCategory, List<String> keysList) {
        for (int i = 0; i < responseCategory.channels.size(); i++) {
            if (!responseCategory.channels.get(i).visibility.equalsIgnoreCase("private")) {
                addModel(new FeaturedCourseEpoxyModel_()
                        .context(context)
                        .featuredChannel(responseCategory.channels.get(i))
                        .isOnboarding(true)
                        .keys(keysList)
                        .clickManager(this));
            }
        }
        if (responseCategory.pagination.has_more) {
            addModel(loadingEpoxyModel);
        }
    }

    /**
     * Same as the keyed addChannels, except the loading model is removed first, so after each page
     * it is either re-added at the very end or gone when has_more is false.
     */
    public void addMoreChannels(ResponseCategory responseCategory, List<String> keysList) {
        removeModel(loadingEpoxyModel);
        for (int i = 0; i < responseCategory.channels.size(); i++) {
            if (!responseCategory.channels.get(i).visibility.equalsIgnoreCase("private")) {
                addModel(new FeaturedCourseEpoxyModel_()
                        .context(context)
                        .featuredChannel(responseCategory.channels.get(i))
                        .isOnboarding(true)
                        .keys(keysList)
                        .clickManager(this));
            }
        }
        if (responseCategory.pagination.has_more) {
            addModel(loadingEpoxyModel);
        }
    }

    /**
     * Reached from the onboarding models built with clickManager(this); passes the list on
     * unchanged.
     */
    @Override
    public void showButton(List<String> list) {
        clickManager.showButton(list);
    }
}
