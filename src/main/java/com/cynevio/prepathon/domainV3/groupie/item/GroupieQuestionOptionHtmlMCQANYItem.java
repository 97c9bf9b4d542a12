/*
 * Renders one option of an any-answer question as a Groupie row: a letter label, the option's HTML
 * content inside a WebView, and a checkbox-style frame. The full bind first restores the row's own
 * selection, then may override it with one of three looks. These are the locked picks of an
 * answered running mock, right or wrong marking once answered, or the revealed answer for an
 * unanswered question in a completed quiz. Taps toggle isOptionSelected and report each change
 * through the click manager's any-answer callbacks. The payload bind disables the row or repaints
 * it from a new QuizUserCard without reloading the HTML.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemOptionCheckBoxHtmlBinding;
import com.cynevio.prepathon.domainV3.QuizItemClickManager;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestionOption;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmLong;
import com.cynevio.prepathon.domainV3.util.QuizUtil;
import com.cynevio.prepathon.helper.OptionJsInterface;
import com.xwray.groupie.Item;

import java.util.ArrayList;
import java.util.List;

public class GroupieQuestionOptionHtmlMCQANYItem extends Item<ItemOptionCheckBoxHtmlBinding> {


    /**
     * Zero-based index that picks the letter label.
     */
    private int _position;
    private boolean isQuizCompleted;
    private boolean isMocks;
    private ChannelQuestion question;
    /**
     * Kept on the item object, so a full bind of the same item shows the selection made before the
     * view was recycled.
     */
    private boolean isOptionSelected;
    private ChannelQuestionOption option;
    private QuizItemClickManager clickManager;

   /**
    * HTML template with a $$QUESTION$$ placeholder that is filled with the option's content.
    */
   private String questionHtml;
    private QuizUserCard userQuestion;
    /**
     * Public list, created empty and emptied at the start of every full bind.
     */
    public List<RealmLong> answers_selected;
    /**
     * Passed to the JavaScript bridge together with the row's root view.
     */
    private Handler handler;

    public GroupieQuestionOptionHtmlMCQANYItem(ChannelQuestion question, ChannelQuestionOption option, int _position, String questionHtml, QuizUserCard userQuestion, QuizItemClickManager clickManager, boolean isQuizCompleted, boolean isMocks, Handler handler) {
        this.question = question;
        this._position = _position;
        this.option = option;
        this.questionHtml = questionHtml;
        this.userQuestion = userQuestion;
        this.clickManager = clickManager;
        this.isQuizCompleted = isQuizCompleted;
        this.isMocks = isMocks;
        this.answers_selected = new ArrayList<>();
        this.handler = handler;
    }

    @Override
    public void bind(ItemOptionCheckBoxHtmlBinding viewBinding, int position) {

        answers_selected.clear();
        // 65 is the char code of 'A', so _position 1 shows "B.".
        viewBinding.optionId.setText(String.format("%s.", Character.toString((char) (_position + 65))));

        // Every placeholder occurrence is replaced. A null option content makes String.replace
        // throw.
        loadHtml(viewBinding.content, questionHtml.replace("$$QUESTION$$", option.realmGet$content()));

        // The stored selection sets the starting look, which also overwrites any styling left on a
        // recycled view.
        viewBinding.container.setBackgroundResource(isOptionSelected ? R.drawable.shape_rect_blue_border : R.drawable.shape_rect_grey_border);
        viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(isOptionSelected ? R.drawable.checkbox : R.drawable.checkbox_unchecked, 0, 0, 0);

        viewBinding.rightIcon.setVisibility(View.GONE);
        viewBinding.container.setEnabled(true);

        // Answered question in a running mock: lock the row and show only which options were
        // picked, in blue or grey, with no correctness shown.
        if (!isQuizCompleted && userQuestion != null && userQuestion.realmGet$answered() && isMocks) {

            viewBinding.container.setEnabled(false);
            if (QuizUtil.isOptionIdPresentInOptionList(userQuestion.realmGet$ans_option_ids(), option.realmGet$id())) {

                viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox, 0, 0, 0);
                viewBinding.container.setBackgroundResource(R.drawable.shape_rect_blue_border);

            } else {
                viewBinding.container.setBackgroundResource(R.drawable.shape_rect_grey_border);
                viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unchecked, 0, 0, 0);
            }


        } else if (userQuestion != null && userQuestion.realmGet$answered()) {

            // One status covers the whole question. Each picked option turns green with a tick if
            // the status equals "right" (ignoring case), otherwise red with a cross.
            boolean isUserRight = userQuestion.realmGet$answer_status().equalsIgnoreCase("right");

            // The right icon follows the question's right_option_ids, whether or not the user
            // picked the option.
            if (QuizUtil.isOptionIdPresentInOptionList(question.realmGet$right_option_ids(), option.realmGet$id())) {
                viewBinding.rightIcon.setVisibility(View.VISIBLE);
            } else {
                viewBinding.rightIcon.setVisibility(View.GONE);
            }

            if (QuizUtil.isOptionIdPresentInOptionList(userQuestion.realmGet$ans_option_ids(), option.realmGet$id())) {

                viewBinding.container.setBackgroundResource(isUserRight ? R.drawable.shape_rect_green_border : R.drawable.shape_rect_red_border);
                viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(isUserRight ? R.drawable.i_check_mark_green : R.drawable.i_cross_red, 0, 0, 0);

            }

        } else if (userQuestion != null && !userQuestion.realmGet$answered() && isQuizCompleted) {
            // Unanswered question in a completed quiz: lock the row and mark the options whose
            // is_answer flag is set.
            viewBinding.container.setEnabled(false);

            if (option.realmGet$is_answer()) {
                viewBinding.rightIcon.setVisibility(View.VISIBLE);
            }
        }


        viewBinding.container.setOnClickListener(view -> {
            // userQuestion is read when the tap happens, so a later QuizUserCard payload that
            // marks it answered makes taps do nothing.
            if (userQuestion == null || !userQuestion.realmGet$answered()) {

                // Toggle: restyle the row, notify the click manager, then flip the flag.
                if (!isOptionSelected) {
                    viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox, 0, 0, 0);
                    viewBinding.container.setBackgroundResource(R.drawable.shape_rect_blue_border);
                    clickManager.onMCQANYSelect(option.realmGet$id());
                    isOptionSelected = true;
                } else {
                    viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unchecked, 0, 0, 0);
                    viewBinding.container.setBackgroundResource(R.drawable.shape_rect_grey_border);
                    clickManager.onMCQANYDeselected(option.realmGet$id());
                    isOptionSelected = false;
                }


            }
        });



        viewBinding.content.setLayerType(View.LAYER_TYPE_NONE, null);
        // JavaScript has to be on for the page to call the OptionJsInterface bridge. These
        // settings are reapplied on every full bind.
        viewBinding.content.getSettings().setJavaScriptEnabled(true);
        viewBinding.content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        viewBinding.content.getSettings().setDomStorageEnabled(true);
        viewBinding.content.getSettings().setAllowFileAccess(true);
        viewBinding.content.getSettings().setDatabaseEnabled(true);
        viewBinding.content.getSettings().setAppCacheEnabled(true);
        viewBinding.content.getSettings().setDatabaseEnabled(true);
        viewBinding.content.getSettings().setLoadWithOverviewMode(true);
        viewBinding.content.addJavascriptInterface(new OptionJsInterface(handler, viewBinding.getRoot()), "OptionJsInterface");

        viewBinding.content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links open in an external browser; everything else stays in the WebView
                if (url.startsWith("http://") || url.startsWith("https://")) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);

                    return true;
                }


                // Any URL scheme other than http or https is loaded by the WebView itself.
                return false;
            }
        });



    }

    /**
     * The asset base URL makes relative paths in the HTML load from the app's assets folder.
     */
    private void loadHtml(WebView webView, String html) {
        webView.loadDataWithBaseURL("file:///android_asset/question.html", html, "text/html", "utf-8", null);
    }

    @Override
    public void bind(ItemOptionCheckBoxHtmlBinding viewBinding, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            super.bind(viewBinding, position, payloads);
        } else {
            // A Boolean true anywhere in the payloads only locks the row and keeps its current
            // look.
            if (payloads.contains(true)) {
                viewBinding.container.setEnabled(false);
            } else {

                // Only the first payload is checked. A QuizUserCard replaces the stored card, so
                // later taps and full binds use the answered state.
                if (payloads.get(0) instanceof QuizUserCard) {

                    viewBinding.container.setEnabled(false);
                    userQuestion = (QuizUserCard) payloads.get(0);
                    rebindOptionsAfterAnswered(viewBinding);
                } else {
                    super.bind(viewBinding, position, payloads);
                }

            }
        }
    }

    /**
     * Paints the right icons and the coloured frames of the picked options over the current
     * styling. Options the user did not pick keep whatever frame they already show.
     */
    private void rebindOptionsAfterAnswered(ItemOptionCheckBoxHtmlBinding viewBinding) {
        if (userQuestion != null && userQuestion.realmGet$answered()) {

            boolean isUserRight = userQuestion.realmGet$answer_status().equalsIgnoreCase("right");

            if (QuizUtil.isOptionIdPresentInOptionList(question.realmGet$right_option_ids(), option.realmGet$id())) {
                viewBinding.rightIcon.setVisibility(View.VISIBLE);
            } else {
                viewBinding.rightIcon.setVisibility(View.GONE);
            }

            if (QuizUtil.isOptionIdPresentInOptionList(userQuestion.realmGet$ans_option_ids(), option.realmGet$id())) {

                viewBinding.container.setBackgroundResource(isUserRight ? R.drawable.shape_rect_green_border : R.drawable.shape_rect_red_border);
                viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(isUserRight ? R.drawable.i_check_mark_green : R.drawable.i_cross_red, 0, 0, 0);
            }

        }
    }


    @Override
    public int getLayout() {
        // Shares its layout and binding with the select-all option row.
        return R.layout.item_option_check_box_html;
    }


}
