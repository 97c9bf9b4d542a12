/*
 * Epoxy row model that shows the ask-question layout. Its bind wires the button to open
 * AskQuestionActivity from the context attribute, so that attribute must be set before the row is
 * bound. The holder fills its button field through ButterKnife when Epoxy hands it the row view.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.view.AskQuestionActivity;

@EpoxyModelClass(layout = R.layout.view_ask_question_model)
public abstract class AskQuestionEpoxyModel extends EpoxyModelWithHolder<AskQuestionEpoxyModel.AskQuestionEpoxyHolder> {

    @EpoxyAttribute
    Context context;

    @Override
    public void bind(AskQuestionEpoxyHolder holder) {
        super.bind(holder);
        // The listener is replaced on each bind, so a recycled button always launches from this
        // model's current context.
        holder.askQuestion.setOnClickListener(view -> context.startActivity(new Intent(context, AskQuestionActivity.class)));
    }

    static class AskQuestionEpoxyHolder extends EpoxyHolder {
        @Bind(R.id.ask_question) Button askQuestion;

        @Override
        protected void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
