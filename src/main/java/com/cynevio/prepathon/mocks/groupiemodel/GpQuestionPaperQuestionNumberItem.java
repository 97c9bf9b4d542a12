/*
 * Shows a question-number heading in a question-paper list.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockQuestionPaperQuestionNoItemBinding;

public class GpQuestionPaperQuestionNumberItem extends Item<MockQuestionPaperQuestionNoItemBinding>{

    private int index;

    public GpQuestionPaperQuestionNumberItem(int index) {
        this.index = index;
    }

    @Override
    public int getLayout() {
        return R.layout.mock_question_paper_question_no_item;
    }

    @Override
    public void bind(MockQuestionPaperQuestionNoItemBinding viewBinding, int position) {
        // The stored index is zero-based, so index 0 displays "Question - 1".
        viewBinding.questionNo.setText("Question - "+String.valueOf(index+1));
    }
}
