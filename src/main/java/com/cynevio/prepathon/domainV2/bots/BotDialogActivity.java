/*
 * Shows a bottom sheet that sorts a lesson's question cards into review groups and opens revision
 * for the group the user picks. onCreate takes the lesson, course and topic ids from saved state,
 * intent extras or a link's query, in that order. Each onResume starts two loads: getEntity fills
 * courseName, and getQuestions counts cards in categories B, C and D and adds one clickable row
 * for each non-empty group. Both loads share one CompositeSubscription, which onPause clears, so
 * they are cancelled while paused and started again on resume.
 */
package com.cynevio.prepathon.domainV2.bots;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.EntityApi;
import com.cynevio.prepathon.data.LessonsApi;
import com.cynevio.prepathon.data.model.ResponseEntity;
import com.cynevio.prepathon.data.model.ResponseLessons;
import com.cynevio.prepathon.domainV2.revision.RevisionActivity;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class BotDialogActivity extends BaseActivity {
    @Bind(R.id.container1) LinearLayout container1;
    @Bind(R.id.container2) LinearLayout container2;
    @Bind(R.id.container3) LinearLayout container3;
    @Bind(R.id.loader) LinearLayout loader;

    EntityApi     entityApi;
    LessonsApi    lessonsApi;
    /**
     * Each id stays 0 unless onCreate finds it; topicId in particular stays 0 when neither saved
     * state, extras nor the link carries topic_id.
     */
    long          lessonId, courseId, topicId;
    CompositeSubscription compositeSubscription;
    /**
     * Set only when getEntity's result arrives and read when a row is clicked, so it is null until
     * the entity has loaded.
     */
    String courseName;

    /**
     * Puts the two ids under the keys onCreate reads; topic_id is not added, so a screen opened
     * through this intent reads topicId as 0.
     */
    public static Intent getCallingIntent(Context context, long lesson_id, long course_id) {
        Intent intent = new Intent(context, BotDialogActivity.class);
        intent.putExtra("lesson_id", lesson_id);
        intent.putExtra("course_id", course_id);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.item_card_bot_dialog);
        ButterKnife.bind(this);
        lessonsApi = new LessonsApi();
        entityApi = new EntityApi();
        compositeSubscription = new CompositeSubscription();

        // Saved state is checked first so a recreated screen keeps the ids written in
        // onSaveInstanceState instead of reading the intent again.
        if (savedInstanceState != null) {
            lessonId = savedInstanceState.getLong("lesson_id");
            courseId = savedInstanceState.getLong("course_id");
            topicId = savedInstanceState.getLong("topic_id");
        } else if (getIntent().getExtras() != null) {
            lessonId = getIntent().getLongExtra("lesson_id", 0);
            courseId = getIntent().getLongExtra("course_id", 0);
            topicId = getIntent().getLongExtra("topic_id",0);
        } else if(getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            if(uri.getQueryParameterNames().contains("lesson_id") && uri.getQueryParameterNames().contains("course_id")) {
                lessonId = Long.parseLong(uri.getQueryParameter("lesson_id"));
                courseId = Long.parseLong(uri.getQueryParameter("course_id"));
                String topicParam = uri.getQueryParameter("topic_id");
                if (topicParam != null) {
                    topicId = Long.parseLong(topicParam);
                }
            }
        }

        // Show as a transparent, full-width sheet anchored to the bottom
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads restart here because onPause cancels them; they run independently, so the
        // rows can appear before courseName is known.
        getEntity();
        getQuestions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear cancels the running loads but leaves the CompositeSubscription usable for the
        // subscriptions the next onResume adds.
        compositeSubscription.clear();
    }


    public void getQuestions() {
        compositeSubscription.add(lessonsApi.getQuestionsForCategory(lessonId)
                .compose(Transformers.<ResponseLessons>applySchedulers())
                .subscribe(responseQuestions -> {
                    // Emptying the container first keeps rows from piling up when the questions
                    // load again on a later resume.
                    container1.removeAllViews();
                    // A null response leaves the loader showing and adds no rows.
                    if (responseQuestions != null) {
                        int number_Of_b = 0, number_Of_c = 0, number_Of_d = 0;
                        List<UserQuestion> questionUserCards = responseQuestions.question_usercards;
                        for (int i = 0; i < questionUserCards.size(); i++) {
                            String category = null;
                            if (questionUserCards.get(i).category != null)
                                category = questionUserCards.get(i).category;
                            // Categories are matched ignoring case and any other value is not
                            // counted; for example, cards with b, C, B, null and X give counts of
                            // 2 for B, 1 for C and 0 for D.
                            if (category != null) {
                                if (category.equalsIgnoreCase("B")) {
                                    number_Of_b++;
                                }
                                if (category.equalsIgnoreCase("C")) {
                                    number_Of_c++;
                                }
                                if (category.equalsIgnoreCase("D")) {
                                    number_Of_d++;
                                }
                            }
                        }
                        loader.setVisibility(View.GONE);
                        // Each pass inflates a row for one group, index 0 for B, 1 for C and 2 for
                        // D, but adds it only when that group's count is above zero, so counts 2,
                        // 1 and 0 show only the first two rows.
                        for (int index = 0; index <= 2; index++) {
                            View rowItem = getLayoutInflater().inflate(R.layout.item_topic_header, null);
                            TextView titleTv = (TextView) rowItem.findViewById(R.id.topicTitle);
                            TextView subtitleTv = (TextView) rowItem.findViewById(R.id.topicSubtitle);
                            if (index == 0 && number_Of_b > 0) {
                                titleTv.setText("Solve these faster.");
                                subtitleTv.setText(number_Of_b + TextHelper.plural(" Question", number_Of_b) + ". Correct but slow attempts");
                                container1.addView(rowItem);
                            } else if (index == 1 && number_Of_c > 0) {
                                titleTv.setText("Tricky Questions.");
                                subtitleTv.setText(number_Of_c + TextHelper.plural(" Question", number_Of_c) + ".Solved them fast, but wrong");
                                container1.addView(rowItem);
                            } else if (index == 2 && number_Of_d > 0) {
                                titleTv.setText("Practice these again.");
                                subtitleTv.setText(number_Of_d + TextHelper.plural(" Question", number_Of_d) + ".These have stumped you before");
                                container1.addView(rowItem);
                            }
                            // The click lambda needs an effectively final copy of the loop index
                            // to know which group its row stands for.
                            int finalIndex = index;
                            rowItem.findViewById(R.id.container).setOnClickListener(v -> {
                                if (finalIndex == 0) {
                                    // Each branch opens revision filtered by the group's category
                                    // letter and title, passing courseName as loaded so far, and
                                    // then logs the choice with the same title.
                                    startActivity(RevisionActivity.getCallingIntent(getApplicationContext(), lessonId, "B", courseId,topicId, "Solve these faster", 0, "BotDialog",courseName,0));
                                    AnalyticsApi.reviseCategory("Bot", "Solve these faster", courseId,courseName);
                                }
                                else if (finalIndex == 1) {
                                    startActivity(RevisionActivity.getCallingIntent(getApplicationContext(), lessonId, "C", courseId,topicId, "Tricky Questions", 0, "BotDialog",courseName,0));
                                    AnalyticsApi.reviseCategory("Bot", "Tricky Questions", courseId,courseName);
                                }
                                else if (finalIndex == 2) {
                                    startActivity(RevisionActivity.getCallingIntent(getApplicationContext(), lessonId, "D", courseId,topicId, "Practice these again", 0, "BotDialog",courseName,0));
                                    AnalyticsApi.reviseCategory("Bot", "Practice these again", courseId,courseName);
                                }
                            });
                        }

                    }
                }, throwable -> {
                    // On failure the loader is hidden so it does not stay shown, and container1 is
                    // left empty.
                    throwable.printStackTrace();
                    loader.setVisibility(View.GONE);
                }));
    }

    public void getEntity() {
        // Reads the course entity from disk by courseId; the subscription joins the shared set so
        // onPause cancels it as well.
        compositeSubscription.add(entityApi.getEntityFromDisk(courseId)
                .compose(Transformers.<ResponseEntity>applySchedulers())
                .subscribe(responseEntity -> {
                    // A null response leaves courseName unchanged, and errors are only printed.
                    if (responseEntity != null) {
                        courseName = responseEntity.entity.name;
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those onCreate reads from saved state, so recreation restores all three
        // ids, including topicId.
        outState.putLong("lesson_id", lessonId);
        outState.putLong("course_id", courseId);
        outState.putLong("topic_id", topicId);
    }
}
