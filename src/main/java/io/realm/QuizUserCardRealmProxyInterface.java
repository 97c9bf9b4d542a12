/*
 * Getter and setter pairs for QuizUserCard's fields: ids and keys for the card, its parent and a
 * mock test, status flags and counters, long *_at and time_taken_secs values, and the submitted
 * answer. The ans_ answer fields match the types of ChannelQuestion's right_ fields one for one,
 * save the range.
 */
package io.realm;

import com.cynevio.prepathon.domainV3.model.quizmodel.RealmLong;
import com.cynevio.prepathon.domainV3.model.quizmodel.RightMatcherOptions;

/** The accessors of QuizUserCard that Realm's generated proxy overrides. */
public interface QuizUserCardRealmProxyInterface {
    /**
     * card_id and parent_id are longs while card_key is a String, the same id-plus-key split as
     * mock_test_id and mock_test_key.
     */
    long realmGet$card_id();
    void realmSet$card_id(long card_id);

    long realmGet$parent_id();
    void realmSet$parent_id(long parent_id);

    String realmGet$card_key();
    void realmSet$card_key(String card_key);

    long realmGet$mock_test_id();
    void realmSet$mock_test_id(long mock_test_id);

    String realmGet$mock_test_key();
    void realmSet$mock_test_key(String mock_test_key);

    String realmGet$content_type();
    void realmSet$content_type(String content_type);

    String realmGet$ques_type();
    void realmSet$ques_type(String ques_type);

    /**
     * ans_count, attempt_no and the right and wrong counts are primitive ints and cannot be null.
     */
    int realmGet$ans_count();
    void realmSet$ans_count(int ans_count);

    String realmGet$answer_status();
    void realmSet$answer_status(String answer_status);

    int realmGet$attempt_no();
    void realmSet$attempt_no(int attempt_no);

    boolean realmGet$answered();
    void realmSet$answered(boolean answered);

    boolean realmGet$completed();
    void realmSet$completed(boolean completed);

    long realmGet$completed_at();
    void realmSet$completed_at(long completed_at);

    boolean realmGet$rated();
    void realmSet$rated(boolean rated);

    boolean realmGet$started();
    void realmSet$started(boolean started);

    long realmGet$started_at();
    void realmSet$started_at(long started_at);

    long realmGet$last_opened_at();
    void realmSet$last_opened_at(long last_opened_at);

    long realmGet$answered_at();
    void realmSet$answered_at(long answered_at);

    /**
     * submitted_answer is a boolean field of its own, separate from answered, with its own
     * accessors.
     */
    boolean realmGet$submitted_answer();
    void realmSet$submitted_answer(boolean submitted_answer);

    String realmGet$ans_input_text();
    void realmSet$ans_input_text(String ans_input_text);

    int realmGet$ans_input_num();
    void realmSet$ans_input_num(int ans_input_num);

    int realmGet$ans_frac_numerator();
    void realmSet$ans_frac_numerator(int ans_frac_numerator);

    int realmGet$ans_frac_denominator();
    void realmSet$ans_frac_denominator(int ans_frac_denominator);

    /**
     * A single float, whereas ChannelQuestion's right_input_range is a RealmList<RealmFloat>, so a
     * submitted range holds one value.
     */
    float realmGet$ans_input_range();
    void realmSet$ans_input_range(float ans_input_range);

    RealmList<RealmLong> realmGet$ans_option_ids();
    void realmSet$ans_option_ids(RealmList<RealmLong> ans_option_ids);

    RealmList<RightMatcherOptions> realmGet$ans_matcher_options();
    void realmSet$ans_matcher_options(RealmList<RightMatcherOptions> ans_matcher_options);

    boolean realmGet$is_marked_review();
    void realmSet$is_marked_review(boolean is_marked_review);

    boolean realmGet$is_visited();
    void realmSet$is_visited(boolean is_visited);

    long realmGet$time_taken_secs();
    void realmSet$time_taken_secs(long time_taken_secs);

    int realmGet$ans_wrong_count();
    void realmSet$ans_wrong_count(int ans_wrong_count);

    int realmGet$ans_right_count();
    void realmSet$ans_right_count(int ans_right_count);

    boolean realmGet$bookmarked();
    void realmSet$bookmarked(boolean bookmarked);

    int realmGet$total_ques_count();
    void realmSet$total_ques_count(int total_ques_count);
}
