/*
 * Drives the learn tab's list, where each of up to seven fixed positions holds one card: course
 * expiry or trial, score, recommended topics, improve performance, sections, products and
 * branding. Callers push server results through the update and set methods. Each of these stores
 * data in adapter fields and notifies the affected position, and onBindViewHolder later reads
 * those fields to choose between a loading, error, hidden or filled state. The position doubles as
 * the view type, so the card constants serve both roles, and taps are forwarded to the
 * ClickManager supplied at construction.
 */
package com.cynevio.prepathon.domainV1.learntab;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.data.model.ResponseEntity;
import com.cynevio.prepathon.data.model.ResponseRecommendations;
import com.cynevio.prepathon.domainV1.levelfinder.LevelFinder;
import com.cynevio.prepathon.domainV2.model.DayPassData;
import com.cynevio.prepathon.domainV2.utils.Lists;
import com.cynevio.prepathon.domainV2.utils.Strings;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.GreetingHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.helper.TimeHelper;
import com.cynevio.prepathon.helper.UserCardHelper;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Product;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.uicomponents.StrikeThroughHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder receives the base ViewHolder and
 * picks its card with instanceof checks.
 */
public class LearnTabAdapter extends RecyclerView.Adapter
{
    private LayoutInflater layoutInflater;

    private Context context;
    private ClickManager clickManager;

    /**
     * The course and the user's first card for it. Both are set by updateScorecard and
     * updateCourse, and read by the score, product, branding, improve and trial cards.
     */
    EntityUsercard usercourse;
    Entity course;

    /**
     * Keys the label lookups in the constructor and is passed along with analytics events and
     * question clicks on the improve card.
     */
    private long courseId;

    LevelFinder levelFinder;
    GreetingHelper greetingHelper;
    /**
     * Greeting shown on the score card; while it is null or empty, the card shows empty text.
     */
    String greetingsMessage;

    User self;

    /**
     * recommendations and entities are replaced by their update methods. usercards holds
     * per-entity progress keyed by card_key; every update method only merges into it.
     */
    List<Entity> recommendations;
    List<Entity> entities;
    LongSparseArray<EntityUsercard> usercards;
    /**
     * Starts true, so the recommended card shows its loading state until updateRecommendations or
     * updateTopicDaysStatus turns it off.
     */
    public boolean showTopicProgress = true;
    private boolean showTopicDaysProgress = false;
    /**
     * Pagination state from updateSections; order_no is the last_score that is handed back through
     * onLoadMoreClick to fetch the next page.
     */
    private boolean hasMore;
    long order_no;

    boolean pre_payment_required;
    int[] questionsCount;
    int sectionsCount = 0;
    int topicsCount = 0;

    List<Product> products;

    StrikeThroughHandler strikeThroughHandler;

    /**
     * Set when updateProducts receives null; this turns an empty product card into an error
     * message with a retry button.
     */
    private boolean showProductsError = false;

    {
        // The initializer runs before the constructor body, so these collections exist before any
        // update arrives, and a bind that comes before any data sees empty lists, not null.
        recommendations = new ArrayList<>();
        entities = new ArrayList<>();
        usercards = new LongSparseArray<>();
        products = new ArrayList<>();
    }

    /**
     * Reads the signed-in user once and resolves the course's display labels, falling back to
     * built-in text when a label comes back empty.
     */
    public LearnTabAdapter(Context _context, ClickManager _clickManager, long _courseId)
    {
        context = _context;
        courseId = _courseId;

        clickManager = _clickManager;
        layoutInflater = LayoutInflater.from(context);
        strikeThroughHandler = new StrikeThroughHandler();

        // self is captured once; the avatar, the footer and the greeting fallback all read this
        // snapshot.
        this.self = UsersApi.self();

        levelFinder = new LevelFinder();
        greetingHelper = new GreetingHelper();

        // Each label is looked up by courseId. getLabel must not return null, since equals is
        // called on its result. An empty string means there is no custom label, so the default
        // text is used.
        lessonAlias = TextHelper.getLabel(courseId, "LEARN_LESSON_ALIAS");
        if(lessonAlias.equals(""))
            lessonAlias = "Lesson";

        lessonTitle = TextHelper.getLabel(courseId, "LEARN_TOTD_TITLE");
        if(lessonTitle.equals(""))
            lessonTitle = "Today's Lessons";

        calendar = TextHelper.getLabel(courseId, "LEARN_TOTD_SCHEDULE_TITLE");
        if (calendar.equals("")){
            calendar = "Schedule";
        }

        sectionTitle = TextHelper.getLabel(courseId, "LEARN_BROWSE_ALL_TITLE");
        if (sectionTitle.equals("")){
            sectionTitle = "Browse all Topics";
        }

        dailyQuizTitle = TextHelper.getLabel(courseId, "LEARN_DAILY_QUIZ_TITLE");
        if (dailyQuizTitle.equals("")){
            dailyQuizTitle = "Today's Quiz";
        }
    }

    /**
     * Stores the course and its first usercard, then computes a greeting only if none exists yet,
     * so repeat calls keep the first greeting. Paid users get the paid variant. If the helper
     * throws, a fallback that names the user is used, but only when the username is known;
     * otherwise the message stays empty. Only the score position is refreshed.
     */
    public void updateScorecard(ResponseEntity responseEntity) {
        course=responseEntity.entity;
        // A missing or empty entity_usercards list leaves usercourse null. The score card then
        // reads zero points and the product card collapses.
        this.usercourse = responseEntity.entity_usercards != null && !responseEntity.entity_usercards.isEmpty() ? responseEntity.entity_usercards.get(0) : null;

        if(Strings.isEmpty(greetingsMessage)) {

            if (usercourse != null && usercourse.isPaidUser()) {
                try {
                    greetingsMessage = greetingHelper.getGreetingMessageForPaidUser();
                } catch (Exception e) {
                    if (self != null && self.username != null)
                        greetingsMessage = "A problem is waiting to be solved, " + self.username;
                }
            } else {
                try {
                    greetingsMessage = greetingHelper.getGreetingMessageForFreeUser();
                } catch (Exception e) {
                    if (self != null && self.username != null)
                        greetingsMessage = "A problem is waiting to be solved, " + self.username;
                }
            }
        }

        // SCORE is also the score card's position, because view types equal positions.
        notifyItemChanged(SCORE);
    }

    /**
     * Starts false, which keeps the score card collapsed until showScoreCard(true) is called.
     */
    boolean showScoreCard = false;

    /**
     * Refreshes every position, not just SCORE.
     */
    public void showScoreCard (boolean show) {
        this.showScoreCard = show;
        notifyDataSetChanged();
    }

    /**
     * Unlike updateScorecard, this always recomputes the greeting. A full refresh is needed
     * because the course's banner_url decides whether getItemCount includes the branding position,
     * and the product, improve and trial cards also read the course.
     */
    public void updateCourse(ResponseEntity responseEntity) {

        course = responseEntity.entity;
        usercourse = responseEntity.entity_usercards != null && !responseEntity.entity_usercards.isEmpty() ? responseEntity.entity_usercards.get(0) : null;

        if(usercourse != null && usercourse.isPaidUser()) {
            try {
                greetingsMessage = greetingHelper.getGreetingMessageForPaidUser();
            } catch (Exception e) {
                if(self != null && self.username != null)
                    greetingsMessage = "A problem is waiting to be solved, "+self.username;
            }
        }
        else {
            try {
                greetingsMessage = greetingHelper.getGreetingMessageForFreeUser();
            } catch (Exception e) {
                if(self != null && self.username != null)
                    greetingsMessage = "A problem is waiting to be solved, "+self.username;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Ignores a null response, or one without children, and leaves the previous sections on
     * screen. Otherwise it replaces the section list, records the total section count that decides
     * whether Load More appears, and merges the usercards. It expects entity and its counts to be
     * present.
     */
    public void updateSections(ResponseEntity responseEntity) {
        if(responseEntity != null && responseEntity.children != null )
        {
            if( responseEntity.pagination != null )
            {
                this.hasMore = responseEntity.pagination.has_more;
                this.order_no = responseEntity.pagination.last_score;
            }

            this.sectionsCount = responseEntity.entity.counts.sections;
            this.topicsCount = responseEntity.entity.counts.topics;

            entities.clear();
            entities.addAll(responseEntity.children);

            // usercards is keyed by card_key, but the cards look entries up by entity_id, so
            // progress appears only when the two values match.
            if (responseEntity.entity_usercards != null) {
                for( int i=0; i< responseEntity.entity_usercards.size(); i++)
                    usercards.put(responseEntity.entity_usercards.get(i).card_key, responseEntity.entity_usercards.get(i));
            }

            notifyItemChanged(SECTION);
        }
    }

    /**
     * A null list marks a failed fetch and keeps the old products. A non-null list, even an empty
     * one, replaces them; an empty list with no earlier error leaves the card showing Downloading.
     */
    public void updateProducts(List<Product>  responseProducts) {
        if(responseProducts == null) {
            showProductsError = true;
            notifyItemChanged(PRODUCT);
            return;
        }

        products.clear();
        products.addAll(responseProducts);
        notifyItemChanged(PRODUCT);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each type inflates its own layout. The recommended and improve cards share
        // item_card_topicdays and differ only in how their holders are filled.
        if(viewType == SCORE)
            return new ScoreCardHolder(layoutInflater.inflate(R.layout.item_scorecard, parent, false));
        if(viewType == RECOMMENDED)
            return new RecommendedCardHolder(layoutInflater.inflate(R.layout.item_card_topicdays, parent, false));
        if(viewType == SECTION)
            return new SectionCardHolder(layoutInflater.inflate(R.layout.item_card_section, parent, false));
        if(viewType == PRODUCT)
            return new ProductCardHolder(layoutInflater.inflate(R.layout.item_card_products, parent, false));
        if(viewType == BRANDING)
            return new BrandingCardHolder(layoutInflater.inflate(R.layout.item_card_branding, parent, false));
        if (viewType == IMPROVE)
            return new ImproveCardHolder(layoutInflater.inflate(R.layout.item_card_topicdays, parent, false));
        if (viewType == EXPIRY)
            return new CourseExpiryCardHolder(layoutInflater.inflate(R.layout.item_course_expiry, parent, false));

        return null;
    }

    String lessonAlias;
    String lessonTitle;
    String calendar;
    String sectionTitle;
    String dailyQuizTitle;

    /**
     * hideCard collapses the score, recommended, section, branding and improve cards and is set by
     * setCourseExpiryCard. hideCourseExpiryCard and showTrialCard steer the expiry position.
     */
    boolean hideCard=false;
    boolean hideCourseExpiryCard=false;
    boolean showTrialCard = false;

    /**
     * Dispatches on the holder class. A hidden card is set to GONE and given a height of 1, so its
     * row takes almost no space. A shown card gets WRAP_CONTENT back, because the same holder may
     * be rebound after an earlier bind collapsed it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        if(viewHolder instanceof ScoreCardHolder) {
            ScoreCardHolder holder = (ScoreCardHolder) viewHolder;
            // Stays collapsed until showScoreCard(true), and whenever hideCard is set.
            if(!showScoreCard || hideCard) {
                holder.container.setVisibility(View.GONE);
                holder.container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                return;
            }

            holder.container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder.container.setVisibility(View.VISIBLE);
                // The footer shows only for a user for whom isFromPG returns true.
                if (self != null && self.isFromPG())
                    holder.footerView.setVisibility(View.VISIBLE);
                else
                    holder.footerView.setVisibility(View.GONE);

                // A missing usercourse or missing counts count as zero points.
                int totalPoints = usercourse != null && usercourse.counts != null ? usercourse.counts.points : 0;
                int userLevel = levelFinder.getUserLevel(totalPoints);

                // pointsRequiredArray is indexed by the next level, so it needs an entry at
                // userLevel + 1. For example, if the user is at level 2 with 420 points and entry
                // 3 is 500, the card reads LEVEL 2, until Level 3 and 80 PTS, and the bar shows
                // 420 of 500.
                int levelApproaching = userLevel + 1;
                int pointsNeeded = levelFinder.pointsRequiredArray[levelApproaching];

                if (!Strings.isEmpty(greetingsMessage))
                    holder.youScoredTv.setText(greetingsMessage);
                else
                    holder.youScoredTv.setText("");

                holder.currentLevelTv.setText("LEVEL " + userLevel);
                holder.levelApproachingTv.setText("until Level " + levelApproaching);
                holder.totalPointsTv.setText(totalPoints + TextHelper.plural(" POINT", totalPoints).toUpperCase());
                // abs keeps the figure non-negative if totalPoints already exceeds the threshold.
                holder.pointsUntilNextLevelTv.setText(Math.abs(pointsNeeded - totalPoints) + " PTS");

                // The bar measures total points against the next threshold, not progress within
                // the current level.
                holder.pointsProgressBar.setMax(pointsNeeded);
                holder.pointsProgressBar.setProgress(totalPoints);

                final Transformation<Bitmap> circleTransform = new ImageHelper.CircleTransform(context);

                // Without an avatar URL, Glide is not called and the view keeps its current image.
                if (self != null && self.avatar_url != null)
                    Glide.with(context).load(TextHelper.formatUrl(self.avatar_url))
                            .bitmapTransform(circleTransform)
                            .placeholder(R.drawable.ic_user_default)
                            .error(R.drawable.ic_user_default)
                            .into(holder.userAvatarIv);


        }


        else if (viewHolder instanceof RecommendedCardHolder) {
            // States are checked in order: loading while showTopicProgress is set; error when the
            // last fetch failed and no list is held; collapsed when the list is empty or hideCard
            // is set; otherwise the list. As a result, hideCard does not collapse the card while
            // it is loading or showing the error.
            RecommendedCardHolder holder = (RecommendedCardHolder) viewHolder;

            holder.container.removeAllViews();
            // topicProgress does not depend on the states below; it follows showDownloadTopicDays.
            holder.topicProgress.setVisibility(showTopicDaysProgress ? View.VISIBLE : View.GONE);

            if (showTopicProgress)
            {
                    holder.cardContainer.setVisibility(View.VISIBLE);
                    holder.cardContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    holder.retry.setVisibility(View.GONE);
                    holder.loader.setVisibility(View.VISIBLE);
                    holder.container.setVisibility(View.GONE);
                    holder.progress.setVisibility(View.VISIBLE);
                    holder.progressTitle.setVisibility(View.VISIBLE);
                    holder.progressTitle.setText("Downloading...");
            }
            else if(recommendedError && Lists.isEmpty(recommendations)){
                holder.cardContainer.setVisibility(View.VISIBLE);
                holder.cardContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.progressTitle.setVisibility(View.VISIBLE);
                holder.progressTitle.setText("Could not reach our Servers..");
                holder.progress.setVisibility(View.GONE);
                holder.container.setVisibility(View.GONE);
                holder.retry.setVisibility(View.VISIBLE);
            }
            else if((!showTopicProgress && recommendations.isEmpty()) || hideCard)
            {
                holder.cardContainer.setVisibility(View.GONE);
                holder.cardContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            else
            {
                holder.cardContainer.setVisibility(View.VISIBLE);
                holder.cardContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.retry.setVisibility(View.GONE);
                holder.loader.setVisibility(View.GONE);
                holder.container.setVisibility(View.VISIBLE);
                // Rows are rebuilt from scratch on each bind.
                holder.container.removeAllViews();

                for (int i = 0; i < recommendations.size(); i++)
                {
                    Entity entity = recommendations.get(i);
                    // Usercards are looked up by entity_id; null means the user has not started
                    // the item.
                    final EntityUsercard usercard = usercards.get(entity.entity_id);
                    final View childView;

                    // Topic entries get a header row. Every other content type gets a row with a
                    // status icon and a progress bar.
                    if( entity.content_type.equalsIgnoreCase("topic"))
                    {
                        childView = layoutInflater.inflate(R.layout.item_topic_header, holder.container, false);

                        // The source label Recommended lets the listener tell these taps from
                        // section taps.
                        childView.setOnClickListener(v -> clickManager.onEntityClicked(entity,"Recommended"));

                        TextView topicTitle = (TextView) childView.findViewById(R.id.topicTitle);
                        topicTitle.setText(entity.name);

                        TextView description = (TextView) childView.findViewById(R.id.topicSubtitle);

                        if( entity.counts != null && "EXERCISE".equals(entity.content_type) )
                        {
                            String descriptionText;
                            if( usercard == null || (!usercard.completed && usercard.percent_completed == 0))
                            {
                                descriptionText = String.format("%d "+ TextHelper.plural("question", entity.counts.questions), entity.counts.questions);
                            }
                            else if( usercard.percent_completed < 100 && !usercard.completed)
                            {
                                int remainingQuestions = entity.counts.questions - (usercard.counts != null ? usercard.counts.ques_answered : 0);
                                descriptionText = usercard.percent_completed + "% completed · ";
                                descriptionText += "" + remainingQuestions + TextHelper.plural(" question", remainingQuestions) + " to go";
                            }

                            else {
                                descriptionText = "Completed";
                            }
                            description.setVisibility(View.VISIBLE);
                            description.setText(descriptionText);
                        }
                        else {
                            description.setVisibility(View.GONE);
                        }

                        holder.container.addView(childView);
                    }
                    else
                    {
                        childView = layoutInflater.inflate(R.layout.item_incomplete_topic, holder.container, false);
                        holder.container.addView(childView);

                        TextView topicTitle = (TextView) childView.findViewById(R.id.topicTitle);
                        topicTitle.setText(entity.name);

                        childView.setOnClickListener(v -> clickManager.onEntityClicked(entity,"Recommended"));

                        ImageView statusImage = (ImageView) childView.findViewById(R.id.status);

                        // There are three states: not started (no usercard, or started_at is 0),
                        // done (the completed flag or 100 percent), and in progress. Videos use
                        // play icons instead of checkboxes, so an in-progress video shows the same
                        // icon as an unstarted one.
                        if( usercard == null || usercard.started_at == 0 )
                        {
                            if(entity.content_type.equalsIgnoreCase("LEARN_VIDEO"))
                                statusImage.setImageResource(R.drawable.i_video_play);
                            else
                                statusImage.setImageResource(R.drawable.i_snap_checkbox);
                        }
                        else if(usercard.completed || usercard.percent_completed == 100)
                        {
                            if(entity.content_type.equalsIgnoreCase("LEARN_VIDEO"))
                                statusImage.setImageResource(R.drawable.i_video_played);
                            else
                                statusImage.setImageResource(R.drawable.i_snap_complete);
                        }
                        else {
                            if(entity.content_type.equalsIgnoreCase("LEARN_VIDEO"))
                                statusImage.setImageResource(R.drawable.i_video_play);
                            else
                                statusImage.setImageResource(R.drawable.i_snap_ongoing);
                        }

                        int questionsCount;
                        int questionsAnswered;
                        int progress = 0;

                        // A missing or non-positive question count skips the division below, so
                        // progress stays 0.
                        if (entity.counts == null || entity.counts.questions <= 0) {
                            questionsCount = 0;
                            questionsAnswered = 0;
                        }
                        else
                        {
                            questionsCount = entity.counts.questions;
                            questionsAnswered = 0;

                            if (usercard != null && usercard.counts != null)
                            {
                                questionsAnswered = usercard.counts.ques_answered;
                                // The percentage is an integer rounded down: 7 answered out of 20
                                // gives 35.
                                progress = (questionsAnswered * 100) / questionsCount;
                            }
                        }

                        // The completed flag overrides the computed value, so a finished item
                        // shows 100 even if fewer answers are recorded.
                        if (usercard != null && usercard.completed)
                            progress = 100;

                        TextView description = (TextView) childView.findViewById(R.id.topicSubtitle);

                        // Shown only for EXERCISE entities with counts. With 20 questions and 7
                        // answered it reads 35% completed and 13 questions to go, with the noun
                        // pluralised by TextHelper. A usercard with no answers shows just the
                        // question count.
                        if( entity.counts != null && "EXERCISE".equals(entity.content_type) )
                        {
                            String descriptionText;
                            if( usercard == null || (!usercard.completed && progress == 0))
                            {
                                descriptionText = String.format("%d "+ TextHelper.plural("question", entity.counts.questions), entity.counts.questions);
                            }
                            else if( progress != 100 && !usercard.completed)
                            {
                                int remainingQuestions = entity.counts.questions - (usercard.counts != null ? usercard.counts.ques_answered : 0);
                                descriptionText = progress + "% completed · ";
                                descriptionText += "" + remainingQuestions + TextHelper.plural(" question", remainingQuestions) + " to go";
                            }
                            else {
                                descriptionText = String.format(Locale.ENGLISH, "Completed %s", DateHelper.getRelativeTime(usercard.completed_at));
                            }
                            description.setVisibility(View.VISIBLE);
                            description.setText(descriptionText);
                        }
                        else {
                            description.setVisibility(View.GONE);
                        }

                        ProgressBar progressBar = (ProgressBar) childView.findViewById(R.id.progress);
                        // The bar appears only for partial progress; 0 and 100 are already
                        // conveyed by the icon.
                        if (progress == 100 || progress == 0)
                            progressBar.setVisibility(View.GONE);
                        else
                        {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(progress);
                        }
                    }
                }
            }
        }

        else if(viewHolder instanceof SectionCardHolder) {
            SectionCardHolder holder = (SectionCardHolder) viewHolder;

            // The container is emptied on every bind, so the reuse checks below find no children
            // and each row is inflated fresh.
            holder.container.removeAllViews();

            if(hideCard){
                holder.sectionContainer.setVisibility(View.GONE);
                holder.sectionContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                return;
            }
            holder.sectionContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder.sectionContainer.setVisibility(View.VISIBLE);

            // An empty section list is treated as still loading; sections have no separate error
            // state.
            if(entities.isEmpty()) {
                holder.loader.setVisibility(View.VISIBLE);
                holder.container.setVisibility(View.GONE);
                holder.progress.setVisibility(View.VISIBLE);
                holder.progressTitle.setVisibility(View.VISIBLE);
                holder.progressTitle.setText("Downloading...");
                return;
            }

            holder.loader.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);

            // The trim runs only when the container holds more rows than there are sections.
            if( entities.size() < holder.container.getChildCount() ) {
                holder.container.removeViews(entities.size(), holder.container.getChildCount() - entities.size());
            }

            for( int i=0; i< entities.size(); i++ ) {
                View childView = holder.container.getChildAt(i);
                if( childView == null ) {
                    childView = layoutInflater.inflate(R.layout.item_section, holder.container, false);
                    holder.container.addView(childView);
                }

                Entity entity = entities.get(i);

                TextView title = (TextView) childView.findViewById(R.id.sectionTitle);
                title.setText(entity.name);

                // Each row's listener captures its own entity and reports it with the source label
                // Entity.
                childView.setOnClickListener(v -> {
                    clickManager.onEntityClicked(entity, "Entity");
                });

                String description = entity.description;

                TextView descriptionText = (TextView) childView.findViewById(R.id.sectionSubtitle);

                if(description != null && !description.isEmpty()) {
                    descriptionText.setText(description);
                    descriptionText.setVisibility(View.VISIBLE);
                } else
                    descriptionText.setVisibility(View.GONE);

                ImageView image = (ImageView) childView.findViewById(R.id.sectionImage);

                // An icon from the server takes priority. Otherwise the icon is chosen by a
                // substring of the name, checked in the order quant, verb, reason, data. For
                // example, Data Interpretation gets avatar_di, and a name containing both verb and
                // reason gets avatar_va.
                if(entity.bg_icon_url != null && !entity.bg_icon_url.isEmpty())
                {
                    Glide
                            .with(context)
                            .load(entity.bg_icon_url)
                            .placeholder(R.drawable.avatar_default)
                            .into(image);
                }
                else
                {
                    if( entity.name.toLowerCase().contains("quant") )
                    {
                        Glide
                                .with(context)
                                .load(R.drawable.avatar_qa)
                                .into(image);
                    }
                    else if( entity.name.toLowerCase().contains("verb") )
                    {
                        Glide
                                .with(context)
                                .load(R.drawable.avatar_va)
                                .into(image);
                    }
                    else if( entity.name.toLowerCase().contains("reason") )
                    {
                        Glide
                                .with(context)
                                .load(R.drawable.avatar_lr)
                                .into(image);
                    }
                    else if( entity.name.toLowerCase().contains("data") )
                    {
                        Glide
                                .with(context)
                                .load(R.drawable.avatar_di)
                                .into(image);
                    }
                    else
                    {
                        Glide
                                .with(context)
                                .load(R.drawable.avatar_default)
                                .into(image);
                    }
                }

                // A missing usercard is passed to UserCardHelper.getProgress as null.
                EntityUsercard userSection = usercards.get(entity.entity_id);

                ProgressBar sectionProgress = (ProgressBar) childView.findViewById(R.id.section_progress_bar);
                sectionProgress.setProgress(UserCardHelper.getProgress(entity, userSection));

            }

            // A footer row is added whenever the adapter holds a different number of sections than
            // the course reports in sectionsCount. At this point the container holds exactly
            // entities.size() rows, so the lookup at entities.size() + 1 finds nothing and a new
            // footer is inflated.
            if(entities.size() != sectionsCount) {
                View childView = holder.container.getChildAt(entities.size()+1);
                if( childView == null ) {
                    childView = layoutInflater.inflate(R.layout.item_load_more_topic, holder.container, false);
                    final ProgressBar progressbar = (ProgressBar) childView.findViewById(R.id.progress);
                    final TextView textLoad = (TextView) childView.findViewById(R.id.loadmore);
                    textLoad.setText("Load More");
                    progressbar.setVisibility(View.GONE);
                    holder.container.addView(childView);

                    // A tap swaps the label for a spinner and asks for the page after order_no;
                    // the spinner resets when the next bind rebuilds the footer.
                    childView.setOnClickListener(v -> {
                        progressbar.setVisibility(View.VISIBLE);
                        textLoad.setVisibility(View.GONE);
                        clickManager.onLoadMoreClick(order_no);
                    });
                }
            }
        }
        else if(viewHolder instanceof ProductCardHolder) {
            ProductCardHolder holder = (ProductCardHolder) viewHolder;


            // Products are offered only when both the course and the user's card are known, the
            // course is paid and the user has not paid; in every other case the card collapses.
            if(course == null || !course.isPaidCourse() || usercourse == null || usercourse.isPaidUser()) {
                holder.productParent.setVisibility(View.GONE);
                holder.productParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                return;
            }

            holder.productParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder.productParent.setVisibility(View.VISIBLE);


            // With no products, the loader area shows either the error with retry or Downloading,
            // depending on showProductsError.
            if(products.isEmpty()) {
                holder.loader.setVisibility(View.VISIBLE);
                if(showProductsError) {
                    holder.progress.setVisibility(View.GONE);
                    holder.progressTitle.setVisibility(View.VISIBLE);
                    holder.progressTitle.setText("Could not reach our servers. Try again?");
                    holder.retry.setVisibility(View.VISIBLE);
                    holder.details.setVisibility(View.GONE);
                    holder.container.setVisibility(View.GONE);
                } else {
                    holder.retry.setVisibility(View.GONE);
                    holder.progress.setVisibility(View.VISIBLE);
                    holder.progressTitle.setVisibility(View.VISIBLE);
                    holder.progressTitle.setText("Downloading...");
                }
            } else {
                holder.loader.setVisibility(View.GONE);
                holder.container.setVisibility(View.VISIBLE);
                holder.details.setVisibility(View.VISIBLE);
            }

            // Unlike the section card, this container is not cleared first, so rows are reused by
            // index and surplus rows are removed. For example, going from 4 products to 3 removes
            // the last child and rebinds the first three.
            if( products.size() < holder.container.getChildCount() ) {
                holder.container.removeViews(products.size(), holder.container.getChildCount() - products.size());
            }

            for( int i=0; i< products.size(); i++) {
                Product product = products.get(i);

                View childView = holder.container.getChildAt(i);
                if( childView == null ) {
                    childView = layoutInflater.inflate(R.layout.item_product_small, holder.container, false);
                    holder.container.addView(childView);
                }

                TextView title = (TextView) childView.findViewById(R.id.title);
                TextView description = (TextView) childView.findViewById(R.id.price);

                title.setText(product.name);
                // The description is parsed as HTML, with strikeThroughHandler as the handler for
                // tags fromHtml does not handle itself; a space is appended after the text.
                description.setText(Html.fromHtml(product.description + " ", null, strikeThroughHandler));

                // Only the last product gets the best value badge; with three products, that is
                // index 2.
                childView.findViewById(R.id.bestValue).setVisibility( i == (products.size() - 1) ? View.VISIBLE : View.GONE );

                // product is a new local on each iteration, so each row's listener reports its own
                // product.
                childView.setOnClickListener(v -> {
                    if(clickManager != null)
                        clickManager.onProductClick(product);
                });
            }
        }
        else if(viewHolder instanceof BrandingCardHolder) {
            BrandingCardHolder holder = (BrandingCardHolder) viewHolder;

            // This position exists only when getItemCount counted a non-empty banner_url, which
            // requires course to be non-null, so course is read here without a null check.
            // Collapsing this card changes only its height, not its visibility.
            if (Strings.isEmpty(course.brand_desc) || Strings.isEmpty(course.banner_url)||hideCard) {
                holder.container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                return;
            }
                holder.container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.brandDescription.setText(course.brand_desc);
                Glide.with(context).load(TextHelper.formatUrl(course.banner_url)).placeholder(R.drawable.empty_course).error(R.drawable.empty_course).into(holder.brandLogo);
        }
        else if (viewHolder instanceof ImproveCardHolder) {
            ImproveCardHolder holder = (ImproveCardHolder) viewHolder;

            // Collapses when all three category counts are zero or hideCard is set; the counts
            // arrive separately through the updateQuestionCountOf methods.
            if ((questionCountB == 0 && questionCountC == 0 && questionCountD == 0)||hideCard) {
                holder.cardContainer.setVisibility(View.GONE);
                holder.cardContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                return;
            }

            holder.cardContainer.setVisibility(View.VISIBLE);
            holder.cardContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.retry.setVisibility(View.GONE);
            holder.loader.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            holder.topicProgress.setVisibility(View.GONE);
            holder.title.setText("Improve Your Performance ⚡️");
            holder.container.removeAllViews();

            // Builds one row per category, B, C and D, in that order, adding a row only when its
            // count is nonzero. For example, counts of 0, 4 and 2 show Tricky Questions and
            // Practice these again.
            for (int j=0; j<=2; j++) {
                View myView = layoutInflater.inflate(R.layout.item_topic_header, holder.container, false);
                TextView sectionTitle = (TextView) myView.findViewById(R.id.topicTitle);
                TextView sectionSubtitle = (TextView) myView.findViewById(R.id.topicSubtitle);

                if(j==0) {
                    sectionTitle.setText("Solve these faster.");
                    sectionSubtitle.setText(""+questionCountB+TextHelper.plural(" Question", questionCountB)+".Correct but slow attempts");
                    if (questionCountB!=0) {holder.container.addView(myView);}

                }
                else if (j==1) {
                    sectionTitle.setText("Tricky Questions.");
                    sectionSubtitle.setText(""+questionCountC+TextHelper.plural(" Question", questionCountC)+".Solved them fast, but wrong");
                    if (questionCountC!=0) {holder.container.addView(myView);}

                }
                else if (j==2) {
                    sectionTitle.setText("Practice these again.");
                    sectionSubtitle.setText(""+questionCountD+TextHelper.plural(" Question", questionCountD)+" .These have stumped you before");
                    if (questionCountD!=0) {holder.container.addView(myView);}

                }



                // A lambda cannot capture the changing loop variable, so its value is copied into
                // an effectively final local.
                int finalJ = j;
                // Each tap logs the category by its title and opens questions of that category
                // letter. The lambda reads the count fields at tap time, so it uses the latest
                // counts, and it needs course to be set for its name.
                myView.setOnClickListener(v -> {
                    if (finalJ ==0) {
                        AnalyticsApi.reviseCategory("Learn","Solve these faster",courseId, course.name);
                        clickManager.onQuestionClick("B",questionCountB,courseId);
                    }
                    if (finalJ ==1) {
                        AnalyticsApi.reviseCategory("Learn","Tricky Questions",courseId,course.name);
                        clickManager.onQuestionClick("C",questionCountC,courseId);
                    }
                    if (finalJ ==2) {
                        AnalyticsApi.reviseCategory("Learn","Practice these again",courseId,course.name);
                        clickManager.onQuestionClick("D",questionCountD,courseId);
                    }
                });

            }

        }

        else if(viewHolder instanceof CourseExpiryCardHolder) {

            CourseExpiryCardHolder holder = (CourseExpiryCardHolder) viewHolder;
            // Branches are tried in order: expiring within 1 to 3 whole days, already expired,
            // trial, otherwise collapsed. hideCourseExpiryCard suppresses only the first two.
            // Because courseExpiryDays is truncated, less than one full day left gives 0, which
            // shows no warning until expires_at reaches 0 or less.
            if ((courseExpiryDays<=3&&courseExpiryDays>=1)&&!hideCourseExpiryCard) {
                holder.container.setVisibility(View.VISIBLE);
                holder.container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.planDesc.setText("Your current plan will expire in " + courseExpiryDays + " days");
                holder.dismiss.setVisibility(View.GONE);

            } else if (expires_at<=0 && !hideCourseExpiryCard) {
                holder.container.setVisibility(View.VISIBLE);
                holder.container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (!pre_payment_required){
                    holder.planDesc.setText("Your current plan has expired we have moved you to the free plan");

                } else {
                    holder.planDesc.setText("Your current plan has expired buy a new plan to continue learning");
                    holder.dismiss.setVisibility(View.GONE);

                }

            }else if(showTrialCard){
                if (course!=null) {
                    holder.container.setVisibility(View.VISIBLE);
                    holder.container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    holder.courseExpireCard.setVisibility(View.GONE);
                    holder.trialTimerCard.setVisibility(View.VISIBLE);
                    // The remaining time is the snapshot stored by setCourseExpiryCard and changes
                    // only on the next bind.
                    holder.timer.setText(TimeHelper.getDurationBreakdown(durationLeftnMs));
                    holder.trialDesc.setText("You were granted a " + course.day_pass_days + "-day trial for this course.");
                }

            } else {
                holder.container.setVisibility(View.GONE);
                holder.container.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 1));

            }

            // Both listeners are reattached on every bind, whichever branch ran.
            holder.dismiss.setOnClickListener(v -> {
                clickManager.onCourseCardExpiryDismiss();

            });
            holder.getPro.setOnClickListener(v -> {
                clickManager.showAllProducts();
            });
        }
    }


    /**
     * Each constant is both a view type and the position of its card, because getItemViewType
     * returns the position. BRANDING, the last one, is reachable only when getItemCount returns 7.
     */
    private final int EXPIRY =0;
    private final int SCORE = 1;
    private final int RECOMMENDED = 2;
    private final int IMPROVE = 3;
    private final int SECTION = 4;
    private final int PRODUCT = 5;
    private final int BRANDING = 6;


    // Each position holds its own card type
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    @Override
    public int getItemCount()
    {
        // Six cards are always present. The seventh, branding, is added only when the course has a
        // banner URL; a null course gives positions 0 to 5.
        int count = 6;
        if( course != null  && !Strings.isEmpty(course.banner_url))
            count++;
        return count;
    }

    /**
     * Merges into the shared usercards map, replacing entries with the same card_key; even a null
     * list triggers a full refresh.
     */
    public void updateUsercards(List<EntityUsercard> usercards) {
        if(usercards != null)
            for( int i=0; i< usercards.size(); i++)
                this.usercards.put(usercards.get(i).card_key, usercards.get(i));

        notifyDataSetChanged();
    }

    private boolean recommendedError = false;

    /**
     * Ends the recommended loading state. A non-null error shows the error state if no
     * recommendations are held. A null error clears the list, which collapses the card.
     */
    public void updateTopicDaysStatus(Throwable e) {
        showTopicProgress = false;
        if(e != null)
            recommendedError = true;
        else {
            recommendedError = false;
            this.recommendations = new ArrayList<>();
        }

        notifyItemChanged(RECOMMENDED);
    }

    /**
     * Question counts for categories B, C and D on the improve card; while all three are zero the
     * card stays collapsed.
     */
    int questionCountB=0;
    int questionCountC=0;
    int questionCountD=0;

    /**
     * Each setter refreshes only the improve position.
     */
    public void updateQuestionCountOfB (int questionCountB) {
        this.questionCountB =questionCountB;
        notifyItemChanged(IMPROVE);
    }

    public void updateQuestionCountOfC (int questionCountC) {
        this.questionCountC =questionCountC;
        notifyItemChanged(IMPROVE);
    }

    public void updateQuestionCountOfD (int questionCountD) {
        this.questionCountD =questionCountD;
        notifyItemChanged(IMPROVE);
    }

    /**
     * Hides the expiring and expired messages; the trial branch does not check this flag.
     */
    public void dismissCourseExpiryCard() {
        hideCourseExpiryCard = true;
        notifyItemChanged(EXPIRY);

    }
    /**
     * Once set, expires_at holds the milliseconds remaining, not a timestamp; its initial value of
     * 1 means not expired. courseExpiryDays holds the whole days left.
     */
    int courseExpiryDays=0;
    long expires_at=1;
    long durationLeftnMs;

    /**
     * Works in two modes. With no response but with day-pass data, it switches to the trial card,
     * clears hideCard and stores the remaining trial time. With a response, it derives the time
     * left from the first usercard's expires_at, where 0 keeps the previous values, then decides
     * hideCard. The response must contain at least one usercard.
     */
    public void setCourseExpiryCard(ResponseEntity response,boolean hideCourseExpiryCard,DayPassData data) {
        if (response==null&&data!=null){
            this.hideCourseExpiryCard = false;
            this.hideCard=false;
            this.showTrialCard=true;
            this.durationLeftnMs=data.durationLeftinMs;

        } else if (response!=null){
            if (response.entity_usercards.get(0).expires_at!=0) {
                expires_at = response.entity_usercards.get(0).expires_at - System.currentTimeMillis();
                // Whole days, truncated: 200,000,000 ms left is 2.31 days, which gives 2, so the
                // card says 2 days.
                courseExpiryDays = (int) (expires_at / (1000 * 60 * 60 * 24));
            }
            pre_payment_required = response.entity.pre_payment_required;
            // The left side always holds when pre_payment_required is true, so the test reduces to
            // that flag. For prepaid courses, an unpaid user, or a plan at or past expiry, sets
            // hideCard and collapses the main cards; this path never sets hideCard back to false.
            if ((course == null || !course.isPaidCourse() || pre_payment_required) && pre_payment_required){
                if (usercourse!=null&&!usercourse.isPaidUser()){
                    hideCard=true;
                }
                else if (expires_at<0||expires_at==0){
                    hideCard = true;
                }

            }
            // The caller decides whether the expiry card stays dismissed.
            this.hideCourseExpiryCard = hideCourseExpiryCard;

        }
        notifyDataSetChanged();
        // Logs the remaining milliseconds at error level under the tag expire.
        Log.e("expire", String.valueOf(expires_at));
    }

    /**
     * Ends both loading indicators and replaces the recommendations with the response's entities,
     * leaving an empty list when it has none. responseRecommendations itself must be non-null.
     * Usercards are merged, not replaced.
     */
    public void updateRecommendations(ResponseRecommendations responseRecommendations) {
        showTopicProgress = false;
        showTopicDaysProgress = false;

        this.recommendations.clear();
        if(!Lists.isEmpty(responseRecommendations.entities))
            this.recommendations.addAll(responseRecommendations.entities);

        if( !Lists.isEmpty(responseRecommendations.entity_usercards) ) {
            for( int i=0; i<responseRecommendations.entity_usercards.size(); i++ )
                this.usercards.put(responseRecommendations.entity_usercards.get(i).card_key, responseRecommendations.entity_usercards.get(i));
        }

        notifyItemChanged(RECOMMENDED);
    }

    /**
     * Only merges learn_unit_usercards and refreshes the recommended card; null or empty input
     * does nothing, not even a refresh.
     */
    public void updateTopicDayUsercards(ResponseRecommendations responseRecommendations) {

        if(responseRecommendations == null || Lists.isEmpty(responseRecommendations.learn_unit_usercards) )
            return;

        if( responseRecommendations.learn_unit_usercards != null ) {
            for (int i = 0; i < responseRecommendations.learn_unit_usercards.size(); i++)
                this.usercards.put(responseRecommendations.learn_unit_usercards.get(i).card_key, responseRecommendations.learn_unit_usercards.get(i) );
        }

        notifyItemChanged(RECOMMENDED);
    }

    /**
     * Toggles only the small topicProgress bar, which is separate from the card's loading state.
     */
    public void showDownloadTopicDays(boolean showProgress) {
        showTopicDaysProgress = showProgress;
        notifyItemChanged(RECOMMENDED);
    }


    /**
     * Receives every tap the adapter forwards. retryTopics serves the retry buttons of both the
     * recommended card and the improve card.
     */
    public interface ClickManager
    {
        void onEntityClicked(Entity entity, String eventType);
        void onLeaderboardClick();
        void onLoadMoreClick(long order_no);
        void retryTopics();
        void onProductClick(Product product);
        void showAllProducts();
        void retryProducts();
        void onQuestionClick(String type, int count, long courseId);
        void onCourseCardExpiryDismiss();
    }

    /**
     * An inner class, not a static one, so its click method can reach the adapter's clickManager.
     */
    class ScoreCardHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.cardContainer) LinearLayout container;
        @Bind(R.id.pointsUntilNextLevel) TextView pointsUntilNextLevelTv;
        @Bind(R.id.you_scored) TextView youScoredTv;
        @Bind(R.id.level_approaching) TextView levelApproachingTv;
        @Bind(R.id.current_level_of_user) TextView currentLevelTv;
        @Bind(R.id.ic_user_avatar) ImageView userAvatarIv;
        @Bind(R.id.pointsProgressBar) ProgressBar pointsProgressBar;
        @Bind(R.id.totalPoints) TextView totalPointsTv;
        @Bind(R.id.footer) View footerView;

        public ScoreCardHolder(View itemView)
        {
            super(itemView);
            // ButterKnife.bind fills the annotated fields and attaches the click method; it must
            // run before onBindViewHolder touches those fields.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.leaderboard)
        public void onLeaderboardClick() {
            clickManager.onLeaderboardClick();
        }
    }

    /**
     * Holder for the recommended card; its layout is also used by ImproveCardHolder.
     */
    class RecommendedCardHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.loader) LinearLayout loader;
        @Bind(R.id.container) LinearLayout container;
        @Bind(R.id.retry) Button retry;
        @Bind(R.id.progressTitle) TextView progressTitle;
        @Bind(R.id.cardContainer) LinearLayout cardContainer;
        @Bind(R.id.progress) ProgressBar progress;
        @Bind(R.id.topicProgress) ProgressBar topicProgress;

        public RecommendedCardHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.retry)
        public void retry() {
            clickManager.retryTopics();
        }
    }


    /**
     * Binds the same layout as RecommendedCardHolder plus a title view.
     */
    class ImproveCardHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.loader) LinearLayout loader;
        @Bind(R.id.container) LinearLayout container;
        @Bind(R.id.retry) Button retry;
        @Bind(R.id.progressTitle) TextView progressTitle;
        @Bind(R.id.cardContainer) LinearLayout cardContainer;
        @Bind(R.id.progress) ProgressBar progress;
        @Bind(R.id.topicProgress) ProgressBar topicProgress;
        @Bind(R.id.title) TextView title;

        public ImproveCardHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.retry)
        public void retry() {
            clickManager.retryTopics();
        }
    }

    /**
     * One layout holds both the expiry message and the trial timer; the trial branch shows the
     * timer and hides the expiry part.
     */
    class CourseExpiryCardHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.plan_desc) TextView planDesc;
        @Bind(R.id.dismiss) Button dismiss;
        @Bind(R.id.container) FrameLayout container;
        @Bind(R.id.getpro) Button getPro;
        @Bind(R.id.courseExpire) LinearLayout courseExpireCard;
        @Bind(R.id.trialTimer) View trialTimerCard;
        @Bind(R.id.timer) TextView timer;
        @Bind(R.id.trial_desc) TextView trialDesc;

        public CourseExpiryCardHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class SectionCardHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.loader) LinearLayout loader;
        @Bind(R.id.progress) ProgressBar progress;
        @Bind(R.id.container) LinearLayout container;
        @Bind(R.id.progressTitle) TextView progressTitle;
        @Bind(R.id.sectionContainer) LinearLayout sectionContainer;

        public SectionCardHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * details opens the full product list, and retry asks for the products again.
     */
    class ProductCardHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.loader) LinearLayout loader;
        @Bind(R.id.progress) ProgressBar progress;
        @Bind(R.id.container) LinearLayout container;
        @Bind(R.id.progressTitle) TextView progressTitle;
        @Bind(R.id.details) TextView details;
        @Bind(R.id.retry) Button retry;
        @Bind(R.id.productParent) LinearLayout productParent;

        public ProductCardHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.details)
        public void showDetails() {
            clickManager.showAllProducts();
        }

        @OnClick(R.id.retry)
        public void retry() {
            clickManager.retryProducts();
        }
    }

    /**
     * Holds the branding card's banner image and description.
     */
    class BrandingCardHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.container) FrameLayout container;
        @Bind(R.id.brand_logo) ImageView brandLogo;
        @Bind(R.id.brand_description) TextView brandDescription;

        public BrandingCardHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
