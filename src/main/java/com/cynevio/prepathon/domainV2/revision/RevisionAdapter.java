/*
 * Fills a RecyclerView with one revision question: row 0 shows the question, rows 1 to n show its
 * n options (or answer-entry rows), row n+1 is a report row and, when enabled, row n+2 shows the
 * solution. Text that TextHelper flags for a web view is rendered into a WebView from an HTML
 * template read from assets, other text into TextViews through Html.fromHtml. The holders share
 * the adapter's selectedIndex and userQuestion: option taps move the selection and repaint rows,
 * while updateUserQuestion switches option rows into their answered colours. User actions leave
 * through the ClickManager given to the constructor.
 */
package com.cynevio.prepathon.domainV2.revision;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.helper.FileHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Option;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

/**
 * Rows are typed by getItemViewType, but onBindViewHolder picks its branch by the holder's class
 * rather than by the type code.
 */
public class RevisionAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and mapped to holders and layouts in
     * onCreateViewHolder; the _WEB codes use WebView layouts.
     */
    final int QUESTN = 0;
    final int QUESTN_WEB = 1;
    final int OPTION = 2;
    final int OPTION_WEB = 3;
    final int FILL_TEXT = 4;
    final int REPORT = 5;
    final int SOLUTN = 6;
    final int SOLUTN_WEB = 7;

    /**
     * Used only by OptionJsInterface to move calls from page script onto the looper of the thread
     * that created the adapter.
     */
    Handler handler = new Handler();
    private Question question;
    private UserQuestion userQuestion;

    /**
     * Index into question.options of the option the user has picked, or -1 for none; its row
     * position is the index plus one.
     */
    private int selectedIndex = -1;
    private ClickManager clickManager;
    /**
     * Whether the solution row is included; getItemCount also requires the solution to be
     * non-blank.
     */
    private boolean showSolution = false;

    private LayoutInflater layoutInflater;
    /**
     * HTML template loaded once; each web row replaces its $$QUESTION$$ placeholder with the row's
     * own markup.
     */
    private String questionHtml;

    /**
     * The context is used only here, for the inflater and the asset read, and is not kept.
     */
    public RevisionAdapter(Context context, ClickManager clickManager) {
        this.clickManager = clickManager;
        layoutInflater = LayoutInflater.from(context);
        questionHtml = FileHelper.readFromAsset(context, "question.html");
    }

    /**
     * Resets the selection and hides the solution for the new question but sends no change
     * notification, so rows redraw only after the caller notifies the adapter.
     */
    public void setQuestion(Question _question, UserQuestion userQuestion) {
        question = _question;
        this.userQuestion = userQuestion;
        selectedIndex = -1;
        showSolution = false;
    }

    /**
     * Maps each view type code to its holder and layout; layouts are inflated against the parent
     * without attaching, as RecyclerView expects.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == QUESTN ? new QuestionHolder(layoutInflater.inflate(R.layout.item_question_text, parent, false))
                : viewType == QUESTN_WEB ? new QuestionHolderHtml(layoutInflater.inflate(R.layout.item_question_html, parent, false))
                : viewType == OPTION ? new OptionHolder(layoutInflater.inflate(R.layout.item_option_text, parent, false))
                : viewType == OPTION_WEB ? new OptionHolderHtml(layoutInflater.inflate(R.layout.item_option_html, parent, false))
                : viewType == FILL_TEXT ? new TextHolder(layoutInflater.inflate(R.layout.item_fill_text, parent, false))
                : viewType == REPORT ? new ReportHolder(layoutInflater.inflate(R.layout.item_report, parent, false))
                : viewType == SOLUTN ? new SolutionHolder(layoutInflater.inflate(R.layout.item_solution_text, parent, false))
                : viewType == SOLUTN_WEB ? new SolutionHolderHtml(layoutInflater.inflate(R.layout.item_solution_html, parent, false))
                : null;
    }

    /**
     * Dispatches on the holder class; because holders are recycled, the branches set their views'
     * text, colours, enabled state and listeners on each bind so nothing carries over from the row
     * a holder showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof QuestionHolder || viewHolder instanceof QuestionHolderHtml) {
            if (viewHolder instanceof QuestionHolder) {
                QuestionHolder holder = (QuestionHolder) viewHolder;
                // Instructions, when present, go before the content with a line break, and the
                // parsed text is trimmed by TextHelper.
                if (TextHelper.isEmpty(question.instructions))
                    holder.content.setText(TextHelper.trim(Html.fromHtml(question.content)));
                else
                    holder.content.setText(TextHelper.trim(Html.fromHtml(question.instructions + "<br>" + question.content)));
            } else {/*web view*/
                QuestionHolderHtml holder = (QuestionHolderHtml) viewHolder;
                // The web variant puts instructions and content into the template, separated by a
                // non-breaking-space paragraph.
                if (TextHelper.isEmpty(question.instructions))
                    loadHtml(holder.content, questionHtml.replace("$$QUESTION$$", question.content));
                else
                    loadHtml(holder.content, questionHtml.replace("$$QUESTION$$", question.instructions + "<p>&nbsp;</p>" + question.content));
            }
        } else if (viewHolder instanceof OptionHolder || viewHolder instanceof OptionHolderHtml) {/*MCQ*/
            // Both option holder kinds share optionId and container through BaseOptionHolder, so
            // selection and answer styling is written once for both.
            BaseOptionHolder holder = (BaseOptionHolder) viewHolder;
            // Row 0 is the question, so option i sits at row i+1.
            Option option = question.options.get(position - 1);
            // Builds the letter label from the option index: position 3 gives index 2, char 65+2
            // is 'C', shown as "C.".
            holder.optionId.setText(String.format("%s.", Character.toString((char) (65 + (position - 1)))));

            /*content*/
            if (viewHolder instanceof OptionHolder)
                ((OptionHolder) holder).content.setText(TextHelper.trim(Html.fromHtml(option.content)));
            else /*web view*/
                loadHtml(((OptionHolderHtml) holder).content, questionHtml.replace("$$QUESTION$$", option.content));

            /*Apply before answering selection*/
            if (selectedIndex == (position - 1)) {
                holder.container.setBackgroundResource(R.drawable.shape_rect_blue_border);
                holder.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected, 0, 0, 0);
            } else {
                holder.container.setBackgroundResource(R.drawable.shape_rect_grey_border);
                holder.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
            }

            /*Apply Answering*/
            if (userQuestion != null && userQuestion.answered) {
                // Once answered, options the user chose turn green or red by whether answer_state
                // is 1, an unchosen option with is_answer turns green, and the rest go grey.
                // Example: the user chose B, answer_state is 0 and A is the answer, so B is red
                // with a cross, A green with a check, others grey.
                if (userQuestion.option_ids.contains(option.option_id)) {
                    boolean isCorrect = userQuestion.answer_state == 1/*Correct*/;
                    holder.container.setBackgroundResource(isCorrect ? R.drawable.shape_rect_green_border : R.drawable.shape_rect_red_border);
                    holder.optionId.setCompoundDrawablesWithIntrinsicBounds(isCorrect ? R.drawable.i_check_mark_green : R.drawable.i_cross_red, 0, 0, 0);
                } else if (option.is_answer) {
                    holder.container.setBackgroundResource(R.drawable.shape_rect_green_border);
                    holder.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.i_check_mark_green, 0, 0, 0);
                } else {
                    holder.container.setBackgroundResource(R.drawable.shape_rect_grey_border);
                    holder.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
                }
            } else {
                // Before answering, only the current selection is highlighted in blue.
                if (selectedIndex == (position - 1)) {
                    holder.container.setBackgroundResource(R.drawable.shape_rect_blue_border);
                    holder.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected, 0, 0, 0);
                } else {
                    holder.container.setBackgroundResource(R.drawable.shape_rect_grey_border);
                    holder.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
                }
            }
        } else if (viewHolder instanceof TextHolder) {
            // Answer-entry rows appear when answering_type is 3 or 5; each such row binds the same
            // userQuestion and question.options.get(0) data regardless of position.
            TextHolder holder = (TextHolder) viewHolder;
            /*Fill in the blanks*/
            if (userQuestion != null && userQuestion.answered) {
                // An answered row is locked and shows the user's stored answer_text with a check
                // or a cross.
                holder.inputAnswer.setEnabled(false);
                holder.inputAnswer.setText(userQuestion.answer_text);
                holder.imageStatus.setVisibility(View.VISIBLE);
                boolean isCorrect = userQuestion.answer_state == 1 /*correct*/;
                if (isCorrect) {
                    holder.imageStatus.setImageResource(R.drawable.i_check_mark_green);
                    holder.correctAnswer.setVisibility(View.GONE);
                } else {
                    holder.correctAnswer.setVisibility(View.VISIBLE);
                    holder.imageStatus.setImageResource(R.drawable.i_cross_red);
                    // A wrong answer shows the expected value from the first option with HTML
                    // removed: its content for string answers, or for range answers a single value
                    // when range_to and range_from match ignoring case, otherwise the span between
                    // them. Example: from 10 and to 20 gives "Correct answer is between 10 and
                    // 20".
                    if (question.answering_type == question.ANSWERING_TYPE_STRING)
                        holder.correctAnswer.setText("Correct answer is " + TextHelper.removeHtml(question.options.get(0).content));
                    else if (question.answering_type == question.ANSWERING_TYPE_RANGE) {
                        if (TextHelper.removeHtml(question.options.get(0).range_to).equalsIgnoreCase(TextHelper.removeHtml(question.options.get(0).range_from)))
                            holder.correctAnswer.setText("Correct answer is " + TextHelper.removeHtml(question.options.get(0).range_to));
                        else
                            holder.correctAnswer.setText("Correct answer is between " + TextHelper.removeHtml(question.options.get(0).range_from + " and " + TextHelper.removeHtml(question.options.get(0).range_to)));
                    }
                }
            } else {
                // Unanswered rows are reset for input, since a recycled holder may still carry an
                // earlier row's answer, disabled state or status views.
                holder.inputAnswer.setEnabled(true);
                holder.inputAnswer.getText().clear();
                holder.imageStatus.setVisibility(View.GONE);
                holder.correctAnswer.setVisibility(View.GONE);
                // The listener is reattached on each bind; it sends the typed text to ClickManager
                // only for the Done IME action and returns false, so the action is not consumed
                // and the editor's default handling still runs.
                holder.inputAnswer.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        clickManager.onEnterClicked(holder.inputAnswer.getText().toString());
                        Log.e("Tapp", "Tapped");
                    }
                    return false;
                });

            }
        } else if (viewHolder instanceof ReportHolder) {
            ReportHolder holder = (ReportHolder) viewHolder;
            // Report taps only forward to ClickManager; the row carries no question data.
            holder.report.setOnClickListener(v -> clickManager.onReportClicked());
        } else if (viewHolder instanceof SolutionHolder) {
            SolutionHolder holder = (SolutionHolder) viewHolder;
            // Solution rows render question.solution, as trimmed text here or through the HTML
            // template in the web branch below.
            holder.content.setText(TextHelper.trim(Html.fromHtml(question.solution)));
        } else {/*web view*/
            // Any holder reaching this branch is cast to SolutionHolderHtml, the one type
            // onCreateViewHolder produces that the branches above do not handle.
            SolutionHolderHtml holder = (SolutionHolderHtml) viewHolder;
            loadHtml(holder.content, questionHtml.replace("$$QUESTION$$", question.solution));
        }
    }

    /**
     * Loads markup with the template's asset URL as base, so relative links and resources in the
     * markup resolve against the app's assets folder.
     */
    private void loadHtml(WebView webView, String content) {
        webView.loadDataWithBaseURL("file:///android_asset/question.html", content, "text/html", "utf-8", null);
    }

    /**
     * Rebinds only rows 1 to n, the option rows, so they switch to or from answered styling; the
     * question, report and solution rows are not refreshed. It reads question.options, so
     * setQuestion must have been called first.
     */
    public void updateUserQuestion(UserQuestion userQuestion) {
        this.userQuestion = userQuestion;
        notifyItemRangeChanged(1, question.options.size());
    }

    /**
     * Does nothing unless the visibility changes and the question has a non-blank solution. The
     * flag is updated before notifying so getItemCount already reflects it: with 4 options,
     * showing gives a count of 7 and inserts row 6, hiding gives 6 and removes row 6, the solution
     * row below the report.
     */
    public void setShowSolution(boolean show) {
        if (showSolution != show && question.solution != null && !question.solution.trim().isEmpty()) {
            showSolution = show;
            if (show) notifyItemInserted(getItemCount() - 1);
            else notifyItemRemoved(getItemCount());
        }
    }

    /**
     * Counts the question row, one row per option, the report row and, if shown and non-blank, the
     * solution row; with no question the list is empty. Example: 4 options with the solution shown
     * gives 4 + 1 + 1 + 1 = 7.
     */
    @Override
    public int getItemCount() {
        return question == null ? 0 : question.options.size() + 1 /*1 for question text*/ + (showSolution && question.solution != null && !question.solution.trim().isEmpty() ? 1 : 0) /*1 for solution - if any*/ + 1 /*1 for report*/;
    }

    /**
     * Row layout: 0 is the question, 1 to n the options, n+1 the report and n+2 the solution, so
     * the solution appears below the report. Question and option rows use the web variant when
     * TextHelper flags their text; when answering_type is 3 or 5 each option row becomes an
     * answer-entry row instead.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return question == null ? QUESTN : (TextHelper.shouldShowInWebView(question.instructions) || TextHelper.shouldShowInWebView(question.content) ? QUESTN_WEB : QUESTN);
        else if (position == question.options.size() + 1) return REPORT;/*answer option + question*/
        else if (position == question.options.size() + 2) return TextHelper.shouldShowInWebView(question.solution) ? SOLUTN_WEB : SOLUTN;
        else return (question.answering_type == 3 || question.answering_type == 5) ? FILL_TEXT : TextHelper.shouldShowInWebView(question.options.get(position - 1).content) ? OPTION_WEB : OPTION;
    }

    /**
     * Converts an option index to its adapter row by skipping the question row at 0; index 2 is
     * row 3.
     */
    public int getPositionOfOption(int optionIndex) {
        return optionIndex + 1;
    }

    /**
     * Exposed to question and solution web views as "JsInterface" so page script can pass an image
     * reference to ClickManager.onImageClicked.
     */
    class JsInterface {
        @JavascriptInterface
        public void showImage(String image) {
            if (clickManager != null) clickManager.onImageClicked(image);
        }
    }

    /**
     * Exposed to option web views so a tap inside the page selects the option just like a tap on
     * the row.
     */
    class OptionJsInterface {
        View itemView;

        public OptionJsInterface(View itemView) {
            this.itemView = itemView;
        }

        /**
         * WebView calls bridge methods off the main thread, so the click is posted to the
         * adapter's handler; callOnClick then runs BaseOptionHolder.onClick, which is the row
         * view's click listener.
         */
        @JavascriptInterface
        public void onClicked() {
            handler.post(itemView::callOnClick);
        }
    }

    /**
     * Plain-text question row; its single TextView is filled by onBindViewHolder.
     */
    class QuestionHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.content)
        TextView content;

        public QuestionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Question row rendered in a WebView with JavaScript, DOM storage and file access enabled and
     * caching of loaded resources turned off.
     */
    class QuestionHolderHtml extends RecyclerView.ViewHolder {

        @Bind(R.id.content)
        WebView content;

        public QuestionHolderHtml(View view) {
            super(view);
            ButterKnife.bind(this, view);
            content.setLayerType(View.LAYER_TYPE_NONE, null);
            content.getSettings().setJavaScriptEnabled(true);
            content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            content.getSettings().setDomStorageEnabled(true);
            content.getSettings().setAllowFileAccess(true);
            content.getSettings().setDatabaseEnabled(true);
            content.getSettings().setAppCacheEnabled(true);
            content.getSettings().setDatabaseEnabled(true);
            content.getSettings().setLoadWithOverviewMode(true);

            content.addJavascriptInterface(new JsInterface(), "JsInterface");
            // Web links open outside the app through an ACTION_VIEW intent and return true so the
            // WebView does not navigate; any other URL returns false and loads in place.
            content.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(browserIntent);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Shared base of both option rows: binds the letter label and container, and makes the whole
     * row the click target for selection.
     */
    class BaseOptionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.optionId)
        TextView optionId;

        @Bind(R.id.container)
        RelativeLayout container;

        public BaseOptionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView.setOnClickListener(this);
        }

        /**
         * Ignores taps once the question is answered. Tapping the selected row clears the
         * selection; tapping another row moves it there. Either way ClickManager receives the new
         * index, which is -1 after deselecting.
         */
        @Override
        public void onClick(View v) {
            if (userQuestion != null && userQuestion.answered) return;
            // Subtracting one turns the adapter row into an option index.
            int position = getAdapterPosition() - 1;
            if (selectedIndex == position) {/*deselect*/
                selectedIndex = -1;
                container.setBackgroundResource(R.drawable.shape_rect_grey_border);
                optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
            } else {
                // selectedIndex is set before notifying so the old row rebinds with grey styling;
                // example: selection 1, tap row 3, so index 2 is stored and row 2 is redrawn.
                if (selectedIndex != -1) {/*notify previous position*/
                    int oldSelected = selectedIndex;
                    selectedIndex = position;
                    notifyItemChanged(oldSelected + 1);
                }
                // The tapped row is restyled directly rather than through a rebind.
                container.setBackgroundResource(R.drawable.shape_rect_blue_border);
                optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected, 0, 0, 0);
                selectedIndex = position;
            }
            clickManager.onOptionClicked(selectedIndex);
        }
    }

    /**
     * Option row that adds plain-text content to the base fields.
     */
    class OptionHolder extends BaseOptionHolder {

        @Bind(R.id.content)
        TextView content;

        public OptionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Option row rendered in a WebView set up like the question's, with OptionJsInterface tied to
     * this row's view so taps in the page act on the row.
     */
    class OptionHolderHtml extends BaseOptionHolder {

        @Bind(R.id.content)
        WebView content;

        public OptionHolderHtml(View view) {
            super(view);
            ButterKnife.bind(this, view);
            content.setLayerType(View.LAYER_TYPE_NONE, null);
            content.getSettings().setJavaScriptEnabled(true);
            content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            content.getSettings().setDomStorageEnabled(true);
            content.getSettings().setAllowFileAccess(true);
            content.getSettings().setDatabaseEnabled(true);
            content.getSettings().setAppCacheEnabled(true);
            content.getSettings().setDatabaseEnabled(true);
            content.getSettings().setLoadWithOverviewMode(true);

            content.addJavascriptInterface(new OptionJsInterface(view), "OptionJsInterface");
            content.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(browserIntent);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Solution row showing plain text.
     */
    class SolutionHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.content)
        TextView content;

        public SolutionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Solution row in a WebView configured like the question's, with the same image bridge and
     * link handling.
     */
    class SolutionHolderHtml extends RecyclerView.ViewHolder {

        @Bind(R.id.content)
        WebView content;

        public SolutionHolderHtml(View view) {
            super(view);
            ButterKnife.bind(this, view);
            content.setLayerType(View.LAYER_TYPE_NONE, null);
            content.getSettings().setJavaScriptEnabled(true);
            content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            content.getSettings().setDomStorageEnabled(true);
            content.getSettings().setAllowFileAccess(true);
            content.getSettings().setDatabaseEnabled(true);
            content.getSettings().setAppCacheEnabled(true);
            content.getSettings().setDatabaseEnabled(true);
            content.getSettings().setLoadWithOverviewMode(true);
            content.addJavascriptInterface(new JsInterface(), "JsInterface");
            content.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(browserIntent);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Answer-entry row with an input field, a status icon and a correct-answer label, all driven
     * by userQuestion state in onBindViewHolder.
     */
    class TextHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.input_answer)
        EditText inputAnswer;

        @Bind(R.id.img_status)
        ImageView imageStatus;

        @Bind(R.id.correct_answer)
        TextView correctAnswer;

        public TextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Report row; its bound view is the layout's title view, whose clicks go to
     * ClickManager.onReportClicked.
     */
    class ReportHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TextView report;

        public ReportHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks from the adapter to its host for option taps, typed answers, report taps and image
     * taps in web content.
     */
    public interface ClickManager {

        /**
         * Receives the option index now selected, or -1 when the selection was cleared.
         */
        void onOptionClicked(int position);

        /**
         * Receives the typed answer text when Done is pressed on an unanswered entry row.
         */
        void onEnterClicked(String value);

        void onReportClicked();

        /**
         * Receives the string that page script passed to JsInterface.showImage.
         */
        void onImageClicked(String url);
    }
}
