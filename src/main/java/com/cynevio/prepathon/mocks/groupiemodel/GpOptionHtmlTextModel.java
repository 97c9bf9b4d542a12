/*
 * Groupie row for one answer option of a multiple-choice question. Bind labels the row with a
 * letter, fills the HTML template with the option's content into a WebView, and marks the row
 * selected if the saved answer contains this option's id. For single-answer questions, a click
 * highlights the row and reports the option id and index to OptionsClickManager. A payload bind
 * only resets the row to unselected, so the list can clear the previous choice without reloading
 * the WebView.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockQuestionOptionHtmlTextRowItemBinding;
import com.cynevio.prepathon.mocks.helper.OptionJsInterface;
import com.cynevio.prepathon.mocks.helper.OptionsClickManager;
import com.cynevio.prepathon.models.Option;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.List;

public class GpOptionHtmlTextModel extends Item<MockQuestionOptionHtmlTextRowItemBinding> {

    private UserQuestion userQuestion;
    private OptionsClickManager optionsClickManager;
    private Option option;
    private int _position;
    private int answering_type;
    private String questionHtml;
    private Handler handler;

    public GpOptionHtmlTextModel(UserQuestion userQuestion, Option option, OptionsClickManager optionsClickManager, int _position, int answering_type,String questionHtml,Handler postHandler) {
        this.userQuestion = userQuestion;
        this.option = option;
        this.optionsClickManager = optionsClickManager;
        this._position = _position;
        this.answering_type = answering_type;
        this.questionHtml = questionHtml;
        handler = postHandler;
    }

    @Override
    public int getLayout() {
        return R.layout.mock_question_option_html_text_row_item;
    }

    @Override
    public void bind(MockQuestionOptionHtmlTextRowItemBinding viewBinding, int position) {
        // The index maps to an uppercase letter by ASCII offset: 0 gives "A.", 2 gives "C.".
        viewBinding.optionId.setText(String.format("%s.", Character.toString ((char) (_position + 65))));
        // The template must contain the $$QUESTION$$ marker; every occurrence is replaced with the
        // option's HTML.
        loadHtml(viewBinding.content, questionHtml.replace("$$QUESTION$$",option.content));

        // When option_ids is null on an answered question, neither branch runs, and the row keeps
        // whatever background and icon the recycled view had.
        if(userQuestion != null && userQuestion.answered){

            if(userQuestion.option_ids != null){
                if(userQuestion.option_ids.indexOf(option.option_id) != -1){
                    viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_blue_border);
                    viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected,0,0,0);
                    // Tells the manager which index is already chosen, so it knows which row to
                    // clear when another is picked.
                    optionsClickManager.setSelectedAnswerPosition(_position);
                }

                else{
                    viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_grey_border);
                    viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked,0,0,0);
                }
            }
        }else{
            viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_grey_border);
            viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked,0,0,0);
        }

        // JavaScript is turned on so page script can reach the bridge registered below under the
        // name it must use, "OptionJsInterface".
        viewBinding.content.getSettings().setJavaScriptEnabled(true);
        viewBinding.content.getSettings().setLoadWithOverviewMode(true);

        viewBinding.content.addJavascriptInterface(
                new OptionJsInterface(handler,
                 viewBinding.getRoot()),
                "OptionJsInterface");

        // Returning false keeps link navigation inside this WebView instead of handing the URL to
        // another app.
        viewBinding.content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){

                return false;
            }
        });


        // Only answering_type 1 reacts to taps; rows of any other type ignore clicks entirely.
        viewBinding.parentContainer.setOnClickListener(v -> {
            if(answering_type == 1){
                viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_blue_border);
                viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected,0,0,0);
                optionsClickManager.onSingleOptionClicked(option.option_id, _position);
            }
        });

    }

    @Override
    public void bind(MockQuestionOptionHtmlTextRowItemBinding viewBinding, int position, List<Object> payloads) {
        // Any non-empty payload clears the selection look; an empty list runs the full bind, which
        // reloads the content.
        if(!payloads.isEmpty()){
            viewBinding.parentContainer.setBackgroundResource(R.drawable.shape_rect_grey_border);
            viewBinding.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked,0,0,0);
        }else{
            super.bind(viewBinding, position, payloads);
        }
    }

    /**
     * Relative URLs in the template resolve against the app's asset folder because the base URL
     * points there.
     */
    private void loadHtml(WebView webView, String content){
        webView.loadDataWithBaseURL ("file:///android_asset/question.html", content, "text/html", "utf-8", null);
    }
}
