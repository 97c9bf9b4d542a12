/*
 * Epoxy model for one question row. bind writes the question text and the author's name into the
 * holder's views and wires a tap on the row to start the question screen for that item's id. The
 * nested holder has ButterKnife fill its views from the row.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.view.VideoQuestionActivity;

/**
 * One question found by a channel search. A tap opens the question's screen.
 */
@EpoxyModelClass(layout = R.layout.view_search_item_question_model)
public abstract class SearchItemQuestionEpoxyModel extends EpoxyModelWithHolder<SearchItemQuestionEpoxyModel.SearchItemQuestionEpoxyViewHolder> {

    /**
     * Both attributes must be set before bind: bind reads questionItem directly, and the click
     * listener uses context at tap time.
     */
    @EpoxyAttribute
    Context context;
    @EpoxyAttribute
    Item questionItem;

    @Override
    public void bind(SearchItemQuestionEpoxyViewHolder holder) {
        super.bind(holder);
        holder.questionText.setText(questionItem.text);
        // A question with no author gives setText a null, which leaves the asked-by line empty
        // instead of failing.
        holder.askedBy.setText(questionItem.author != null ? questionItem.author.full_name : null);
        holder.parent.setOnClickListener(view ->
                context.startActivity(VideoQuestionActivity.start(context, questionItem.id)));
    }

    static class SearchItemQuestionEpoxyViewHolder extends EpoxyHolder {
        @Bind(R.id.parent) LinearLayout parent;
        @Bind(R.id.question_text) TextView questionText;
        @Bind(R.id.asked_by) TextView askedBy;

        @Override
        protected void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
