/*
 * Plain answer record for Gson, not a Realm object, so its RealmLists are unmanaged and act as
 * ordinary lists. Gson maps the matcher rows under the JSON name ans_matcher_rows.
 */
package com.cynevio.prepathon.domainV3.model.quizmodel;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

public class QuizAnswer {
    public String ques_key;
    public int attempt_no;
    public String ans_input_text;
    public int ans_input_num;
    public int ans_frac_numerator;
    public int ans_frac_denominator;
    public float ans_input_range;
    public RealmList<RealmLong> ans_option_ids;
    @SerializedName("ans_matcher_rows")
    public RealmList<RightMatcherOptions> ans_matcher_options;
    public long time_taken_secs;
    public long answered_at;
}
