/*
 * Renders a match-the-columns question: column-one labels run down the left, and each has a row on
 * the right with a round button for every column-two label, all built in code on each bind. While
 * the card is unanswered and the quiz is running, taps toggle choices per row in a row-indexed
 * map. The click manager hears when every row holds at least one choice, with the full answer, or
 * when a row is left empty. Otherwise the same grid is drawn read-only, with each button coloured
 * by QuizUtil from the right and stored answers, plus a per-row tick or cross once answered. A
 * payload bind swaps in a new user card and redraws.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemMatchColumnOptionsBinding;
import com.cynevio.prepathon.domainV3.QuizItemClickManager;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestion;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmString;
import com.cynevio.prepathon.domainV3.model.quizmodel.RightMatcherOptions;
import com.cynevio.prepathon.domainV3.util.QuizUtil;
import com.xwray.groupie.Item;

import io.realm.RealmList;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GroupieQuestionMatchColumnOptionsItem extends Item<ItemMatchColumnOptionsBinding> {
    private ChannelQuestion question;
    /**
     * Answer list handed to the click manager. The same instance is cleared and refilled each time
     * every row holds a choice.
     */
    private RealmList<RightMatcherOptions> ans_matcher_options;
    /**
     * Number of rows, fixed from the column-one labels at construction. A full answer needs this
     * many map entries.
     */
    private int row_size;
    /**
     * Maps a row index to the labels picked in that row. It is a TreeMap so values() returns rows
     * in order, which sets the order of the answer list.
     */
    private Map<Integer, RealmList<RealmString>> ans_matcher_options_map;
    private QuizUserCard user_question;
    private LinearLayout.LayoutParams layoutParams,imageLayoutParams;
    private QuizItemClickManager clickManager;
    private boolean isQuizCompleted;

    public GroupieQuestionMatchColumnOptionsItem(ChannelQuestion question, QuizUserCard user_question, boolean isQuizCompleted, QuizItemClickManager clickManager) {
        this.question = question;
        this.user_question = user_question;
        this.isQuizCompleted = isQuizCompleted;
        this.clickManager= clickManager;
        ans_matcher_options_map = new TreeMap<>();
        ans_matcher_options= new RealmList<>();
        row_size= this.question.realmGet$column_1_labels().size();
    }

    @Override
    public void bind(ItemMatchColumnOptionsBinding viewBinding, int position) {

        // Layout params are rebuilt first because they depend on the bound view's display density.
        initializingLayoutVariables(viewBinding);
        // first clear the views
        viewBinding.leftColumnLinearLyt.removeAllViews();
        viewBinding.rightColumnLinearLyt.removeAllViews();
        // if question is not answered we create the view so that user can answer it
        if(!user_question.realmGet$answered() && !isQuizCompleted){
            // the rows below start with no selection, so selections from an earlier bind are dropped
            if(!ans_matcher_options_map.isEmpty()){
                ans_matcher_options_map.clear();
                // The manager is told the answer is incomplete only when something had been
                // selected before.
                clickManager.onMatchColumnOptionsDeselected();
            }

            // add text views to left linear layout
            for(int i=0;i<question.realmGet$column_1_labels().size();i++){
                TextView textView= new TextView(viewBinding.getRoot().getContext());
                textView.setPadding(8, 8, 8, 8);
                textView.setTextSize(17);
                textView.setGravity(Gravity.CENTER);
                textView.setText("("+question.realmGet$column_1_labels().get(i).realmGet$value()+")");
                textView.setLayoutParams(layoutParams);
                viewBinding.leftColumnLinearLyt.addView(textView);
            }

            // add option rows to right linear layout
            for(int j=0;j<question.realmGet$column_1_labels().size();j++){
                // The row index is copied into a final local and each row gets its own selection
                // list. Both are captured by that row's click handlers, so toggles in one row
                // never touch another.
                final int row = j;
                /**
                 * create new list to store the options for particular row created
                 * */
                RealmList<RealmString> realmStrings = new RealmList<>();

                // initialize the row
                View option_view = LayoutInflater.from(viewBinding.getRoot().getContext()).inflate(R.layout.item_match_column_options_row, viewBinding.rightColumnLinearLyt,false);
                OptionRowHolder holder = new OptionRowHolder(option_view);

                // add buttons to options row in right linear layout
                for(int k=0;k<question.realmGet$column_2_labels().size();k++){
                    Button button= new Button(viewBinding.getRoot().getContext());
                    button.setId(j+k);
                    button.setTextColor(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.black));
                    button.setBackgroundResource(R.drawable.shape_circle);
                    button.setPadding(8, 8, 8, 8);
                    button.setLayoutParams(layoutParams);
                    button.setText(question.realmGet$column_2_labels().get(k).realmGet$value());

                    /**
                     * Create realm object of right option
                     * */
                    String matchLabel= question.realmGet$column_1_labels().get(j).realmGet$value() + question.realmGet$column_2_labels().get(k).realmGet$value();
                    // A choice is stored as the two labels joined with nothing between them: left
                    // label A and right label p give "Ap". The read-only branch builds the same
                    // string to look up colours.
                    RealmString rightOption= new RealmString(matchLabel);
                    // Clicks go through the static handler with this item, so selection state
                    // lives in this item's fields rather than in the views.
                    button.setOnClickListener(v -> {
                        onOptionButtonClicked(this, realmStrings, rightOption, button,row);
                    });

                    holder.option_parent_container.addView(button);

                }

                // at this step we have successfully filled one row in option parent there so we have to add it to right linear layout
                viewBinding.rightColumnLinearLyt.addView(holder.option_parent_container);
            }

        }else{
            // Read-only grid, used once the card is answered or the quiz is over. No click
            // listeners are set, so these buttons only display.
            for(int i=0;i<question.realmGet$column_1_labels().size();i++){
                TextView textView= new TextView(viewBinding.getRoot().getContext());

                textView.setPadding(8, 8, 8, 8);
                textView.setTextSize(17);
                textView.setGravity(Gravity.CENTER);
                textView.setText("("+question.realmGet$column_1_labels().get(i).realmGet$value()+")");
                textView.setLayoutParams(layoutParams);
                viewBinding.leftColumnLinearLyt.addView(textView);
            }

            // Add in view row form right linear layout
            for(int j=0;j<question.realmGet$column_1_labels().size();j++){
                // initialize the row
                View option_view = LayoutInflater.from(viewBinding.getRoot().getContext()).inflate(R.layout.item_match_column_options_row, viewBinding.rightColumnLinearLyt,false);
                OptionRowHolder holder = new OptionRowHolder(option_view);

                // add buttons to options row in right linear layout
                for(int k=0;k<question.realmGet$column_2_labels().size();k++){
                    /**
                     *  check for right answers or not
                     * */
                    String matchLabel= question.realmGet$column_1_labels().get(j).realmGet$value() + question.realmGet$column_2_labels().get(k).realmGet$value();
                    RealmString rightAnswerCheckMatch= new RealmString(matchLabel);
                    // QuizUtil returns a colour name for this button from the right and user
                    // matches for row j. "GREEN" and "RED" get filled circles with white text; any
                    // other value gets the plain unselected style.
                    String colour= QuizUtil.getAnswerStatusForButton(question.realmGet$right_matcher_options(),user_question.realmGet$ans_matcher_options(),rightAnswerCheckMatch,j);

                    Button button= new Button(viewBinding.getRoot().getContext());
                    button.setId(j+k);
                    switch (colour){
                        case "GREEN":
                            button.setTextColor(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.white));
                            button.setBackgroundResource(R.drawable.shape_circle_green);
                            break;
                        case "RED":
                            button.setTextColor(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.white));
                            button.setBackgroundResource(R.drawable.shape_circle_red);
                            break;
                        default:
                            button.setTextColor(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.black));
                            button.setBackgroundResource(R.drawable.shape_circle);
                            break;
                    }
                    button.setPadding(8, 8, 8, 8);
                    button.setLayoutParams(layoutParams);
                    button.setText(question.realmGet$column_2_labels().get(k).realmGet$value());
                    holder.option_parent_container.addView(button);

                }

                // if answered mark icon
                if(user_question.realmGet$answered()){
                    // Result icons are added only for answered cards, so a finished quiz without
                    // an answer shows colours but no ticks or crosses.
                    AppCompatImageView imgRes=new AppCompatImageView(viewBinding.getRoot().getContext());
                    imgRes.setId(j*2);
                    imgRes.setLayoutParams(imageLayoutParams);
                    if(QuizUtil.isCurrentRowForMatchColumnQuesCorrect(question.realmGet$right_matcher_options(),user_question.realmGet$ans_matcher_options(),j)){
                        imgRes.setImageResource(R.drawable.i_check_mark_green);
                    }else{
                        imgRes.setImageResource(R.drawable.i_cross_red);
                    }
                    holder.option_parent_container.addView(imgRes);
                }

                // at this step we have successfully filled one row in option parent there so we have to add it to right linear layout
                viewBinding.rightColumnLinearLyt.addView(holder.option_parent_container);

            }
        }
    }

    /**
     * Wraps an inflated option row and exposes the LinearLayout that receives that row's buttons
     * and icon. That container, not the inflated root, is what gets added to the right column.
     */
    class OptionRowHolder{
        public LinearLayout option_parent_container;

        public OptionRowHolder(View view) {
            option_parent_container= (LinearLayout) view.findViewById(R.id.option_parent_container);
        }
    }

    /**
     * Toggles one option in one row. Presence is tested with indexOf, so RealmString equality
     * decides whether a tap selects or deselects. Example with three rows: picks in rows 0 and 1
     * leave the map at size 2, so nothing is sent. The first pick in row 2 fills the map to 3 and
     * the sorted answers go out. Removing the only pick in a row drops that row and reports
     * deselection. Removing one of two picks keeps the map full, so no callback fires.
     */
    public static void onOptionButtonClicked(GroupieQuestionMatchColumnOptionsItem groupieQuestionMatchColumnOptionsItem, RealmList<RealmString> realmStrings, RealmString rightOption, Button button, int row) {
        if(realmStrings.indexOf(rightOption)>-1){
            realmStrings.remove(rightOption);
            button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.black));
            button.setBackgroundResource(R.drawable.shape_circle);

            // An emptied row leaves the map, so the size check below counts only rows that hold a
            // choice.
            if(realmStrings.size()==0){
                groupieQuestionMatchColumnOptionsItem.ans_matcher_options_map.remove(row);
            }else{
                groupieQuestionMatchColumnOptionsItem.ans_matcher_options_map.put(row,realmStrings);
            }

            if(groupieQuestionMatchColumnOptionsItem.ans_matcher_options_map.size()< groupieQuestionMatchColumnOptionsItem.row_size){
                groupieQuestionMatchColumnOptionsItem.clickManager.onMatchColumnOptionsDeselected();
            }
        }else{
            realmStrings.add(rightOption);
            button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.white));
            button.setBackgroundResource(R.drawable.shape_circle_blue);

            groupieQuestionMatchColumnOptionsItem.ans_matcher_options_map.put(row,realmStrings);

           // Keys are row indexes below row_size, so equal sizes mean every row has a pick. This
           // check fires again on every further pick while all rows stay filled.
           if(groupieQuestionMatchColumnOptionsItem.ans_matcher_options_map.size()== groupieQuestionMatchColumnOptionsItem.row_size){

               // updated answer
               groupieQuestionMatchColumnOptionsItem.ans_matcher_options.clear();

               // Rows come out in ascending order from the TreeMap. Each row's picks are sorted by
               // QuizUtil before wrapping, so the answer does not depend on tap order.
               for(RealmList<RealmString> rowSelections : groupieQuestionMatchColumnOptionsItem.ans_matcher_options_map.values()) {
                   groupieQuestionMatchColumnOptionsItem.ans_matcher_options.add(new RightMatcherOptions(QuizUtil.sortRealmListOfString(rowSelections)));
               }

               groupieQuestionMatchColumnOptionsItem.clickManager.onMatchColumnOptionsSelected(groupieQuestionMatchColumnOptionsItem.ans_matcher_options);
           }

        }
    }

    @Override
    public void bind(ItemMatchColumnOptionsBinding viewBinding, int position, List<Object> payloads) {
        // The first entry of a non-empty payload must be a QuizUserCard. It replaces the stored
        // card, and the whole grid is rebuilt from it. An empty or null payload goes to the
        // superclass.
        if(payloads!= null && !payloads.isEmpty()){
            user_question= (QuizUserCard) payloads.get(0);
            bind(viewBinding,position);
        }else{
            super.bind(viewBinding, position, payloads);
        }
    }

    private void initializingLayoutVariables(ItemMatchColumnOptionsBinding viewBinding){
        // Converts dp sizes to pixels for the current screen: 40dp buttons, 8dp right and bottom
        // margins and 16dp result icons. At density 2.0 that gives 80px buttons, 16px margins and
        // 32px icons; the int cast drops any fraction.
        int width_in_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,viewBinding.getRoot().getContext().getResources().getDisplayMetrics());
        int height_in_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, viewBinding.getRoot().getContext().getResources().getDisplayMetrics());
        int right_margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, viewBinding.getRoot().getContext().getResources().getDisplayMetrics());
        int bottom_margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, viewBinding.getRoot().getContext().getResources().getDisplayMetrics());

        int image_dim= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, viewBinding.getRoot().getContext().getResources().getDisplayMetrics());

        // One params object is shared by every label and button added in this bind.
        layoutParams = new LinearLayout.LayoutParams(width_in_px, height_in_px);
        layoutParams.setMargins(0,0, right_margin, bottom_margin);

        imageLayoutParams= new LinearLayout.LayoutParams(image_dim, image_dim);
        imageLayoutParams.setMargins(0,0, right_margin, bottom_margin);
        imageLayoutParams.gravity= Gravity.CENTER;
    }

    @Override
    public int getLayout() {
        return R.layout.item_match_column_options;
    }
}
