package com.cynevio.prepathon.quiz;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.ScreenTestBase;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.Before;


/**
 * Starts the server stand-in with user 1 (Asha) signed in, and drives the quiz and mock screens
 * as a user would: the screens are opened with the intents the feed items build.
 */
public abstract class QuizTestBase extends ScreenTestBase {

    static final long ASHA = 1;

    @Before
    public void signInUser() throws Exception {
        SharedPreferenceHelper.setSelfId(app, ASHA);
    }

    protected boolean visible(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    protected void awaitVisible(Activity activity, int id) {
        await("view " + activity.getResources().getResourceEntryName(id) + " to show", () -> visible(activity, id));
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The view of a list row, once the list has laid it out. */
    protected View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        return await("row " + position, () -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) return null;
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    protected View rowView(Activity activity, int listId, int position, int id) {
        View view = row(activity, listId, position).findViewById(id);
        assertNotNull("row " + position + " has no view " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    protected void clickInRow(Activity activity, int listId, int position, int id) {
        rowView(activity, listId, position, id).performClick();
        idle();
    }

    protected void typeInRow(Activity activity, int listId, int position, int id, String text) {
        ((EditText) rowView(activity, listId, position, id)).setText(text);
        idle();
    }

    protected String textInRow(Activity activity, int listId, int position, int id) {
        return ((TextView) rowView(activity, listId, position, id)).getText().toString();
    }

    /** A button of the match-the-columns question on screen (its option rows are list row 2): a row's column-2 button. */
    protected Button matchButton(Activity activity, int row, int column) {
        ViewGroup rows = (ViewGroup) rowView(activity, R.id.question_content_rv, 2, R.id.right_column_linear_lyt);
        return (Button) ((ViewGroup) rows.getChildAt(row)).getChildAt(column);
    }

    /** The server's record of Asha's card (quiz, mock, section or question), or null. */
    protected JsonObject card(String cardKey) {
        synchronized (server.store) {
            return server.store.first("quiz_cards", c -> "user-asha".equals(c.get("_user_key").getAsString())
                    && cardKey.equals(c.get("card_key").getAsString()));
        }
    }

    protected boolean flag(JsonObject card, String name) {
        return card != null && card.has(name) && card.get(name).getAsBoolean();
    }

    protected String str(JsonObject card, String name) {
        return card == null || !card.has(name) || card.get(name).isJsonNull() ? null : card.get(name).getAsString();
    }

    /** Waits until the server has Asha's answer to a question and gives its grade. */
    protected String awaitGrade(String questionKey) {
        return await("the server to grade " + questionKey, () -> {
            JsonObject c = card(questionKey);
            return flag(c, "answered") ? str(c, "answer_status") : null;
        });
    }

    protected Intent awaitStarted(String className) {
        return await("start of " + className, () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) return next;
            }
            return null;
        });
    }
}
