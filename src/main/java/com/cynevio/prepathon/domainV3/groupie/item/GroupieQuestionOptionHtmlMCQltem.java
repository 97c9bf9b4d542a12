/*
 * Renders one answer option of a single-choice question inside a WebView, by putting the option's
 * content into an HTML template and loading it against the app's asset folder. The full bind
 * resets the row to an unselected look, then paints one of three states from the user's answer
 * card: a mock answer awaiting results, a marked answer, or a completed quiz the user skipped.
 * Taps select the option and report it to the click manager. Partial binds with payloads change
 * only the selection look, the enabled flag, or the verdict once an answer card arrives.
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
import com.cynevio.prepathon.databinding.ItemOptionHtmlBinding;
import com.cynevio.prepathon.domainV3.QuizItemClickManager;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestionOption;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.util.QuizUtil;
import com.cynevio.prepathon.helper.OptionJsInterface;
import com.xwray.groupie.Item;

import java.util.List;

public class GroupieQuestionOptionHtmlMCQltem extends Item<ItemOptionHtmlBinding> {
    /**
     * HTML template for the option body; bind replaces its "$$QUESTION$$" marker with the option
     * content before loading it.
     */
    private String questionHtml;
    /**
     * Zero-based index into question.options; it drives the letter label, the content shown and
     * the option id sent on tap, so it must match this option's place in that list.
     */
    private int _position;
    private ChannelQuestion question;
    private ChannelQuestionOption option;
    private QuizUserCard userQuestion;
    private QuizItemClickManager clickManager;
    private boolean isQuizCompleted;
    private boolean isMocks;
    /**
     * Passed with the row's root view to the JavaScript bridge that the loaded page can call.
     */
    private Handler handler;

    public GroupieQuestionOptionHtmlMCQltem(ChannelQuestion channelQuestion, ChannelQuestionOption option, int position, String questionHtml, QuizUserCard userQuestion, QuizItemClickManager clickManager, boolean isQuizCompleted, boolean isMocks, Handler handler) {
        this._position = position;
        this.question = channelQuestion;
        this.option = option;
        this.questionHtml = questionHtml;
        this.userQuestion = userQuestion;
        this.clickManager = clickManager;
        this.isQuizCompleted = isQuizCompleted;
        this.isMocks = isMocks;
        this.handler = handler;
    }

    @Override
    public void bind(ItemOptionHtmlBinding binding, int position) {
        // Offsets from 'A', so index 2 gives 'C' and the label "C."; indexes past 25 run beyond
        // 'Z'.
        binding.optionId.setText(String.format("%s.", Character.toString((char) ('A' + _position))));

        // The content comes from question.options at _position, not from the option field; a
        // template "<p>$$QUESTION$$</p>" with content "x+1" loads as "<p>x+1</p>".
        String updatedQuestion = questionHtml.replace("$$QUESTION$$", question.options.get(_position).content);
        loadHtml(binding.content, updatedQuestion);

        // Recycled rows can keep a previous state, so every look is reset before one of the
        // branches below repaints it.
        binding.container.setBackgroundResource(R.drawable.shape_rect_grey_border);
        binding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
        binding.rightIcon.setVisibility(View.GONE);
        binding.container.setEnabled(true);

        // An answered mock before the quiz ends shows only the user's pick in blue and locks the
        // row, with no right or wrong marks.
        if (!isQuizCompleted && userQuestion != null && userQuestion.answered && isMocks) {
            binding.container.setEnabled(false);
            if (QuizUtil.isOptionIdPresentInOptionList(userQuestion.ans_option_ids, option.id)) {
                binding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected, 0, 0, 0);
                binding.container.setBackgroundResource(R.drawable.shape_rect_blue_border);
            } else {
                binding.container.setBackgroundResource(R.drawable.shape_rect_grey_border);
                binding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
            }
        } else if (userQuestion != null && userQuestion.answered) {
            // The verdict is one status for the whole question, compared without regard to case;
            // every correct option gets the right icon, and a picked option turns green with a
            // check only when the status is "right", otherwise red with a cross.
            boolean isRightAnswer = userQuestion.answer_status.equalsIgnoreCase("right");
            if (QuizUtil.isOptionIdPresentInOptionList(question.right_option_ids, option.id)) {
                // Display right icon
                binding.rightIcon.setVisibility(View.VISIBLE);
            } else {
                binding.rightIcon.setVisibility(View.GONE);
            }

            if (QuizUtil.isOptionIdPresentInOptionList(userQuestion.ans_option_ids, option.id)) {
                binding.container.setBackgroundResource(isRightAnswer ? R.drawable.shape_rect_green_border : R.drawable.shape_rect_red_border);
                binding.optionId.setCompoundDrawablesWithIntrinsicBounds(isRightAnswer ? R.drawable.i_check_mark_green : R.drawable.i_cross_red, 0, 0, 0);
            }
        } else if (userQuestion != null && !userQuestion.answered && isQuizCompleted) {
            // A skipped question in a finished quiz is locked and reveals the correct option
            // through the option's own is_answer flag instead of right_option_ids.
            binding.container.setEnabled(false);
            if (option.is_answer) {
                binding.rightIcon.setVisibility(View.VISIBLE);
            }
        }

        binding.container.setOnClickListener(v -> {
            // Once the card is marked answered, taps do nothing; otherwise the row turns blue at
            // once and the manager gets the id and index.
            if (userQuestion == null || !userQuestion.answered) {
                binding.container.setBackgroundResource(R.drawable.shape_rect_blue_border);
                binding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected, 0, 0, 0);
                clickManager.onMCQSelect(question.options.get(_position).id, _position);
            }
        });

        binding.content.setLayerType(View.LAYER_TYPE_NONE, null);
        binding.content.getSettings().setJavaScriptEnabled(true);
        binding.content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.content.getSettings().setDomStorageEnabled(true);
        binding.content.getSettings().setAllowFileAccess(true);
        binding.content.getSettings().setDatabaseEnabled(true);
        binding.content.getSettings().setAppCacheEnabled(true);
        binding.content.getSettings().setDatabaseEnabled(true);
        binding.content.getSettings().setLoadWithOverviewMode(true);
        // Exposes the bridge to page scripts under the name "OptionJsInterface", which needs the
        // JavaScript setting above.
        binding.content.addJavascriptInterface(new OptionJsInterface(handler, binding.getRoot()), "OptionJsInterface");

        binding.content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links open in an external activity and return true so the WebView stays on
                // the option; other URLs return false and load in place.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                }
                return false;
            }
        });
    }

    private void loadHtml(WebView webView, String html) {
        // The asset base URL lets relative paths in the template resolve inside the app's assets;
        // no history URL is kept.
        webView.loadDataWithBaseURL("file:///android_asset/question.html", html, "text/html", "utf-8", null);
    }

    @Override
    public void bind(ItemOptionHtmlBinding binding, int position, List<Object> payloads) {
        // Payload dispatch: empty goes to the base class, false restores the unselected look, true
        // only locks the row, and an answer card as the first payload paints the verdict; false is
        // tested first, so a list holding both booleans only resets the look.
        if (payloads == null || payloads.isEmpty()) {
            super.bind(binding, position, payloads);
        } else if (payloads.contains(false)) {
            // option not selected
            binding.container.setBackgroundResource(R.drawable.shape_rect_grey_border);
            binding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
        } else if (payloads.contains(true)) {
            binding.container.setEnabled(false);  // option selected
        } else if (payloads.get(0) instanceof QuizUserCard) {
            // Questions is already answered
            binding.container.setEnabled(false);
            // Keeping the card means a later full bind paints the answered state too.
            userQuestion = (QuizUserCard) payloads.get(0);
            rebindOptionsAfterAnswered(binding);
        } else {
            super.bind(binding, position, payloads);
        }
    }

    private void rebindOptionsAfterAnswered(ItemOptionHtmlBinding binding) {
        // Unlike the full bind, this skips the mock branch and leaves unchosen options'
        // backgrounds as they were, only adding right icons and the pick's colour.
        if (userQuestion == null || !userQuestion.answered) return;

        boolean isRightAnswer = userQuestion.answer_status.equalsIgnoreCase("right");
        if (QuizUtil.isOptionIdPresentInOptionList(question.right_option_ids, option.id)) {
            // Display right icon
            binding.rightIcon.setVisibility(View.VISIBLE);
        } else {
            binding.rightIcon.setVisibility(View.GONE);
        }

        if (QuizUtil.isOptionIdPresentInOptionList(userQuestion.ans_option_ids, option.id)) {
            binding.container.setBackgroundResource(isRightAnswer ? R.drawable.shape_rect_green_border : R.drawable.shape_rect_red_border);
            binding.optionId.setCompoundDrawablesWithIntrinsicBounds(isRightAnswer ? R.drawable.i_check_mark_green : R.drawable.i_cross_red, 0, 0, 0);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_option_html;
    }
}
