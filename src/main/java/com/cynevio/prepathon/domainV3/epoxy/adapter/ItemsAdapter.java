/*
 * Builds a feed of question items: an ask-question model first, then one QuestionEpoxyModel_ per
 * item that survives the access filter and has content type learn_video_question, then a shared
 * loading model when the response says more pages exist. Users, user cards and channels from every
 * response are merged into lookup maps that are never cleared, so an item can be matched with an
 * author or card from an earlier page. The access filter runs for currentUser, read from the
 * stored profile at construction or replaced by a viewer passed to the overloads. Question models
 * report join-card visibility back through this adapter to the ItemAdapterUpdateUi.
 */
package com.cynevio.prepathon.domainV3.epoxy.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;

import com.airbnb.epoxy.EpoxyAdapter;
import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.domainV3.epoxy.model.AskQuestionEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.LoadingEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.QuestionEpoxyModel;
import com.cynevio.prepathon.domainV3.epoxy.model.QuestionEpoxyModel_;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.FeedListModel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.util.AclUtil;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemsAdapter extends EpoxyAdapter implements QuestionEpoxyModel.EpoxyModelUpdateUi {
    Context context;
    private User currentUser;
    /**
     * Holds only the filtered items of the latest response, not the whole feed.
     */
    private List<Item> itemList;

    /**
     * Authors keyed by user_id; items find theirs through author_id, and a missing author gives a
     * null user.
     */
    private LongSparseArray<User> usersMap;
    private ArrayMap<String, UserChannel> userCardMap;
    private ArrayMap<String, Channel> channelArrayMap;

    private final LoadingEpoxyModel_ loadingEpoxyModel = new LoadingEpoxyModel_();
    ItemAdapterUpdateUi updateUi;

    public interface ItemAdapterUpdateUi {
        void joinCardVisibility(boolean visible);
    }

    public ItemsAdapter(Context context, ItemAdapterUpdateUi updateUi) {
        this.context = context;
        usersMap = new LongSparseArray<>();
        userCardMap = new ArrayMap<>();
        this.updateUi = updateUi;
        channelArrayMap = new ArrayMap<>();
        itemList = new ArrayList<>();
        currentUser = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), new TypeToken<User>() {
        }.getType());
        enableDiffing();
    }


    /**
     * Replaces every model, the loading model included, so it serves a first page or a refresh;
     * the lookup maps keep their old entries.
     */
    public void addItemsModels(FeedListModel feedListModel, boolean isOtherUserProfile) {
        removeAllModels();
        // Always first, so it sits at the top whatever the response holds.
        addModel(new AskQuestionEpoxyModel_().context(context));
        for (User user : feedListModel.getUsers()) {
            usersMap.put(user.user_id, user);
        }
        for (UserChannel userChannel : feedListModel.getUsercards()) {
            userCardMap.put(userChannel.card_key, userChannel);
        }
        for (Channel channel : feedListModel.getItem_channels()) {
            channelArrayMap.put(channel.key, channel);
        }
        // The lookups are filled before filtering because the filter receives the channel and card
        // maps along with the current user.
        itemList = AclUtil.filterOutAccessItems(feedListModel.getItemsList(), channelArrayMap, userCardMap, currentUser);
        for (int i = 0; i < itemList.size(); i++) {
            // Items of any other content type pass the filter but get no model.
            if (itemList.get(i).content_type.equalsIgnoreCase("learn_video_question")) {
                User user = usersMap.get(itemList.get(i).author_id);
                // The card is looked up by the item key, not by the author.
                UserChannel userCard = userCardMap.get(itemList.get(i).key);
                addModel(new QuestionEpoxyModel_()
                        .user(user)
                        .item(itemList.get(i))
                        .context(context)
                        .showBreadCrumbs(isOtherUserProfile)
                        .userCard(userCard)
                        .userChannels(feedListModel.getUsercards())
                        .updateUi(this));
            }
        }
        if (feedListModel.getPagination().has_more) {
            addModel(loadingEpoxyModel);
        }

    }

    /**
     * As addItemsModels, filtering access for the given viewer (when there is one) instead of the
     * stored profile.
     */
    public void addItemsModels(FeedListModel feedListModel, boolean isOtherUserProfile, User viewer) {
        // The viewer stays in currentUser, so later calls without one keep filtering for it.
        if (viewer != null) currentUser = viewer;
        addItemsModels(feedListModel, isOtherUserProfile);
    }

    /**
     * As addMoreItemsModels, filtering access for the given viewer (when there is one).
     */
    public void addMoreItemsModels(FeedListModel feedListModel, boolean isOtherUserProfile, User viewer) {
        if (viewer != null) currentUser = viewer;
        addMoreItemsModels(feedListModel, isOtherUserProfile);
    }

    /**
     * Removes the loading model before appending so it can be re-added at the end; the
     * ask-question model and earlier items remain.
     */
    public void addMoreItemsModels(FeedListModel feedListModel, boolean isOtherUserProfile) {
        removeModel(loadingEpoxyModel);
        for (User user : feedListModel.getUsers()) {
            usersMap.put(user.user_id, user);
        }
        for (UserChannel userChannel : feedListModel.getUsercards()) {
            userCardMap.put(userChannel.card_key, userChannel);
        }
        for (Channel channel : feedListModel.getItem_channels()) {
            channelArrayMap.put(channel.key, channel);
        }
        itemList = AclUtil.filterOutAccessItems(feedListModel.getItemsList(), channelArrayMap, userCardMap, currentUser);
        // Every item of each further page is considered, from index 0 on.
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).content_type.equalsIgnoreCase("learn_video_question")) {
                User user = usersMap.get(itemList.get(i).author_id);
                UserChannel userCard = userCardMap.get(itemList.get(i).key);
                addModel(new QuestionEpoxyModel_()
                        .user(user)
                        .item(itemList.get(i))
                        .context(context)
                        .showBreadCrumbs(isOtherUserProfile)
                        .userCard(userCard)
                        .userChannels(feedListModel.getUsercards())
                        .updateUi(this));
            }
        }
        if (feedListModel.getPagination().has_more) {
            addModel(loadingEpoxyModel);
        }
    }

    /**
     * Called by each question model built with updateUi(this); forwards the flag unchanged.
     */
    @Override
    public void joinCardVisibility(boolean visible) {
        updateUi.joinCardVisibility(visible);
    }
}
