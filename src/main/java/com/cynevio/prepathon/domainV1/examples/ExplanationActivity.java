/*
 * Shows a lesson's explanations one at a time and returns RESULT_OK once the reader has stepped
 * through all of them. getCallingIntent packs the ids, the lesson type and a JSON array string of
 * explanations into extras. onCreate reads those values back from the intent or the saved state,
 * parses the array into an ExplanationAdapter and slides the next button into view. Each button
 * press reveals one more item. Once none remain hidden, the icon becomes a check mark and the next
 * press finishes the activity.
 */
package com.cynevio.prepathon.domainV1.examples;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.OvershootInterpolator;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.helper.ImageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ExplanationActivity extends BaseActivity {
    
    /**
     * NEXT means the button reveals another explanation; DONE means the next press ends the
     * activity.
     */
    final int NEXT = 0, DONE = 1;
    int mode = NEXT;
    @Bind(R.id.exampleList)
    RecyclerView explanationList;
    @Bind(R.id.next)
    FloatingActionButton floatingActionButton;
    String explanations, lessonName, lessonType;
    ExplanationAdapter explanationAdapter;
    long sectionId, topicId, lessonId, courseId;
    OvershootInterpolator overshootInterpolator;

    static public Intent getCallingIntent(Context context, long courseId, long sectionId, long topicId, long lessonId, String lessonType, String explanations) {
        Intent intent = new Intent(context, ExplanationActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("topicId", topicId);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("lessonType", lessonType);
        intent.putExtra("explanations", explanations);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explanation);
        ButterKnife.bind(this);
        
        // On a fresh start values come from the intent; after recreation they come from the bundle
        // written by onSaveInstanceState. Missing ids default to 0.
        if (savedInstanceState == null) {
            sectionId = getIntent().getLongExtra("sectionId", 0);
            explanations = getIntent().getStringExtra("explanations");
            topicId = getIntent().getLongExtra("topicId", 0);
            courseId = getIntent().getLongExtra("courseId", 0);
            lessonId = getIntent().getLongExtra("lessonId", 0);
            lessonName = getIntent().getStringExtra("lessonName");
            lessonType = getIntent().getStringExtra("lessonType");
        } else {
            sectionId = savedInstanceState.getLong("sectionId", 0);
            explanations = savedInstanceState.getString("explanations");
            topicId = savedInstanceState.getLong("topicId", 0);
            courseId = savedInstanceState.getLong("courseId", 0);
            lessonId = savedInstanceState.getLong("lessonId", 0);
            lessonName = savedInstanceState.getString("lessonName");
            lessonType = savedInstanceState.getString("lessonType");
        }

        explanationAdapter = new ExplanationAdapter(this);
        explanationList.setLayoutManager(new LinearLayoutManager(this));
        explanationList.setAdapter(explanationAdapter);

        // This local list shadows the RecyclerView field of the same name for the rest of
        // onCreate.
        List<String> explanationList = new ArrayList<>();

        AnalyticsApi.screenExplanation("Cards", courseId, sectionId, topicId, lessonId, lessonName, lessonType);
        // The explanations string must be a JSON array of strings. On any exception, such as
        // malformed JSON, the trace is printed and the adapter keeps whatever it held.
        try {
            JSONArray explanationsArr = new JSONArray(explanations);
            for(int i=0; i< explanationsArr.length(); i++) {
                explanationList.add(explanationsArr.getString(i));
            }
            explanationAdapter.setExplanations(explanationList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A tension of 2.0 makes the button overshoot its resting spot before settling.
        overshootInterpolator = new OvershootInterpolator(2.0f);

        // The button starts 80 dp below its resting position. After 500 ms it rises to 0 over 250
        // ms.
        floatingActionButton.setTranslationY(ImageHelper.dp2px(this, 80));
        floatingActionButton.animate().setInterpolator(overshootInterpolator).translationY(0).setStartDelay(500).setDuration(250).start();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Uses the same keys that onCreate reads back when savedInstanceState is not null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("sectionId", sectionId);
        outState.putString("explanations", explanations);
        outState.putLong("topicId", topicId);
        outState.putLong("courseId", courseId);
        outState.putLong("lessonId", lessonId);
        outState.putString("lessonName", lessonName);
        outState.putString("lessonType", lessonType);
    }

    /**
     * Example with 3 explanations: the first press shows 2 and keeps NEXT. The second shows 3,
     * gets false and switches to DONE. The third sets RESULT_OK and finishes. With only 1
     * explanation, the first press already switches to DONE.
     */
    @OnClick(R.id.next)
    public void onNextClick() {
        if (mode == NEXT) {
            boolean showFloat = explanationAdapter.showNextExample();
            // Scrolls to the last visible item 500 ms after the reveal rather than at once.
            explanationList.postDelayed(() -> {
                explanationList.smoothScrollToPosition(explanationAdapter.getItemCount() - 1);
            }, 500);
            if (!showFloat) {
                floatingActionButton.setImageResource(R.drawable.i_check_mark_green);
                mode = DONE;
            }
        } else {
            setResult(RESULT_OK, null);
            finish();
        }
    }
}
