/*
 * Realm-persisted question record that Gson can also fill from JSON, where the JSON key
 * match_columns maps onto match_column_images. Each column is a public field paired with a
 * realmGet$/realmSet$ accessor from the proxy interface. Realm's managed subclass overrides those
 * accessors, so code holding a managed instance must go through them rather than the fields. Child
 * lists hold other Realm objects: options, match-column images, wrapped strings, floats and longs,
 * and matcher rows. A question is therefore stored together with all of its answer data. The key
 * field, not id, is the primary key.
 */
package com.cynevio.prepathon.domainV3.model.quizmodel;

import com.google.gson.annotations.SerializedName;

import io.realm.ChannelQuestionRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class ChannelQuestion extends RealmObject implements ChannelQuestionRealmProxyInterface {

    /**
     * The allowed ques_type values are kept as public static strings. Compare them with equals,
     * because a ques_type read from JSON or Realm is a different String instance.
     */
    public static String INPUT_TEXT = "input_text";
    public static String INPUT_NUM = "input_num";
    public static String INPUT_FRAC = "input_frac";
    public static String INPUT_RANGE = "input_range";
    public static String MCQ = "mcq";
    public static String MCQ_MULTI_ANY = "mcq_multi_any";
    public static String MCQ_MULTI_ALL = "mcq_multi_all";
    public static String MATCHER = "matcher";
    public static String ESSAY = "essay";

    public long id;
    /**
     * Realm requires key to be unique across stored questions, so a second insert with the same
     * key must be an update call or Realm rejects it. The id field is an ordinary column and may
     * repeat.
     */
    @PrimaryKey
    public String key;
    public long parent_id;
    public String parent_key;
    public String ques_type;
    public RealmList<ChannelQuestionOption> options;
    /**
     * Gson reads and writes this list under the JSON name match_columns, while Realm keeps the
     * Java field name as its column.
     */
    @SerializedName("match_columns")
    public RealmList<ChannelQuestionMatchColumnImage> match_column_images;
    public RealmList<RealmString> column_1_labels;
    public RealmList<RealmString> column_2_labels;
    public String content;
    public String solution;
    public String instructions;
    /**
     * The right_* fields hold an answer in several shapes: text, a whole number, a
     * numerator/denominator pair, a float list, option ids and matcher rows. Nothing in this class
     * ties a shape to ques_type or requires any of them to be filled.
     */
    public String right_input_text;
    public int right_input_num;
    /**
     * The numerator and denominator are separate ints that are never reduced, so 2/4 and 1/2 stay
     * distinct stored values, and a denominator of 0 is accepted as is.
     */
    public int right_frac_numerator;
    public int right_frac_denominator;
    /**
     * Floats are wrapped in RealmFloat so the list holds Realm objects. When registered with Gson,
     * RealmListFloatTypeAdapter converts the list to and from a plain JSON number array.
     */
    public RealmList<RealmFloat> right_input_range;
    /**
     * Longs are wrapped in RealmLong for the same reason, and RealmListLongTypeAdapter maps the
     * list to and from a JSON array of integers.
     */
    public RealmList<RealmLong> right_option_ids;
    public RealmList<RightMatcherOptions> right_matcher_options;
    public RealmList<RealmString> tag_keys;
    public boolean isEssayType;

    /**
     * A plain new ChannelQuestion() is unmanaged, so the check is false. Only Realm's proxy
     * subclass passes the check and gets its object context injected before any field is touched.
     */
    public ChannelQuestion() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * On an unmanaged instance each realmGet$/realmSet$ pair just reads or writes the matching
     * field. The managed proxy replaces these accessors with database reads and writes, which need
     * an open transaction for writes.
     */
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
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
    public String realmGet$parent_key() {
        return parent_key;
    }

    @Override
    public void realmSet$parent_key(String parent_key) {
        this.parent_key = parent_key;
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
    public RealmList<ChannelQuestionMatchColumnImage> realmGet$match_column_images() {
        return match_column_images;
    }

    @Override
    public void realmSet$match_column_images(RealmList<ChannelQuestionMatchColumnImage> match_column_images) {
        this.match_column_images = match_column_images;
    }

    @Override
    public RealmList<ChannelQuestionOption> realmGet$options() {
        return options;
    }

    @Override
    public void realmSet$options(RealmList<ChannelQuestionOption> options) {
        this.options = options;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public String realmGet$solution() {
        return solution;
    }

    @Override
    public void realmSet$solution(String solution) {
        this.solution = solution;
    }

    @Override
    public String realmGet$instructions() {
        return instructions;
    }

    @Override
    public void realmSet$instructions(String instructions) {
        this.instructions = instructions;
    }

    @Override
    public String realmGet$right_input_text() {
        return right_input_text;
    }

    @Override
    public void realmSet$right_input_text(String right_input_text) {
        this.right_input_text = right_input_text;
    }

    @Override
    public int realmGet$right_input_num() {
        return right_input_num;
    }

    @Override
    public void realmSet$right_input_num(int right_input_num) {
        this.right_input_num = right_input_num;
    }

    @Override
    public int realmGet$right_frac_numerator() {
        return right_frac_numerator;
    }

    @Override
    public void realmSet$right_frac_numerator(int right_frac_numerator) {
        this.right_frac_numerator = right_frac_numerator;
    }

    @Override
    public int realmGet$right_frac_denominator() {
        return right_frac_denominator;
    }

    @Override
    public void realmSet$right_frac_denominator(int right_frac_denominator) {
        this.right_frac_denominator = right_frac_denominator;
    }

    @Override
    public RealmList<RealmFloat> realmGet$right_input_range() {
        return right_input_range;
    }

    @Override
    public void realmSet$right_input_range(RealmList<RealmFloat> right_input_range) {
        this.right_input_range = right_input_range;
    }

    @Override
    public RealmList<RealmLong> realmGet$right_option_ids() {
        return right_option_ids;
    }

    @Override
    public void realmSet$right_option_ids(RealmList<RealmLong> right_option_ids) {
        this.right_option_ids = right_option_ids;
    }

    @Override
    public RealmList<RightMatcherOptions> realmGet$right_matcher_options() {
        return right_matcher_options;
    }

    @Override
    public void realmSet$right_matcher_options(RealmList<RightMatcherOptions> right_matcher_options) {
        this.right_matcher_options = right_matcher_options;
    }

    @Override
    public RealmList<RealmString> realmGet$tag_keys() {
        return tag_keys;
    }

    @Override
    public RealmList<RealmString> realmGet$column_1_labels() {
        return column_1_labels;
    }

    @Override
    public void realmSet$column_1_labels(RealmList<RealmString> column_1_labels) {
        this.column_1_labels = column_1_labels;
    }

    @Override
    public RealmList<RealmString> realmGet$column_2_labels() {
        return column_2_labels;
    }

    @Override
    public void realmSet$column_2_labels(RealmList<RealmString> column_2_labels) {
        this.column_2_labels = column_2_labels;
    }

    @Override
    public void realmSet$tag_keys(RealmList<RealmString> tag_keys) {
        this.tag_keys = tag_keys;
    }

    @Override
    public boolean realmGet$isEssayType() {
        return isEssayType;
    }

    @Override
    public void realmSet$isEssayType(boolean essayType) {
        isEssayType = essayType;
    }
}
