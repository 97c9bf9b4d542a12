/*
 * Supplies the deck views for a lesson's cards as a BaseAdapter. setCards or setCard replace the
 * list and notify observers, and getView builds a new item_deck_card view for each position. Each
 * view starts with all its parts hidden, then the card's type picks what to show. A cover shows
 * the lesson name, description and question count, and the exercise card shows fixed text. A
 * feedback card's buttons post a CardFeedbackEvent on the app bus, and any other type shows its
 * own HTML text, image and explanation button. The cover reads lessonName and lessonDescription
 * when getView runs, so setLessonMetadata must be called by then for them to appear.
 */
package com.cynevio.prepathon.domainV1.cards;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV1.events.CardFeedbackEvent;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Card;
import com.cynevio.prepathon.models.Counts;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the set on screen, for the CardsDeck: the lesson's cover, content cards (text,
 * image, a link to their explanations), the exercise card and the closing feedback card.
 */
public class CardsAdapter extends BaseAdapter {

    /**
     * Receives the explanation-button taps of content cards, with the card's id and its
     * explanations text.
     */
    public interface ClickManager {
        void onExplanationClicked(long deckcardId, String explanations);
    }

    private final Context context;
    private final ClickManager clickManager;
    /**
     * May be null; the cover then shows no question count.
     */
    private final Counts counts;
    private final LayoutInflater layoutInflater;
    /**
     * Never null: setCards swaps a null list for an empty one, and setCard builds a new list.
     */
    private List<Card> cards = new ArrayList<>();
    private String lessonName, lessonDescription;

    public CardsAdapter(Context context, ClickManager clickManager, Counts counts) {
        this.context = context;
        this.clickManager = clickManager;
        this.counts = counts;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setLessonMetadata(String name, String description) {
        lessonName = name;
        lessonDescription = description;
    }

    public void setCards(List<Card> cards) {
        // The given list is kept, not copied; a null list becomes empty, so getCount returns 0.
        this.cards = cards != null ? cards : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Only this card is left in the deck.
     */
    public void setCard(Card card) {
        // A new list is made rather than clearing the current one, which may be the caller's list
        // passed to setCards.
        cards = new ArrayList<>();
        cards.add(card);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Card getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the card's own id, so two positions holding cards with the same card_id report the
        // same id.
        return cards.get(position).card_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // parent only supplies layout params; attachToRoot is false because the AdapterView adds
        // the returned view itself.
        View view = layoutInflater.inflate(R.layout.item_deck_card, parent, false);
        TextView title = (TextView) view.findViewById(R.id.card_title);
        TextView content = (TextView) view.findViewById(R.id.card_content);
        ImageView image = (ImageView) view.findViewById(R.id.card_image);
        Button explanation = (Button) view.findViewById(R.id.card_explanation);
        View feedback = view.findViewById(R.id.card_feedback);

        Card card = cards.get(position);
        // Every part starts hidden, so each case below only has to reveal what it uses.
        title.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        explanation.setVisibility(View.GONE);
        feedback.setVisibility(View.GONE);

        switch (card.type) {
            case Card.COVER:
                title.setVisibility(View.VISIBLE);
                title.setText(lessonName);
                // Example: description "Basics" and counts.questions 3 give "Basics", a blank
                // line, then "3 " followed by TextHelper.plural("question", 3); with no
                // description and no questions the text is empty.
                StringBuilder cover = new StringBuilder(lessonDescription != null ? lessonDescription : "");
                if (counts != null && counts.questions > 0) {
                    // The blank-line separator is added only when a description comes before the
                    // count.
                    if (cover.length() > 0) cover.append("\n\n");
                    cover.append(counts.questions).append(' ').append(TextHelper.plural("question", counts.questions));
                }
                showText(content, cover.toString());
                break;
            case Card.PRACT:
                title.setVisibility(View.VISIBLE);
                title.setText("Exercise");
                showText(content, "Answer the questions of this lesson to complete it.");
                break;
            case Card.SHARE:
                title.setVisibility(View.VISIBLE);
                title.setText("Did you like this lesson?");
                feedback.setVisibility(View.VISIBLE);
                // Feedback does not go through clickManager; it is posted on BaseApplication.bus,
                // with true for like and false for dislike.
                view.findViewById(R.id.card_like).setOnClickListener(v -> BaseApplication.bus.post(new CardFeedbackEvent(true)));
                view.findViewById(R.id.card_dislike).setOnClickListener(v -> BaseApplication.bus.post(new CardFeedbackEvent(false)));
                break;
            default:
                // Each part of a content card shows only when TextHelper.isEmpty says its value is
                // not empty, so a card with none of them stays blank.
                if (!TextHelper.isEmpty(card.content)) {
                    showText(content, card.content);
                }
                if (!TextHelper.isEmpty(card.image_url)) {
                    image.setVisibility(View.VISIBLE);
                    // The stored URL goes through TextHelper.formatUrl before Glide loads it into
                    // the view.
                    Glide.with(context).load(TextHelper.formatUrl(card.image_url)).into(image);
                }
                if (!TextHelper.isEmpty(card.explanations)) {
                    explanation.setVisibility(View.VISIBLE);
                    // The lambda captures this card, so the listener reports it even after
                    // setCards replaces the list.
                    explanation.setOnClickListener(v -> clickManager.onExplanationClicked(card.card_id, card.explanations));
                }
                break;
        }
        return view;
    }

    private void showText(TextView view, String text) {
        view.setVisibility(View.VISIBLE);
        // The text is parsed as HTML, so tags in card content are rendered rather than shown
        // literally.
        view.setText(Html.fromHtml(text));
    }
}
