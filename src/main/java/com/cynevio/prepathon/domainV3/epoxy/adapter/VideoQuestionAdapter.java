/*
 * Shows one question as the first row, followed by a header and one row for each of its video
 * answers. Users must be loaded with addAllUsersRelatedToThisQuestion before the question and
 * answers are added, because author lookups go through that map. addQuestionWithAclCheck resets
 * and fills the channel and user-card maps, decides expert access and adds the question.
 * addAnswers then adds to those maps and appends the answer rows. Later status, upload and
 * percentage changes rebind row 0 with a payload, while like and save changes rebind answer rows
 * by list index.
 */
package com.cynevio.prepathon.domainV3.epoxy.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;

import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.item.AnswerHeaderItem;
import com.cynevio.prepathon.domainV3.groupie.item.ExpertQuestionItem;
import com.cynevio.prepathon.domainV3.groupie.item.VideoAnswerItem;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.VideoAnswer;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseQuestion;
import com.cynevio.prepathon.domainV3.util.AclUtil;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the question row's click manager: permission and record requests go to the host, while
 * votes, ignores and screen opens are dropped.
 */
public class VideoQuestionAdapter extends GroupAdapter implements ExpertQuestionItem.ClickManager {

    private ImageHelper.CircleTransform circleTransform;
    private boolean has_shared_lead;
    private User currentUser;
    /**
     * Host callbacks for the question row; answerItemClickManager is passed to the answer rows
     * instead.
     */
    private ClickManager clickManager;
    private Context context;
    private HomeFeedAdapter.ClickManager answerItemClickManager;
    /**
     * Answers in the order added, with the same objects as videoAnswersMap; a list index plus 2
     * gives the row position.
     */
    private List<VideoAnswer> videoAnswers;
    private LongSparseArray<User> usersMap;
    private LongSparseArray<VideoAnswer> videoAnswersMap;
    private ArrayMap<String, Tag> tagsMap;
    /**
     * The question most recently added; the row 0 updates below check against it.
     */
    private Item question;

    public VideoQuestionAdapter(Context context, ClickManager clickManager, HomeFeedAdapter.ClickManager answerItemClickManager){
        super();
        this.clickManager = clickManager;
        this.answerItemClickManager = answerItemClickManager;
        usersMap = new LongSparseArray<User>();
        tagsMap = new ArrayMap<>();
        channelHashMap = new HashMap<>();
        userChannelHashMap = new HashMap<>();
        videoAnswers = new ArrayList<>();
        videoAnswersMap = new LongSparseArray<>();
        this.circleTransform = new ImageHelper.CircleTransform(context);
        this.context = context;
        currentUser = BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), new TypeToken<User>(){}.getType());
    }

    /**
     * Replaces all users, keyed by user_id; a later entry with the same id overwrites an earlier
     * one.
     */
    public void addAllUsersRelatedToThisQuestion(List<User> users){
        usersMap.clear();
        for (int i = 0; i < users.size(); i++) {
            usersMap.put( users.get(i).user_id,  users.get(i));
        }
    }

    /**
     * A null question adds nothing. The author is looked up in usersMap, so it is null when users
     * were not loaded first.
     */
    public void addQuestion(Item question, Channel channel, boolean hasExpertAccess){
        if(question!=null){
            this.question = question;
            User questionAuthor = usersMap.get(question.author_id);
            add(new ExpertQuestionItem(question, channel, questionAuthor, null, null, true, this, true, hasExpertAccess, context));
        }
    }
    /**
     * Keyed by channel key; addQuestionWithAclCheck clears it and addAnswers adds to it.
     */
    private HashMap<String, Channel> channelHashMap;
    /**
     * Keyed by card key, which is either an answer's item key (that answer's card) or a channel
     * key (access and shared-lead flag).
     */
    private HashMap<String, UserChannel> userChannelHashMap;

    public void addQuestionWithAclCheck(ResponseQuestion response){
        channelHashMap.clear();
        userChannelHashMap.clear();

        // Access is checked only when both channels and user cards are present; otherwise the
        // question is added with no channel and without expert access.
        if(response.items_channels!=null && response.items_channels.size()>0 && response.usercards!=null && response.usercards.size() > 0){
            for(int i=0; i < response.items_channels.size(); i++){
                channelHashMap.put(response.items_channels.get(i).key,response.items_channels.get(i));
            }

            for(int i=0; i< response.usercards.size(); i++){
                userChannelHashMap.put(response.usercards.get(i).card_key, response.usercards.get(i));
            }

            // find has expert access
            Item question = response.video_question;
            Channel channel = channelHashMap.get(question.parent_channel_key);
            // The user card for the question's channel is stored under that channel's key.
            UserChannel userChannel = userChannelHashMap.get(question.parent_channel_key);

            // Only with expert access does the host also start tracking pending answers.
            if( AclUtil.canExpertAccessItem(channel, userChannel, currentUser)){
                addQuestion(question, channel, true);
                clickManager.startListeningToPendingAnsRef(); // track pending answers ref
            }
            else{
                addQuestion(question, channel, false);
            }
        }

        else{
            addQuestion(response.video_question, null, false);
        }

    }

    public void addAnswers(ResponseQuestion response){

        // The maps are not cleared here, so entries from addQuestionWithAclCheck remain and new
        // entries overwrite them by key.
        if(response.items_channels!=null && response.items_channels.size()>0 && response.usercards!=null && response.usercards.size() > 0){
            for(int i=0; i < response.items_channels.size(); i++){
                channelHashMap.put(response.items_channels.get(i).key,response.items_channels.get(i));
            }

            for(int i=0; i< response.usercards.size(); i++){
                userChannelHashMap.put(response.usercards.get(i).card_key, response.usercards.get(i));
            }
        }


        // Tags populated for the video and question video
        for(Tag tag:response.tags){
            tagsMap.put(tag.key, tag);
        }

        // Answers
        List<Item> videoAnswersList = response.video_answers;

        // The header row is added only when there is at least one answer.
        if(videoAnswersList!=null && videoAnswersList.size()>0) {
            add(new AnswerHeaderItem());

            for (int j = 0; j < videoAnswersList.size(); j++) {
                        User questionAuthor = usersMap.get(response.video_answers.get(j).ques_author_id);
                        User author = usersMap.get(response.video_answers.get(j).author_id);

                        Item item = response.video_answers.get(j);
                        UserChannel userCard = userChannelHashMap.get(item.key);
                        // An answer without its own card gets an empty UserChannel, so the row can
                        // read its state without a null check.
                        if (userCard == null) userCard = new UserChannel();

                        String questionsAuthorName = "";
                        if (questionAuthor != null) {
                            if(questionAuthor.username != null) questionsAuthorName = questionAuthor.username;
                            else if(questionAuthor.full_name != null) questionsAuthorName = questionAuthor.full_name;
                        }

                        // channel name for video question item view

                        Channel parentChannel = channelHashMap.get(item.parent_channel_key);
                        // A missing parent channel gives an empty name and no shared lead.
                        String channelName = parentChannel != null ? parentChannel.name : "";
                        VideoAnswer answer = new VideoAnswer(item, parentChannel, author, questionsAuthorName, channelName, userCard);
                        videoAnswers.add(answer);
                        // Keyed by item id, so a repeated id replaces the map entry while the list
                        // keeps both answers.
                        videoAnswersMap.put(answer.item.id, answer);
                        UserChannel userChannel = parentChannel == null ? null : userChannelHashMap.get(parentChannel.key);
                        has_shared_lead = userChannel == null ? false : userChannel.has_shared_lead;
                        List<Tag> tags = new ArrayList<>();

                        if (item.topic_keys != null) {
                            for (int k = 0; k < item.topic_keys.size(); k++) {
                                tags.add(tagsMap.get(item.topic_keys.get(k)));
                            }
                        }
                        add(new VideoAnswerItem(answer, has_shared_lead, answerItemClickManager, circleTransform, false, tags));
                    }
                }
    }



    /**
     * Applies only when the id matches the shown question; row 0 is rebound with the new status as
     * payload.
     */
    public void changeDraftStatusOfQuestion(long questionId){
        if(question!=null && question.id == questionId){
            question.status = "DRAFT_STATUS_CHANGE";
            notifyItemChanged(0, question.status);
        }
    }

    public void changeQuestionState(Item updatedQuestion){
        // Acts only when the ids match and both statuses are non-null and differ; an unchanged
        // status causes no rebind.
        if(question!=null && question.status!=null && updatedQuestion.status!=null && !question.status.equals(updatedQuestion.status) && question.id == updatedQuestion.id ) {
            question.status = updatedQuestion.status;
            notifyItemChanged(0, question.status);
        }
    }

    public void changeQuestionStateOfDraftVideo(Item updatedQuestion){
        // Requires a non-null status and at least one video part URL; the question id is not
        // compared. Row 0 is notified twice, once with the status and once with the part list as
        // payloads.
        if(question!=null && updatedQuestion.status!=null && updatedQuestion.video_part_urls!=null && updatedQuestion.video_part_urls.size()> 0 ) {
            question.status = updatedQuestion.status;
            question.video_part_urls = updatedQuestion.video_part_urls;
            question.retry_count = updatedQuestion.retry_count;
            notifyItemChanged(0, question.status);
            notifyItemChanged(0, question.video_part_urls);
        }
    }

    /**
     * The percentage is not stored; it only travels as the payload for row 0.
     */
    public void updatePercentage(long questionId, String percentage){
        if(question!=null && question.id == questionId){
            notifyItemChanged(0, percentage);
        }
    }



    /**
     * Votes from the question row have no effect in this adapter.
     */
    @Override
    public void vote(Item item, boolean vote, boolean currentVote) {

    }

    @Override
    public void deleteVote(Item item, boolean deleteVote) {

    }

    @Override
    public void requestPermissions(Item question, Channel channel) {
        clickManager.requestPermissions(question, channel);
    }

    @Override
    public void ignoreQuestion(Item question, String reason) {

    }

    @Override
    public void viewAndPublish(Item question, Channel channel) {
        clickManager.openRecordScreen(question, channel);
    }

    @Override
    public void openVideoQuestionScreen(long questionId) {

    }

    // answer rows sit after the question item and the answer header, hence the offset of 2
    public void updateLikeCounts(long answerId, boolean rated) {
        // An unknown id gives a null answer that indexOf does not find (i is -1), so nothing
        // changes. Otherwise the count moves by one and the answer at list index 0 rebinds row 2.
        VideoAnswer answer = videoAnswersMap.get(answerId);
        int i = videoAnswers.indexOf(answer);
        if(i > -1) {
            answer.userCard.rated = rated;
            if(rated) answer.item.counts.up_ratings += 1;
            else answer.item.counts.up_ratings -= 1;
            videoAnswers.set(i, answer);
            videoAnswersMap.put(answer.item.id, answer);
            notifyItemChanged(i + 2);
        }
    }

    /**
     * An unknown id leaves i at -1 and nothing changes; otherwise the answer at list index i is
     * rebound at row i + 2.
     */
    public void updateSaveState(long answerId, boolean bookmarked) {
        VideoAnswer answer = videoAnswersMap.get(answerId);
        int i = videoAnswers.indexOf(answer);
        if(i > -1) {
            answer.userCard.bookmarked = bookmarked;
            videoAnswers.set(i, answer);
            videoAnswersMap.put(answer.item.id, answer);
            notifyItemChanged(i + 2);
        }
    }

    /**
     * Implemented by the host; startListeningToPendingAnsRef is called only after expert access is
     * granted in addQuestionWithAclCheck.
     */
    public interface ClickManager {
         void requestPermissions(Item question, Channel channel);
        void openRecordScreen(Item question , Channel channel);
        void startListeningToPendingAnsRef();
    }
}
