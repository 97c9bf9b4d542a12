/*
 * Screen where the user picks how many questions to practise for one course and category before
 * moving to revision. onCreate reads course id, category, question count and course name from the
 * launching intent or saved state, fills the header for categories B, C or D, then splits the
 * count into up to three option sizes q1, q2 and q3. Option clicks record selectedOption, and
 * onSubmit starts RevisionActivity with the chosen size and logs it to analytics. getCallingIntent
 * builds the intent with the extra keys onCreate reads.
 */
package com.cynevio.prepathon.domainV2.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.domainV2.revision.RevisionActivity;
import com.cynevio.prepathon.helper.TextHelper;

public class PracticeActivity extends BaseActivity {


    /**
     * Read in onCreate and written back by onSaveInstanceState under the same keys, so they
     * survive recreation.
     */
    long courseId;
    String category;
    int questionCount;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.radioButton1)
    RadioButton radioButton1;
    @Bind(R.id.radioButton2)
    RadioButton radioButton2;
    @Bind(R.id.radioButton3)
    RadioButton radioButton3;
    @Bind(R.id.description)
    TextView description;
    @Bind(R.id.questions_count1)
    TextView questionCount1;
    @Bind(R.id.questions_count2)
    TextView questionCount2;
    @Bind(R.id.questions_count3)
    TextView questionCount3;
    @Bind(R.id.question_time1)
    TextView questionTime1;
    @Bind(R.id.question_time2)
    TextView questionTime2;
    @Bind(R.id.question_time3)
    TextView questionTime3;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;

    @Bind(R.id.image)
    ImageView image;
    /**
     * Set by the category layout methods; stays null when category is none of B, C or D, and is
     * then passed as is to RevisionActivity and analytics.
     */
    String titleName;
    String courseName;
    /**
     * Question counts for the three options; 0 means setQuestionCount hides that option.
     */
    int q1 = 0, q2 = 0, q3 = 0;
    /**
     * Index of the chosen option, 0 to 2; -1 until one is picked, which onSubmit answers with a
     * toast instead of navigating.
     */
    int selectedOption = -1;

    @Bind(R.id.container1)
    LinearLayout container1;
    @Bind(R.id.container2)
    LinearLayout container2;
    @Bind(R.id.container3)
    LinearLayout container3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
        // Binding must follow setContentView so the ids exist, and precede setSupportActionBar,
        // which uses toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // A fresh launch reads the intent; after recreation the bundle from onSaveInstanceState is
        // used, so both paths rely on the same key names.
        if (savedInstanceState == null) {
            courseId = getIntent().getLongExtra("courseId",0);
            category = getIntent().getStringExtra("category");
            questionCount = getIntent().getIntExtra("questionCount", 0);
            courseName = getIntent().getStringExtra("courseName");
        } else {
            courseId = savedInstanceState.getLong("courseId", 0);
            category = savedInstanceState.getString("category");
            questionCount = savedInstanceState.getInt("questionCount");
            courseName = savedInstanceState.getString("courseName");
        }

        AnalyticsApi.practiceScreen("Practice", this.courseId, this.courseName);

        // Category is compared ignoring case, so "b" also selects the B layout; any other value
        // keeps whatever the layout itself defines for image and text.
        if(category.equalsIgnoreCase("B")){
            setLayoutForCategoryB();
        }
        if(category.equalsIgnoreCase("C")){
            setLayoutForCategoryC();
        }

        if(category.equalsIgnoreCase("D")){
            setLayoutForCategoryD();
        }

        // Runs on every creation, including recreation, since q1 to q3 are not saved and are
        // recomputed from questionCount.
        setQuestionCount();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("courseId", this.courseId);
        outState.putString("category", this.category);
        outState.putInt("questionCount", this.questionCount);
        outState.putString("courseName", this.courseName);
    }

    public void setLayoutForCategoryB(){
        image.setImageResource(R.drawable.i_rocket);
        title.setText("Solve these faster");
        description.setText("Solve questions which you previously got right, but took too much time solving. Be faster, this time!");
        titleName = "Solve these faster";
    }

    public void setLayoutForCategoryC(){

        image.setImageResource(R.drawable.i_hat_rabbit);
        title.setText("Tricky Questions");
        description.setText("You rushed in and solved these questions, but you got them wrong. Be careful, this time.");
        titleName = "Tricky Questions";
    }

    public void setLayoutForCategoryD(){

        image.setImageResource(R.drawable.i_hammer);
        title.setText("Practice Again");
        description.setText("You need to improve both accuracy and time taken in these questions. All the best!");
        titleName = "Practice Again";
    }

    /**
     * Splits questionCount into option sizes of 10, 15 and 20, keeping a larger option only when
     * the count reaches it; 18 gives q1=10, q2=15, q3=0, 12 gives q1=10 with q2 left 0, and 7
     * gives q1=7 only.
     */
    public void setQuestionCount(){


        if(questionCount<=10) q1 = questionCount;
        else if(questionCount > 10 && questionCount <= 15 ) {
            q1 = 10;
            if(questionCount == 15) q2 = questionCount;
        }
        else if(questionCount > 15 && questionCount <= 20) {
            q1 = 10;
            q2 = 15;
            if(questionCount == 20) q3 = questionCount;
        }
        else if(questionCount > 20) {
            q1 = 10;
            q2 = 15;
            q3 = 20;
        }

        // Options of size 0 are hidden, so options 2 and 3 can only be tapped when shown; option 1
        // always stays visible, even with 0 questions.
        if(q2 == 0) container2.setVisibility(View.GONE);
        if(q3 == 0) container3.setVisibility(View.GONE);


        questionCount1.setText(q1 + TextHelper.plural(" Question", questionCount));
        // The time estimate assumes two minutes per question: 15 questions shows "Takes ~ 30
        // mins".
        questionTime1.setText("Takes ~ " +  q1 * 2 + " mins");

        questionCount2.setText(q2 + TextHelper.plural(" Question", questionCount));
        questionTime2.setText("Takes ~ " +  q2 * 2 + " mins");

        questionCount3.setText(q3 + TextHelper.plural(" Question", questionCount));
        questionTime3.setText("Takes ~ " +  q3 * 2 + " mins");

    }

    /**
     * Sets all three buttons explicitly so exactly one is checked, whether the radio button or its
     * container was tapped.
     */
    @OnClick(value = {R.id.radioButton1, R.id.container1})
    public void setRadioButton1(){
        selectedOption = 0;
        radioButton1.setChecked(true);
        radioButton2.setChecked(false);
        radioButton3.setChecked(false);
    }

    @OnClick(value = {R.id.radioButton2, R.id.container2})
    public void setRadioButton2(){
        selectedOption = 1;
        radioButton1.setChecked(false);
        radioButton2.setChecked(true);
        radioButton3.setChecked(false);
    }

    @OnClick(value = {R.id.radioButton3, R.id.container3})
    public void setRadioButton3(){
        selectedOption = 2;
        radioButton1.setChecked(false);
        radioButton2.setChecked(false);
        radioButton3.setChecked(true);
    }

    /**
     * Passes q1, q2 or q3 for the chosen option to RevisionActivity along with category, courseId,
     * titleName, courseName and the string "Practice", with the remaining numeric arguments 0,
     * then records the same size in analytics.
     */
    @OnClick(R.id.finish)
    public void onSubmit(){
        if(selectedOption == -1) Toast.makeText(getApplicationContext(), "Please select an option", Toast.LENGTH_LONG).show();
        else if(selectedOption == 0) {
            startActivity(RevisionActivity.getCallingIntent(getApplicationContext(), 0, category, courseId, 0, titleName, q1, "Practice", courseName, 0));
            AnalyticsApi.questionsInPracticeScreen("Practice", q1, titleName, this.courseId, this.courseName);
        }
        else if(selectedOption == 1) {
            startActivity(RevisionActivity.getCallingIntent(getApplicationContext(), 0, category, courseId, 0,  titleName, q2, "Practice", courseName, 0));
            AnalyticsApi.questionsInPracticeScreen("Practice", q2, titleName, this.courseId, this.courseName);
        }
        else if(selectedOption == 2) {
            startActivity(RevisionActivity.getCallingIntent(getApplicationContext(), 0, category, courseId, 0,  titleName, q3, "Practice", courseName, 0));
            AnalyticsApi.questionsInPracticeScreen("Practice", q3, titleName, this.courseId, this.courseName);
        }
    }


    /**
     * The extra keys here must match the ones onCreate reads from the intent.
     */
    public static Intent getCallingIntent(Context context, long courseId, int questionCount, String category, String courseName) {
        Intent intent = new Intent(context, PracticeActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("questionCount", questionCount);
        intent.putExtra("category", category);
        intent.putExtra("courseName", courseName);
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, acts like the back button; other items go
        // to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
