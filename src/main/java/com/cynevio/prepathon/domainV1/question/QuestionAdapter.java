/*
 * Shows one question as a RecyclerView list: a question row, then option rows, a text-input row or
 * match-column rows, a report row and an optional solution row. getItemViewType maps each position
 * to a row kind from the question's answering type and the show-solution flags, and
 * onBindViewHolder fills that row from question and userQuestion. While the question is
 * unanswered, taps update answers_selected, selectedIndex or options_selected and are reported
 * through ClickManager. Once userQuestion is marked answered, rows are redrawn with green, red or
 * grey marks. Until setQuestion supplies a question, getItemCount returns 0, so no row is bound.
 */
package com.cynevio.prepathon.domainV1.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.helper.FileHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.AnswerMatcher;
import com.cynevio.prepathon.models.Column;
import com.cynevio.prepathon.models.Option;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;
import com.cynevio.prepathon.uicomponents.image.ImageDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter{

    private static final String TAG = "QuestionAdapter";
    private Question question;
    private UserQuestion userQuestion;
    /**
     * Row kinds returned by getItemViewType and tested in onCreateViewHolder; the values only need
     * to be distinct.
     */
    final int QUESTN = 0;
    final int QUESTN_WEB = 1;
    final int OPTION = 2;
    final int OPTION_WEB = 3;
    final int FILL_TEXT = 4;
    final int MATCH_COLUMN = 5;
    final int REPORT = 6;
    final int SOLUTN = 7;
    final int SOLUTN_WEB = 8;
    final int MATCH_OPTION_COLUMN = 9;
    final int SOLUTION_FOR_MATCH_OPTION = 10;
    Context context;
    /**
     * Created together with the adapter, so it posts to the Looper of the thread that constructed
     * it; OptionJsInterface uses it to leave the JavaScript thread.
     */
    Handler handler         = new Handler();
    private LayoutInflater layoutInflater;
    /**
     * option_id values picked so far on a multiple-choice question; setQuestion clears the list,
     * and the host receives the whole list after each tap.
     */
    public List<Long> answers_selected;
    /**
     * Index into question.options of the picked single-choice option, or -1 for none; that
     * option's row is at adapter position selectedIndex + 1.
     */
    private int selectedIndex        = -1;
    /**
     * Adds the solution row to getItemCount and getItemViewType, but only when the solution text
     * is non-blank.
     */
    private boolean showSolution     = false;
    /**
     * For match-column questions, adds a third extra row that holds the correct-answer grid.
     */
    private boolean showCorrectAnsForMatchColumn = false;
    /**
     * HTML template read from assets once; each bind replaces its $$QUESTION$$ marker with
     * question, option or solution HTML.
     */
    private String questionHtml;
    private ClickManager clickManager;
    /**
     * Maps a match-column row index to the column indices picked in it; a row with no pick has no
     * key, so size() counts rows that have at least one pick.
     */
    HashMap<Integer,List<Integer>> options_selected;
    ArrayList<Integer> row_selected_count;
    /**
     * One params object shared by every circle button in the match grids: 40dp square with 8px
     * margins.
     */
    LinearLayout.LayoutParams layoutParams;

    public QuestionAdapter(Context context, ClickManager clickManager) {
        this.clickManager = clickManager;
        layoutInflater = LayoutInflater.from(context);
        row_selected_count = new ArrayList<>();
        options_selected = new HashMap<>();
        this.context = context;

        // applyDimension turns 40dp into pixels for this screen's density, for example 80px at
        // density 2.0; setMargins below takes raw pixels, not dp.
        int button_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        int button_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());

        layoutParams = new LinearLayout.LayoutParams(button_width,
                button_height);
        layoutParams.setMargins(8, 8, 8, 8);
        questionHtml = FileHelper.readFromAsset(context, "question.html");

        answers_selected = new ArrayList<>();
    }

    /**
     * Swaps in a new question and resets the single, multiple and match-solution selection state.
     * It calls no notify method itself, and options_selected is left for renderOptions to clear.
     */
    public void setQuestion(Question _question, UserQuestion userQuestion) {
        this.question = _question;
        this.userQuestion = userQuestion;
        this.selectedIndex = -1;
        showSolution = false;
        showCorrectAnsForMatchColumn = false;
        answers_selected.clear();
    }

    /**
     * Inflates the layout for the row kind; a view type other than the eleven constants yields
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == QUESTN ? new QuestionHolder(layoutInflater.inflate(R.layout.item_question_text, parent, false)) :
                viewType == QUESTN_WEB ? new QuestionHolderHtml(layoutInflater.inflate(R.layout.item_question_html, parent, false)) :
                viewType == OPTION ? new OptionHolder(layoutInflater.inflate(R.layout.item_option_text, parent, false)) :
                viewType == OPTION_WEB ? new OptionHolderHtml(layoutInflater.inflate(R.layout.item_option_html, parent, false)) :
                viewType == FILL_TEXT ? new TextHolder(layoutInflater.inflate(R.layout.item_fill_text, parent, false)) :
                viewType == MATCH_COLUMN ? new MatchColumnHolder(layoutInflater.inflate(R.layout.item_match_columns_image_row, parent, false)):
                viewType == MATCH_OPTION_COLUMN ? new MatchOptionColumnHolder(layoutInflater.inflate(R.layout.item_match_columns_options_row, parent, false)):
                viewType == SOLUTION_FOR_MATCH_OPTION ? new SolutionMatchOptionHolder(layoutInflater.inflate(R.layout.item_match_correct_solution_option_row, parent, false)):
                viewType == REPORT ? new ReportHolder(layoutInflater.inflate(R.layout.item_report, parent, false)):
                viewType == SOLUTN ? new SolutionHolder(layoutInflater.inflate(R.layout.item_solution_text, parent, false)) :
                viewType == SOLUTN_WEB ? new SolutionHolderHtml(layoutInflater.inflate(R.layout.item_solution_html, parent, false)) : null;

    }

    /**
     * Branches on the holder's class rather than on position. Option rows read
     * question.options[position - 1] because position 0 is the question row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof QuestionHolder || viewHolder instanceof QuestionHolderHtml) {
            if(viewHolder instanceof QuestionHolder) {
                QuestionHolder holder = (QuestionHolder) viewHolder;
                // When instructions exist they come before the content, separated by a line break;
                // TextHelper.trim is applied to the Html.fromHtml result.
                if (TextHelper.isEmpty(question.instructions)) {
                    holder.content.setText(TextHelper.trim(Html.fromHtml(question.content)));
                } else {
                    holder.content.setText(TextHelper.trim(Html.fromHtml(question.instructions + "<br>" + question.content)));
                }
            } else {
                QuestionHolderHtml holder = (QuestionHolderHtml)viewHolder;
                if (TextHelper.isEmpty(question.instructions)) {
                    loadHtml(holder.content, questionHtml.replace("$$QUESTION$$", question.content));
                } else {
                    // In the web view an empty paragraph separates the instructions from the
                    // content.
                    loadHtml(holder.content, questionHtml.replace("$$QUESTION$$", question.instructions + "<p>&nbsp;</p>" + question.content));
                }
            }
        } else if(viewHolder instanceof OptionHolder || viewHolder instanceof OptionHolderHtml){

            BaseOptionHolder holder = (BaseOptionHolder) viewHolder;
            final Option option = question.options.get(position-1);
            // The letter label comes from the position: position 1 gives "A.", position 3 gives
            // "C.".
            holder.optionId.setText(String.format("%s.", Character.toString((char)('A' + position - 1))));
            if(holder instanceof OptionHolder) {
                OptionHolder tempHolder = (OptionHolder) holder;
                tempHolder.content.setText(TextHelper.trim(Html.fromHtml(option.content)));
            } else {
                OptionHolderHtml tempHolder = (OptionHolderHtml) holder;
                loadHtml(tempHolder.content, questionHtml.replace("$$QUESTION$$", option.content));
            }

            if(userQuestion != null && userQuestion.answered) {//User question answered

                // answer_state 1 counts as correct and any other value as wrong, for the question
                // as a whole.
                boolean isCorrect = userQuestion.answer_state == 1;

                // The right-hand icon appears only on a wrongly answered multiple-choice question,
                // on options that are correct and were picked, which marks the picks that were
                // right.
                if(!isCorrect && question.answering_type == question.ANSWERING_TYPE_MULTIPLE_CHOICE && option.is_answer && userQuestion.option_ids.contains(option.option_id)) {
                    holder.rightIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.rightIcon.setVisibility(View.GONE);
                }

                // A picked option takes the question-wide colour, green or red, rather than a
                // colour of its own; unpicked correct options are green and the rest grey.
                if(userQuestion.option_ids.contains(option.option_id)) {//selected option
                    holder.container.setBackgroundResource(isCorrect ? R.drawable.shape_rect_green_border : R.drawable.shape_rect_red_border);
                    holder.optionId.setCompoundDrawablesWithIntrinsicBounds(isCorrect ? R.drawable.i_check_mark_green : R.drawable.i_cross_red, 0,0,0);
                } else if(option.is_answer) {//correct option
                    holder.container.setBackgroundResource(R.drawable.shape_rect_green_border);
                    holder.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.i_check_mark_green, 0,0,0);
                } else {//other option
                    holder.container.setBackgroundResource(R.drawable.shape_rect_grey_border);
                    holder.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0,0,0);
                }

            } else {//User question not answered
                // Multiple choice checks whether this option_id is in answers_selected; single
                // choice compares this row's option index with selectedIndex.
                if (question.answering_type == question.ANSWERING_TYPE_MULTIPLE_CHOICE ? answers_selected.contains(option.option_id) : selectedIndex ==  position -1) {
                    holder.container.setBackgroundResource(R.drawable.shape_rect_blue_border);
                    holder.rightIcon.setVisibility(View.GONE);
                    if (question.answering_type == question.ANSWERING_TYPE_MULTIPLE_CHOICE) {
                        holder.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox, 0, 0, 0);
                    } else {
                        holder.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected, 0, 0, 0);
                    }
                } else {
                    holder.container.setBackgroundResource(R.drawable.shape_rect_grey_border);
                    holder.rightIcon.setVisibility(View.GONE);
                    if (question.answering_type == question.ANSWERING_TYPE_MULTIPLE_CHOICE) {
                        holder.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unchecked, 0, 0, 0);
                    } else {
                        holder.optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
                    }
                }
            }
        } else if(viewHolder instanceof TextHolder) {
            final TextHolder holder = (TextHolder) viewHolder;
            // An answered input is read-only and shows the stored answer_text.
            if(userQuestion != null && userQuestion.answered) {
                holder.inputAnswer.setEnabled(false);
                holder.inputAnswer.setText(userQuestion.answer_text);
                holder.imageStatus.setVisibility(View.VISIBLE);
                boolean isCorrect = userQuestion.answer_state == 1 ? true : false;
                if (isCorrect) {
                    holder.imageStatus.setImageResource(R.drawable.i_check_mark_green);
                    holder.correctAnswer.setVisibility(View.GONE);
                } else {
                    holder.correctAnswer.setVisibility(View.VISIBLE);
                    holder.imageStatus.setImageResource(R.drawable.i_cross_red);
                    // The expected answer comes from the first option: its content for a string
                    // answer, or its range bounds for a range answer.
                    if (question.answering_type == question.ANSWERING_TYPE_STRING)
                        holder.correctAnswer.setText("Correct answer is "+ TextHelper.removeHtml(question.options.get(0).content));
                    else if (question.answering_type == question.ANSWERING_TYPE_RANGE) {
                        // If the two bounds are equal after HTML is stripped, ignoring case, only
                        // one value is shown; otherwise both bounds are shown.
                        if (TextHelper.removeHtml(question.options.get(0).range_to).equalsIgnoreCase(TextHelper.removeHtml(question.options.get(0).range_from))) {
                            holder.correctAnswer.setText("Correct answer is " + TextHelper.removeHtml(question.options.get(0).range_to));
                        } else {
                            holder.correctAnswer.setText("Correct answer is between " + TextHelper.removeHtml(question.options.get(0).range_from + " and " + TextHelper.removeHtml(question.options.get(0).range_to)));
                        }
                    }
                }
            } else {
                // Unanswered: clear any text left from a recycled holder and hide the result
                // views.
                holder.inputAnswer.setEnabled(true);
                holder.inputAnswer.getText().clear();
                holder.imageStatus.setVisibility(View.GONE);
                holder.correctAnswer.setVisibility(View.GONE);
                // Only the keyboard's Done action submits the typed text; returning false leaves
                // the event unconsumed, so the editor's default Done handling still runs.
                holder.inputAnswer.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        clickManager.onEnterClicked(holder.inputAnswer.getText().toString());
                        Log.e("Tapp", "Tapped");
                    }
                    return false;
                });

            }


        } else if(viewHolder instanceof MatchColumnHolder) {
            MatchColumnHolder holder = (MatchColumnHolder) viewHolder;
            // Reads match_columns entries 0 and 1, so at least two are needed; each image is
            // loaded at 300x300 into its column.
            if(question != null && question.match_columns != null) {
                Glide.with(context)
                        .load(question.match_columns.get(0).img_url)
                        .override(300, 300)
                        .into(holder.column1);

                Glide.with(context)
                        .load(question.match_columns.get(1).img_url)
                        .override(300, 300)
                        .into(holder.column2);
            }

        } else if(viewHolder instanceof MatchOptionColumnHolder) {
            // An answered question gets the coloured read-only grid; an unanswered one gets the
            // tappable grid.
            MatchOptionColumnHolder holder = (MatchOptionColumnHolder) viewHolder;
            if(userQuestion != null && userQuestion.answered) {
                renderOptionsInAnsState(holder.parent);
            } else {
                renderOptions(holder.parent);
            }
        } else if (viewHolder instanceof SolutionMatchOptionHolder) {
            SolutionMatchOptionHolder holder = (SolutionMatchOptionHolder) viewHolder;

            // The solution grid is rebuilt from scratch on every bind: first a "Solution" heading,
            // then for each answer row its label and one circle per column, green where is_answer
            // is set.
            if(userQuestion != null && userQuestion.answered) {
                if(holder.parent.getChildCount() > 0) {
                    holder.parent.removeAllViews();
                }
                List<Column> columns;
                // The row count comes from question.answer_rows, not from the user's answers, so
                // every row is shown even if it was never picked.
                int row_count = question.answer_rows.size();
                Button option;
                int col_count;
                TextView contentView;
                CHolder cholder;
                TextView solution_txt = new TextView(context);
                solution_txt.setText("Solution");
                solution_txt.setGravity(Gravity.CENTER);
                ViewGroup.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                solution_txt.setLayoutParams(lParams);
                solution_txt.setPadding(0, 24, 0, 24);
                solution_txt.setTextSize(17f);
                solution_txt.setTextColor(ContextCompat.getColor(context,R.color.black));
                holder.parent.addView(solution_txt);

                for (int i = 0; i < row_count; i++) {
                    View view = layoutInflater.inflate(R.layout.item_match_columns_answer_container, holder.parent, false);
                    cholder = new CHolder();
                    cholder.parent_container = (LinearLayout) view.findViewById(R.id.parent_container);
                    cholder.answer_container = (LinearLayout) view.findViewById(R.id.answer_container);
                    cholder.answer_status = (ImageView) view.findViewById(R.id.answer_status);

                    view.setTag(cholder);

                    columns = question.answer_rows.get(i).columns;
                    contentView = new TextView(context);
                    contentView.setPadding(32,8, 32, 8);
                    contentView.setTextSize(17f);
                    contentView.setText("(" + question.answer_rows.get(i).content + ")");
                    cholder.answer_container.addView(contentView);

                    col_count = columns.size();

                    for (int j = 0; j < col_count; j++) {
                        option = new Button(context);

                        option.setPadding(8, 8, 8, 8);
                        option.setLayoutParams(layoutParams);
                        option.setText(columns.get(j).content);
                        if (columns.get(j).is_answer == true) {
                            option.setBackgroundResource(R.drawable.shape_circle_green);
                            option.setTextColor(
                                    ContextCompat.getColor(context,R.color.white));
                        } else {
                            option.setBackgroundResource(R.drawable.shape_circle);
                            option.setTextColor(
                                    ContextCompat.getColor(context,R.color.black));
                        }

                        cholder.answer_container.addView(option);
                    }
                    // Only parent_container from the inflated row is added to the grid; its
                    // answer_container has already received the label and the buttons.
                    holder.parent.addView(cholder.parent_container);
                }
            }
        }
        else if(viewHolder instanceof ReportHolder) {

            ((ReportHolder) viewHolder).report.setOnClickListener((view)
                    -> clickManager.onReportClicked());
        }
        else if(viewHolder instanceof SolutionHolder) {
            SolutionHolder holder = (SolutionHolder) viewHolder;
            holder.content.setText(TextHelper.trim(Html.fromHtml(question.solution)));
        } else {
            // Any holder not matched above is cast to SolutionHolderHtml, the one remaining holder
            // class.
            SolutionHolderHtml holder = (SolutionHolderHtml) viewHolder;
            loadHtml(holder.content, questionHtml.replace("$$QUESTION$$", question.solution));
        }
    }

    /**
     * Builds the tappable match-column grid: each answer row shows its label and then one circle
     * button per column, and a click toggles that column in the row's pick list. options_selected
     * is cleared first because every row starts with nothing picked.
     */
    private void renderOptions(LinearLayout parentContainer){
        options_selected.clear();
        if(parentContainer.getChildCount() > 0) {
            parentContainer.removeAllViews();
        }

        // This is read after removeAllViews, so it is 0 and every row below is freshly inflated.
        int childCount = parentContainer.getChildCount();
        List<Column> columns;
        TextView contentView;
        CHolder cholder;
        View view;

        if (question.answer_rows != null) {
            for (int i = 0; i < question.answer_rows.size(); i++) {
                if(childCount > i) {
                    cholder = (CHolder) parentContainer.getChildAt(i).getTag();
                } else {
                    view = layoutInflater.inflate(R.layout.item_match_columns_answer_container, parentContainer, false);
                    cholder = new CHolder();
                    cholder.parent_container = (LinearLayout) view.findViewById(R.id.parent_container);
                    cholder.answer_container = (LinearLayout) view.findViewById(R.id.answer_container);
                    cholder.answer_status = (ImageView) view.findViewById(R.id.answer_status);

                    view.setTag(cholder);
                }

                columns = question.answer_rows.get(i).columns;
                contentView = new TextView(context);
                contentView.setPadding(32,8, 32, 8);
                contentView.setTextSize(17f);
                // The label is added before the buttons, so in each answer_container the buttons
                // sit at child index 1 onward.
                contentView.setText("(" + question.answer_rows.get(i).content + ")");
                cholder.answer_container.addView(contentView);
                // Per-row pick list, captured by this row's click listeners and also stored as the
                // map value, so the map sees every later change to it.
                List<Integer> column_selected = new ArrayList<>();

                for (int j = 0; j < columns.size(); j++) {
                    final Button option = new Button(context);
                    option.setId(i+j);
                    option.setTextColor(
                            ContextCompat.getColor(context,R.color.black));

                    option.setBackgroundResource(R.drawable.shape_circle);
                    option.setPadding(8, 8, 8, 8);
                    option.setLayoutParams(layoutParams);
                    option.setText(columns.get(j).content);
                    final int index = i;
                    final int col_index = j;
                    option.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // indexOf returns an int, so remove(int) drops by position, not by
                            // value: with picks [2, 0], tapping column 0 removes position 1.
                            if (column_selected.indexOf(col_index) > -1) {
                                column_selected.remove(column_selected.indexOf(col_index));
                                option.setTextColor(
                                        ContextCompat.getColor(context,R.color.black));

                                option.setBackgroundResource(R.drawable.shape_circle);
                                // A row whose pick list becomes empty loses its key, so
                                // options_selected.size() still counts only rows with a pick.
                                if(column_selected.size() == 0) {
                                    options_selected.remove(index);
                                } else {
                                    options_selected.put(index, column_selected);
                                }

                                // When a row loses its last pick while the footer is shown, the
                                // host is told to withdraw it.
                                if(options_selected.size() < question.answer_rows.size() && clickManager.isFooterVisible()) {
                                    clickManager.onMatchOptionsDeselected();
                                }
                            } else {
                                column_selected.add(col_index);
                                option.setTextColor(
                                        ContextCompat.getColor(context,R.color.white));

                                option.setBackgroundResource(R.drawable.shape_circle_blue);
                                options_selected.put(index, column_selected);

                                // Fires once every row has at least one pick and the footer is
                                // hidden; for example, with 3 rows, picks in rows 0, 1 and 2 bring
                                // size() to 3.
                                if(options_selected.size() == question.answer_rows.size() && !clickManager.isFooterVisible()) {
                                    clickManager.onMatchOptionSelected(parentContainer);
                                }
                            }
                        }
                    });

                    cholder.answer_container.addView(option);
                }

                parentContainer.addView(cholder.parent_container);
            }
        }
    }

    /**
     * Redraws the grid for an answered question from the stored userQuestion.answer_matcher,
     * without click listeners. Row i of answer_matcher is paired with question.answer_rows[i], so
     * both lists must be in the same order and the matcher cannot be longer. Nothing is drawn when
     * the matcher is null or empty.
     */
    private void renderOptionsInAnsState(LinearLayout parentContainer) {

        if(userQuestion.answer_matcher != null && userQuestion.answer_matcher.size() > 0) {
            options_selected.clear();
            if(parentContainer.getChildCount() > 0) {
                parentContainer.removeAllViews();
            }
            int row_count = userQuestion.answer_matcher.size();
            int childCount = parentContainer.getChildCount();
            List<Column> columns;
            int col_count;
            Button option;
            CHolder cholder;
            TextView contentView;
            View view;
            boolean isCorrect;
            List<Integer> wrongList = new ArrayList<>();
            for (int i = 0; i < row_count; i++) {
                if(childCount > i) {
                    cholder = (CHolder) parentContainer.getChildAt(i).getTag();
                } else {
                    view = layoutInflater.inflate(R.layout.item_match_columns_answer_container, parentContainer, false);
                    cholder = new CHolder();
                    cholder.parent_container = (LinearLayout) view.findViewById(R.id.parent_container);
                    cholder.answer_container = (LinearLayout) view.findViewById(R.id.answer_container);
                    cholder.answer_status = (ImageView) view.findViewById(R.id.answer_status);

                    view.setTag(cholder);
                }

                columns = question.answer_rows.get(i).columns;
                contentView = new TextView(context);
                contentView.setPadding(32,8, 32, 8);
                contentView.setTextSize(17f);
                contentView.setText("(" + question.answer_rows.get(i).content + ")");
                cholder.answer_container.addView(contentView);
                col_count = columns.size();
                List<String> answers = userQuestion.answer_matcher.get(i);
                List<Integer> column_selected = new ArrayList<>();

                // An answer is stored as the row label followed by the column content
                for (int j = 0; j < col_count; j++) {
                    for (int k = 0; k < answers.size(); k++){
                        // substring(1) drops exactly one leading character before the comparison
                        // with column content, so this matches only for single-character row
                        // labels: stored "Ap" for row "A" matches column "p". The first matching
                        // answer ends the inner loop.
                        if (columns.get(j).content.equals(String.valueOf(answers.get(k).substring(1,answers.get(k).length())))) {

                            column_selected.add(j);
                            break;
                        }
                    }
                }
                // Fills options_selected from the stored answers, so the colouring below uses the
                // same lookup as renderMatchColumnsAnswer.
                options_selected.put(i,column_selected);
                isCorrect = false;

                for (int j = 0; j < col_count; j++) {

                    option = new Button(context);

                    option.setPadding(8, 8, 8, 8);
                    option.setLayoutParams(layoutParams);
                    option.setText(columns.get(j).content);
                    // Green means correct and picked, red means picked but wrong. A correct column
                    // left unpicked stays plain but still marks the row wrong.
                    if (columns.get(j).is_answer == true && options_selected.get(i).contains(j)) {
                        option.setBackgroundResource(R.drawable.shape_circle_green);
                        option.setTextColor(
                                ContextCompat.getColor(context,R.color.white));

                        // Only a green pick can set isCorrect, and only if the row is not already
                        // in wrongList.
                        isCorrect = wrongList.indexOf(i) < 0;
                    } else if (columns.get(j).is_answer == false && options_selected.get(i).contains(j)) {
                        option.setBackgroundResource(R.drawable.shape_circle_red);
                        option.setTextColor(
                                ContextCompat.getColor(context,R.color.white));

                        isCorrect = false;
                        wrongList.add(i);
                    } else if (columns.get(j).is_answer == true && !options_selected.get(i).contains(j)) {
                        isCorrect = false;
                        wrongList.add(i);
                        option.setBackgroundResource(R.drawable.shape_circle);
                        option.setTextColor(
                                ContextCompat.getColor(context,R.color.black));
                    } else{
                        option.setBackgroundResource(R.drawable.shape_circle);
                        option.setTextColor(
                                ContextCompat.getColor(context,R.color.black));
                    }

                    cholder.answer_container.addView(option);
                }

                // A row gets the check mark only if it had a correct pick and no wrong or missed
                // column. For example, correct columns {0, 2} with picks {0} leave column 2
                // missed, so the row gets a cross.
                if(isCorrect && wrongList.indexOf(i) < 0) {
                    cholder.answer_status.setImageResource(R.drawable.i_check_mark_green);
                } else {
                    cholder.answer_status.setImageResource(R.drawable.i_cross_red);
                }

                parentContainer.addView(cholder.parent_container);
            }
        }

    }

    /**
     * Grades the live grid after submission: it colours each button as renderOptionsInAnsState
     * does, disables every button and sets each row's status icon, then returns true when no row
     * was wrong or missed. It does this only when every row has a pick; otherwise it draws nothing
     * and returns true, since wrongList stays empty. Child i of parentContainer must carry a
     * CHolder tag for row i.
     */
    public boolean renderMatchColumnsAnswer(Question question, LinearLayout parentContainer) {

        List<Integer> wrongList = new ArrayList<>();
        if(options_selected.size() == question.answer_rows.size()) {
            int count = question.answer_rows.size();
            List<Column> columns;
            int col_count;
            CHolder cholder;
            Button b;
            boolean isCorrect;
            for (int i = 0; i < count; i++) {
                cholder = (CHolder) parentContainer.getChildAt(i).getTag();
                isCorrect = false;
                columns = question.answer_rows.get(i).columns;
                col_count = columns.size();
                b = null;
                // Child 0 of each row is the row label, so buttons start at index 1
                for (int j = 0; j < col_count; j++) {
                    if (columns.get(j).is_answer == true && options_selected.get(i).contains(j)) {
                        isCorrect = wrongList.indexOf(i) < 0;
                        b = (Button) cholder.answer_container.getChildAt(j + 1);
                        b.setBackgroundResource(R.drawable.shape_circle_green);
                        b.setTextColor(
                                ContextCompat.getColor(context,R.color.white));
                    } else if (columns.get(j).is_answer == false && options_selected.get(i).contains(j)) {
                        isCorrect = false;
                        wrongList.add(i);
                        b = (Button) cholder.answer_container.getChildAt(j + 1);
                        b.setBackgroundResource(R.drawable.shape_circle_red);
                        b.setTextColor(
                                ContextCompat.getColor(context,R.color.white));
                    } else if (columns.get(j).is_answer == true && !options_selected.get(i).contains(j)) {
                        isCorrect = false;
                        wrongList.add(i);
                        b = (Button) cholder.answer_container.getChildAt(j + 1);
                        b.setBackgroundResource(R.drawable.shape_circle);
                        b.setTextColor(
                                ContextCompat.getColor(context,R.color.black));
                    } else{
                        b = (Button) cholder.answer_container.getChildAt(j + 1);
                        b.setBackgroundResource(R.drawable.shape_circle);
                        b.setTextColor(
                                ContextCompat.getColor(context,R.color.black));
                    }
                    ((Button) cholder.answer_container.getChildAt(j + 1)).setEnabled(false);
                }

                if(isCorrect && wrongList.indexOf(i) < 0) {
                    cholder.answer_status.setImageResource(R.drawable.i_check_mark_green);
                } else {
                    cholder.answer_status.setImageResource(R.drawable.i_cross_red);
                }
            }
        }
        return wrongList.size() > 0? false:true;
    }

    /**
     * Turns options_selected into one AnswerMatcher per answer row, writing each pick as the row
     * content followed by the column content and also storing the list as a Gson JSON string.
     * Every row index must be a key in options_selected, or get(i) returns null.
     */
    public List<AnswerMatcher> getAnswerMatcher() {
        List<AnswerMatcher> answer_matcher = new ArrayList<>();
        int count = question.answer_rows.size();
        List<Column> columns;
        int col_count;

        for (int i = 0; i < count; i++) {
            columns = question.answer_rows.get(i).columns;
            col_count = columns.size();
            List<String> answer_selected = new ArrayList<>();
            for (int j = 0; j < col_count; j++) {
                if (options_selected.get(i).contains(j)) {
                    answer_selected.add(question.answer_rows.get(i).content+question.answer_rows.get(i).columns.get(j).content);
                }
            }

            AnswerMatcher matcher = new AnswerMatcher();
            matcher.answers = answer_selected;
            matcher.answer_selected = BaseApplication.gson.toJson(matcher.answers);
            matcher.question_id = question.question_id;
            answer_matcher.add(matcher);
        }

        return answer_matcher;
    }

    /**
     * The asset base URL lets relative links and scripts in the HTML resolve against the app's
     * asset folder.
     */
    private void loadHtml(WebView webView, String content) {
        webView.loadDataWithBaseURL("file:///android_asset/question.html",  content, "text/html", "utf-8", null);
    }

    /**
     * Rebinds only the option rows, positions 1 to options.size(); with 4 options, positions 1-4
     * are refreshed.
     */
    public void updateUserQuestion(UserQuestion userQuestion) {
        this.userQuestion = userQuestion;
        notifyItemRangeChanged(1, question.options.size());
    }

    /**
     * Acts only when the flag changes and the solution text is non-blank, which keeps getItemCount
     * consistent with the notify calls.
     */
    public void setShowSolution(boolean show) {
        if(showSolution != show && question.solution != null && !question.solution.trim().isEmpty()) {
            showSolution = show;
            if(show) {
                // The flag is already set at this point, so getItemCount() includes the solution
                // row and getItemCount() - 1 is that row's new position.
                notifyItemInserted(getItemCount() - 1);
            } else {
                // After the flag is cleared the count has dropped by one, so getItemCount() equals
                // the removed row's old position: 7 rows become 6, and position 6 is removed.
                notifyItemRemoved(getItemCount());
            }
        }
    }

    /**
     * Unlike setShowSolution, the flag is stored even when the solution is blank; an insert is
     * signalled only when showing changes the flag and solution text exists.
     */
    public void setShowSolutionForMatchColumn(boolean show) {
            boolean changed = showSolution != show;
            showSolution = show;
            if(show && changed && question.solution != null && !question.solution.trim().isEmpty()) {
                notifyItemInserted(getItemCount() - 1);
            }
    }

    /**
     * Signals an insert at the last position whenever show is true, even if the flag was already
     * set; hiding sends no notification.
     */
    public void setShowCorrectAnsForMatchColumn(boolean show) {
        showCorrectAnsForMatchColumn = show;
        if(show) {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Counts the options, one question row when content is non-blank, one solution row when it is
     * shown, the extra match-column rows, and a final report row. For example, 4 options with
     * content and no solution give 4 + 1 + 1 = 6 rows, positions 0-5. A match-column question with
     * an empty options list gives 0 + 1 + 2 + 1 = 4 rows, or 5 with the correct-answer grid shown.
     */
    @Override
    public int getItemCount() {
        int itemCount = 0;
        if(question != null) {

            itemCount = question.options.size();
            if(question.content != null && !question.content.trim().isEmpty()) {
                itemCount += 1;
            }

            if(showSolution && question.solution != null && !question.solution.trim().isEmpty()) {
                itemCount += 1;
            }

            if (question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS && showCorrectAnsForMatchColumn) {
                itemCount += 3;
            } else if (question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS) {
                itemCount += 2;
            }

            itemCount += 1;
        }
        return itemCount;
    }

    /**
     * Picks the row kind by position. Position 0 is always the question, shown in a web view when
     * its instructions or content need one. For match-column questions, positions 1-3 are the
     * images, the grid and the report; position 4 is the correct-answer grid if shown, else the
     * solution if shown; position 5 is the solution. Otherwise options.size() + 1 is the report
     * and options.size() + 2 is the solution; any other position is a text-input row when
     * answering_type is 3 or 5, or option position - 1 as text or web view.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType =  position == 0 ? question != null && (TextHelper.shouldShowInWebView(question.instructions) || TextHelper.shouldShowInWebView(question.content)) ? QUESTN_WEB : QUESTN :
                position == 1 && question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS ? MATCH_COLUMN :
                position == 2 && question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS ? MATCH_OPTION_COLUMN :
                        position == 3 && question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS ? REPORT :
                                (position == 4 && question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS && showCorrectAnsForMatchColumn) ? SOLUTION_FOR_MATCH_OPTION :
                                        (position == 4 && question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS && showSolution) ? (TextHelper.shouldShowInWebView(question.solution) ? SOLUTN_WEB : SOLUTN) :
                                                (position == 5 && question.answering_type == question.ANSWERING_TYPE_MATCH_COLUMNS) ? (TextHelper.shouldShowInWebView(question.solution) ? SOLUTN_WEB : SOLUTN) :
                                                        position == question.options.size() + 1 ? REPORT :
                                                                position == question.options.size() + 2 ? (TextHelper.shouldShowInWebView(question.solution) ? SOLUTN_WEB : SOLUTN) :
                                                                        question.answering_type == 3 || question.answering_type == 5 ? FILL_TEXT :
                                                                        (TextHelper.shouldShowInWebView(question.options.get(position - 1).content) ? OPTION_WEB : OPTION);

        return viewType;
    }

    /**
     * Option index 0 is at position 1, because the question row takes position 0.
     */
    public int getPositionOfOption(int optionIndex) {
        return optionIndex + 1;
    }

    /**
     * Sets up the web view once per holder: JavaScript on, no cache, file access, and a
     * JsInterface bridge so page script can call showImage. http and https links open through an
     * ACTION_VIEW intent outside the web view; other URLs load inside it.
     */
    class QuestionHolderHtml extends RecyclerView.ViewHolder {

        @Bind(R.id.content) WebView content;

        @SuppressLint("SetJavaScriptEnabled")
        public QuestionHolderHtml(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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
                @Override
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

    class QuestionHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.content) TextView content;

        public QuestionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Set up like the question web view, but its OptionJsInterface bridge lets a tap inside the
     * page reach the row's click handler. Its rightIcon hides the base field, and both are bound
     * to the same view.
     */
    class OptionHolderHtml extends BaseOptionHolder {

        @Bind(R.id.content) WebView content;
        @Bind(R.id.right_icon) ImageView rightIcon;

        @SuppressLint("SetJavaScriptEnabled")
        public OptionHolderHtml(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            content.setLayerType(View.LAYER_TYPE_NONE, null);
            content.getSettings().setJavaScriptEnabled(true);
            content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            content.getSettings().setDomStorageEnabled(true);
            content.getSettings().setAllowFileAccess(true);
            content.getSettings().setDatabaseEnabled(true);
            content.getSettings().setAppCacheEnabled(true);
            content.getSettings().setDatabaseEnabled(true);
            content.getSettings().setLoadWithOverviewMode(true);
            content.addJavascriptInterface(new OptionJsInterface(itemView), "OptionJsInterface");
            content.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if(url.startsWith("http://")  || url.startsWith("https://") ) {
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
     * Holds the views shared by text and HTML option rows and handles taps on the whole row until
     * an answer has been recorded.
     */
    class BaseOptionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.optionId) TextView optionId;
        @Bind(R.id.container) RelativeLayout container;
        @Bind(R.id.right_icon) ImageView rightIcon;


        public BaseOptionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored once userQuestion is answered.
            if(userQuestion == null || userQuestion.answered == false) {
                if (question.answering_type == question.ANSWERING_TYPE_MULTIPLE_CHOICE) {
                    // getAdapterPosition() - 1 turns the row position into an index into
                    // question.options.
                    int position = getAdapterPosition() - 1;
                    // Toggles this option_id in answers_selected and repaints this row directly,
                    // then hands the whole list to the host.
                    if(!answers_selected.contains(question.options.get(position).option_id)) {
                        optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox, 0,0,0);
                        container.setBackgroundResource(R.drawable.shape_rect_blue_border);
                        answers_selected.add(question.options.get(position).option_id);
                    }else{
                        // remove from answers_selected & update drawable to unchecked
                        optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_unchecked, 0,0,0);
                        container.setBackgroundResource(R.drawable.shape_rect_grey_border);
                        answers_selected.remove(question.options.get(position).option_id);
                    }
                    QuestionAdapter.this.clickManager.onMultiOptionClicked(answers_selected);
                }else {
                    int position = getAdapterPosition() - 1;
                    // Tapping the already selected option clears the choice, and the host then
                    // receives -1.
                    if (selectedIndex == position) {
                        selectedIndex = -1;
                        container.setBackgroundResource(R.drawable.shape_rect_grey_border);
                        optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_unchecked, 0, 0, 0);
                    } else {
                        // selectedIndex is moved before notifyItemChanged, so when the previous
                        // row is rebound it no longer matches and draws as unselected; this row is
                        // repainted in place.
                        if (selectedIndex != -1) {
                            int previousIndex = selectedIndex;
                            selectedIndex = position;
                            notifyItemChanged(previousIndex + 1);
                        }
                        container.setBackgroundResource(R.drawable.shape_rect_blue_border);
                        optionId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_selected, 0, 0, 0);
                        selectedIndex = position;
                    }
                    QuestionAdapter.this.clickManager.onOptionClicked(selectedIndex);
                }
            }
        }
    }

    class OptionHolder extends BaseOptionHolder {

        @Bind(R.id.content) TextView content;
        @Bind(R.id.right_icon) ImageView rightIcon;

        public OptionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ReportHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title) TextView report;

        public ReportHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class SolutionHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.content) TextView content;

        public SolutionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Tapping either image opens ImageDetailActivity for match_columns entry 0 or 1, the same
     * entries onBindViewHolder loads.
     */
    class MatchColumnHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.column1) ImageView column1;
        @Bind(R.id.column2) ImageView column2;

        public MatchColumnHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            column1.setOnClickListener(this);
            column2.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.column1:
                    context.startActivity(ImageDetailActivity.getCallingIntent(context,question.match_columns.get(0).img_url,"Match 1",null,null,false));
                    break;
                case R.id.column2:
                    context.startActivity(ImageDetailActivity.getCallingIntent(context,question.match_columns.get(1).img_url,"Match 2",null,null,false));
                    break;
            }
        }

    }

    class MatchOptionColumnHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.parent_container) LinearLayout parent;

        public MatchOptionColumnHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class SolutionMatchOptionHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.parent_container) LinearLayout parent;

        public SolutionMatchOptionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Exposed to page script under the name JsInterface; showImage passes the image string to the
     * host, and does nothing when clickManager is null.
     */
    class JsInterface {
        @JavascriptInterface
        public void showImage(String image) {
            if(clickManager != null) {
                clickManager.onImageClicked(image);
            }
        }
    }

    class OptionJsInterface{
        View itemView;
        public OptionJsInterface(View itemView) {
            this.itemView = itemView;
        }

        @JavascriptInterface
        public void onClicked() {
            handler.post(itemView::callOnClick);
        }
    }

    /**
     * Set up the same way as the question web view, with the showImage bridge and external opening
     * of http and https links.
     */
    class SolutionHolderHtml extends RecyclerView.ViewHolder {

        @Bind(R.id.content) WebView content;

        @SuppressLint("SetJavaScriptEnabled")
        public SolutionHolderHtml(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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
                @Override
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

    class TextHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.input_answer)
        EditText inputAnswer;
        @Bind(R.id.img_status)
        ImageView imageStatus;
        @Bind(R.id.correct_answer)
        TextView correctAnswer;

        public TextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of one match-column row: answer_container holds the label at index 0 and then one
     * button per column, and answer_status shows the row's check mark or cross.
     */
    public class CHolder {
        public LinearLayout parent_container;
        public LinearLayout answer_container;
        public ImageView answer_status;
    }

    /**
     * Callbacks to the host for taps, typed answers and grid coverage; isFooterVisible lets the
     * grid avoid repeating onMatchOptionSelected or onMatchOptionsDeselected.
     */
    public interface ClickManager {
        void onOptionClicked(int position);
        void onMultiOptionClicked(List<Long> answers_selected);
        void onImageClicked(String imgUrl);
        void onMatchOptionSelected(LinearLayout parentContainer);
        boolean isFooterVisible();
        void onMatchOptionsDeselected();
        void onReportClicked();
        void onEnterClicked(String text);
    }
}
