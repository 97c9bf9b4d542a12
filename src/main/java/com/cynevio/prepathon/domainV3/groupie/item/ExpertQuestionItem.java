/*
 * Renders one question card in a Groupie list: the question text, the author, an optional image,
 * and then either an answer-recording panel with upload state or a voting panel, depending on
 * enableRecording. The full bind sets every view's visibility and click listener from the Item.
 * The payload overload of bind applies partial updates, either a status string or a list of video
 * part URLs, through updateUIAsPerUploadState. User actions such as voting, cancelling a vote,
 * ignoring, recording or publishing a draft first update the card locally. They then hand off to
 * the host's ClickManager, or start an activity or service.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.content.Context;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.analytics.AnalyticsV2Api;
import com.cynevio.prepathon.databinding.ExpertQuestionViewItemBinding;
import com.cynevio.prepathon.domainV3.data.FeedRepository;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.util.AclUtil;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsApi;
import com.cynevio.prepathon.firebaseAnalytics.FireBaseAnalyticsV2Api;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.recording.camera1.model.CaptureConfiguration;
import com.cynevio.prepathon.recording.camera1.upload.DraftVideoPublishService;
import com.cynevio.prepathon.recording.camera1.view.Camera1CaptureActivity;
import com.cynevio.prepathon.recording.camera2.view.Camera2Activity;
import com.cynevio.prepathon.recording.helper.PermissionHelper;
import com.cynevio.prepathon.uicomponents.image.ImageDetailActivity;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * One instance holds the data for one list row. Groupie inflates getLayout() and passes the
 * generated binding to bind for each (re)display, so every listener and visibility must be set
 * there rather than once.
 */
public class ExpertQuestionItem extends com.xwray.groupie.Item<ExpertQuestionViewItemBinding> {

    private Item item;
    private Channel channel;
    private User user;
    private UserChannel userCard;
    private List<UserChannel> userChannels;
    private boolean showBreadCrumbs;
    private ClickManager clickManager;
    private boolean isVideoQuestionScreen;
    private boolean enableRecording;
    /**
     * Net vote count shared between bind and the vote handlers. bind sets it from item.counts, and
     * upVote, downVote and deleteRating each move it by one. If counts is null, the value from
     * earlier calls on this instance is kept.
     */
    private long votes = 0;
    /**
     * Used for Glide loads, dialogs, toasts and several activity launches. Other launches use the
     * binding root's context instead.
     */
    Context context;
    /**
     * Built once per item from an 8dp value converted to pixels, so every bind of this row reuses
     * the same transformation for the attached image.
     */
    private RoundedCornersTransformation roundedCornersTransformation;
    /**
     * Set to true in bind when the joined-channel lookup returns a non-empty list. It is passed
     * through to ClickManager.vote with each up or down vote.
     */
    boolean joinedChannel;
    List<UserChannel> joinedChannelList;

    public ExpertQuestionItem(Item item, Channel channel, User user, UserChannel userCard, List<UserChannel> userChannels, boolean showBreadCrumbs,
                              ClickManager clickManager, boolean isVideoQuestionScreen, boolean enableRecording, Context context) {

        this.item = item;
        this.channel = channel;
        this.user = user;
        this.userCard = userCard;
        this.userChannels = userChannels;
        this.showBreadCrumbs = showBreadCrumbs;
        this.clickManager = clickManager;
        this.isVideoQuestionScreen = isVideoQuestionScreen;
        this.enableRecording = enableRecording;
        this.context = context;
        // The transformation needs a Context for the dp conversion, so it is created after context
        // is stored.
        roundedCornersTransformation = new RoundedCornersTransformation(this.context, ImageHelper.dp2px(this.context, 8f), 0);
    }

    /**
     * Runs in a fixed order: channel membership, text and author, image, votes or asked-at time,
     * breadcrumbs, the recording or voting panel, then all click listeners. Visibility is set in
     * both branches of each decision because the binding may have shown another item before.
     */
    @Override public void bind(ExpertQuestionViewItemBinding binding, int position) {

        /**
         * Check if the current channel is joined or not.
         */

        if (userChannels != null) {
            // The lookup gets the user's channels and the question's parent channel key. Only a
            // non-null, non-empty result counts as joined.
            joinedChannelList = AclUtil.jonedChannelList(userChannels, item.parent_channel_key);
            if (joinedChannelList != null && joinedChannelList.size() != 0)
                joinedChannel = true;
        }

        //Show the question text
        binding.questionTxt.setText(item.text);

        //Show the username
        if (user != null && user.username != null) {
            binding.userName.setText("@" + user.username);
        }

        // The image is shown only for an "image" render type, compared case-insensitively. The
        // first attachment's URL goes through TextHelper.formatUrl, with a placeholder drawable
        // shown while loading and no fade animation.
        if (item.render_attach_type != null && item.render_attach_type.equalsIgnoreCase("image")) {
            binding.image.setVisibility(View.VISIBLE);
            binding.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context)
                    .load(TextHelper.formatUrl(item.attachments.get(0).url))
                    .placeholder(R.drawable.ic_placeholder)
                    .bitmapTransform(roundedCornersTransformation)
                    .dontAnimate()
                    .into(binding.image);

        } else {
            binding.image.setVisibility(View.GONE);
        }
        // The listener is attached even when the image is GONE, but a GONE view can't be clicked.
        // The viewed event is sent before the detail screen opens. The username is passed only
        // when known, and null otherwise.
        binding.image.setOnClickListener(e -> {
            sendImageViewedEvent(item, channel);
            if (user != null && user.username != null) {
                context.startActivity(ImageDetailActivity.getCallingIntent(context,
                        item.attachments.get(0).url, user.username,
                        DateHelper.getRelativeTime(item.published_at), null, false));
            } else {
                context.startActivity(ImageDetailActivity.getCallingIntent(context,
                        item.attachments.get(0).url, null,
                        DateHelper.getRelativeTime(item.published_at), null, false));
            }
        });

        //Show the votes when recording is enabled, otherwise the time when the question was asked
        if (enableRecording) {
            binding.askedAt.setVisibility(View.GONE);
            binding.voteParent.setVisibility(View.VISIBLE);
            if (item.counts != null) {
                // Net score is up minus down ratings. For example, 5 up and 2 down gives 3, shown
                // as "3 " followed by the plural form of "Vote" for 3.
                votes = item.counts.up_ratings - item.counts.down_ratings;
            }
            binding.votes.setText(String.valueOf(votes) + " " + TextHelper.plural("Vote", votes));
        } else {
            binding.askedAt.setVisibility(View.VISIBLE);
            binding.voteParent.setVisibility(View.GONE);
            binding.askedAt.setText(DateHelper.getRelativeTime(item.published_at));
        }


        //Show the channel name if show breadcrumbs is true and the first breadcrumb is not a profile channel
        if (item.breadcrumbs != null && showBreadCrumbs &&
                !item.breadcrumbs.get(0).is_profile_channel) {
            // Reached only when breadcrumbs exist, showBreadCrumbs is on, and the first breadcrumb
            // is not a profile channel. Only in this case do the username and channel name open
            // other screens.
            binding.channelName.setVisibility(View.VISIBLE);
            binding.inText.setVisibility(View.VISIBLE);
            binding.channelName.setText(item.breadcrumbs.get(0).name);
            // Opens the author's profile with "Explore" as the source argument. user is read when
            // clicked, not when bound.
            binding.userName.setOnClickListener(view -> binding.getRoot().getContext()
                    .startActivity(UserProfileActivity.getCallingIntent(binding.getRoot().getContext(), user.key,
                            "Explore")));

            binding.channelName.setOnClickListener(view -> binding.getRoot().getContext()
                    .startActivity(SingleChannelActivity.getCallingIntent(binding.getRoot().getContext(), item.breadcrumbs.get(0).key,
                            "Explore")));
        } else {
            binding.channelName.setVisibility(View.INVISIBLE);
            binding.inText.setVisibility(View.INVISIBLE);
            // Clears a username listener that an earlier bind of this view may have set, so a
            // hidden-breadcrumb card doesn't open a profile.
            binding.userName.setOnClickListener(null);
        }
        Timber.d("bind : status " +position + " : " +  item.status);
        // In recording mode the vote panel is always hidden. Which answer panel appears depends on
        // item.status.
        if (enableRecording) {
            binding.viewVoteLyt.viewVoteLyt.setVisibility(View.GONE);
            // A null status is treated like "published", matched case-insensitively, meaning no
            // upload is in progress. Any other status goes to updateUIAsPerUploadState, which is
            // therefore never called from here with null.
            if ((item.status !=null && item.status.equalsIgnoreCase("published")) || item.status == null) {
                // The draft flag is read from shared preferences by item id, so a locally saved
                // draft shows the draft panel instead of the record button.
                if (SharedPreferenceHelper.getDraftStatus(item.id)) {
                    binding.viewDraftLyt.viewDraftLyt.setVisibility(View.VISIBLE);
                    binding.recordAnswerLyt.recordParent.setVisibility(View.GONE);
                } else {
                    binding.recordAnswerLyt.recordParent.setVisibility(View.VISIBLE);
                    binding.viewDraftLyt.viewDraftLyt.setVisibility(View.GONE);
                }
                binding.videoProcessingLyt.videoProcessingLyt.setVisibility(View.GONE);
                binding.uploadAnswerLyt.uploadAnswerLyt.setVisibility(View.GONE);
                binding.videoDraftSavedLyt.videoDraftSavedLyt.setVisibility(View.GONE);
            }else {
                // The status passed here is non-null and not "published". Values that none of that
                // method's branches match leave the panels as they were.
                updateUIAsPerUploadState(binding, item.status);
            }
        }
        // Voting mode hides every recording-related panel and shows the vote panel with the same
        // net-score calculation as above, but with the count and the pluralised "vote" label in
        // separate views.
        if (!enableRecording) {
            binding.recordAnswerLyt.recordParent.setVisibility(View.GONE);
            binding.viewDraftLyt.viewDraftLyt.setVisibility(View.GONE);
            binding.uploadAnswerLyt.uploadAnswerLyt.setVisibility(View.GONE);
            binding.videoProcessingLyt.videoProcessingLyt.setVisibility(View.GONE);
            binding.videoDraftSavedLyt.videoDraftSavedLyt.setVisibility(View.GONE);
            binding.viewVoteLyt.viewVoteLyt.setVisibility(View.VISIBLE);
            if (item.counts != null) {
                votes = item.counts.up_ratings - item.counts.down_ratings;
            }
            binding.viewVoteLyt.noOfVotes.setText(String.valueOf(votes));
            binding.viewVoteLyt.votes.setText(TextHelper.plural("vote", votes));
            //Show whether the currentUser has upVoted or downVoted this particular question
            if (userCard != null) {
                // rating_score 1 marks an up vote and -1 a down vote. Any other score, or an
                // unrated card, shows both plain vote buttons.
                binding.viewVoteLyt.voteUp.setVisibility(View.VISIBLE);
                // All four buttons are reset first, so the rated branches below only need to
                // switch to the voted state.
                binding.viewVoteLyt.votedUp.setVisibility(View.GONE);
                binding.viewVoteLyt.voteDown.setVisibility(View.VISIBLE);
                binding.viewVoteLyt.votedDown.setVisibility(View.GONE);
                if (userCard.rated && userCard.rating_score == 1) {
                    upVoteUiState(binding);
                } else if (userCard.rated && userCard.rating_score == -1) {
                    downVoteUiState(binding);
                }
            } else {
                binding.viewVoteLyt.voteUp.setVisibility(View.VISIBLE);
                binding.viewVoteLyt.votedUp.setVisibility(View.GONE);
                binding.viewVoteLyt.voteDown.setVisibility(View.VISIBLE);
                binding.viewVoteLyt.votedDown.setVisibility(View.GONE);
            }
        }
        //VoteUp call
        binding.viewVoteLyt.voteUp.setOnClickListener(view -> upVote(binding));

        //VoteDown call
        binding.viewVoteLyt.voteDown.setOnClickListener(view -> downVote(binding));

        //Cancel down vote
        binding.viewVoteLyt.votedDown.setOnClickListener(view -> showConfirmationDialogForCancelVote(binding, false));

        //Cancel up vote
        binding.viewVoteLyt.votedUp.setOnClickListener(view -> showConfirmationDialogForCancelVote(binding, true));

        //Record click call
        binding.recordAnswerLyt.recordAnswerLyt.setOnClickListener(view -> openRecordScreen(binding));

        // Viewing a draft and re-publishing after a failed upload both go through the same
        // permission check and camera launch as recording a new answer.
        binding.viewDraftLyt.viewDraftLyt.setOnClickListener(view -> openRecordScreen(binding));

        binding.uploadAnswerLyt.viewAndPublish.setOnClickListener(view -> openRecordScreen(binding));
        //ignore question click
        binding.recordAnswerLyt.ignoreQuestion.setOnClickListener(view -> showConfirmationDialogForIgnoringQuestion());

        // The publish button is disabled and dimmed to 0.4 alpha with a loader shown until an
        // update reaches updateUIAsPerUploadState's VIDEO_DRAFT branch. That branch restores alpha
        // 1 and re-enables the button.
        binding.videoDraftSavedLyt.publishDraftAnswer.setOnClickListener(view -> {
            //Async call
            if (item.video_part_urls != null && item.video_part_urls.size() > 0){
                binding.videoDraftSavedLyt.publishDraftAnswer.setEnabled(false);
                binding.videoDraftSavedLyt.publishDraftAnswer.setAlpha(0.4f);
                binding.videoDraftSavedLyt.draftAnswerLoader.setVisibility(View.VISIBLE);
                // DraftVideoPublishService.start builds the intent for the item, and startService
                // runs the publish outside this row.
                binding.getRoot().getContext().startService(DraftVideoPublishService.start(binding.getRoot().getContext(), item));
            }else {
                // Without any recorded video parts there is nothing to publish, so only a generic
                // toast is shown and the button stays enabled.
                Toast.makeText(binding.getRoot().getContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        });

        //Redirect to expert video question screen
        if (!isVideoQuestionScreen && enableRecording)
            binding.parentContainer.setOnClickListener(view -> clickManager.openVideoQuestionScreen(item.id));

        // On the video question screen itself in recording mode, the ignore option is hidden. The
        // card-wide click to open that screen is also skipped above.
        if (isVideoQuestionScreen && enableRecording) {
            binding.recordAnswerLyt.ignoreQuestion.setVisibility(View.GONE);
        }

    }

    /**
     * Only the last payload in the list is used. A String is treated as an upload status. A
     * collection is cast to ArrayList, stored as the item's video part URLs, and the current
     * status is re-applied. Anything else, or no payloads, falls back to Groupie's default
     * handling.
     */
    @Override
    public void bind(ExpertQuestionViewItemBinding binding, int position, List<Object> payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            // A null status string is ignored, so the views keep their current state.
            if (payloads.get(payloads.size() - 1) instanceof String) {
                String status = (String) payloads.get(payloads.size() - 1);
                if (status != null)
                    updateUIAsPerUploadState(binding, status);
            }else if (payloads.get(payloads.size() - 1) instanceof Collection){
                Timber.d("bind : payloads with video part urls ");
                // An empty URL list is ignored, so item.video_part_urls keeps its previous value.
                ArrayList videoUrls = (ArrayList) payloads.get(payloads.size() - 1);
                if (videoUrls != null && videoUrls.size() > 0) {
                    Timber.d("bind : payloads with video part urls " + videoUrls.size());
                    item.video_part_urls = videoUrls;
                    updateUIAsPerUploadState(binding, item.status);
                }
            } else {
                // Groupie's default bind with payloads is expected to run the full bind.
                super.bind(binding, position, payloads);
            }
        } else {
            super.bind(binding, position, payloads);
        }
    }

    /**
     * Updates the count and buttons before the request is made, so the card reflects the vote at
     * once. For example, a score of 3 becomes 4. The outcome of the ClickManager call does not
     * change the UI here.
     */
    private void upVote(ExpertQuestionViewItemBinding binding) {

        votes = votes + 1;
        binding.viewVoteLyt.noOfVotes.setText(String.valueOf(votes));
        binding.viewVoteLyt.votes.setText(TextHelper.plural("vote", votes));
        upVoteUiState(binding);
        // Analytics need the first breadcrumb's name, so no events are sent when breadcrumbs are
        // null. A JSONException from building the event is only printed, and the vote still goes
        // through.
        if (item.breadcrumbs != null) {
            AnalyticsApi.voteUp(item.id, item.breadcrumbs.get(0).name);
            try {
                FireBaseAnalyticsApi.trackScreen("up vote", new JSONObject().put("name", item.breadcrumbs.get(0).name));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // joinedChannel lets the host treat votes differently depending on whether the user has
        // joined the parent channel.
        clickManager.vote(item, true, joinedChannel);
    }

    /**
     * voteDown becomes INVISIBLE, not GONE, so it keeps its space in the layout. votedDown is not
     * touched here and relies on an earlier reset.
     */
    private void upVoteUiState(ExpertQuestionViewItemBinding binding) {

        binding.viewVoteLyt.votedUp.setVisibility(View.VISIBLE);
        binding.viewVoteLyt.voteUp.setVisibility(View.GONE);
        binding.viewVoteLyt.voteDown.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of upVote. For example, a score of 3 becomes 2. After that, the analytics and
     * ClickManager call use false for the direction.
     */
    private void downVote(ExpertQuestionViewItemBinding binding) {

        votes = votes - 1;
        binding.viewVoteLyt.noOfVotes.setText(String.valueOf(votes));
        binding.viewVoteLyt.votes.setText(TextHelper.plural("vote", votes));
        downVoteUiState(binding);
        if (item.breadcrumbs != null) {
            AnalyticsApi.voteDown(item.id, item.breadcrumbs.get(0).name);
            try {
                FireBaseAnalyticsApi.trackScreen("down vote", new JSONObject().put("name", item.breadcrumbs.get(0).name));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        clickManager.vote(item, false, joinedChannel);
    }

    /**
     * Unlike the up-vote state, all other buttons are hidden with GONE, leaving only the
     * voted-down button.
     */
    private void downVoteUiState(ExpertQuestionViewItemBinding binding) {
        binding.viewVoteLyt.voteUp.setVisibility(View.GONE);
        binding.viewVoteLyt.votedUp.setVisibility(View.GONE);
        binding.viewVoteLyt.voteDown.setVisibility(View.GONE);
        binding.viewVoteLyt.votedDown.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes the local effect of the earlier vote. Cancelling an up vote on a score of 4 gives 3,
     * and cancelling a down vote on 2 gives 3. Then both plain vote buttons are shown again before
     * the removal is reported.
     */
    private void deleteRating(ExpertQuestionViewItemBinding binding, boolean wereVotedUp) {
        if (wereVotedUp)
            votes = votes - 1;
        else
            votes = votes + 1;

        binding.viewVoteLyt.noOfVotes.setText(String.valueOf(votes));
        binding.viewVoteLyt.votes.setText(TextHelper.plural("vote", votes));
        binding.viewVoteLyt.voteUp.setVisibility(View.VISIBLE);
        binding.viewVoteLyt.voteDown.setVisibility(View.VISIBLE);
        binding.viewVoteLyt.votedUp.setVisibility(View.GONE);
        binding.viewVoteLyt.votedDown.setVisibility(View.GONE);
        if (item.breadcrumbs != null) {
            AnalyticsApi.removeVote(item.id, item.breadcrumbs.get(0).name);
            try {
                FireBaseAnalyticsApi.trackScreen("click remove vote", new JSONObject().put("name", item.breadcrumbs.get(0).name));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        clickManager.deleteVote(item, wereVotedUp);
    }

    /**
     * Asks for confirmation before removing the vote. Only the "Cancel Vote" button calls
     * deleteRating, and "Dismiss" leaves the vote and count unchanged. The message depends on
     * wereVotedUp, which also sets the count direction.
     */
    private void showConfirmationDialogForCancelVote(ExpertQuestionViewItemBinding binding, boolean wereVotedUp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Cancel your vote?");
        if (wereVotedUp) {
            builder.setMessage("You voted up this question. Do you want to cancel your vote?");
        } else {
            builder.setMessage("You voted down this question. Do you want to cancel your vote?");
        }
        builder.setPositiveButton("Cancel Vote", (dialog, id) -> {
            deleteRating(binding, wereVotedUp);
            dialog.dismiss();
        });
        builder.setNegativeButton("Dismiss", (dialog, id) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * First of two dialogs for ignoring. Confirming here only opens the reason picker, and
     * ClickManager is told only after a reason is submitted.
     */
    private void showConfirmationDialogForIgnoringQuestion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Ignore this Question?");
        builder.setMessage("You won't be able to answer this question later, are you sure you want to ignore this question?");
        builder.setPositiveButton("Ignore Question", (dialog, id) -> {
            askReasonForIgnoringQuestion();
            dialog.dismiss();
        });
        builder.setNegativeButton("Dismiss", (dialog, id) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    //Cases for ignoring question :
    //1.Already Answered
    //2.Irrelevant Question/Spam
    //3.Incomplete question
    private void askReasonForIgnoringQuestion() {
        final String[] singleChoiceItems = {"Already answered before",
                "Irrelevant question / spam ",
                "Incomplete question"};
        // A one-element array lets the selection listener lambda write a value that the submit
        // lambda reads, since captured locals must be effectively final.
        final String[] selectedReason = new String[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select reason");
        // A checked index of -1 starts with no option selected, so selectedReason stays null until
        // the user taps one.
        builder.setSingleChoiceItems(singleChoiceItems, -1,
                (dialog, which) -> {
                    selectedReason[0] = singleChoiceItems[which];
                });
        builder.setPositiveButton("Submit", (dialog, id) -> {
            // The stored reason is the displayed option text, including the trailing space in the
            // spam option.
            if (selectedReason[0] != null && !selectedReason[0].isEmpty()) {
                //Ignore the question with the selected reason
                clickManager.ignoreQuestion(item, selectedReason[0]);
                dialog.dismiss();
            } else {
                // The button's default behaviour closes this dialog, so with no selection a fresh
                // reason dialog is opened and a toast asks for a choice.
                askReasonForIgnoringQuestion();
                Toast.makeText(context, "Please select a reason", Toast.LENGTH_LONG).show();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Maps an upload status to exactly one visible answer panel. status must be non-null because
     * equals is called on it directly. Every branch except DRAFT_STATUS_CHANGE saves the status
     * into item.status, so a later full bind shows the same state.
     */
    private void updateUIAsPerUploadState(ExpertQuestionViewItemBinding binding, String status) {
        // A draft change re-reads the saved-draft flag and chooses between the record and
        // view-draft panels. Because item.status is not updated here, a later full bind still uses
        // the previous status.
        if (status.equals("DRAFT_STATUS_CHANGE")){
            if (SharedPreferenceHelper.getDraftStatus(item.id)) {
                binding.recordAnswerLyt.recordParent.setVisibility(View.GONE);
                binding.viewDraftLyt.viewDraftLyt.setVisibility(View.VISIBLE);
            } else {
                binding.recordAnswerLyt.recordParent.setVisibility(View.VISIBLE);
                binding.viewDraftLyt.viewDraftLyt.setVisibility(View.GONE);
            }
            binding.videoProcessingLyt.videoProcessingLyt.setVisibility(View.GONE);
            binding.uploadAnswerLyt.uploadAnswerLyt.setVisibility(View.GONE);
            binding.videoDraftSavedLyt.videoDraftSavedLyt.setVisibility(View.GONE);
        } else if (status.equals("VIDEO_UPLOADING") || status.equals("POST_UPLOADING")) {
                // Uploading shows the upload panel with a plain "Uploading..." label and hides the
                // view-and-publish button, since there is nothing to retry yet.
                item.status = status;
                binding.recordAnswerLyt.recordParent.setVisibility(View.GONE);
                binding.viewDraftLyt.viewDraftLyt.setVisibility(View.GONE);
                binding.videoProcessingLyt.videoProcessingLyt.setVisibility(View.GONE);
                binding.videoDraftSavedLyt.videoDraftSavedLyt.setVisibility(View.GONE);
                binding.uploadAnswerLyt.uploadAnswerLyt.setVisibility(View.VISIBLE);
                binding.uploadAnswerLyt.viewAndPublish.setVisibility(View.GONE);
                binding.uploadAnswerLyt.videoUploadingTxt.setVisibility(View.VISIBLE);
                binding.uploadAnswerLyt.videoUploadingTxt.setText("Uploading...");
            } else if (status.equals("VIDEO_API_FAILED") ||
                    status.equals("VIDEO_UPLOAD_FAILED") ||
                    status.equals("POST_API_FAILED") ||
                    status.equals("POST_UPLOAD_FAILED")) {
                // Any of the four failure statuses shows "Upload failed!" with the
                // view-and-publish button. That button leads back to openRecordScreen.
                item.status = status;
                binding.recordAnswerLyt.recordParent.setVisibility(View.GONE);
                binding.viewDraftLyt.viewDraftLyt.setVisibility(View.GONE);
                binding.videoProcessingLyt.videoProcessingLyt.setVisibility(View.GONE);
                binding.videoDraftSavedLyt.videoDraftSavedLyt.setVisibility(View.GONE);
                binding.uploadAnswerLyt.uploadAnswerLyt.setVisibility(View.VISIBLE);
                binding.uploadAnswerLyt.videoUploadingTxt.setVisibility(View.VISIBLE);
                binding.uploadAnswerLyt.videoUploadingTxt.setText("Upload failed!");
                binding.uploadAnswerLyt.viewAndPublish.setVisibility(View.VISIBLE);
            } else if (status.equals("VIDEO_PROCESSING") || status.equals("POST_PROCESSING")) {
                // Processing shows only the processing panel, with no text or buttons from this
                // class.
                item.status = status;
                binding.recordAnswerLyt.recordParent.setVisibility(View.GONE);
                binding.viewDraftLyt.viewDraftLyt.setVisibility(View.GONE);
                binding.uploadAnswerLyt.uploadAnswerLyt.setVisibility(View.GONE);
                binding.videoDraftSavedLyt.videoDraftSavedLyt.setVisibility(View.GONE);
                binding.videoProcessingLyt.videoProcessingLyt.setVisibility(View.VISIBLE);
            }else if (status.equals("VIDEO_DRAFT") || status.equals("VIDEO_DRAFT_API_FAILED")) {
                // A saved draft, or a failed draft API call, shows the publish-draft panel. It
                // also undoes the disabled, dimmed, loading state set by the publish click.
                item.status = status;
                binding.videoDraftSavedLyt.videoDraftSavedLyt.setVisibility(View.VISIBLE);
                binding.videoDraftSavedLyt.draftAnswerLoader.setVisibility(View.GONE);
                binding.videoDraftSavedLyt.publishDraftAnswer.setAlpha(1f);
                binding.videoDraftSavedLyt.publishDraftAnswer.setEnabled(true);
                binding.recordAnswerLyt.recordParent.setVisibility(View.GONE);
                binding.viewDraftLyt.viewDraftLyt.setVisibility(View.GONE);
                binding.uploadAnswerLyt.uploadAnswerLyt.setVisibility(View.GONE);
                binding.videoProcessingLyt.videoProcessingLyt.setVisibility(View.GONE);
            }else if (status.contains("%")) {
                //Upload progress value
                item.status = status;
                // Checked last, after all exact matches. Any status containing "%" is treated as
                // progress and appended to the label, so "45%" shows "Uploading...45%".
                binding.uploadAnswerLyt.uploadAnswerLyt.setVisibility(View.VISIBLE);
                binding.uploadAnswerLyt.videoUploadingTxt.setVisibility(View.VISIBLE);
                binding.uploadAnswerLyt.videoUploadingTxt.setText("Uploading..." + status);
                binding.recordAnswerLyt.recordParent.setVisibility(View.GONE);
                binding.viewDraftLyt.viewDraftLyt.setVisibility(View.GONE);
                binding.videoProcessingLyt.videoProcessingLyt.setVisibility(View.GONE);
                binding.uploadAnswerLyt.viewAndPublish.setVisibility(View.GONE);
                binding.videoDraftSavedLyt.videoDraftSavedLyt.setVisibility(View.GONE);
        }
    }

    /**
     * The Camera1 screen is launched with a configuration that allows the front-facing camera.
     */
    private CaptureConfiguration createCaptureConfiguration() {
        CaptureConfiguration configuration = new CaptureConfiguration();
        configuration.setAllowFrontFacingCamera();
        return configuration;
    }

    /**
     * Without all permissions, no camera is opened and the host is asked to request them for this
     * item and channel. With them, API 21 (Lollipop) and above use the Camera2 screen, and older
     * versions use Camera1.
     */
    private void openRecordScreen(ExpertQuestionViewItemBinding binding) {
        if (PermissionHelper.checkIfAllPermissionsAreGranted(binding.getRoot().getContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                openCamera2Screen(binding);
            } else {
                openCamera1Screen(binding);
            }
        } else {
            clickManager.requestPermissions(item, channel);
        }
    }

    /**
     * The Camera1 screen receives the current user's id from shared preferences, the whole item,
     * the capture configuration and a true flag.
     */
    private void openCamera1Screen(ExpertQuestionViewItemBinding binding) {
        CaptureConfiguration configuration = createCaptureConfiguration();
        binding.getRoot().getContext().
                startActivity(Camera1CaptureActivity.getCallingIntent(binding.getRoot().getContext(),
                        SharedPreferenceHelper.getSelfId(BaseApplication.context), item, configuration, true));
    }

    /**
     * The Camera2 screen receives the item's id, key, text and parent channel key, plus the
     * channel's visibility. This needs channel to be non-null.
     */
    private void openCamera2Screen(ExpertQuestionViewItemBinding binding) {
        binding.getRoot().getContext().
                startActivity(Camera2Activity.start(binding.getRoot().getContext(), item.id, item.key, item.text,
                        item.parent_channel_key, channel.visibility));
    }

    /**
     * Forwards a repository response and the vote direction to AnalyticsV2Api.
     */
    private void sendVoteEvent(FeedRepository.Response response, boolean voteUp) {

        AnalyticsV2Api.emitVoteEvent(response, voteUp);
    }

    private void sendDeleteVoteEvennt(FeedRepository.Response response, boolean wereVotedUp) {

        AnalyticsV2Api.emitDeleteVoteEvent(response, wereVotedUp);
    }

    /**
     * Sends the same image-viewed event, with the item, the user and the channel, to both
     * analytics back ends.
     */
    private void sendImageViewedEvent(Item image, Channel channel) {
        AnalyticsV2Api.emitImageViewedEvent(image, user, channel);
        FireBaseAnalyticsV2Api.emitImageViewedEvent(image, user, channel);
    }

    /**
     * Groupie inflates this layout, and its generated class is the binding type this item is
     * declared with.
     */
    @Override public int getLayout() {
        return R.layout.expert_question_view_item;
    }

    /**
     * Supplied by the host screen. It carries out the server-side or navigation work after the
     * card has updated itself.
     */
    public interface ClickManager {

        void ignoreQuestion(Item item, String reason);

        void openVideoQuestionScreen(long videoQuestionId);

        void requestPermissions(Item item, Channel channel);

        /**
         * vote is true for an up vote and false for a down vote. joinedChannel comes from the
         * membership check in bind.
         */
        void vote(Item item, boolean vote, boolean joinedChannel);

        /**
         * wereVotedUP says which vote is being removed, matching the local count change made in
         * deleteRating.
         */
        void deleteVote(Item item, boolean wereVotedUP);

        void viewAndPublish(Item item, Channel channel);
    }
}
