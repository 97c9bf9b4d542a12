/*
 * Shows a paged list of video questions in a Groupie adapter, optionally preceded by header rows:
 * an ask-question card and a spinner. Each page from a FeedListModel is merged into shared lookup
 * maps for users, user cards and channels, filtered through AclUtil, narrowed to
 * "learn_video_question" items, de-duplicated by id and appended as ExpertQuestionItem rows, with
 * a load-more row kept last while more pages exist. The list of questions keeps the same order as
 * their rows, so an adapter position is the list index plus the number of header rows. Later
 * status, draft, progress and removal updates locate a question by id and notify or remove the row
 * at that position. User actions from rows are forwarded to the host's ClickManager.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;

import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.groupie.item.AskQuestionItem;
import com.cynevio.prepathon.domainV3.groupie.item.ExpertQuestionItem;
import com.cynevio.prepathon.domainV3.groupie.item.LoadMoreTextItem;
import com.cynevio.prepathon.domainV3.groupie.item.SingleChannelLockedItem;
import com.cynevio.prepathon.domainV3.groupie.item.SpinnerQuestionItem;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.FeedListModel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.util.AclUtil;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Adapter for displaying a list of expert video questions, optionally headed by
 * an ask-question card and a spinner.
 */
public class ExpertQuestionItemAdapter extends GroupAdapter implements ExpertQuestionItem.ClickManager,
        LoadMoreTextItem.ClickManager, SpinnerQuestionItem.ClickManager {

    /**
     * One shared load-more row; whether it is currently in the adapter (getGroup(...) != null) is
     * how the adapter tells that another page exists, and it is removed before a page is appended
     * and re-added afterwards so it stays the last row.
     */
    private LoadMoreTextItem loadMoreTextItem;
    private LongSparseArray<User> usersMap = new LongSparseArray<>();
    /**
     * Question items in row order; an index here plus the header count (0, 1 or 2) is the item's
     * adapter position.
     */
    private ArrayList<Item> questions = new ArrayList<>();
    /**
     * Keyed by item id and holding the same Item objects as the list; used to skip ids already
     * shown and to find a question for later updates.
     */
    private LongSparseArray<Item> questionsMap = new LongSparseArray<>();
    /**
     * Upload state received from Firebase, keyed by item id; it is copied onto a question when
     * that id is first added from a page.
     */
    private LongSparseArray<Item> firebaseQuestionMap = new LongSparseArray<>();
    /**
     * Keyed by card_key and accumulated across pages; passed to AclUtil and looked up per
     * question.
     */
    private ArrayMap<String, UserChannel> userCardsMap = new ArrayMap<>();
    private ArrayMap<String, Channel> channelsMap = new ArrayMap<>();
    private ClickManager clickManager;
    private User currentUser;
    private Context context;
    /**
     * Together with isSpinner this gives the header row count used in every position calculation:
     * both true adds 2, both false adds 0, exactly one true adds 1.
     */
    private boolean showAskQuestionCard;
    private boolean isSpinner;

    public ExpertQuestionItemAdapter(ClickManager clickManager, Context context) {
        this.clickManager = clickManager;
        loadMoreTextItem = new LoadMoreTextItem(this);
        // The signed-in user's profile is parsed from the stored JSON with Gson and passed to
        // every AclUtil access check.
        currentUser = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), new TypeToken<User>() {
        }.getType());
        this.context = context;
    }

    public void addAskQuestionItemCard(List<Channel> ownChannels) {
        add(new AskQuestionItem(context, ownChannels));
    }

    public void addSpinner() {
        // Set before the row is added so later position calculations count the spinner.
        isSpinner = true;
        add(new SpinnerQuestionItem(context, this));
    }

    /**
     * Rebuilds the whole list: removes every row, empties all maps and resets both header flags
     * before adding headers and the first page.
     */
    public void addQuestions(FeedListModel feedListmodel, boolean canShowActions, List<Channel> ownChannels) {
        clear();
        clearCollections();
        showAskQuestionCard = false;
        isSpinner = false;

        // For example, with three own channels the card and spinner are added and questions start
        // at position 2; with null or an empty list no header is added and they start at 0.
        if (ownChannels != null && ownChannels.size() > 0) {
            addAskQuestionItemCard(ownChannels);
            addSpinner();
            showAskQuestionCard = true;
        }

        addItems(feedListmodel, canShowActions);

        // The no-questions callback fires only when there is no further page and nothing passed
        // the filtering, so an empty first page that still has more pages shows the load-more row
        // instead.
        if (feedListmodel.getPagination() != null && feedListmodel.getPagination().has_more) {
            add(loadMoreTextItem);
        } else {
            if (questions.size() == 0) {
                clickManager.showNoQuestionsText();
            }
        }
    }

    /**
     * Removes the load-more row and then, once per tracked question, whatever row sits at position
     * 1, since each removal shifts the next row up; for example, one header plus three questions
     * leaves only the header. The header flags are left unchanged.
     */
    public void clearQuestionsForExpert() {
        if (getGroup(loadMoreTextItem) != null) remove(loadMoreTextItem);

        for (int i = questions.size(); i > 0; i--) {
            remove(getGroup(getItem(1)));
        }

        questions.clear();
        questionsMap.clear();
        firebaseQuestionMap.clear();
        usersMap.clear();
        channelsMap.clear();
        userCardsMap.clear();

    }

    /**
     * Same as clearQuestionsForExpert but keeps the first two rows, removing at position 2 each
     * time.
     */
    public void clearQuestions() {
        if (getGroup(loadMoreTextItem) != null) remove(loadMoreTextItem);

        for (int i = questions.size(); i > 0; i--) {
            remove(getGroup(getItem(2)));
        }

        questions.clear();
        questionsMap.clear();
        firebaseQuestionMap.clear();
        usersMap.clear();
        channelsMap.clear();
        userCardsMap.clear();

    }

    /**
     * Appends a page without clearing rows or maps, leaving any header rows in place.
     */
    public void addQuestionsFromSpinner(FeedListModel feedListModel, boolean canShowActions) {
        addItems(feedListModel, canShowActions);

        if (feedListModel.getPagination() != null && feedListModel.getPagination().has_more) {
            add(loadMoreTextItem);
        } else {
            if (questions.size() == 0) {
                clickManager.showNoQuestionsText();
            }
        }
    }

    /**
     * Unlike the first-page methods, this never calls showNoQuestionsText, even when the page adds
     * nothing.
     */
    public void addNextPageOfQuestions(FeedListModel feedListmodel, boolean canShowActions) {
        if (getGroup(loadMoreTextItem) != null) remove(loadMoreTextItem);

        addItems(feedListmodel, canShowActions);

        if (feedListmodel.getPagination() != null && feedListmodel.getPagination().has_more) {
            add(loadMoreTextItem);
        }
    }


    public void addFirstPageOfQuestionsInForMeTab(FeedListModel feedListModel, boolean showAskQuestionCard) {
        // Only the spinner header is added in this tab, so positions are offset by one row.
        this.showAskQuestionCard = false;

        clear();
        clearCollections();

        addSpinner();

        addItemsInForMeTab(feedListModel);

        if (feedListModel.getPagination() != null && feedListModel.getPagination().has_more) {
            add(loadMoreTextItem);
        }
    }

    public void addNextPageOfQuestionInForMeTab(FeedListModel feedListModel) {
        if (getGroup(loadMoreTextItem) != null)
            remove(loadMoreTextItem);

        addItemsInForMeTab(feedListModel);

        if (feedListModel.getPagination() != null && feedListModel.getPagination().has_more) {
            add(loadMoreTextItem);
        }
    }

    /**
     * Merges this page's users, user cards and channels into the shared maps, filters with
     * filterOutAccessItemsForExpert, and adds each new "learn_video_question" item with true
     * passed for both actions and access.
     */
    private void addItemsInForMeTab(FeedListModel feedListModel) {
        for (User user : feedListModel.getUsers()) {
            usersMap.put(user.user_id, user);
        }

        for (UserChannel userChannel : feedListModel.getUsercards()) {
            userCardsMap.put(userChannel.card_key, userChannel);
        }

        for (Channel channel : feedListModel.getItem_channels()) {
            channelsMap.put(channel.key, channel);
        }

        List<Item> questionsList = AclUtil.filterOutAccessItemsForExpert(feedListModel.getItemsList(), channelsMap, userCardsMap, currentUser);
        if (questionsList.size() > 0) {
            for (int i = 0; i < questionsList.size(); i++) {
                if (questionsList.get(i).content_type.equalsIgnoreCase("learn_video_question")) {
                    User author = usersMap.get(questionsList.get(i).author_id);
                    Item item = questionsList.get(i);
                    UserChannel userChannel = userCardsMap.get(item.key);
                    Channel channel = channelsMap.get(item.parent_channel_key);

                    // An id already shown is skipped, so the list, the id map and the rows stay in
                    // step across pages.
                    if (questionsMap.indexOfKey(item.id) < 0) {

                        // Prefer the upload state already received from Firebase for this question
                        if (firebaseQuestionMap.indexOfKey(item.id) > -1) {
                            Item tempFirebaseItem = firebaseQuestionMap.get(item.id);
                            item.status = tempFirebaseItem.status;
                            item.video_part_urls = tempFirebaseItem.video_part_urls;
                            item.retry_count = tempFirebaseItem.retry_count;
                        }

                        questions.add(item);
                        questionsMap.put(item.id, item);
                        add(new ExpertQuestionItem(item, channel, author, userChannel, feedListModel.getUsercards(),
                                true, this, false, true, context));
                    }
                }
            }
        }
    }

    /**
     * Like addItemsInForMeTab but filters with filterOutAccessItems, passes the caller's
     * canShowActions, and works out access per item with canExpertAccessItem.
     */
    private void addItems(FeedListModel feedListmodel, boolean canShowActions) {
        for (User user : feedListmodel.getUsers()) {
            usersMap.put(user.user_id, user);
        }

        for (UserChannel userChannel : feedListmodel.getUsercards()) {
            userCardsMap.put(userChannel.card_key, userChannel);
        }

        for (Channel channel : feedListmodel.getItem_channels()) {
            channelsMap.put(channel.key, channel);
        }

        List<Item> questionsList = AclUtil.filterOutAccessItems(feedListmodel.getItemsList(), channelsMap, userCardsMap, currentUser);

        // Logs the item count before and after access filtering.
        Timber.d("addQuestions : original list " + feedListmodel.getItemsList().size());
        Timber.d("addQuestions : filtered list " + questionsList.size());

        if (questionsList.size() > 0) {
            for (int i = 0; i < questionsList.size(); i++) {
                if (questionsList.get(i).content_type.equalsIgnoreCase("learn_video_question")) {
                    User author = usersMap.get(questionsList.get(i).author_id);
                    Item item = questionsList.get(i);
                    // The channel and the user card passed here are both looked up by the item's
                    // parent_channel_key.
                    boolean canAccess = AclUtil.canExpertAccessItem(channelsMap.get(questionsList.get(i).parent_channel_key),
                            userCardsMap.get(questionsList.get(i).parent_channel_key), currentUser);
                    if (questionsMap.indexOfKey(item.id) < 0) {

                        // Prefer the upload state already received from Firebase for this question
                        if (firebaseQuestionMap.indexOfKey(item.id) > -1) {
                            Item tempFirebaseItem = firebaseQuestionMap.get(item.id);
                            item.status = tempFirebaseItem.status;
                            item.video_part_urls = tempFirebaseItem.video_part_urls;
                            item.retry_count = tempFirebaseItem.retry_count;
                        }
                        questions.add(item);
                        UserChannel userChannel = userCardsMap.get(item.key);
                        Channel channel = channelsMap.get(item.parent_channel_key);
                        questionsMap.put(item.id, item);
                        add(new ExpertQuestionItem(item, channel, author, userChannel, feedListmodel.getUsercards(),
                                canShowActions, this, false, canAccess, context));
                    }
                }
            }
        }
    }


    public void updateLoadMoreItem() {
        if (getGroup(loadMoreTextItem) != null) {
            // Sends the "Failed" payload to the load-more row so it can rebind in its failed
            // state; nothing happens when that row is absent.
            notifyItemChanged(getAdapterPosition(getGroup(loadMoreTextItem)), "Failed");
        }
    }

    public void showLockedItem() {
        // Appended after the current rows and not tracked in questions.
        add(new SingleChannelLockedItem(context.getString(R.string.locked_message_for_question_item)));
    }

    /**
     * Empties the list and all lookup maps but does not touch adapter rows, so callers pair it
     * with clear().
     */
    private void clearCollections() {
        questions.clear();
        questionsMap.clear();
        firebaseQuestionMap.clear();
        usersMap.clear();
        channelsMap.clear();
        userCardsMap.clear();
    }

    /**
     * An unknown id yields null, which the list never holds because each added item was already
     * dereferenced, so index is -1 and nothing happens.
     */
    public void changeDraftStateForQuestion(long id) {
        Item item = questionsMap.get(id);
        int index = questions.indexOf(item);
        if (index > -1) {
            // The stored status becomes the same literal that is sent as the payload.
            item.status = "DRAFT_STATUS_CHANGE";
            questions.set(index, item);
            questionsMap.put(item.id, item);
            // Adapter position is offset by the header items (ask-question card and/or spinner)
            if (showAskQuestionCard && isSpinner) {
                // For example, with card and spinner a question at index 0 is rebound at position
                // 2.
                notifyItemChanged(index + 2, "DRAFT_STATUS_CHANGE");
            } else if (!showAskQuestionCard && !isSpinner) {
                notifyItemChanged(index, "DRAFT_STATUS_CHANGE");
            } else {
                notifyItemChanged(index + 1, "DRAFT_STATUS_CHANGE");
            }
        }
    }

    /**
     * Returns true whenever the id is tracked, even when nothing changes because a status is null
     * or both are equal; false means the question is not in this list.
     */
    public boolean changeQuestionState(Item item) {
        Item question = questionsMap.get(item.id);
        int index = questions.indexOf(question);
        if (index > -1) {
            if (question.status != null && item.status != null) {
                if (!question.status.equals(item.status)) {
                    question.status = item.status;
                    questions.set(index, question);
                    questionsMap.put(question.id, question);
                    if (showAskQuestionCard && isSpinner) {
                        notifyItemChanged(index + 2, item.status);
                    } else if (!showAskQuestionCard && !isSpinner) {
                        notifyItemChanged(index, item.status);
                    } else {
                        notifyItemChanged(index + 1, item.status);
                    }
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Copies status, video parts and retry count only when the draft has a status and at least one
     * video part URL; returns true whenever the id is tracked, even if nothing was copied.
     */
    public boolean changeQuestionStateOfDraftVideo(Item draftItem) {
        Item item = questionsMap.get(draftItem.id);
        int index = questions.indexOf(item);

        if (index > -1) {
            if (draftItem.status != null && draftItem.video_part_urls != null && draftItem.video_part_urls.size() > 0) {
                item.status = draftItem.status;
                item.video_part_urls = draftItem.video_part_urls;
                item.retry_count = draftItem.retry_count;
                questions.set(index, item);
                questionsMap.put(item.id, item);
                if (showAskQuestionCard && isSpinner) {
                    notifyItemChanged(index + 2, draftItem.status);
                    // Two notifications for the same row, one carrying the status and one carrying
                    // the video part URLs as separate payloads.
                    notifyItemChanged(index + 2, draftItem.video_part_urls);
                } else if (!showAskQuestionCard && !isSpinner) {
                    notifyItemChanged(index, draftItem.status);
                    notifyItemChanged(index, draftItem.video_part_urls);
                } else {
                    notifyItemChanged(index + 1, draftItem.status);
                    notifyItemChanged(index + 1, draftItem.video_part_urls);
                }
            }

            return true;
        }

        return false;
    }

    /**
     * The index is taken before the list entry is removed, then the row at the offset position is
     * removed, keeping list order and row order aligned; emptying the list triggers the
     * no-questions callback.
     */
    public void removeQuestionFromList(Item item) {
        Item question = questionsMap.get(item.id);
        int index = questions.indexOf(question);
        if (index > -1) {

            questions.remove(index);
            questionsMap.remove(item.id);
            if (showAskQuestionCard && isSpinner) {
                remove(getGroup(getItem(index + 2)));
            } else if (!showAskQuestionCard && !isSpinner) {
                remove(getGroup(getItem(index)));
            } else {
                remove(getGroup(getItem(index + 1)));
            }

            if (questions.size() == 0) {
                clickManager.showNoQuestionsText();
            }
        }
    }

    /**
     * Same as removeQuestionFromList but looks the question up directly by id.
     */
    public void removeQuestionFromListUsingId(long id) {
        Item item = questionsMap.get(id);
        int index = questions.indexOf(item);
        if (index > -1) {

            questions.remove(index);
            questionsMap.remove(item.id);
            if (showAskQuestionCard && isSpinner) {
                remove(getGroup(getItem(index + 2)));
            } else if (!showAskQuestionCard && !isSpinner) {
                remove(getGroup(getItem(index)));
            } else {
                remove(getGroup(getItem(index + 1)));
            }

            if (questions.size() == 0) {
                clickManager.showNoQuestionsText();
            }
        }
    }

    /**
     * Stores nothing; only rebinds the question's row with the percentage string as payload, and
     * ignores ids not in the list.
     */
    public void updatePercentage(long id, String percentage) {
        Item item = questionsMap.get(id);
        int index = questions.indexOf(item);
        if (index > -1) {
            if (showAskQuestionCard && isSpinner) {
                notifyItemChanged(index + 2, percentage);
            } else if (!showAskQuestionCard && !isSpinner) {
                notifyItemChanged(index, percentage);
            } else {
                notifyItemChanged(index + 1, percentage);
            }
        }
    }

    @Override
    public void requestPermissions(Item item, Channel channel) {
        clickManager.requestPermissions(item, channel);
    }

    @Override
    public void viewAndPublish(Item item, Channel channel) {
        clickManager.viewAndPublish(item, channel);
    }

    @Override
    public void openVideoQuestionScreen(long questionId) {
        clickManager.openVideoQuestionScreen(questionId);
    }

    @Override
    public void vote(Item item, boolean isUpVote, boolean joinedChannel) {
        clickManager.vote(item, isUpVote, joinedChannel);
    }

    @Override
    public void deleteVote(Item item, boolean wereVotedUp) {
        clickManager.deleteVote(item, wereVotedUp);
    }

    @Override
    public void ignoreQuestion(Item item, String course_key) {
        clickManager.ignoreQuestion(item, course_key);
    }

    /**
     * Forwards the request only while the load-more row is present.
     */
    @Override
    public void loadMore() {
        if (getGroup(loadMoreTextItem) != null) {
            clickManager.loadMoreItems();
        }
    }

    /**
     * Only records the state; a row already shown is not updated, and the state is applied when a
     * question with this id is added by a later page.
     */
    public void addToFirebaseQuestionsMap(Item item) {
        firebaseQuestionMap.put(item.id, item);
    }

    @Override
    public void onSpinnerSelected(int pos) {
        clickManager.onSpinnerSelected(pos);
    }

    /**
     * Callbacks the host provides: row actions, paging, the empty-list message and spinner
     * selection.
     */
    public interface ClickManager {
        void deleteVote(Item item, boolean wereVotedUp);

        void requestPermissions(Item item, Channel channel);

        void viewAndPublish(Item item, Channel channel);

        void vote(Item item, boolean isUpVote, boolean joinedChannel);

        void loadMoreItems();

        void showNoQuestionsText();

        void ignoreQuestion(Item item, String course_key);

        void openVideoQuestionScreen(long questionId);

        void onSpinnerSelected(int pos);
    }

}
