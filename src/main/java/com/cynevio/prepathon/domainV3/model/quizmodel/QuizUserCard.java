/*
 * Realm-persisted per-user state for one quiz card, keyed by card_id. It records progress flags
 * and timestamps, and the user's latest answer in the same shapes as QuizAnswer: text, number,
 * fraction, float, option ids and matcher rows. It also keeps counters such as right and wrong
 * answer counts and total questions. As in ChannelQuestion, each column has a public field and a
 * realmGet$/realmSet$ accessor pair. Managed instances must be read and written through the
 * accessors, and writes need an open Realm transaction.
 */
package com.cynevio.prepathon.domainV3.model.quizmodel;

import com.google.gson.annotations.SerializedName;

import io.realm.QuizUserCardRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class QuizUserCard extends RealmObject implements QuizUserCardRealmProxyInterface {

    /**
     * CARD_ID equals the primary-key field name, so it can serve as the field name in Realm
     * queries. It must be renamed together with card_id.
     */
    public static String CARD_ID = "card_id";

    /**
     * The primary key is a long, so Realm holds one row per card_id. Inserting a second card with
     * the same id must be an update call or Realm throws.
     */
    @PrimaryKey
    public long card_id;
    /**
     * The parent_id, card_key and mock_test id/key columns are plain values, and nothing here
     * checks them for links or uniqueness.
     */
    public long parent_id;
    public String card_key;
    public long mock_test_id;
    public String mock_test_key;
    public String content_type;
    public String ques_type;
    public int ans_count;

    /**
     * These status strings are final, unlike ChannelQuestion's type constants. They sit beside
     * answer_status, which is a free String, so Realm stores any value and comparisons must use
     * equals.
     */
    public static final String SKIPPED = "skipped";
    public static final String RIGHT = "right";
    public static final String PARTIAL_RIGHT = "partial_right";
    public static final String WRONG = "wrong";
    public String answer_status;
    public int attempt_no;
    public boolean answered;
    /**
     * Each flag and its *_at timestamp are independent columns, and nothing here sets a timestamp
     * when a flag changes. Callers must therefore update both together. The timestamps default to
     * 0 on a new card.
     */
    public boolean completed;
    public long completed_at;
    public boolean rated;
    public boolean started;
    public long started_at;
    public long last_opened_at;
    public long answered_at;
    public boolean submitted_answer;
    /**
     * The answer fields mirror QuizAnswer one for one, including the ans_matcher_rows JSON name,
     * so an answer can be copied field by field between the two classes.
     */
    public String ans_input_text;
    public int ans_input_num;
    public int ans_frac_numerator;
    public int ans_frac_denominator;
    /**
     * A single float here, while ChannelQuestion keeps right_input_range as a list of RealmFloat.
     */
    public float ans_input_range;
    public RealmList<RealmLong> ans_option_ids;
    /**
     * Gson maps this field to ans_matcher_rows, the same JSON name QuizAnswer uses.
     */
    @SerializedName("ans_matcher_rows")
    public RealmList<RightMatcherOptions> ans_matcher_options;
    /**
     * Both review and visit markers are plain booleans that default to false on a new unmanaged
     * card.
     */
    public boolean is_marked_review;
    public boolean is_visited;
    public long time_taken_secs;
    /**
     * The counters are plain ints that start at 0, with no bound or consistency check against
     * ans_count or total_ques_count.
     */
    public int ans_wrong_count;
    public int ans_right_count;
    public boolean bookmarked;
    public int total_ques_count;

    /**
     * Only Realm's managed proxy passes the instanceof check. A card built with new stays
     * unmanaged until it is copied into a Realm.
     */
    public QuizUserCard() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * On an unmanaged card each accessor pair touches only its field, while the managed proxy
     * reads and writes the database instead.
     */
    @Override
    public long realmGet$card_id() {
        return card_id;
    }

    @Override
    public void realmSet$card_id(long card_id) {
        this.card_id = card_id;
    }

    @Override
    public long realmGet$parent_id() {
        return parent_id;
    }

    @Override
    public void realmSet$parent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public String realmGet$card_key() {
        return card_key;
    }

    @Override
    public void realmSet$card_key(String card_key) {
        this.card_key = card_key;
    }

    /**
     * These one-line accessors behave exactly like the multi-line ones around them.
     */
    @Override
    public long realmGet$mock_test_id() { return  mock_test_id; }

    @Override
    public void realmSet$mock_test_id(long mock_test_id) {
        this.mock_test_id = mock_test_id;
    }

    @Override
    public String realmGet$mock_test_key() { return  mock_test_key; }

    @Override
    public void realmSet$mock_test_key(String mock_test_key) {
        this.mock_test_key = mock_test_key;
    }

    @Override
    public String realmGet$content_type() {
        return content_type;
    }

    @Override
    public void realmSet$content_type(String content_type) {
        this.content_type = content_type;
    }

    @Override
    public String realmGet$ques_type() {
        return ques_type;
    }

    @Override
    public void realmSet$ques_type(String ques_type) {
        this.ques_type = ques_type;
    }

    @Override
    public int realmGet$ans_count() {
        return ans_count;
    }

    @Override
    public void realmSet$ans_count(int ans_count) {
        this.ans_count = ans_count;
    }

    @Override
    public String realmGet$answer_status() {
        return answer_status;
    }

    @Override
    public void realmSet$answer_status(String answer_status)  {
        this.answer_status = answer_status;
    }

    @Override
    public int realmGet$attempt_no() {
        return attempt_no;
    }

    @Override
    public void realmSet$attempt_no(int attempt_no) {
        this.attempt_no = attempt_no;
    }

    @Override
    public boolean realmGet$answered() {
        return answered;
    }

    @Override
    public void realmSet$answered(boolean answered) {
        this.answered = answered;
    }

    @Override
    public boolean realmGet$completed() {
        return completed;
    }

    @Override
    public void realmSet$completed(boolean completed) {
        this.completed = completed;
    }

    @Override
    public long realmGet$completed_at() {
        return completed_at;
    }

    @Override
    public void realmSet$completed_at(long completed_at) {
        this.completed_at = completed_at;
    }

    @Override
    public boolean realmGet$rated() {
        return rated;
    }

    @Override
    public void realmSet$rated(boolean rated) {
        this.rated = rated;
    }

    @Override
    public boolean realmGet$started() {
        return started;
    }

    @Override
    public void realmSet$started(boolean started) {
        this.started = started;
    }

    @Override
    public long realmGet$started_at() {
        return started_at;
    }

    @Override
    public void realmSet$started_at(long started_at) {
        this.started_at = started_at;
    }

    @Override
    public long realmGet$last_opened_at() {
        return last_opened_at;
    }

    @Override
    public void realmSet$last_opened_at(long last_opened_at) {
        this.last_opened_at = last_opened_at;
    }

    @Override
    public long realmGet$answered_at() {
        return answered_at;
    }

    @Override
    public void realmSet$answered_at(long answered_at) {
        this.answered_at = answered_at;
    }

    @Override
    public boolean realmGet$submitted_answer() {
        return submitted_answer;
    }

    @Override
    public void realmSet$submitted_answer(boolean submitted_answer) {
        this.submitted_answer = submitted_answer;
    }

    @Override
    public String realmGet$ans_input_text() {
        return ans_input_text;
    }

    @Override
    public void realmSet$ans_input_text(String ans_input_text) {
        this.ans_input_text = ans_input_text;
    }

    @Override
    public int realmGet$ans_input_num() {
        return ans_input_num;
    }

    @Override
    public void realmSet$ans_input_num(int ans_input_num) {
        this.ans_input_num = ans_input_num;
    }

    @Override
    public int realmGet$ans_frac_numerator() {
        return ans_frac_numerator;
    }

    @Override
    public void realmSet$ans_frac_numerator(int ans_frac_numerator) {
        this.ans_frac_numerator = ans_frac_numerator;
    }

    @Override
    public int realmGet$ans_frac_denominator() {
        return ans_frac_denominator;
    }

    @Override
    public void realmSet$ans_frac_denominator(int ans_frac_denominator) {
        this.ans_frac_denominator = ans_frac_denominator;
    }

    @Override
    public float realmGet$ans_input_range() {
        return ans_input_range;
    }

    @Override
    public void realmSet$ans_input_range(float ans_input_range) {
        this.ans_input_range = ans_input_range;
    }

    @Override
    public RealmList<RealmLong> realmGet$ans_option_ids() {
        return ans_option_ids;
    }

    @Override
    public void realmSet$ans_option_ids(RealmList<RealmLong> ans_option_ids) {
        this.ans_option_ids = ans_option_ids;
    }

    @Override
    public RealmList<RightMatcherOptions> realmGet$ans_matcher_options() {
        return ans_matcher_options;
    }

    @Override
    public void realmSet$ans_matcher_options(RealmList<RightMatcherOptions> ans_matcher_options) {
        this.ans_matcher_options = ans_matcher_options;
    }

    @Override
    public boolean realmGet$is_marked_review() {
        return is_marked_review;
    }

    @Override
    public void realmSet$is_marked_review(boolean is_marked_review) {
        this.is_marked_review = is_marked_review;
    }

    @Override
    public boolean realmGet$is_visited() {
        return is_visited;
    }

    @Override
    public void realmSet$is_visited(boolean is_visited) {
        this.is_visited = is_visited;
    }

    @Override
    public long realmGet$time_taken_secs() {
        return time_taken_secs;
    }

    @Override
    public void realmSet$time_taken_secs(long time_taken_secs) {
        this.time_taken_secs = time_taken_secs;
    }

    @Override
    public int realmGet$ans_wrong_count() {
        return ans_wrong_count;
    }

    @Override
    public void realmSet$ans_wrong_count(int ans_wrong_count) {
        this.ans_wrong_count = ans_wrong_count;
    }

    @Override
    public int realmGet$ans_right_count() {
        return ans_right_count;
    }

    @Override
    public void realmSet$ans_right_count(int ans_right_count) {
        this.ans_right_count = ans_right_count;
    }

    @Override
    public boolean realmGet$bookmarked() {
        return bookmarked;
    }

    @Override
    public void realmSet$bookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    @Override
    public int realmGet$total_ques_count() {
        return total_ques_count;
    }

    @Override
    public void realmSet$total_ques_count(int total_ques_count) {
        this.total_ques_count = total_ques_count;
    }
}
