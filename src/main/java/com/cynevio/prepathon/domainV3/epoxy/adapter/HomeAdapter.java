/*
 * Builds home and profile feed rows as Epoxy models. Each add method first merges the response's
 * users, user cards and channels into three lookup maps. It then filters items through AclUtil
 * using those maps and the current user, and appends one model per kept item. The maps are never
 * cleared, so later pages can resolve entries sent with earlier ones. A single shared loading
 * model marks that more pages exist: addMoreItems removes it before appending and adds it back
 * only while pagination reports more.
 */
package com.cynevio.prepathon.domainV3.epoxy.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;
import android.widget.Toast;

import com.airbnb.epoxy.EpoxyAdapter;
import com.cynevio.prepathon.domainV3.epoxy.model.FollowingEntitiesRecyclerViewEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.LoadingEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.ProfileCardEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.QuestionEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.VqaEpoxyModel_;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.HomeListModel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseAnswer;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseHome;
import com.cynevio.prepathon.domainV3.util.AclUtil;
import com.cynevio.prepathon.models.User;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends EpoxyAdapter {

    Context context;
    /**
     * Keyed by card_key; each item looks up its card with its own key.
     */
    private ArrayMap<String, UserChannel> userCardMap;
    /**
     * Keyed by channel key. It feeds the access filter, and addSingleItem also looks up
     * parent_channel_key in it.
     */
    private ArrayMap<String, Channel> channelArrayMap;
    /**
     * Users keyed by user_id; both author_id and ques_author_id are resolved here.
     */
    private LongSparseArray<User> usersMap;
    /**
     * Holds only the latest filtered batch, replaced by each add call, not the whole feed.
     */
    private List<Item> itemList;

    /**
     * One instance is reused for every page, so removeModel in addMoreItems finds the same footer
     * that an earlier call added.
     */
    private final LoadingEpoxyModel_ loadingEpoxyModel = new LoadingEpoxyModel_();

    /**
     * Host callback, used only when a first page has items but none pass the access filter.
     */
    EmptyStateManager emptyStateManager;

    public HomeAdapter(Context _context, EmptyStateManager _emptyStateManager) {
        this.context = _context;
        usersMap = new LongSparseArray<>();
        userCardMap = new ArrayMap<>();
        channelArrayMap = new ArrayMap<>();
        itemList = new ArrayList<>();
        emptyStateManager = _emptyStateManager;
        enableDiffing();
    }

    /**
     * Loads the first page in this order: an optional following-entities row, then item models,
     * then the loading footer. Items whose content_type is neither learn_video_answer nor
     * learn_video_question get no model. An empty items list shows no message.
     */
    public void addItems(HomeListModel homeListModel, User currentUser) {
        //Set Users
        for (User user : homeListModel.getUsers()) {
            usersMap.put(user.user_id, user);
        }

        //Set Cards
        for (UserChannel userChannel : homeListModel.getUsercards()) {
            userCardMap.put(userChannel.card_key, userChannel);
        }

        //Set Channels
        for (Channel channel : homeListModel.getChannels()) {
            channelArrayMap.put(channel.key, channel);
        }

        // check if following entities is null or not and add the model only
        // when we have some items under following
        if (homeListModel.following_entities != null && homeListModel.following_entities.size() >
                0) {
            // Only this method adds the following row, so it appears once, above the first page's
            // items.
            addModel(new FollowingEntitiesRecyclerViewEpoxyModel_()
                    .context(context).followingEntities(homeListModel.getFollowing_entities()));
        }

        //set items
        if (homeListModel.items.size() > 0) {
            //get the current list of items
            itemList = AclUtil.filterOutNoAccessItems(homeListModel.getItemsList(), channelArrayMap, userCardMap, currentUser);
            // itemList now holds only items the current user may access, judged against the
            // freshly merged channel and card maps.
            if (itemList.size() > 0) {
                for (int i = 0; i < itemList.size(); i++) {
                    // A missing author or card yields null from the maps, and that null is passed
                    // to the model as is.
                    User answered_by = usersMap.get(itemList.get(i).author_id);
                    User asked_by = usersMap.get(itemList.get(i).ques_author_id);
                    UserChannel userCard = userCardMap.get(itemList.get(i).key);

                    // Content type matching ignores case, so "LEARN_VIDEO_ANSWER" also gives a
                    // video answer model.
                    if (itemList.get(i).content_type.equalsIgnoreCase("learn_video_answer")) {
                        addModel(new VqaEpoxyModel_()
                                .context(context)
                                .item(itemList.get(i))
                                .asked_by(asked_by)
                                .answered_by(answered_by)
                                .showBreadCrumbs(true)
                                .userCard(userCard)
                                .userChannels(homeListModel.getUsercards())
                        );
                    } else if (itemList.get(i).content_type.equalsIgnoreCase("learn_video_question")) {
                        // Same lookups as answered_by and userCard above, passed through the
                        // question model's own setters.
                        User user = usersMap.get(itemList.get(i).author_id);
                        UserChannel questionUserCard = userCardMap.get(itemList.get(i).key);
                        addModel(new QuestionEpoxyModel_()
                                .user(user)
                                .item(itemList.get(i))
                                .context(context)
                                .showBreadCrumbs(true)
                                .userCard(questionUserCard)
                                .userChannels(homeListModel.getUsercards())
                        );
                    }
                }
            } else {
                // Shown only when items arrived but every one was filtered out.
                emptyStateManager.showMessage("No items to show");
            }
        }

        //handle pagination
        if (homeListModel.pagination.has_more) {
            // Footer goes last, after all item models of this page.
            addModel(loadingEpoxyModel);
        }
    }

    /**
     * Shows one video answer from a detail response after merging its users, cards and channels.
     * Unlike the list paths, it checks access with the item's own parent channel and shows a long
     * toast when access is denied. It never adds a loading footer.
     */
    public void addSingleItem(ResponseAnswer responseAnswer, User currentUser) {
        //Set Users
        for (User user : responseAnswer.users) {
            usersMap.put(user.user_id, user);
        }

        //Set Cards
        for (UserChannel userChannel : responseAnswer.usercards) {
            userCardMap.put(userChannel.card_key, userChannel);
        }

        //Set Channels
        for (Channel channel : responseAnswer.items_channels) {
            channelArrayMap.put(channel.key, channel);
        }

        User answered_by = usersMap.get(responseAnswer.video_answer.author_id);
        User asked_by = usersMap.get(responseAnswer.video_answer.ques_author_id);
        UserChannel userCard = userCardMap.get(responseAnswer.video_answer.key);
        // Looked up after the merge, so a channel sent in this same response is found.
        Channel channel = channelArrayMap.get(responseAnswer.video_answer.parent_channel_key);

        if (AclUtil.canUserAccessItem(responseAnswer.video_answer, channel, userCard, currentUser)) {
            addModel(new VqaEpoxyModel_()
                    .context(context)
                    .item(responseAnswer.video_answer)
                    .asked_by(asked_by)
                    .answered_by(answered_by)
                    .showBreadCrumbs(true)
                    .userCard(userCard)
                    .userChannels(responseAnswer.usercards)
            );
        } else {
            Toast.makeText(context, "No Access", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds a profile card, then the user's items, then a loading footer when more pages exist.
     * Every kept item becomes a video answer model whatever its content_type, and no empty-state
     * message is sent when all are filtered out.
     */
    public void addProfileItems(ResponseHome responseHome, User currentUser) {
        //Set Users
        for (User user : responseHome.users) {
            usersMap.put(user.user_id, user);
        }

        //Set Cards
        for (UserChannel userChannel : responseHome.usercards) {
            userCardMap.put(userChannel.card_key, userChannel);
        }

        //Set Channels
        for (Channel channel : responseHome.items_channels) {
            channelArrayMap.put(channel.key, channel);
        }

        // The profile card is added even when there are no items.
        addModel(new ProfileCardEpoxyModel_().context(context).user(responseHome.user_profile));

        //set items
        if (responseHome.items.size() > 0) {
            //get the current list of items
            itemList = AclUtil.filterOutNoAccessItems(responseHome.items, channelArrayMap, userCardMap, currentUser);
            for (int i = 0; i < itemList.size(); i++) {
                User answered_by = usersMap.get(itemList.get(i).author_id);
                User asked_by = usersMap.get(itemList.get(i).ques_author_id);
                UserChannel userCard = userCardMap.get(itemList.get(i).key);
                addModel(new VqaEpoxyModel_()
                        .context(context)
                        .item(itemList.get(i))
                        .asked_by(asked_by)
                        .answered_by(answered_by)
                        .showBreadCrumbs(true)
                        .userCard(userCard)
                        .userChannels(responseHome.usercards)
                );
            }
        }

        //handle pagination
        if (responseHome.pagination.has_more) {
            addModel(loadingEpoxyModel);
        }
    }

    /**
     * Appends a later page of the feed without the following row or an empty-state message.
     */
    public void addMoreItems(HomeListModel homeListModel, User currentUser) {

        // Taking the footer off first lets it be re-added at the end only while has_more holds, so
        // after the last page no footer remains.
        removeModel(loadingEpoxyModel);

        //Set Users
        for (User user : homeListModel.getUsers()) {
            usersMap.put(user.user_id, user);
        }

        //Set Cards
        for (UserChannel userChannel : homeListModel.getUsercards()) {
            userCardMap.put(userChannel.card_key, userChannel);
        }

        //Set Channels
        for (Channel channel : homeListModel.getChannels()) {
            channelArrayMap.put(channel.key, channel);
        }

        //set items
        if (homeListModel.items.size() > 0) {
            //get the current list of items
            itemList = AclUtil.filterOutNoAccessItems(homeListModel.getItemsList(), channelArrayMap, userCardMap, currentUser);
            // Unlike addItems, an empty result after filtering adds nothing and does not call
            // emptyStateManager.
            for (int i = 0; i < itemList.size(); i++) {
                User answered_by = usersMap.get(itemList.get(i).author_id);
                User asked_by = usersMap.get(itemList.get(i).ques_author_id);
                UserChannel userCard = userCardMap.get(itemList.get(i).key);

                if (itemList.get(i).content_type.equalsIgnoreCase("learn_video_answer")) {
                    addModel(new VqaEpoxyModel_()
                            .context(context)
                            .item(itemList.get(i))
                            .asked_by(asked_by)
                            .answered_by(answered_by)
                            .showBreadCrumbs(true)
                            .userCard(userCard)
                            .userChannels(homeListModel.getUsercards())
                    );
                } else if (itemList.get(i).content_type.equalsIgnoreCase("learn_video_question")) {
                    User user = usersMap.get(itemList.get(i).author_id);
                    UserChannel questionUserCard = userCardMap.get(itemList.get(i).key);
                    addModel(new QuestionEpoxyModel_()
                            .user(user)
                            .item(itemList.get(i))
                            .context(context)
                            .showBreadCrumbs(true)
                            .userCard(questionUserCard)
                            .userChannels(homeListModel.getUsercards())
                    );
                }
            }
        }

        //handle pagination
        if (homeListModel.pagination.has_more) {
            // Puts the same footer back after this page's items.
            addModel(loadingEpoxyModel);
        }
    }

    /**
     * Lets the host screen display a text message when a first page has nothing the user may view.
     */
    public interface EmptyStateManager {
        void showMessage(String _message);
    }
}
