/*
 * Builds one row of a per-question results table: the one-based question number, a short preview
 * of the question text, an icon for the answer state and the marks awarded. Unanswered questions,
 * and answered ones with no marks value, show a line icon and "NA" in place of marks.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import android.text.Html;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockStatQuestionStateItemBinding;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

public class GpStatQuestionStateItem extends Item<MockStatQuestionStateItemBinding>{

    private Question question;
    private UserQuestion userQuestion;
    private int index;

    public GpStatQuestionStateItem(Question question, UserQuestion userQuestion, int index) {
        this.question = question;
        this.userQuestion = userQuestion;
        this.index = index;
    }

    @Override
    public int getLayout() {
        return R.layout.mock_stat_question_state_item;
    }

    @Override
    public void bind(MockStatQuestionStateItemBinding viewBinding, int position) {
        viewBinding.questionNo.setText(String.valueOf(index+1));
        // Only the first 100 characters of the raw HTML are converted, so a 250-character question
        // shows a preview cut at character 100 before its tags are parsed.
        if(question.content.length() > 100){
            viewBinding.questionTxt.setText(TextHelper.trim(Html.fromHtml(question.content.substring(0, 100))));
        } else {
            viewBinding.questionTxt.setText(TextHelper.trim(Html.fromHtml(question.content)));
        }

        if(userQuestion.answered){
            //1(Correct) 2(Incorrect)
            if(userQuestion.answer_state == 1){
                viewBinding.questionState.setImageResource(R.drawable.i_check_mark_green);
            } else if(userQuestion.answer_state == 2){

                viewBinding.questionState.setImageResource(R.drawable.i_cross_red);
            }

            if(userQuestion.counts != null && userQuestion.counts.marks != null) {
                // Marks arrive as a string and are parsed to a float, so "2" displays as "2.0".
                viewBinding.marks.setText(String.valueOf(Float.parseFloat(userQuestion.counts.marks)));
            } else {
                // Missing marks replace the state icon set above with the line icon, even when the
                // question was marked correct.
                viewBinding.questionState.setImageResource(R.drawable.line_back);
                viewBinding.marks.setText("   NA");
            }
        } else {
            viewBinding.questionState.setImageResource(R.drawable.line_back);
            viewBinding.marks.setText("   NA");
        }
    }
}
