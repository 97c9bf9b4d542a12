/*
 * Maps Android layout resource ids and root-view tag strings to the data binding classes for 156
 * layouts, through the DataBinderMapper methods it overrides. A static SparseIntArray turns an
 * R.layout id into a dense local number from 1 to 156. getDataBinder divides that number into
 * blocks of 50 and hands off to one of four switch methods, which check the root view's tag string
 * before building the matching binding. getLayoutId runs the reverse path, from a tag string to an
 * R.layout id, through a lazily built HashMap. Unknown layouts yield null or 0; a known layout
 * with no tag or the wrong tag throws.
 */
package com.cynevio.prepathon;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.cynevio.prepathon.databinding.ActivityExpertProfileRowItemBindingImpl;
import com.cynevio.prepathon.databinding.ActivityFeedbackBindingImpl;
import com.cynevio.prepathon.databinding.ActivityMockSubmissionStatRowItemBindingImpl;
import com.cynevio.prepathon.databinding.ActivityMockSubmissionTimeLeftItemBindingImpl;
import com.cynevio.prepathon.databinding.AddPhotoFromGalleryItemBindingImpl;
import com.cynevio.prepathon.databinding.AddVideoFromGalleryItemBindingImpl;
import com.cynevio.prepathon.databinding.AnswerHeaderItemBindingImpl;
import com.cynevio.prepathon.databinding.ChannelPlanSelectionChannelBannerItemBindingImpl;
import com.cynevio.prepathon.databinding.ChannelPlanSelectionRowItemBindingImpl;
import com.cynevio.prepathon.databinding.CommentImageBindingImpl;
import com.cynevio.prepathon.databinding.CommentItemBindingImpl;
import com.cynevio.prepathon.databinding.CourseHeaderItemBindingImpl;
import com.cynevio.prepathon.databinding.CourseLoadingErrorItemBindingImpl;
import com.cynevio.prepathon.databinding.CreateExpertInviteLinkFormItemBindingImpl;
import com.cynevio.prepathon.databinding.DiveDeeperItemBindingImpl;
import com.cynevio.prepathon.databinding.DividerItemBindingImpl;
import com.cynevio.prepathon.databinding.ErrorStateVqaItemBindingImpl;
import com.cynevio.prepathon.databinding.ExamCarouselItemBindingImpl;
import com.cynevio.prepathon.databinding.ExpertChannelItemBindingImpl;
import com.cynevio.prepathon.databinding.ExpertProfileAnswerItemBindingImpl;
import com.cynevio.prepathon.databinding.ExpertQuestionViewItemBindingImpl;
import com.cynevio.prepathon.databinding.FeedApiErrorItemBindingImpl;
import com.cynevio.prepathon.databinding.FeedScreenToolbarBindingImpl;
import com.cynevio.prepathon.databinding.FragmentToolbarWithTitleBindingImpl;
import com.cynevio.prepathon.databinding.ImagePickerDialogFragmentBindingImpl;
import com.cynevio.prepathon.databinding.InviteExpertScreenSocialShareItemBindingImpl;
import com.cynevio.prepathon.databinding.InviteMemberScreenSocialShareItemBindingImpl;
import com.cynevio.prepathon.databinding.InviteScreenChannelCardItemBindingImpl;
import com.cynevio.prepathon.databinding.InviteScreenSectionHeaderItemBindingImpl;
import com.cynevio.prepathon.databinding.ItemAnsweredQuestionBindingImpl;
import com.cynevio.prepathon.databinding.ItemCarouselBindingImpl;
import com.cynevio.prepathon.databinding.ItemCarouselCourseBindingImpl;
import com.cynevio.prepathon.databinding.ItemChannelBindingImpl;
import com.cynevio.prepathon.databinding.ItemDeepDiveRecyclerViewBindingImpl;
import com.cynevio.prepathon.databinding.ItemExamBindingImpl;
import com.cynevio.prepathon.databinding.ItemExamHeaderBindingImpl;
import com.cynevio.prepathon.databinding.ItemExpertProfileBindingImpl;
import com.cynevio.prepathon.databinding.ItemFillTextBindingImpl;
import com.cynevio.prepathon.databinding.ItemHeaderBindingImpl;
import com.cynevio.prepathon.databinding.ItemInputFractionBindingImpl;
import com.cynevio.prepathon.databinding.ItemInviteExpertBindingImpl;
import com.cynevio.prepathon.databinding.ItemInviteMemberBindingImpl;
import com.cynevio.prepathon.databinding.ItemMatchColumnImageBindingImpl;
import com.cynevio.prepathon.databinding.ItemMatchColumnImagesListBindingImpl;
import com.cynevio.prepathon.databinding.ItemMatchColumnOptionsBindingImpl;
import com.cynevio.prepathon.databinding.ItemOptionCheckBoxBindingImpl;
import com.cynevio.prepathon.databinding.ItemOptionCheckBoxHtmlBindingImpl;
import com.cynevio.prepathon.databinding.ItemOptionHtmlBindingImpl;
import com.cynevio.prepathon.databinding.ItemOptionTextBindingImpl;
import com.cynevio.prepathon.databinding.ItemPageHeaderBindingImpl;
import com.cynevio.prepathon.databinding.ItemPageRecyclerViewBindingImpl;
import com.cynevio.prepathon.databinding.ItemQuestionHtmlBindingImpl;
import com.cynevio.prepathon.databinding.ItemQuestionTextBindingImpl;
import com.cynevio.prepathon.databinding.ItemQuizBindingImpl;
import com.cynevio.prepathon.databinding.ItemSolutionHtmlBindingImpl;
import com.cynevio.prepathon.databinding.ItemSolutionTextBindingImpl;
import com.cynevio.prepathon.databinding.ItemSubmitAndResultQuizBindingImpl;
import com.cynevio.prepathon.databinding.ItemTagsBindingImpl;
import com.cynevio.prepathon.databinding.ItemUserActionsForAnswerBindingImpl;
import com.cynevio.prepathon.databinding.ItemUserActionsForCourseBindingImpl;
import com.cynevio.prepathon.databinding.ItemViewMockBindingImpl;
import com.cynevio.prepathon.databinding.ItemViewQuizBindingImpl;
import com.cynevio.prepathon.databinding.ItemViewStudyNoteBindingImpl;
import com.cynevio.prepathon.databinding.ItemViewTopicBindingImpl;
import com.cynevio.prepathon.databinding.LatestVideoItemBindingImpl;
import com.cynevio.prepathon.databinding.LoadMoreBindingImpl;
import com.cynevio.prepathon.databinding.LoadMoreTextBindingImpl;
import com.cynevio.prepathon.databinding.LoadingStateCourseItemBindingImpl;
import com.cynevio.prepathon.databinding.LoadingStateVqaItemBindingImpl;
import com.cynevio.prepathon.databinding.MockEssaySelectedTopicItemBindingImpl;
import com.cynevio.prepathon.databinding.MockEssayTitleItemBindingImpl;
import com.cynevio.prepathon.databinding.MockQuestionEssayAndPrecisInputItemBindingImpl;
import com.cynevio.prepathon.databinding.MockQuestionHtmlTextRowItemBindingImpl;
import com.cynevio.prepathon.databinding.MockQuestionOptionHtmlTextRowItemBindingImpl;
import com.cynevio.prepathon.databinding.MockQuestionOptionPlainTextRowItemBindingImpl;
import com.cynevio.prepathon.databinding.MockQuestionPaperQuestionNoItemBindingImpl;
import com.cynevio.prepathon.databinding.MockQuestionPaperToolbarBindingImpl;
import com.cynevio.prepathon.databinding.MockQuestionPlainTextRowItemBindingImpl;
import com.cynevio.prepathon.databinding.MockScreenToolbarBindingImpl;
import com.cynevio.prepathon.databinding.MockSolutionExplanationHtmlTextBindingImpl;
import com.cynevio.prepathon.databinding.MockSolutionExplanationPlainTextBindingImpl;
import com.cynevio.prepathon.databinding.MockSolutionOptionHtmlTextRowItemBindingImpl;
import com.cynevio.prepathon.databinding.MockSolutionOptionPlainTextRowItemBindingImpl;
import com.cynevio.prepathon.databinding.MockSolutionScreenToolbarBindingImpl;
import com.cynevio.prepathon.databinding.MockStartWritingEssaysItemBindingImpl;
import com.cynevio.prepathon.databinding.MockStatQuestionStateItemBindingImpl;
import com.cynevio.prepathon.databinding.MockStatSectionTitleItemBindingImpl;
import com.cynevio.prepathon.databinding.MockStatsColumnNameItemBindingImpl;
import com.cynevio.prepathon.databinding.NewCourseItemBannerBindingImpl;
import com.cynevio.prepathon.databinding.NewCourseItemDottedRectBindingImpl;
import com.cynevio.prepathon.databinding.NewCourseItemUserCourseBannerBindingImpl;
import com.cynevio.prepathon.databinding.NewCourseItemViewAllBindingImpl;
import com.cynevio.prepathon.databinding.NewUserCourseItemBannerBindingImpl;
import com.cynevio.prepathon.databinding.OnboardingPageItemBindingImpl;
import com.cynevio.prepathon.databinding.OnboardingSelectedPageItemBindingImpl;
import com.cynevio.prepathon.databinding.OnboardingSubPageItemBindingImpl;
import com.cynevio.prepathon.databinding.PdfRowLayoutBindingImpl;
import com.cynevio.prepathon.databinding.PhotoPreviewItemBindingImpl;
import com.cynevio.prepathon.databinding.PlanPromoCodeAppliedLytBindingImpl;
import com.cynevio.prepathon.databinding.PlanPromoCodeInputLytBindingImpl;
import com.cynevio.prepathon.databinding.PostAttachmentBindingImpl;
import com.cynevio.prepathon.databinding.PostAttachmentRowLayoutBindingImpl;
import com.cynevio.prepathon.databinding.PostBreadcrumbLytBindingImpl;
import com.cynevio.prepathon.databinding.PostImageLytBindingImpl;
import com.cynevio.prepathon.databinding.PostImageRowLayoutBindingImpl;
import com.cynevio.prepathon.databinding.PostLikeCommentCountBindingImpl;
import com.cynevio.prepathon.databinding.PostLinkBindingImpl;
import com.cynevio.prepathon.databinding.PostLinkRowLayoutBindingImpl;
import com.cynevio.prepathon.databinding.PostTextQuestionLytBindingImpl;
import com.cynevio.prepathon.databinding.PostTextRowLayoutBindingImpl;
import com.cynevio.prepathon.databinding.PostToAChannelItemBindingImpl;
import com.cynevio.prepathon.databinding.PostVideoRowLayoutBindingImpl;
import com.cynevio.prepathon.databinding.ProfileHeaderItemBindingImpl;
import com.cynevio.prepathon.databinding.ProfileTabFeedbackLytBindingImpl;
import com.cynevio.prepathon.databinding.ProfileTabFragmentBindingImpl;
import com.cynevio.prepathon.databinding.ProfileTabHelpLytBindingImpl;
import com.cynevio.prepathon.databinding.ProfileTabLogoutLytBindingImpl;
import com.cynevio.prepathon.databinding.ProfileTabUpdateAppLytBindingImpl;
import com.cynevio.prepathon.databinding.ProfileTabUserActionItemsBindingImpl;
import com.cynevio.prepathon.databinding.ProfileTabUserSettingsItemBindingImpl;
import com.cynevio.prepathon.databinding.QuizResultsLytBindingImpl;
import com.cynevio.prepathon.databinding.RecordAnswerLytBindingImpl;
import com.cynevio.prepathon.databinding.RecordQualityItemBindingImpl;
import com.cynevio.prepathon.databinding.RecordingQualitySelectDialogFragmentBindingImpl;
import com.cynevio.prepathon.databinding.SingleChannelAboutHeaderItemBindingImpl;
import com.cynevio.prepathon.databinding.SingleChannelFaqAnswerItemBindingImpl;
import com.cynevio.prepathon.databinding.SingleChannelFaqQuestionItemBindingImpl;
import com.cynevio.prepathon.databinding.SingleChannelLegacyCourseItemBindingImpl;
import com.cynevio.prepathon.databinding.SingleChannelLockedItemLytBindingImpl;
import com.cynevio.prepathon.databinding.SingleChannelRefundPolicyItemBindingImpl;
import com.cynevio.prepathon.databinding.SingleChannelScheduleItemBindingImpl;
import com.cynevio.prepathon.databinding.SingleChannelTestimonialItemBindingImpl;
import com.cynevio.prepathon.databinding.SubmitQuizLytBindingImpl;
import com.cynevio.prepathon.databinding.UploadAnswerLytBindingImpl;
import com.cynevio.prepathon.databinding.UsernameSuggestionItemBindingImpl;
import com.cynevio.prepathon.databinding.VideoAnswerAskedbyAndTsLytBindingImpl;
import com.cynevio.prepathon.databinding.VideoAnswerBreadcrumbLytBindingImpl;
import com.cynevio.prepathon.databinding.VideoAnswerCommentLytBindingImpl;
import com.cynevio.prepathon.databinding.VideoAnswerRowLayoutBindingImpl;
import com.cynevio.prepathon.databinding.VideoAnswerVideoContainerLytBindingImpl;
import com.cynevio.prepathon.databinding.VideoDraftSavedLytBindingImpl;
import com.cynevio.prepathon.databinding.VideoImagePreviewItemBindingImpl;
import com.cynevio.prepathon.databinding.VideoProcessingLytBindingImpl;
import com.cynevio.prepathon.databinding.ViewAskLeadBindingImpl;
import com.cynevio.prepathon.databinding.ViewAskQuestionModelBindingImpl;
import com.cynevio.prepathon.databinding.ViewDraftLytBindingImpl;
import com.cynevio.prepathon.databinding.ViewFeaturedCourseModelBindingImpl;
import com.cynevio.prepathon.databinding.ViewFollowingEntitiesBindingImpl;
import com.cynevio.prepathon.databinding.ViewHeaderModelBindingImpl;
import com.cynevio.prepathon.databinding.ViewMultiChannelInviteBindingImpl;
import com.cynevio.prepathon.databinding.ViewQuestionSpinnerBindingImpl;
import com.cynevio.prepathon.databinding.ViewUserModelBindingImpl;
import com.cynevio.prepathon.databinding.ViewVoteLytBindingImpl;
import com.cynevio.prepathon.databinding.VqaCarouselItemBindingImpl;
import com.cynevio.prepathon.databinding.VqaHeaderItemBindingImpl;
import com.cynevio.prepathon.databinding.VqaNoAnswersItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and filled once, so all instances share the same
 * tables. The LAYOUT_ constants, the INTERNAL_LAYOUT_ID_LOOKUP entries, the switch cases and the
 * InnerLayoutIdLookup strings must all name the same set of layouts. A layout that has a constant
 * and a table entry but no case falls through to null. A tag string present only in
 * InnerLayoutIdLookup makes getLayoutId return a resource id that getDataBinder then answers with
 * null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold,
   * so 0 means "not one of these layouts" and getDataBinder tests for a value above 0. The numbers
   * must stay contiguous. getDataBinder picks a switch method from (number - 1) / 50, and each
   * method's cases are exactly the 50 numbers that formula sends to it.
   */
  private static final int LAYOUT_ACTIVITYEXPERTPROFILEROWITEM = 1;
  private static final int LAYOUT_ACTIVITYFEEDBACK = 2;
  private static final int LAYOUT_ACTIVITYMOCKSUBMISSIONSTATROWITEM = 3;
  private static final int LAYOUT_ACTIVITYMOCKSUBMISSIONTIMELEFTITEM = 4;
  private static final int LAYOUT_ADDPHOTOFROMGALLERYITEM = 5;
  private static final int LAYOUT_ADDVIDEOFROMGALLERYITEM = 6;
  private static final int LAYOUT_ANSWERHEADERITEM = 7;
  private static final int LAYOUT_CHANNELPLANSELECTIONCHANNELBANNERITEM = 8;
  private static final int LAYOUT_CHANNELPLANSELECTIONROWITEM = 9;
  /**
   * comment_image (10) and comment_item (11) have similar names but separate numbers, separate
   * cases and separate tag strings. Nothing groups layouts by a shared name prefix, so each new
   * layout needs its own constant even when it resembles an existing one.
   */
  private static final int LAYOUT_COMMENTIMAGE = 10;
  private static final int LAYOUT_COMMENTITEM = 11;
  private static final int LAYOUT_COURSEHEADERITEM = 12;
  private static final int LAYOUT_COURSELOADINGERRORITEM = 13;
  private static final int LAYOUT_CREATEEXPERTINVITELINKFORMITEM = 14;
  private static final int LAYOUT_DIVEDEEPERITEM = 15;
  private static final int LAYOUT_DIVIDERITEM = 16;
  private static final int LAYOUT_ERRORSTATEVQAITEM = 17;
  private static final int LAYOUT_EXAMCAROUSELITEM = 18;
  private static final int LAYOUT_EXPERTCHANNELITEM = 19;
  private static final int LAYOUT_EXPERTPROFILEANSWERITEM = 20;
  private static final int LAYOUT_EXPERTQUESTIONVIEWITEM = 21;
  private static final int LAYOUT_FEEDAPIERRORITEM = 22;
  private static final int LAYOUT_FEEDSCREENTOOLBAR = 23;
  private static final int LAYOUT_FRAGMENTTOOLBARWITHTITLE = 24;
  private static final int LAYOUT_IMAGEPICKERDIALOGFRAGMENT = 25;
  private static final int LAYOUT_INVITEEXPERTSCREENSOCIALSHAREITEM = 26;
  private static final int LAYOUT_INVITEMEMBERSCREENSOCIALSHAREITEM = 27;
  private static final int LAYOUT_INVITESCREENCHANNELCARDITEM = 28;
  private static final int LAYOUT_INVITESCREENSECTIONHEADERITEM = 29;
  private static final int LAYOUT_ITEMANSWEREDQUESTION = 30;
  private static final int LAYOUT_ITEMCAROUSEL = 31;
  private static final int LAYOUT_ITEMCAROUSELCOURSE = 32;
  private static final int LAYOUT_ITEMCHANNEL = 33;
  private static final int LAYOUT_ITEMDEEPDIVERECYCLERVIEW = 34;
  private static final int LAYOUT_ITEMEXAM = 35;
  private static final int LAYOUT_ITEMEXAMHEADER = 36;
  private static final int LAYOUT_ITEMEXPERTPROFILE = 37;
  private static final int LAYOUT_ITEMFILLTEXT = 38;
  private static final int LAYOUT_ITEMHEADER = 39;
  private static final int LAYOUT_ITEMINPUTFRACTION = 40;
  private static final int LAYOUT_ITEMINVITEEXPERT = 41;
  private static final int LAYOUT_ITEMINVITEMEMBER = 42;
  private static final int LAYOUT_ITEMMATCHCOLUMNIMAGE = 43;
  private static final int LAYOUT_ITEMMATCHCOLUMNIMAGESLIST = 44;
  private static final int LAYOUT_ITEMMATCHCOLUMNOPTIONS = 45;
  private static final int LAYOUT_ITEMOPTIONCHECKBOX = 46;
  private static final int LAYOUT_ITEMOPTIONCHECKBOXHTML = 47;
  private static final int LAYOUT_ITEMOPTIONHTML = 48;
  private static final int LAYOUT_ITEMOPTIONTEXT = 49;
  /**
   * 50 is the last number of block 0. In integer division (50 - 1) / 50 = 49 / 50 = 0, so
   * LAYOUT_ITEMPAGEHEADER is handled by internalGetViewDataBinding0, whose case list ends with it.
   */
  private static final int LAYOUT_ITEMPAGEHEADER = 50;
  /**
   * 51 starts block 1, since (51 - 1) / 50 = 1, which is why item_page_recycler_view opens
   * internalGetViewDataBinding1 instead of closing block 0. Inserting a layout ahead of this point
   * would shift every later number by one and push the last member of each block into the next
   * block's range, so the cases would have to move between methods as well.
   */
  private static final int LAYOUT_ITEMPAGERECYCLERVIEW = 51;
  private static final int LAYOUT_ITEMQUESTIONHTML = 52;
  private static final int LAYOUT_ITEMQUESTIONTEXT = 53;
  private static final int LAYOUT_ITEMQUIZ = 54;
  private static final int LAYOUT_ITEMSOLUTIONHTML = 55;
  private static final int LAYOUT_ITEMSOLUTIONTEXT = 56;
  private static final int LAYOUT_ITEMSUBMITANDRESULTQUIZ = 57;
  private static final int LAYOUT_ITEMTAGS = 58;
  private static final int LAYOUT_ITEMUSERACTIONSFORANSWER = 59;
  private static final int LAYOUT_ITEMUSERACTIONSFORCOURSE = 60;
  private static final int LAYOUT_ITEMVIEWMOCK = 61;
  private static final int LAYOUT_ITEMVIEWQUIZ = 62;
  private static final int LAYOUT_ITEMVIEWSTUDYNOTE = 63;
  private static final int LAYOUT_ITEMVIEWTOPIC = 64;
  private static final int LAYOUT_LATESTVIDEOITEM = 65;
  private static final int LAYOUT_LOADMORE = 66;
  private static final int LAYOUT_LOADMORETEXT = 67;
  private static final int LAYOUT_LOADINGSTATECOURSEITEM = 68;
  private static final int LAYOUT_LOADINGSTATEVQAITEM = 69;
  private static final int LAYOUT_MOCKESSAYSELECTEDTOPICITEM = 70;
  private static final int LAYOUT_MOCKESSAYTITLEITEM = 71;
  private static final int LAYOUT_MOCKQUESTIONESSAYANDPRECISINPUTITEM = 72;
  private static final int LAYOUT_MOCKQUESTIONHTMLTEXTROWITEM = 73;
  /**
   * mock_question_option_html_text_row_item (74) and mock_question_option_plain_text_row_item (75)
   * are distinct layouts with distinct binding classes. Which one a view gets depends only on the
   * resource id passed to getDataBinder, and the tag then has to confirm that choice.
   */
  private static final int LAYOUT_MOCKQUESTIONOPTIONHTMLTEXTROWITEM = 74;
  private static final int LAYOUT_MOCKQUESTIONOPTIONPLAINTEXTROWITEM = 75;
  private static final int LAYOUT_MOCKQUESTIONPAPERQUESTIONNOITEM = 76;
  private static final int LAYOUT_MOCKQUESTIONPAPERTOOLBAR = 77;
  private static final int LAYOUT_MOCKQUESTIONPLAINTEXTROWITEM = 78;
  private static final int LAYOUT_MOCKSCREENTOOLBAR = 79;
  private static final int LAYOUT_MOCKSOLUTIONEXPLANATIONHTMLTEXT = 80;
  private static final int LAYOUT_MOCKSOLUTIONEXPLANATIONPLAINTEXT = 81;
  private static final int LAYOUT_MOCKSOLUTIONOPTIONHTMLTEXTROWITEM = 82;
  private static final int LAYOUT_MOCKSOLUTIONOPTIONPLAINTEXTROWITEM = 83;
  private static final int LAYOUT_MOCKSOLUTIONSCREENTOOLBAR = 84;
  private static final int LAYOUT_MOCKSTARTWRITINGESSAYSITEM = 85;
  private static final int LAYOUT_MOCKSTATQUESTIONSTATEITEM = 86;
  private static final int LAYOUT_MOCKSTATSECTIONTITLEITEM = 87;
  private static final int LAYOUT_MOCKSTATSCOLUMNNAMEITEM = 88;
  private static final int LAYOUT_NEWCOURSEITEMBANNER = 89;
  private static final int LAYOUT_NEWCOURSEITEMDOTTEDRECT = 90;
  private static final int LAYOUT_NEWCOURSEITEMUSERCOURSEBANNER = 91;
  private static final int LAYOUT_NEWCOURSEITEMVIEWALL = 92;
  private static final int LAYOUT_NEWUSERCOURSEITEMBANNER = 93;
  private static final int LAYOUT_ONBOARDINGPAGEITEM = 94;
  private static final int LAYOUT_ONBOARDINGSELECTEDPAGEITEM = 95;
  private static final int LAYOUT_ONBOARDINGSUBPAGEITEM = 96;
  private static final int LAYOUT_PDFROWLAYOUT = 97;
  private static final int LAYOUT_PHOTOPREVIEWITEM = 98;
  private static final int LAYOUT_PLANPROMOCODEAPPLIEDLYT = 99;
  /**
   * 100 closes block 1: (100 - 1) / 50 = 99 / 50 = 1 in integer division.
   */
  private static final int LAYOUT_PLANPROMOCODEINPUTLYT = 100;
  /**
   * 101 opens block 2: (101 - 1) / 50 = 2, so post_attachment is the first case of
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_POSTATTACHMENT = 101;
  private static final int LAYOUT_POSTATTACHMENTROWLAYOUT = 102;
  private static final int LAYOUT_POSTBREADCRUMBLYT = 103;
  private static final int LAYOUT_POSTIMAGELYT = 104;
  private static final int LAYOUT_POSTIMAGEROWLAYOUT = 105;
  private static final int LAYOUT_POSTLIKECOMMENTCOUNT = 106;
  private static final int LAYOUT_POSTLINK = 107;
  private static final int LAYOUT_POSTLINKROWLAYOUT = 108;
  private static final int LAYOUT_POSTTEXTQUESTIONLYT = 109;
  private static final int LAYOUT_POSTTEXTROWLAYOUT = 110;
  private static final int LAYOUT_POSTTOACHANNELITEM = 111;
  private static final int LAYOUT_POSTVIDEOROWLAYOUT = 112;
  private static final int LAYOUT_PROFILEHEADERITEM = 113;
  private static final int LAYOUT_PROFILETABFEEDBACKLYT = 114;
  private static final int LAYOUT_PROFILETABFRAGMENT = 115;
  private static final int LAYOUT_PROFILETABHELPLYT = 116;
  private static final int LAYOUT_PROFILETABLOGOUTLYT = 117;
  private static final int LAYOUT_PROFILETABUPDATEAPPLYT = 118;
  private static final int LAYOUT_PROFILETABUSERACTIONITEMS = 119;
  private static final int LAYOUT_PROFILETABUSERSETTINGSITEM = 120;
  private static final int LAYOUT_QUIZRESULTSLYT = 121;
  private static final int LAYOUT_RECORDANSWERLYT = 122;
  private static final int LAYOUT_RECORDQUALITYITEM = 123;
  /**
   * record_quality_item (123) and recording_quality_select_dialog_fragment (124) sit next to each
   * other because the numbers run in the order of the names in this list. A number carries no
   * meaning beyond choosing a block and a case.
   */
  private static final int LAYOUT_RECORDINGQUALITYSELECTDIALOGFRAGMENT = 124;
  private static final int LAYOUT_SINGLECHANNELABOUTHEADERITEM = 125;
  private static final int LAYOUT_SINGLECHANNELFAQANSWERITEM = 126;
  private static final int LAYOUT_SINGLECHANNELFAQQUESTIONITEM = 127;
  private static final int LAYOUT_SINGLECHANNELLEGACYCOURSEITEM = 128;
  private static final int LAYOUT_SINGLECHANNELLOCKEDITEMLYT = 129;
  private static final int LAYOUT_SINGLECHANNELREFUNDPOLICYITEM = 130;
  private static final int LAYOUT_SINGLECHANNELSCHEDULEITEM = 131;
  private static final int LAYOUT_SINGLECHANNELTESTIMONIALITEM = 132;
  private static final int LAYOUT_SUBMITQUIZLYT = 133;
  private static final int LAYOUT_UPLOADANSWERLYT = 134;
  private static final int LAYOUT_USERNAMESUGGESTIONITEM = 135;
  private static final int LAYOUT_VIDEOANSWERASKEDBYANDTSLYT = 136;
  private static final int LAYOUT_VIDEOANSWERBREADCRUMBLYT = 137;
  private static final int LAYOUT_VIDEOANSWERCOMMENTLYT = 138;
  private static final int LAYOUT_VIDEOANSWERROWLAYOUT = 139;
  private static final int LAYOUT_VIDEOANSWERVIDEOCONTAINERLYT = 140;
  private static final int LAYOUT_VIDEODRAFTSAVEDLYT = 141;
  private static final int LAYOUT_VIDEOIMAGEPREVIEWITEM = 142;
  private static final int LAYOUT_VIDEOPROCESSINGLYT = 143;
  private static final int LAYOUT_VIEWASKLEAD = 144;
  private static final int LAYOUT_VIEWASKQUESTIONMODEL = 145;
  private static final int LAYOUT_VIEWDRAFTLYT = 146;
  private static final int LAYOUT_VIEWFEATUREDCOURSEMODEL = 147;
  private static final int LAYOUT_VIEWFOLLOWINGENTITIES = 148;
  private static final int LAYOUT_VIEWHEADERMODEL = 149;
  /**
   * 150 is the last of block 2, since (150 - 1) / 50 = 2; view_multi_channel_invite ends that
   * method's switch.
   */
  private static final int LAYOUT_VIEWMULTICHANNELINVITE = 150;
  /**
   * 151 begins the short final block: (151 - 1) / 50 = 3, covering 151 to 156 in
   * internalGetViewDataBinding3. A 157th layout would still compute to 3 and belong in that
   * method's switch. A fifth block, with a new case in getDataBinder, is first needed at 201,
   * where (201 - 1) / 50 = 4.
   */
  private static final int LAYOUT_VIEWQUESTIONSPINNER = 151;
  private static final int LAYOUT_VIEWUSERMODEL = 152;
  private static final int LAYOUT_VIEWVOTELYT = 153;
  private static final int LAYOUT_VQACAROUSELITEM = 154;
  private static final int LAYOUT_VQAHEADERITEM = 155;
  /**
   * The highest number, 156, equals the capacity given to both lookup tables below and the number
   * of entries each receives.
   */
  private static final int LAYOUT_VQANOANSWERSITEM = 156;
  /**
   * Sized for 156 entries so the static block below fills it without growing the backing arrays.
   * Keys are R.layout resource ids and values are the LAYOUT_ numbers. SparseIntArray keeps its
   * keys sorted and finds them by binary search, so the order of the put calls does not affect
   * results.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(156);
  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each put links one resource id to its local number. A repeated key would make the later put
    // replace the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.activity_expert_profile_row_item, LAYOUT_ACTIVITYEXPERTPROFILEROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.activity_mock_submission_stat_row_item, LAYOUT_ACTIVITYMOCKSUBMISSIONSTATROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.activity_mock_submission_time_left_item, LAYOUT_ACTIVITYMOCKSUBMISSIONTIMELEFTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.add_photo_from_gallery_item, LAYOUT_ADDPHOTOFROMGALLERYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.add_video_from_gallery_item, LAYOUT_ADDVIDEOFROMGALLERYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.answer_header_item, LAYOUT_ANSWERHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.channel_plan_selection_channel_banner_item, LAYOUT_CHANNELPLANSELECTIONCHANNELBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.channel_plan_selection_row_item, LAYOUT_CHANNELPLANSELECTIONROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.comment_image, LAYOUT_COMMENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.comment_item, LAYOUT_COMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.course_header_item, LAYOUT_COURSEHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.course_loading_error_item, LAYOUT_COURSELOADINGERRORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.create_expert_invite_link_form_item, LAYOUT_CREATEEXPERTINVITELINKFORMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.dive_deeper_item, LAYOUT_DIVEDEEPERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.divider_item, LAYOUT_DIVIDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.error_state_vqa_item, LAYOUT_ERRORSTATEVQAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.exam_carousel_item, LAYOUT_EXAMCAROUSELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.expert_channel_item, LAYOUT_EXPERTCHANNELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.expert_profile_answer_item, LAYOUT_EXPERTPROFILEANSWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.expert_question_view_item, LAYOUT_EXPERTQUESTIONVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.feed_api_error_item, LAYOUT_FEEDAPIERRORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.feed_screen_toolbar, LAYOUT_FEEDSCREENTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.fragment_toolbar_with_title, LAYOUT_FRAGMENTTOOLBARWITHTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.image_picker_dialog_fragment, LAYOUT_IMAGEPICKERDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.invite_expert_screen_social_share_item, LAYOUT_INVITEEXPERTSCREENSOCIALSHAREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.invite_member_screen_social_share_item, LAYOUT_INVITEMEMBERSCREENSOCIALSHAREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.invite_screen_channel_card_item, LAYOUT_INVITESCREENCHANNELCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.invite_screen_section_header_item, LAYOUT_INVITESCREENSECTIONHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_answered_question, LAYOUT_ITEMANSWEREDQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_carousel, LAYOUT_ITEMCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_carousel_course, LAYOUT_ITEMCAROUSELCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_channel, LAYOUT_ITEMCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_deep_dive_recycler_view, LAYOUT_ITEMDEEPDIVERECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_exam, LAYOUT_ITEMEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_exam_header, LAYOUT_ITEMEXAMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_expert_profile, LAYOUT_ITEMEXPERTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_fill_text, LAYOUT_ITEMFILLTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_header, LAYOUT_ITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_input_fraction, LAYOUT_ITEMINPUTFRACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_invite_expert, LAYOUT_ITEMINVITEEXPERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_invite_member, LAYOUT_ITEMINVITEMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_match_column_image, LAYOUT_ITEMMATCHCOLUMNIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_match_column_images_list, LAYOUT_ITEMMATCHCOLUMNIMAGESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_match_column_options, LAYOUT_ITEMMATCHCOLUMNOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_option_check_box, LAYOUT_ITEMOPTIONCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_option_check_box_html, LAYOUT_ITEMOPTIONCHECKBOXHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_option_html, LAYOUT_ITEMOPTIONHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_option_text, LAYOUT_ITEMOPTIONTEXT);
    // This put links item_page_header's resource id to 50 and the next one links
    // item_page_recycler_view to 51. Between these two entries the lookup result moves from block
    // 0 to block 1 in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_page_header, LAYOUT_ITEMPAGEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_page_recycler_view, LAYOUT_ITEMPAGERECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_question_html, LAYOUT_ITEMQUESTIONHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_question_text, LAYOUT_ITEMQUESTIONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_quiz, LAYOUT_ITEMQUIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_solution_html, LAYOUT_ITEMSOLUTIONHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_solution_text, LAYOUT_ITEMSOLUTIONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_submit_and_result_quiz, LAYOUT_ITEMSUBMITANDRESULTQUIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_tags, LAYOUT_ITEMTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_user_actions_for_answer, LAYOUT_ITEMUSERACTIONSFORANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_user_actions_for_course, LAYOUT_ITEMUSERACTIONSFORCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_view_mock, LAYOUT_ITEMVIEWMOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_view_quiz, LAYOUT_ITEMVIEWQUIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_view_study_note, LAYOUT_ITEMVIEWSTUDYNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.item_view_topic, LAYOUT_ITEMVIEWTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.latest_video_item, LAYOUT_LATESTVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.load_more, LAYOUT_LOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.load_more_text, LAYOUT_LOADMORETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.loading_state_course_item, LAYOUT_LOADINGSTATECOURSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.loading_state_vqa_item, LAYOUT_LOADINGSTATEVQAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_essay_selected_topic_item, LAYOUT_MOCKESSAYSELECTEDTOPICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_essay_title_item, LAYOUT_MOCKESSAYTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_question_essay_and_precis_input_item, LAYOUT_MOCKQUESTIONESSAYANDPRECISINPUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_question_html_text_row_item, LAYOUT_MOCKQUESTIONHTMLTEXTROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_question_option_html_text_row_item, LAYOUT_MOCKQUESTIONOPTIONHTMLTEXTROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_question_option_plain_text_row_item, LAYOUT_MOCKQUESTIONOPTIONPLAINTEXTROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_question_paper_question_no_item, LAYOUT_MOCKQUESTIONPAPERQUESTIONNOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_question_paper_toolbar, LAYOUT_MOCKQUESTIONPAPERTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_question_plain_text_row_item, LAYOUT_MOCKQUESTIONPLAINTEXTROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_screen_toolbar, LAYOUT_MOCKSCREENTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_solution_explanation_html_text, LAYOUT_MOCKSOLUTIONEXPLANATIONHTMLTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_solution_explanation_plain_text, LAYOUT_MOCKSOLUTIONEXPLANATIONPLAINTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_solution_option_html_text_row_item, LAYOUT_MOCKSOLUTIONOPTIONHTMLTEXTROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_solution_option_plain_text_row_item, LAYOUT_MOCKSOLUTIONOPTIONPLAINTEXTROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_solution_screen_toolbar, LAYOUT_MOCKSOLUTIONSCREENTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_start_writing_essays_item, LAYOUT_MOCKSTARTWRITINGESSAYSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_stat_question_state_item, LAYOUT_MOCKSTATQUESTIONSTATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_stat_section_title_item, LAYOUT_MOCKSTATSECTIONTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.mock_stats_column_name_item, LAYOUT_MOCKSTATSCOLUMNNAMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.new_course_item_banner, LAYOUT_NEWCOURSEITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.new_course_item_dotted_rect, LAYOUT_NEWCOURSEITEMDOTTEDRECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.new_course_item_user_course_banner, LAYOUT_NEWCOURSEITEMUSERCOURSEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.new_course_item_view_all, LAYOUT_NEWCOURSEITEMVIEWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.new_user_course_item_banner, LAYOUT_NEWUSERCOURSEITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.onboarding_page_item, LAYOUT_ONBOARDINGPAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.onboarding_selected_page_item, LAYOUT_ONBOARDINGSELECTEDPAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.onboarding_sub_page_item, LAYOUT_ONBOARDINGSUBPAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.pdf_row_layout, LAYOUT_PDFROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.photo_preview_item, LAYOUT_PHOTOPREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.plan_promo_code_applied_lyt, LAYOUT_PLANPROMOCODEAPPLIEDLYT);
    // Each put stores the LAYOUT_ constant itself rather than a literal, so the number here and
    // the matching case label cannot drift apart; only the resource-id side has to be kept right.
    // This entry stores 100 and the next stores 101, where dispatch moves from
    // internalGetViewDataBinding1 to internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.plan_promo_code_input_lyt, LAYOUT_PLANPROMOCODEINPUTLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.post_attachment, LAYOUT_POSTATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.post_attachment_row_layout, LAYOUT_POSTATTACHMENTROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.post_breadcrumb_lyt, LAYOUT_POSTBREADCRUMBLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.post_image_lyt, LAYOUT_POSTIMAGELYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.post_image_row_layout, LAYOUT_POSTIMAGEROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.post_like_comment_count, LAYOUT_POSTLIKECOMMENTCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.post_link, LAYOUT_POSTLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.post_link_row_layout, LAYOUT_POSTLINKROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.post_text_question_lyt, LAYOUT_POSTTEXTQUESTIONLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.post_text_row_layout, LAYOUT_POSTTEXTROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.post_to_a_channel_item, LAYOUT_POSTTOACHANNELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.post_video_row_layout, LAYOUT_POSTVIDEOROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.profile_header_item, LAYOUT_PROFILEHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.profile_tab_feedback_lyt, LAYOUT_PROFILETABFEEDBACKLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.profile_tab_fragment, LAYOUT_PROFILETABFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.profile_tab_help_lyt, LAYOUT_PROFILETABHELPLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.profile_tab_logout_lyt, LAYOUT_PROFILETABLOGOUTLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.profile_tab_update_app_lyt, LAYOUT_PROFILETABUPDATEAPPLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.profile_tab_user_action_items, LAYOUT_PROFILETABUSERACTIONITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.profile_tab_user_settings_item, LAYOUT_PROFILETABUSERSETTINGSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.quiz_results_lyt, LAYOUT_QUIZRESULTSLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.record_answer_lyt, LAYOUT_RECORDANSWERLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.record_quality_item, LAYOUT_RECORDQUALITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.recording_quality_select_dialog_fragment, LAYOUT_RECORDINGQUALITYSELECTDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.single_channel_about_header_item, LAYOUT_SINGLECHANNELABOUTHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.single_channel_faq_answer_item, LAYOUT_SINGLECHANNELFAQANSWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.single_channel_faq_question_item, LAYOUT_SINGLECHANNELFAQQUESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.single_channel_legacy_course_item, LAYOUT_SINGLECHANNELLEGACYCOURSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.single_channel_locked_item_lyt, LAYOUT_SINGLECHANNELLOCKEDITEMLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.single_channel_refund_policy_item, LAYOUT_SINGLECHANNELREFUNDPOLICYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.single_channel_schedule_item, LAYOUT_SINGLECHANNELSCHEDULEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.single_channel_testimonial_item, LAYOUT_SINGLECHANNELTESTIMONIALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.submit_quiz_lyt, LAYOUT_SUBMITQUIZLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.upload_answer_lyt, LAYOUT_UPLOADANSWERLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.username_suggestion_item, LAYOUT_USERNAMESUGGESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.video_answer_askedby_and_ts_lyt, LAYOUT_VIDEOANSWERASKEDBYANDTSLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.video_answer_breadcrumb_lyt, LAYOUT_VIDEOANSWERBREADCRUMBLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.video_answer_comment_lyt, LAYOUT_VIDEOANSWERCOMMENTLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.video_answer_row_layout, LAYOUT_VIDEOANSWERROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.video_answer_video_container_lyt, LAYOUT_VIDEOANSWERVIDEOCONTAINERLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.video_draft_saved_lyt, LAYOUT_VIDEODRAFTSAVEDLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.video_image_preview_item, LAYOUT_VIDEOIMAGEPREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.video_processing_lyt, LAYOUT_VIDEOPROCESSINGLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.view_ask_lead, LAYOUT_VIEWASKLEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.view_ask_question_model, LAYOUT_VIEWASKQUESTIONMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.view_draft_lyt, LAYOUT_VIEWDRAFTLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.view_featured_course_model, LAYOUT_VIEWFEATUREDCOURSEMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.view_following_entities, LAYOUT_VIEWFOLLOWINGENTITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.view_header_model, LAYOUT_VIEWHEADERMODEL);
    // view_multi_channel_invite stores 150 and view_question_spinner on the next line stores 151.
    // That pair marks the move from internalGetViewDataBinding2 to internalGetViewDataBinding3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.view_multi_channel_invite, LAYOUT_VIEWMULTICHANNELINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.view_question_spinner, LAYOUT_VIEWQUESTIONSPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.view_user_model, LAYOUT_VIEWUSERMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.view_vote_lyt, LAYOUT_VIEWVOTELYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.vqa_carousel_item, LAYOUT_VQACAROUSELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.vqa_header_item, LAYOUT_VQAHEADERITEM);
    // vqa_no_answers_item gets 156, the highest number. A lookup of its resource id returns 156,
    // which lands in block 3 because (156 - 1) / 50 = 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cynevio.prepathon.R.layout.vqa_no_answers_item, LAYOUT_VQANOANSWERSITEM);
  }
  /**
   * Handles local numbers 1 to 50. For a matching case it compares the expected tag string with
   * the view's tag and either builds a new binding for that view or throws. No binding is cached
   * or reused, so every successful call constructs a new object.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // The switch has no default branch, so Java requires the return after it, and any number
    // without a case falls through to that null.
    switch(localizedLayoutId) {
      // Worked case: a view inflated from activity_expert_profile_row_item, whose root carries the
      // tag "layout/activity_expert_profile_row_item_0", arrives with local number 1 because the
      // static table maps that layout's resource id to 1. Then (1 - 1) / 50 = 0 routes it here,
      // and this case builds the binding.
      case  LAYOUT_ACTIVITYEXPERTPROFILEROWITEM: {
        // Calling equals on the literal rather than on tag keeps the comparison defined for any
        // tag object. String.equals returns false for anything that is not a String with identical
        // characters, so an Integer tag and a differently spelled string both take the throw path
        // below.
        if ("layout/activity_expert_profile_row_item_0".equals(tag)) {
          return new ActivityExpertProfileRowItemBindingImpl(component, view);
        }
        // Reached when the layout number is known but the root view's tag is some other value, for
        // example the tag of a different layout. The message embeds the received tag through
        // string concatenation, which calls its toString. tag is never null here because
        // getDataBinder has already rejected null.
        throw new IllegalArgumentException("The tag for activity_expert_profile_row_item is invalid. Received: " + tag);
      }
      // Number 2. The binding is built from the same view that carries the tag. The component
      // argument given to getDataBinder passes through unchanged, so a null component reaches the
      // constructor as null.
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          return new ActivityFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOCKSUBMISSIONSTATROWITEM: {
        if ("layout/activity_mock_submission_stat_row_item_0".equals(tag)) {
          return new ActivityMockSubmissionStatRowItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mock_submission_stat_row_item is invalid. Received: " + tag);
      }
      // Case labels must be compile-time constants. The LAYOUT_ fields qualify because they are
      // static final ints initialized with literals; turning one into a computed value would stop
      // this switch from compiling.
      case  LAYOUT_ACTIVITYMOCKSUBMISSIONTIMELEFTITEM: {
        if ("layout/activity_mock_submission_time_left_item_0".equals(tag)) {
          return new ActivityMockSubmissionTimeLeftItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mock_submission_time_left_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDPHOTOFROMGALLERYITEM: {
        if ("layout/add_photo_from_gallery_item_0".equals(tag)) {
          return new AddPhotoFromGalleryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_photo_from_gallery_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDVIDEOFROMGALLERYITEM: {
        if ("layout/add_video_from_gallery_item_0".equals(tag)) {
          return new AddVideoFromGalleryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_video_from_gallery_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ANSWERHEADERITEM: {
        if ("layout/answer_header_item_0".equals(tag)) {
          return new AnswerHeaderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for answer_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANNELPLANSELECTIONCHANNELBANNERITEM: {
        if ("layout/channel_plan_selection_channel_banner_item_0".equals(tag)) {
          return new ChannelPlanSelectionChannelBannerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for channel_plan_selection_channel_banner_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANNELPLANSELECTIONROWITEM: {
        if ("layout/channel_plan_selection_row_item_0".equals(tag)) {
          return new ChannelPlanSelectionRowItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for channel_plan_selection_row_item is invalid. Received: " + tag);
      }
      // Under number 10 only "layout/comment_image_0" passes. A view tagged
      // "layout/comment_item_0" but sent with comment_image's resource id throws here with "The
      // tag for comment_image is invalid. Received: layout/comment_item_0" instead of binding the
      // wrong class.
      case  LAYOUT_COMMENTIMAGE: {
        if ("layout/comment_image_0".equals(tag)) {
          return new CommentImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_image is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTITEM: {
        if ("layout/comment_item_0".equals(tag)) {
          return new CommentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEHEADERITEM: {
        if ("layout/course_header_item_0".equals(tag)) {
          return new CourseHeaderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSELOADINGERRORITEM: {
        if ("layout/course_loading_error_item_0".equals(tag)) {
          return new CourseLoadingErrorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_loading_error_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CREATEEXPERTINVITELINKFORMITEM: {
        if ("layout/create_expert_invite_link_form_item_0".equals(tag)) {
          return new CreateExpertInviteLinkFormItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_expert_invite_link_form_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DIVEDEEPERITEM: {
        if ("layout/dive_deeper_item_0".equals(tag)) {
          return new DiveDeeperItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dive_deeper_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DIVIDERITEM: {
        if ("layout/divider_item_0".equals(tag)) {
          return new DividerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for divider_item is invalid. Received: " + tag);
      }
      // The order of cases inside the switch does not decide which case runs; Java selects by
      // value. Keeping them in numeric order makes the block boundaries easy to check: this
      // method's labels run from 1 to 50 with no gaps.
      case  LAYOUT_ERRORSTATEVQAITEM: {
        if ("layout/error_state_vqa_item_0".equals(tag)) {
          return new ErrorStateVqaItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for error_state_vqa_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMCAROUSELITEM: {
        if ("layout/exam_carousel_item_0".equals(tag)) {
          return new ExamCarouselItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for exam_carousel_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPERTCHANNELITEM: {
        if ("layout/expert_channel_item_0".equals(tag)) {
          return new ExpertChannelItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for expert_channel_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPERTPROFILEANSWERITEM: {
        if ("layout/expert_profile_answer_item_0".equals(tag)) {
          return new ExpertProfileAnswerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for expert_profile_answer_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPERTQUESTIONVIEWITEM: {
        if ("layout/expert_question_view_item_0".equals(tag)) {
          return new ExpertQuestionViewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for expert_question_view_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FEEDAPIERRORITEM: {
        if ("layout/feed_api_error_item_0".equals(tag)) {
          return new FeedApiErrorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for feed_api_error_item is invalid. Received: " + tag);
      }
      // The string "layout/feed_screen_toolbar_0" tested here is also the key under which
      // InnerLayoutIdLookup stores R.layout.feed_screen_toolbar. getLayoutId on this view's tag
      // therefore returns the same resource id that led to this case through
      // INTERNAL_LAYOUT_ID_LOOKUP.
      case  LAYOUT_FEEDSCREENTOOLBAR: {
        if ("layout/feed_screen_toolbar_0".equals(tag)) {
          return new FeedScreenToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for feed_screen_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOOLBARWITHTITLE: {
        if ("layout/fragment_toolbar_with_title_0".equals(tag)) {
          return new FragmentToolbarWithTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_toolbar_with_title is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGEPICKERDIALOGFRAGMENT: {
        if ("layout/image_picker_dialog_fragment_0".equals(tag)) {
          return new ImagePickerDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_picker_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_INVITEEXPERTSCREENSOCIALSHAREITEM: {
        if ("layout/invite_expert_screen_social_share_item_0".equals(tag)) {
          return new InviteExpertScreenSocialShareItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for invite_expert_screen_social_share_item is invalid. Received: " + tag);
      }
      case  LAYOUT_INVITEMEMBERSCREENSOCIALSHAREITEM: {
        if ("layout/invite_member_screen_social_share_item_0".equals(tag)) {
          return new InviteMemberScreenSocialShareItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for invite_member_screen_social_share_item is invalid. Received: " + tag);
      }
      case  LAYOUT_INVITESCREENCHANNELCARDITEM: {
        if ("layout/invite_screen_channel_card_item_0".equals(tag)) {
          return new InviteScreenChannelCardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for invite_screen_channel_card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_INVITESCREENSECTIONHEADERITEM: {
        if ("layout/invite_screen_section_header_item_0".equals(tag)) {
          return new InviteScreenSectionHeaderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for invite_screen_section_header_item is invalid. Received: " + tag);
      }
      // The comparison is exact and case-sensitive. A tag such as "layout/item_answered_question"
      // without the _0 suffix fails equals and throws with that string in the message, even though
      // the layout number 30 was found.
      case  LAYOUT_ITEMANSWEREDQUESTION: {
        if ("layout/item_answered_question_0".equals(tag)) {
          return new ItemAnsweredQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_answered_question is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCAROUSEL: {
        if ("layout/item_carousel_0".equals(tag)) {
          return new ItemCarouselBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCAROUSELCOURSE: {
        if ("layout/item_carousel_course_0".equals(tag)) {
          return new ItemCarouselCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_carousel_course is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHANNEL: {
        if ("layout/item_channel_0".equals(tag)) {
          return new ItemChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEEPDIVERECYCLERVIEW: {
        if ("layout/item_deep_dive_recycler_view_0".equals(tag)) {
          return new ItemDeepDiveRecyclerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_deep_dive_recycler_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXAM: {
        if ("layout/item_exam_0".equals(tag)) {
          return new ItemExamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_exam is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXAMHEADER: {
        if ("layout/item_exam_header_0".equals(tag)) {
          return new ItemExamHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_exam_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXPERTPROFILE: {
        if ("layout/item_expert_profile_0".equals(tag)) {
          return new ItemExpertProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_expert_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILLTEXT: {
        if ("layout/item_fill_text_0".equals(tag)) {
          return new ItemFillTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fill_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHEADER: {
        if ("layout/item_header_0".equals(tag)) {
          return new ItemHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINPUTFRACTION: {
        if ("layout/item_input_fraction_0".equals(tag)) {
          return new ItemInputFractionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_input_fraction is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINVITEEXPERT: {
        if ("layout/item_invite_expert_0".equals(tag)) {
          return new ItemInviteExpertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_invite_expert is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINVITEMEMBER: {
        if ("layout/item_invite_member_0".equals(tag)) {
          return new ItemInviteMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_invite_member is invalid. Received: " + tag);
      }
      // item_match_column_image (43) and item_match_column_images_list (44) differ only by
      // "s_list". Since equals demands the whole string, neither tag satisfies the other's case.
      case  LAYOUT_ITEMMATCHCOLUMNIMAGE: {
        if ("layout/item_match_column_image_0".equals(tag)) {
          return new ItemMatchColumnImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_match_column_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMATCHCOLUMNIMAGESLIST: {
        if ("layout/item_match_column_images_list_0".equals(tag)) {
          return new ItemMatchColumnImagesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_match_column_images_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMATCHCOLUMNOPTIONS: {
        if ("layout/item_match_column_options_0".equals(tag)) {
          return new ItemMatchColumnOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_match_column_options is invalid. Received: " + tag);
      }
      // item_option_check_box (46) and item_option_check_box_html (47) are separate layouts. A
      // view tagged "layout/item_option_check_box_html_0" but sent under number 46 throws here,
      // because only the exact string for this layout passes.
      case  LAYOUT_ITEMOPTIONCHECKBOX: {
        if ("layout/item_option_check_box_0".equals(tag)) {
          return new ItemOptionCheckBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_option_check_box is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPTIONCHECKBOXHTML: {
        if ("layout/item_option_check_box_html_0".equals(tag)) {
          return new ItemOptionCheckBoxHtmlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_option_check_box_html is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPTIONHTML: {
        if ("layout/item_option_html_0".equals(tag)) {
          return new ItemOptionHtmlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_option_html is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPTIONTEXT: {
        if ("layout/item_option_text_0".equals(tag)) {
          return new ItemOptionTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_option_text is invalid. Received: " + tag);
      }
      // Last case of block 0, number 50. Any layout numbered above 50 is never sent here, so a
      // case for one in this method could not be reached.
      case  LAYOUT_ITEMPAGEHEADER: {
        if ("layout/item_page_header_0".equals(tag)) {
          return new ItemPageHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_page_header is invalid. Received: " + tag);
      }
    }
    // getDataBinder only sends numbers 1 to 50 here, and each has a case above, so this null is
    // returned only if a number in that range has lost its case.
    return null;
  }

  /**
   * Numbers 51 to 100, sent here when (number - 1) / 50 equals 1. It keeps the same contract as
   * internalGetViewDataBinding0: an exact tag match builds a new binding, a mismatch throws
   * IllegalArgumentException, and a number without a case returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // First case of block 1, number 51; (51 - 1) / 50 = 1 is what routes item_page_recycler_view
      // here rather than to block 0.
      case  LAYOUT_ITEMPAGERECYCLERVIEW: {
        if ("layout/item_page_recycler_view_0".equals(tag)) {
          return new ItemPageRecyclerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_page_recycler_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQUESTIONHTML: {
        if ("layout/item_question_html_0".equals(tag)) {
          return new ItemQuestionHtmlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_question_html is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQUESTIONTEXT: {
        if ("layout/item_question_text_0".equals(tag)) {
          return new ItemQuestionTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_question_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQUIZ: {
        if ("layout/item_quiz_0".equals(tag)) {
          return new ItemQuizBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_quiz is invalid. Received: " + tag);
      }
      // item_solution_html (55) and item_solution_text (56) have separate cases and binding
      // classes. Swapping the resource id for one of them while the view keeps the other's tag
      // throws rather than reinterpreting the view.
      case  LAYOUT_ITEMSOLUTIONHTML: {
        if ("layout/item_solution_html_0".equals(tag)) {
          return new ItemSolutionHtmlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_solution_html is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSOLUTIONTEXT: {
        if ("layout/item_solution_text_0".equals(tag)) {
          return new ItemSolutionTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_solution_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBMITANDRESULTQUIZ: {
        if ("layout/item_submit_and_result_quiz_0".equals(tag)) {
          return new ItemSubmitAndResultQuizBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_submit_and_result_quiz is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTAGS: {
        if ("layout/item_tags_0".equals(tag)) {
          return new ItemTagsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tags is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERACTIONSFORANSWER: {
        if ("layout/item_user_actions_for_answer_0".equals(tag)) {
          return new ItemUserActionsForAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_actions_for_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERACTIONSFORCOURSE: {
        if ("layout/item_user_actions_for_course_0".equals(tag)) {
          return new ItemUserActionsForCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_actions_for_course is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWMOCK: {
        if ("layout/item_view_mock_0".equals(tag)) {
          return new ItemViewMockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_mock is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWQUIZ: {
        if ("layout/item_view_quiz_0".equals(tag)) {
          return new ItemViewQuizBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_quiz is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWSTUDYNOTE: {
        if ("layout/item_view_study_note_0".equals(tag)) {
          return new ItemViewStudyNoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_study_note is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWTOPIC: {
        if ("layout/item_view_topic_0".equals(tag)) {
          return new ItemViewTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_topic is invalid. Received: " + tag);
      }
      case  LAYOUT_LATESTVIDEOITEM: {
        if ("layout/latest_video_item_0".equals(tag)) {
          return new LatestVideoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for latest_video_item is invalid. Received: " + tag);
      }
      // "layout/load_more_0" is not a prefix of "layout/load_more_text_0" for this test, because
      // equals compares whole strings. A load_more_text view (67) sent under load_more's id (66)
      // therefore throws here.
      case  LAYOUT_LOADMORE: {
        if ("layout/load_more_0".equals(tag)) {
          return new LoadMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for load_more is invalid. Received: " + tag);
      }
      case  LAYOUT_LOADMORETEXT: {
        if ("layout/load_more_text_0".equals(tag)) {
          return new LoadMoreTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for load_more_text is invalid. Received: " + tag);
      }
      case  LAYOUT_LOADINGSTATECOURSEITEM: {
        if ("layout/loading_state_course_item_0".equals(tag)) {
          return new LoadingStateCourseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for loading_state_course_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LOADINGSTATEVQAITEM: {
        if ("layout/loading_state_vqa_item_0".equals(tag)) {
          return new LoadingStateVqaItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for loading_state_vqa_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKESSAYSELECTEDTOPICITEM: {
        if ("layout/mock_essay_selected_topic_item_0".equals(tag)) {
          return new MockEssaySelectedTopicItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_essay_selected_topic_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKESSAYTITLEITEM: {
        if ("layout/mock_essay_title_item_0".equals(tag)) {
          return new MockEssayTitleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_essay_title_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKQUESTIONESSAYANDPRECISINPUTITEM: {
        if ("layout/mock_question_essay_and_precis_input_item_0".equals(tag)) {
          return new MockQuestionEssayAndPrecisInputItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_question_essay_and_precis_input_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKQUESTIONHTMLTEXTROWITEM: {
        if ("layout/mock_question_html_text_row_item_0".equals(tag)) {
          return new MockQuestionHtmlTextRowItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_question_html_text_row_item is invalid. Received: " + tag);
      }
      // Number 74: (74 - 1) / 50 = 73 / 50 = 1, so the HTML option row for mock questions is
      // resolved in this method. Its plain-text counterpart at 75 follows in the same block.
      case  LAYOUT_MOCKQUESTIONOPTIONHTMLTEXTROWITEM: {
        if ("layout/mock_question_option_html_text_row_item_0".equals(tag)) {
          return new MockQuestionOptionHtmlTextRowItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_question_option_html_text_row_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKQUESTIONOPTIONPLAINTEXTROWITEM: {
        if ("layout/mock_question_option_plain_text_row_item_0".equals(tag)) {
          return new MockQuestionOptionPlainTextRowItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_question_option_plain_text_row_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKQUESTIONPAPERQUESTIONNOITEM: {
        if ("layout/mock_question_paper_question_no_item_0".equals(tag)) {
          return new MockQuestionPaperQuestionNoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_question_paper_question_no_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKQUESTIONPAPERTOOLBAR: {
        if ("layout/mock_question_paper_toolbar_0".equals(tag)) {
          return new MockQuestionPaperToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_question_paper_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKQUESTIONPLAINTEXTROWITEM: {
        if ("layout/mock_question_plain_text_row_item_0".equals(tag)) {
          return new MockQuestionPlainTextRowItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_question_plain_text_row_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKSCREENTOOLBAR: {
        if ("layout/mock_screen_toolbar_0".equals(tag)) {
          return new MockScreenToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_screen_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKSOLUTIONEXPLANATIONHTMLTEXT: {
        if ("layout/mock_solution_explanation_html_text_0".equals(tag)) {
          return new MockSolutionExplanationHtmlTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_solution_explanation_html_text is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKSOLUTIONEXPLANATIONPLAINTEXT: {
        if ("layout/mock_solution_explanation_plain_text_0".equals(tag)) {
          return new MockSolutionExplanationPlainTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_solution_explanation_plain_text is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKSOLUTIONOPTIONHTMLTEXTROWITEM: {
        if ("layout/mock_solution_option_html_text_row_item_0".equals(tag)) {
          return new MockSolutionOptionHtmlTextRowItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_solution_option_html_text_row_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKSOLUTIONOPTIONPLAINTEXTROWITEM: {
        if ("layout/mock_solution_option_plain_text_row_item_0".equals(tag)) {
          return new MockSolutionOptionPlainTextRowItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_solution_option_plain_text_row_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKSOLUTIONSCREENTOOLBAR: {
        if ("layout/mock_solution_screen_toolbar_0".equals(tag)) {
          return new MockSolutionScreenToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_solution_screen_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKSTARTWRITINGESSAYSITEM: {
        if ("layout/mock_start_writing_essays_item_0".equals(tag)) {
          return new MockStartWritingEssaysItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_start_writing_essays_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKSTATQUESTIONSTATEITEM: {
        if ("layout/mock_stat_question_state_item_0".equals(tag)) {
          return new MockStatQuestionStateItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_stat_question_state_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MOCKSTATSECTIONTITLEITEM: {
        if ("layout/mock_stat_section_title_item_0".equals(tag)) {
          return new MockStatSectionTitleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_stat_section_title_item is invalid. Received: " + tag);
      }
      // mock_stats_column_name_item (88) sits beside mock_stat_section_title_item (87). The extra
      // "s" in "stats" is part of both the tag literal and the message, so the exact spelling of
      // the layout name matters.
      case  LAYOUT_MOCKSTATSCOLUMNNAMEITEM: {
        if ("layout/mock_stats_column_name_item_0".equals(tag)) {
          return new MockStatsColumnNameItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mock_stats_column_name_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWCOURSEITEMBANNER: {
        if ("layout/new_course_item_banner_0".equals(tag)) {
          return new NewCourseItemBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_course_item_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWCOURSEITEMDOTTEDRECT: {
        if ("layout/new_course_item_dotted_rect_0".equals(tag)) {
          return new NewCourseItemDottedRectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_course_item_dotted_rect is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWCOURSEITEMUSERCOURSEBANNER: {
        if ("layout/new_course_item_user_course_banner_0".equals(tag)) {
          return new NewCourseItemUserCourseBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_course_item_user_course_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWCOURSEITEMVIEWALL: {
        if ("layout/new_course_item_view_all_0".equals(tag)) {
          return new NewCourseItemViewAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_course_item_view_all is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWUSERCOURSEITEMBANNER: {
        if ("layout/new_user_course_item_banner_0".equals(tag)) {
          return new NewUserCourseItemBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_user_course_item_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGPAGEITEM: {
        if ("layout/onboarding_page_item_0".equals(tag)) {
          return new OnboardingPageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_page_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGSELECTEDPAGEITEM: {
        if ("layout/onboarding_selected_page_item_0".equals(tag)) {
          return new OnboardingSelectedPageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_selected_page_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGSUBPAGEITEM: {
        if ("layout/onboarding_sub_page_item_0".equals(tag)) {
          return new OnboardingSubPageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_sub_page_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PDFROWLAYOUT: {
        if ("layout/pdf_row_layout_0".equals(tag)) {
          return new PdfRowLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pdf_row_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOPREVIEWITEM: {
        if ("layout/photo_preview_item_0".equals(tag)) {
          return new PhotoPreviewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_preview_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PLANPROMOCODEAPPLIEDLYT: {
        if ("layout/plan_promo_code_applied_lyt_0".equals(tag)) {
          return new PlanPromoCodeAppliedLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for plan_promo_code_applied_lyt is invalid. Received: " + tag);
      }
      // Number 100, the last case of block 1: (100 - 1) / 50 = 1. The next layout, 101, belongs to
      // internalGetViewDataBinding2.
      case  LAYOUT_PLANPROMOCODEINPUTLYT: {
        if ("layout/plan_promo_code_input_lyt_0".equals(tag)) {
          return new PlanPromoCodeInputLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for plan_promo_code_input_lyt is invalid. Received: " + tag);
      }
    }
    // This null is reached only for a number in 51 to 100 with no case, since getDataBinder never
    // sends other numbers here.
    return null;
  }

  /**
   * Numbers 101 to 150, selected when (number - 1) / 50 equals 2. It has the same
   * tag-check-then-construct contract as the other block methods, so a new binding is built on
   * each successful call.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Number 101, the first case of block 2, since (101 - 1) / 50 = 2.
      case  LAYOUT_POSTATTACHMENT: {
        if ("layout/post_attachment_0".equals(tag)) {
          return new PostAttachmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_attachment is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTATTACHMENTROWLAYOUT: {
        if ("layout/post_attachment_row_layout_0".equals(tag)) {
          return new PostAttachmentRowLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_attachment_row_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTBREADCRUMBLYT: {
        if ("layout/post_breadcrumb_lyt_0".equals(tag)) {
          return new PostBreadcrumbLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_breadcrumb_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTIMAGELYT: {
        if ("layout/post_image_lyt_0".equals(tag)) {
          return new PostImageLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_image_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTIMAGEROWLAYOUT: {
        if ("layout/post_image_row_layout_0".equals(tag)) {
          return new PostImageRowLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_image_row_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTLIKECOMMENTCOUNT: {
        if ("layout/post_like_comment_count_0".equals(tag)) {
          return new PostLikeCommentCountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_like_comment_count is invalid. Received: " + tag);
      }
      // post_link (107) and post_link_row_layout (108) are distinct layouts with distinct tags and
      // binding classes. A row-layout view sent under post_link's resource id throws here.
      case  LAYOUT_POSTLINK: {
        if ("layout/post_link_0".equals(tag)) {
          return new PostLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_link is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTLINKROWLAYOUT: {
        if ("layout/post_link_row_layout_0".equals(tag)) {
          return new PostLinkRowLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_link_row_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTTEXTQUESTIONLYT: {
        if ("layout/post_text_question_lyt_0".equals(tag)) {
          return new PostTextQuestionLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_text_question_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTTEXTROWLAYOUT: {
        if ("layout/post_text_row_layout_0".equals(tag)) {
          return new PostTextRowLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_text_row_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTTOACHANNELITEM: {
        if ("layout/post_to_a_channel_item_0".equals(tag)) {
          return new PostToAChannelItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_to_a_channel_item is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTVIDEOROWLAYOUT: {
        if ("layout/post_video_row_layout_0".equals(tag)) {
          return new PostVideoRowLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_video_row_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEHEADERITEM: {
        if ("layout/profile_header_item_0".equals(tag)) {
          return new ProfileHeaderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILETABFEEDBACKLYT: {
        if ("layout/profile_tab_feedback_lyt_0".equals(tag)) {
          return new ProfileTabFeedbackLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_tab_feedback_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILETABFRAGMENT: {
        if ("layout/profile_tab_fragment_0".equals(tag)) {
          return new ProfileTabFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_tab_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILETABHELPLYT: {
        if ("layout/profile_tab_help_lyt_0".equals(tag)) {
          return new ProfileTabHelpLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_tab_help_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILETABLOGOUTLYT: {
        if ("layout/profile_tab_logout_lyt_0".equals(tag)) {
          return new ProfileTabLogoutLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_tab_logout_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILETABUPDATEAPPLYT: {
        if ("layout/profile_tab_update_app_lyt_0".equals(tag)) {
          return new ProfileTabUpdateAppLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_tab_update_app_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILETABUSERACTIONITEMS: {
        if ("layout/profile_tab_user_action_items_0".equals(tag)) {
          return new ProfileTabUserActionItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_tab_user_action_items is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILETABUSERSETTINGSITEM: {
        if ("layout/profile_tab_user_settings_item_0".equals(tag)) {
          return new ProfileTabUserSettingsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_tab_user_settings_item is invalid. Received: " + tag);
      }
      case  LAYOUT_QUIZRESULTSLYT: {
        if ("layout/quiz_results_lyt_0".equals(tag)) {
          return new QuizResultsLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for quiz_results_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDANSWERLYT: {
        if ("layout/record_answer_lyt_0".equals(tag)) {
          return new RecordAnswerLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_answer_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDQUALITYITEM: {
        if ("layout/record_quality_item_0".equals(tag)) {
          return new RecordQualityItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_quality_item is invalid. Received: " + tag);
      }
      // Number 124: (124 - 1) / 50 = 2. The tag begins "layout/recording_", unlike
      // record_quality_item's "layout/record_" at 123, and the two are not interchangeable.
      case  LAYOUT_RECORDINGQUALITYSELECTDIALOGFRAGMENT: {
        if ("layout/recording_quality_select_dialog_fragment_0".equals(tag)) {
          return new RecordingQualitySelectDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recording_quality_select_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SINGLECHANNELABOUTHEADERITEM: {
        if ("layout/single_channel_about_header_item_0".equals(tag)) {
          return new SingleChannelAboutHeaderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for single_channel_about_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SINGLECHANNELFAQANSWERITEM: {
        if ("layout/single_channel_faq_answer_item_0".equals(tag)) {
          return new SingleChannelFaqAnswerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for single_channel_faq_answer_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SINGLECHANNELFAQQUESTIONITEM: {
        if ("layout/single_channel_faq_question_item_0".equals(tag)) {
          return new SingleChannelFaqQuestionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for single_channel_faq_question_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SINGLECHANNELLEGACYCOURSEITEM: {
        if ("layout/single_channel_legacy_course_item_0".equals(tag)) {
          return new SingleChannelLegacyCourseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for single_channel_legacy_course_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SINGLECHANNELLOCKEDITEMLYT: {
        if ("layout/single_channel_locked_item_lyt_0".equals(tag)) {
          return new SingleChannelLockedItemLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for single_channel_locked_item_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_SINGLECHANNELREFUNDPOLICYITEM: {
        if ("layout/single_channel_refund_policy_item_0".equals(tag)) {
          return new SingleChannelRefundPolicyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for single_channel_refund_policy_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SINGLECHANNELSCHEDULEITEM: {
        if ("layout/single_channel_schedule_item_0".equals(tag)) {
          return new SingleChannelScheduleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for single_channel_schedule_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SINGLECHANNELTESTIMONIALITEM: {
        if ("layout/single_channel_testimonial_item_0".equals(tag)) {
          return new SingleChannelTestimonialItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for single_channel_testimonial_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBMITQUIZLYT: {
        if ("layout/submit_quiz_lyt_0".equals(tag)) {
          return new SubmitQuizLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for submit_quiz_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_UPLOADANSWERLYT: {
        if ("layout/upload_answer_lyt_0".equals(tag)) {
          return new UploadAnswerLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for upload_answer_lyt is invalid. Received: " + tag);
      }
      // Number 135: (135 - 1) / 50 = 134 / 50 = 2, so username_suggestion_item is handled in block
      // 2 even though it sorts late among the names.
      case  LAYOUT_USERNAMESUGGESTIONITEM: {
        if ("layout/username_suggestion_item_0".equals(tag)) {
          return new UsernameSuggestionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for username_suggestion_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOANSWERASKEDBYANDTSLYT: {
        if ("layout/video_answer_askedby_and_ts_lyt_0".equals(tag)) {
          return new VideoAnswerAskedbyAndTsLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_answer_askedby_and_ts_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOANSWERBREADCRUMBLYT: {
        if ("layout/video_answer_breadcrumb_lyt_0".equals(tag)) {
          return new VideoAnswerBreadcrumbLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_answer_breadcrumb_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOANSWERCOMMENTLYT: {
        if ("layout/video_answer_comment_lyt_0".equals(tag)) {
          return new VideoAnswerCommentLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_answer_comment_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOANSWERROWLAYOUT: {
        if ("layout/video_answer_row_layout_0".equals(tag)) {
          return new VideoAnswerRowLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_answer_row_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOANSWERVIDEOCONTAINERLYT: {
        if ("layout/video_answer_video_container_lyt_0".equals(tag)) {
          return new VideoAnswerVideoContainerLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_answer_video_container_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEODRAFTSAVEDLYT: {
        if ("layout/video_draft_saved_lyt_0".equals(tag)) {
          return new VideoDraftSavedLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_draft_saved_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOIMAGEPREVIEWITEM: {
        if ("layout/video_image_preview_item_0".equals(tag)) {
          return new VideoImagePreviewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_image_preview_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOPROCESSINGLYT: {
        if ("layout/video_processing_lyt_0".equals(tag)) {
          return new VideoProcessingLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_processing_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWASKLEAD: {
        if ("layout/view_ask_lead_0".equals(tag)) {
          return new ViewAskLeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ask_lead is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWASKQUESTIONMODEL: {
        if ("layout/view_ask_question_model_0".equals(tag)) {
          return new ViewAskQuestionModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ask_question_model is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWDRAFTLYT: {
        if ("layout/view_draft_lyt_0".equals(tag)) {
          return new ViewDraftLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_draft_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEATUREDCOURSEMODEL: {
        if ("layout/view_featured_course_model_0".equals(tag)) {
          return new ViewFeaturedCourseModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_featured_course_model is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFOLLOWINGENTITIES: {
        if ("layout/view_following_entities_0".equals(tag)) {
          return new ViewFollowingEntitiesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_following_entities is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHEADERMODEL: {
        if ("layout/view_header_model_0".equals(tag)) {
          return new ViewHeaderModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_header_model is invalid. Received: " + tag);
      }
      // Number 150 closes block 2: (150 - 1) / 50 = 2, while 151 gives 3 and goes to
      // internalGetViewDataBinding3.
      case  LAYOUT_VIEWMULTICHANNELINVITE: {
        if ("layout/view_multi_channel_invite_0".equals(tag)) {
          return new ViewMultiChannelInviteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_multi_channel_invite is invalid. Received: " + tag);
      }
    }
    // Reached only for a number between 101 and 150 with no case above.
    return null;
  }

  /**
   * Numbers 151 to 156, selected when (number - 1) / 50 equals 3. This block holds only six cases
   * because the numbering ends at 156. Layouts numbered up to 200 would also be dispatched here.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Number 151, the first case of the final block: (151 - 1) / 50 = 3.
      case  LAYOUT_VIEWQUESTIONSPINNER: {
        if ("layout/view_question_spinner_0".equals(tag)) {
          return new ViewQuestionSpinnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_question_spinner is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWUSERMODEL: {
        if ("layout/view_user_model_0".equals(tag)) {
          return new ViewUserModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_user_model is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVOTELYT: {
        if ("layout/view_vote_lyt_0".equals(tag)) {
          return new ViewVoteLytBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_vote_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_VQACAROUSELITEM: {
        if ("layout/vqa_carousel_item_0".equals(tag)) {
          return new VqaCarouselItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vqa_carousel_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VQAHEADERITEM: {
        if ("layout/vqa_header_item_0".equals(tag)) {
          return new VqaHeaderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vqa_header_item is invalid. Received: " + tag);
      }
      // Number 156, the highest in the table: (156 - 1) / 50 = 155 / 50 = 3.
      case  LAYOUT_VQANOANSWERSITEM: {
        if ("layout/vqa_no_answers_item_0".equals(tag)) {
          return new VqaNoAnswersItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vqa_no_answers_item is invalid. Received: " + tag);
      }
    }
    // Reached only for a number from 151 upward with no case here; numbers 157 to 200 would also
    // arrive in this method and end here.
    return null;
  }

  /**
   * Entry point for a single root view. It translates layoutId through INTERNAL_LAYOUT_ID_LOOKUP,
   * demands a non-null tag only for layouts this mapper knows, then dispatches by block. A
   * layoutId the table does not hold returns null without reading the view's tag at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, the default SparseIntArray.get returns for absent keys.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the numbers 1 to 156 can come out of the table, so this test alone separates known from
    // unknown layouts.
    if(localizedLayoutId > 0) {
      // The tag is read once and handed to the block method, which compares it with the expected
      // string for the layout.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag fails here with a plain RuntimeException,
        // before any block method runs. A tag that is present but wrong fails later with
        // IllegalArgumentException, so the exception type tells the two cases apart.
        throw new RuntimeException("view must have a tag");
      }
      // Lookups are split into blocks of 50 layouts each
      switch((localizedLayoutId - 1) / 50) {
        // Numbers 1 to 50. For example, 37 (item_expert_profile) gives (37 - 1) / 50 = 36 / 50 =
        // 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Numbers 51 to 100. For example, 75 (mock_question_option_plain_text_row_item) gives 74 /
        // 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Numbers 101 to 150. For example, 139 (video_answer_row_layout) gives 138 / 50 = 2.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Numbers 151 to 156. For example, 156 gives 155 / 50 = 3. No other quotient is possible
        // for values from the table, so this switch needs no default.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layouts the table does not hold. It would also be reached for a quotient above
    // 3, which the present numbering never produces.
    return null;
  }

  /**
   * Handles a layout given as several root views. After returning null for a null or empty array,
   * it checks only the first view's tag for known layouts and then returns null in every case. For
   * any of these layouts, the only visible effect is the exception when views[0] has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty-array test must come before views[0] is read, which would otherwise throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned whether or not the layout is known, once the tag check above has passed.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id. For example,
   * "layout/item_quiz_0" returns R.layout.item_quiz, while "layout/item_quiz" without the suffix
   * returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once. This is the same result the map would give, since no null key
    // is stored, but it skips touching InnerLayoutIdLookup and so does not trigger that class's
    // initialization.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys initializes that nested class and fills its
    // map. Java runs a class initializer once and completes it before the field can be read,
    // including when several threads arrive together.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a miss is turned into 0
    // explicitly. That matches the 0 getDataBinder's table uses for unknown ids.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a binding-variable id into its name. The table holds only id 0, named "_all".
   * SparseArray.get returns null for any other key, so every other id yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, the first read of InnerBrLookup.sKeys is what builds that table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list on every call, holding a new mapper instance from the base
   * adapters package. A caller may change the returned list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because this class shares the simple name DataBinderMapperImpl with the
    // class it instantiates.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in its own nested class so its array is built only when convertBrIdToString first reads
   * it, not when the outer class is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Room for 2 entries is reserved, and one is stored.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);
    static {
      // Key 0 maps to "_all". It is the only key, so it is also the only id convertBrIdToString
      // can name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Nested so that the 156 string entries are built on the first getLayoutId call with a non-null
   * tag, separately from the outer class's INTERNAL_LAYOUT_ID_LOOKUP. Keys are root-view tags and
   * values are R.layout ids.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With initial capacity 156, a HashMap rounds its table up to 256 buckets with a resize
     * threshold of 192 at the default load factor of 0.75, so all 156 entries go in without a
     * rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(156);
    static {
      // Each key repeats the literal that the matching case in the internalGetViewDataBinding
      // methods compares against. Keeping the two spelled alike is what lets getLayoutId on a
      // view's tag return the resource id that leads back to that same case.
      sKeys.put("layout/activity_expert_profile_row_item_0", com.cynevio.prepathon.R.layout.activity_expert_profile_row_item);
      sKeys.put("layout/activity_feedback_0", com.cynevio.prepathon.R.layout.activity_feedback);
      sKeys.put("layout/activity_mock_submission_stat_row_item_0", com.cynevio.prepathon.R.layout.activity_mock_submission_stat_row_item);
      sKeys.put("layout/activity_mock_submission_time_left_item_0", com.cynevio.prepathon.R.layout.activity_mock_submission_time_left_item);
      sKeys.put("layout/add_photo_from_gallery_item_0", com.cynevio.prepathon.R.layout.add_photo_from_gallery_item);
      sKeys.put("layout/add_video_from_gallery_item_0", com.cynevio.prepathon.R.layout.add_video_from_gallery_item);
      sKeys.put("layout/answer_header_item_0", com.cynevio.prepathon.R.layout.answer_header_item);
      sKeys.put("layout/channel_plan_selection_channel_banner_item_0", com.cynevio.prepathon.R.layout.channel_plan_selection_channel_banner_item);
      sKeys.put("layout/channel_plan_selection_row_item_0", com.cynevio.prepathon.R.layout.channel_plan_selection_row_item);
      sKeys.put("layout/comment_image_0", com.cynevio.prepathon.R.layout.comment_image);
      sKeys.put("layout/comment_item_0", com.cynevio.prepathon.R.layout.comment_item);
      sKeys.put("layout/course_header_item_0", com.cynevio.prepathon.R.layout.course_header_item);
      sKeys.put("layout/course_loading_error_item_0", com.cynevio.prepathon.R.layout.course_loading_error_item);
      sKeys.put("layout/create_expert_invite_link_form_item_0", com.cynevio.prepathon.R.layout.create_expert_invite_link_form_item);
      sKeys.put("layout/dive_deeper_item_0", com.cynevio.prepathon.R.layout.dive_deeper_item);
      sKeys.put("layout/divider_item_0", com.cynevio.prepathon.R.layout.divider_item);
      sKeys.put("layout/error_state_vqa_item_0", com.cynevio.prepathon.R.layout.error_state_vqa_item);
      sKeys.put("layout/exam_carousel_item_0", com.cynevio.prepathon.R.layout.exam_carousel_item);
      sKeys.put("layout/expert_channel_item_0", com.cynevio.prepathon.R.layout.expert_channel_item);
      sKeys.put("layout/expert_profile_answer_item_0", com.cynevio.prepathon.R.layout.expert_profile_answer_item);
      sKeys.put("layout/expert_question_view_item_0", com.cynevio.prepathon.R.layout.expert_question_view_item);
      sKeys.put("layout/feed_api_error_item_0", com.cynevio.prepathon.R.layout.feed_api_error_item);
      sKeys.put("layout/feed_screen_toolbar_0", com.cynevio.prepathon.R.layout.feed_screen_toolbar);
      sKeys.put("layout/fragment_toolbar_with_title_0", com.cynevio.prepathon.R.layout.fragment_toolbar_with_title);
      sKeys.put("layout/image_picker_dialog_fragment_0", com.cynevio.prepathon.R.layout.image_picker_dialog_fragment);
      sKeys.put("layout/invite_expert_screen_social_share_item_0", com.cynevio.prepathon.R.layout.invite_expert_screen_social_share_item);
      sKeys.put("layout/invite_member_screen_social_share_item_0", com.cynevio.prepathon.R.layout.invite_member_screen_social_share_item);
      sKeys.put("layout/invite_screen_channel_card_item_0", com.cynevio.prepathon.R.layout.invite_screen_channel_card_item);
      sKeys.put("layout/invite_screen_section_header_item_0", com.cynevio.prepathon.R.layout.invite_screen_section_header_item);
      sKeys.put("layout/item_answered_question_0", com.cynevio.prepathon.R.layout.item_answered_question);
      sKeys.put("layout/item_carousel_0", com.cynevio.prepathon.R.layout.item_carousel);
      sKeys.put("layout/item_carousel_course_0", com.cynevio.prepathon.R.layout.item_carousel_course);
      sKeys.put("layout/item_channel_0", com.cynevio.prepathon.R.layout.item_channel);
      sKeys.put("layout/item_deep_dive_recycler_view_0", com.cynevio.prepathon.R.layout.item_deep_dive_recycler_view);
      sKeys.put("layout/item_exam_0", com.cynevio.prepathon.R.layout.item_exam);
      sKeys.put("layout/item_exam_header_0", com.cynevio.prepathon.R.layout.item_exam_header);
      sKeys.put("layout/item_expert_profile_0", com.cynevio.prepathon.R.layout.item_expert_profile);
      sKeys.put("layout/item_fill_text_0", com.cynevio.prepathon.R.layout.item_fill_text);
      sKeys.put("layout/item_header_0", com.cynevio.prepathon.R.layout.item_header);
      sKeys.put("layout/item_input_fraction_0", com.cynevio.prepathon.R.layout.item_input_fraction);
      sKeys.put("layout/item_invite_expert_0", com.cynevio.prepathon.R.layout.item_invite_expert);
      sKeys.put("layout/item_invite_member_0", com.cynevio.prepathon.R.layout.item_invite_member);
      sKeys.put("layout/item_match_column_image_0", com.cynevio.prepathon.R.layout.item_match_column_image);
      sKeys.put("layout/item_match_column_images_list_0", com.cynevio.prepathon.R.layout.item_match_column_images_list);
      sKeys.put("layout/item_match_column_options_0", com.cynevio.prepathon.R.layout.item_match_column_options);
      sKeys.put("layout/item_option_check_box_0", com.cynevio.prepathon.R.layout.item_option_check_box);
      sKeys.put("layout/item_option_check_box_html_0", com.cynevio.prepathon.R.layout.item_option_check_box_html);
      sKeys.put("layout/item_option_html_0", com.cynevio.prepathon.R.layout.item_option_html);
      sKeys.put("layout/item_option_text_0", com.cynevio.prepathon.R.layout.item_option_text);
      sKeys.put("layout/item_page_header_0", com.cynevio.prepathon.R.layout.item_page_header);
      // Entry order in this map has no effect on lookups, since HashMap finds keys by hash. The
      // map stores R.layout ids, not the LAYOUT_ numbers, so block boundaries such as 50/51 play
      // no part here.
      sKeys.put("layout/item_page_recycler_view_0", com.cynevio.prepathon.R.layout.item_page_recycler_view);
      sKeys.put("layout/item_question_html_0", com.cynevio.prepathon.R.layout.item_question_html);
      sKeys.put("layout/item_question_text_0", com.cynevio.prepathon.R.layout.item_question_text);
      sKeys.put("layout/item_quiz_0", com.cynevio.prepathon.R.layout.item_quiz);
      sKeys.put("layout/item_solution_html_0", com.cynevio.prepathon.R.layout.item_solution_html);
      sKeys.put("layout/item_solution_text_0", com.cynevio.prepathon.R.layout.item_solution_text);
      sKeys.put("layout/item_submit_and_result_quiz_0", com.cynevio.prepathon.R.layout.item_submit_and_result_quiz);
      sKeys.put("layout/item_tags_0", com.cynevio.prepathon.R.layout.item_tags);
      sKeys.put("layout/item_user_actions_for_answer_0", com.cynevio.prepathon.R.layout.item_user_actions_for_answer);
      sKeys.put("layout/item_user_actions_for_course_0", com.cynevio.prepathon.R.layout.item_user_actions_for_course);
      sKeys.put("layout/item_view_mock_0", com.cynevio.prepathon.R.layout.item_view_mock);
      sKeys.put("layout/item_view_quiz_0", com.cynevio.prepathon.R.layout.item_view_quiz);
      sKeys.put("layout/item_view_study_note_0", com.cynevio.prepathon.R.layout.item_view_study_note);
      sKeys.put("layout/item_view_topic_0", com.cynevio.prepathon.R.layout.item_view_topic);
      sKeys.put("layout/latest_video_item_0", com.cynevio.prepathon.R.layout.latest_video_item);
      sKeys.put("layout/load_more_0", com.cynevio.prepathon.R.layout.load_more);
      sKeys.put("layout/load_more_text_0", com.cynevio.prepathon.R.layout.load_more_text);
      sKeys.put("layout/loading_state_course_item_0", com.cynevio.prepathon.R.layout.loading_state_course_item);
      sKeys.put("layout/loading_state_vqa_item_0", com.cynevio.prepathon.R.layout.loading_state_vqa_item);
      sKeys.put("layout/mock_essay_selected_topic_item_0", com.cynevio.prepathon.R.layout.mock_essay_selected_topic_item);
      sKeys.put("layout/mock_essay_title_item_0", com.cynevio.prepathon.R.layout.mock_essay_title_item);
      sKeys.put("layout/mock_question_essay_and_precis_input_item_0", com.cynevio.prepathon.R.layout.mock_question_essay_and_precis_input_item);
      sKeys.put("layout/mock_question_html_text_row_item_0", com.cynevio.prepathon.R.layout.mock_question_html_text_row_item);
      sKeys.put("layout/mock_question_option_html_text_row_item_0", com.cynevio.prepathon.R.layout.mock_question_option_html_text_row_item);
      sKeys.put("layout/mock_question_option_plain_text_row_item_0", com.cynevio.prepathon.R.layout.mock_question_option_plain_text_row_item);
      sKeys.put("layout/mock_question_paper_question_no_item_0", com.cynevio.prepathon.R.layout.mock_question_paper_question_no_item);
      sKeys.put("layout/mock_question_paper_toolbar_0", com.cynevio.prepathon.R.layout.mock_question_paper_toolbar);
      sKeys.put("layout/mock_question_plain_text_row_item_0", com.cynevio.prepathon.R.layout.mock_question_plain_text_row_item);
      sKeys.put("layout/mock_screen_toolbar_0", com.cynevio.prepathon.R.layout.mock_screen_toolbar);
      sKeys.put("layout/mock_solution_explanation_html_text_0", com.cynevio.prepathon.R.layout.mock_solution_explanation_html_text);
      sKeys.put("layout/mock_solution_explanation_plain_text_0", com.cynevio.prepathon.R.layout.mock_solution_explanation_plain_text);
      sKeys.put("layout/mock_solution_option_html_text_row_item_0", com.cynevio.prepathon.R.layout.mock_solution_option_html_text_row_item);
      sKeys.put("layout/mock_solution_option_plain_text_row_item_0", com.cynevio.prepathon.R.layout.mock_solution_option_plain_text_row_item);
      sKeys.put("layout/mock_solution_screen_toolbar_0", com.cynevio.prepathon.R.layout.mock_solution_screen_toolbar);
      sKeys.put("layout/mock_start_writing_essays_item_0", com.cynevio.prepathon.R.layout.mock_start_writing_essays_item);
      sKeys.put("layout/mock_stat_question_state_item_0", com.cynevio.prepathon.R.layout.mock_stat_question_state_item);
      sKeys.put("layout/mock_stat_section_title_item_0", com.cynevio.prepathon.R.layout.mock_stat_section_title_item);
      sKeys.put("layout/mock_stats_column_name_item_0", com.cynevio.prepathon.R.layout.mock_stats_column_name_item);
      sKeys.put("layout/new_course_item_banner_0", com.cynevio.prepathon.R.layout.new_course_item_banner);
      sKeys.put("layout/new_course_item_dotted_rect_0", com.cynevio.prepathon.R.layout.new_course_item_dotted_rect);
      sKeys.put("layout/new_course_item_user_course_banner_0", com.cynevio.prepathon.R.layout.new_course_item_user_course_banner);
      sKeys.put("layout/new_course_item_view_all_0", com.cynevio.prepathon.R.layout.new_course_item_view_all);
      sKeys.put("layout/new_user_course_item_banner_0", com.cynevio.prepathon.R.layout.new_user_course_item_banner);
      sKeys.put("layout/onboarding_page_item_0", com.cynevio.prepathon.R.layout.onboarding_page_item);
      sKeys.put("layout/onboarding_selected_page_item_0", com.cynevio.prepathon.R.layout.onboarding_selected_page_item);
      sKeys.put("layout/onboarding_sub_page_item_0", com.cynevio.prepathon.R.layout.onboarding_sub_page_item);
      sKeys.put("layout/pdf_row_layout_0", com.cynevio.prepathon.R.layout.pdf_row_layout);
      sKeys.put("layout/photo_preview_item_0", com.cynevio.prepathon.R.layout.photo_preview_item);
      sKeys.put("layout/plan_promo_code_applied_lyt_0", com.cynevio.prepathon.R.layout.plan_promo_code_applied_lyt);
      sKeys.put("layout/plan_promo_code_input_lyt_0", com.cynevio.prepathon.R.layout.plan_promo_code_input_lyt);
      sKeys.put("layout/post_attachment_0", com.cynevio.prepathon.R.layout.post_attachment);
      sKeys.put("layout/post_attachment_row_layout_0", com.cynevio.prepathon.R.layout.post_attachment_row_layout);
      sKeys.put("layout/post_breadcrumb_lyt_0", com.cynevio.prepathon.R.layout.post_breadcrumb_lyt);
      sKeys.put("layout/post_image_lyt_0", com.cynevio.prepathon.R.layout.post_image_lyt);
      sKeys.put("layout/post_image_row_layout_0", com.cynevio.prepathon.R.layout.post_image_row_layout);
      sKeys.put("layout/post_like_comment_count_0", com.cynevio.prepathon.R.layout.post_like_comment_count);
      sKeys.put("layout/post_link_0", com.cynevio.prepathon.R.layout.post_link);
      sKeys.put("layout/post_link_row_layout_0", com.cynevio.prepathon.R.layout.post_link_row_layout);
      sKeys.put("layout/post_text_question_lyt_0", com.cynevio.prepathon.R.layout.post_text_question_lyt);
      sKeys.put("layout/post_text_row_layout_0", com.cynevio.prepathon.R.layout.post_text_row_layout);
      sKeys.put("layout/post_to_a_channel_item_0", com.cynevio.prepathon.R.layout.post_to_a_channel_item);
      sKeys.put("layout/post_video_row_layout_0", com.cynevio.prepathon.R.layout.post_video_row_layout);
      sKeys.put("layout/profile_header_item_0", com.cynevio.prepathon.R.layout.profile_header_item);
      sKeys.put("layout/profile_tab_feedback_lyt_0", com.cynevio.prepathon.R.layout.profile_tab_feedback_lyt);
      sKeys.put("layout/profile_tab_fragment_0", com.cynevio.prepathon.R.layout.profile_tab_fragment);
      sKeys.put("layout/profile_tab_help_lyt_0", com.cynevio.prepathon.R.layout.profile_tab_help_lyt);
      sKeys.put("layout/profile_tab_logout_lyt_0", com.cynevio.prepathon.R.layout.profile_tab_logout_lyt);
      sKeys.put("layout/profile_tab_update_app_lyt_0", com.cynevio.prepathon.R.layout.profile_tab_update_app_lyt);
      sKeys.put("layout/profile_tab_user_action_items_0", com.cynevio.prepathon.R.layout.profile_tab_user_action_items);
      sKeys.put("layout/profile_tab_user_settings_item_0", com.cynevio.prepathon.R.layout.profile_tab_user_settings_item);
      sKeys.put("layout/quiz_results_lyt_0", com.cynevio.prepathon.R.layout.quiz_results_lyt);
      sKeys.put("layout/record_answer_lyt_0", com.cynevio.prepathon.R.layout.record_answer_lyt);
      sKeys.put("layout/record_quality_item_0", com.cynevio.prepathon.R.layout.record_quality_item);
      sKeys.put("layout/recording_quality_select_dialog_fragment_0", com.cynevio.prepathon.R.layout.recording_quality_select_dialog_fragment);
      sKeys.put("layout/single_channel_about_header_item_0", com.cynevio.prepathon.R.layout.single_channel_about_header_item);
      sKeys.put("layout/single_channel_faq_answer_item_0", com.cynevio.prepathon.R.layout.single_channel_faq_answer_item);
      sKeys.put("layout/single_channel_faq_question_item_0", com.cynevio.prepathon.R.layout.single_channel_faq_question_item);
      sKeys.put("layout/single_channel_legacy_course_item_0", com.cynevio.prepathon.R.layout.single_channel_legacy_course_item);
      sKeys.put("layout/single_channel_locked_item_lyt_0", com.cynevio.prepathon.R.layout.single_channel_locked_item_lyt);
      sKeys.put("layout/single_channel_refund_policy_item_0", com.cynevio.prepathon.R.layout.single_channel_refund_policy_item);
      sKeys.put("layout/single_channel_schedule_item_0", com.cynevio.prepathon.R.layout.single_channel_schedule_item);
      sKeys.put("layout/single_channel_testimonial_item_0", com.cynevio.prepathon.R.layout.single_channel_testimonial_item);
      sKeys.put("layout/submit_quiz_lyt_0", com.cynevio.prepathon.R.layout.submit_quiz_lyt);
      sKeys.put("layout/upload_answer_lyt_0", com.cynevio.prepathon.R.layout.upload_answer_lyt);
      sKeys.put("layout/username_suggestion_item_0", com.cynevio.prepathon.R.layout.username_suggestion_item);
      sKeys.put("layout/video_answer_askedby_and_ts_lyt_0", com.cynevio.prepathon.R.layout.video_answer_askedby_and_ts_lyt);
      sKeys.put("layout/video_answer_breadcrumb_lyt_0", com.cynevio.prepathon.R.layout.video_answer_breadcrumb_lyt);
      sKeys.put("layout/video_answer_comment_lyt_0", com.cynevio.prepathon.R.layout.video_answer_comment_lyt);
      sKeys.put("layout/video_answer_row_layout_0", com.cynevio.prepathon.R.layout.video_answer_row_layout);
      sKeys.put("layout/video_answer_video_container_lyt_0", com.cynevio.prepathon.R.layout.video_answer_video_container_lyt);
      sKeys.put("layout/video_draft_saved_lyt_0", com.cynevio.prepathon.R.layout.video_draft_saved_lyt);
      sKeys.put("layout/video_image_preview_item_0", com.cynevio.prepathon.R.layout.video_image_preview_item);
      sKeys.put("layout/video_processing_lyt_0", com.cynevio.prepathon.R.layout.video_processing_lyt);
      sKeys.put("layout/view_ask_lead_0", com.cynevio.prepathon.R.layout.view_ask_lead);
      sKeys.put("layout/view_ask_question_model_0", com.cynevio.prepathon.R.layout.view_ask_question_model);
      sKeys.put("layout/view_draft_lyt_0", com.cynevio.prepathon.R.layout.view_draft_lyt);
      sKeys.put("layout/view_featured_course_model_0", com.cynevio.prepathon.R.layout.view_featured_course_model);
      sKeys.put("layout/view_following_entities_0", com.cynevio.prepathon.R.layout.view_following_entities);
      sKeys.put("layout/view_header_model_0", com.cynevio.prepathon.R.layout.view_header_model);
      sKeys.put("layout/view_multi_channel_invite_0", com.cynevio.prepathon.R.layout.view_multi_channel_invite);
      sKeys.put("layout/view_question_spinner_0", com.cynevio.prepathon.R.layout.view_question_spinner);
      sKeys.put("layout/view_user_model_0", com.cynevio.prepathon.R.layout.view_user_model);
      sKeys.put("layout/view_vote_lyt_0", com.cynevio.prepathon.R.layout.view_vote_lyt);
      sKeys.put("layout/vqa_carousel_item_0", com.cynevio.prepathon.R.layout.vqa_carousel_item);
      sKeys.put("layout/vqa_header_item_0", com.cynevio.prepathon.R.layout.vqa_header_item);
      // Last of the 156 entries, one per LAYOUT_ number. A tag for a layout absent from this list
      // makes getLayoutId return 0.
      sKeys.put("layout/vqa_no_answers_item_0", com.cynevio.prepathon.R.layout.vqa_no_answers_item);
    }
  }
}
