/*
 * Getter and setter pairs for ChannelQuestion's fields: numeric ids, string keys and texts,
 * primitive numbers and a flag, and RealmList links to images, options, matcher options and the
 * single-value wrappers.
 */
package io.realm;

import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestionMatchColumnImage;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestionOption;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmFloat;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmLong;
import com.cynevio.prepathon.domainV3.model.quizmodel.RealmString;
import com.cynevio.prepathon.domainV3.model.quizmodel.RightMatcherOptions;

/** The accessors of ChannelQuestion that Realm's generated proxy overrides. */
public interface ChannelQuestionRealmProxyInterface {
    /**
     * The long, int and boolean accessors use primitives, so those fields have no null state,
     * unlike the String and RealmList ones.
     */
    long realmGet$id();
    void realmSet$id(long id);

    String realmGet$key();
    void realmSet$key(String key);

    long realmGet$parent_id();
    void realmSet$parent_id(long parent_id);

    String realmGet$parent_key();
    void realmSet$parent_key(String parent_key);

    String realmGet$ques_type();
    void realmSet$ques_type(String ques_type);

    /**
     * Each RealmList holds Realm objects; numbers and strings in lists are boxed in RealmFloat,
     * RealmLong and RealmString elements.
     */
    RealmList<ChannelQuestionMatchColumnImage> realmGet$match_column_images();
    void realmSet$match_column_images(RealmList<ChannelQuestionMatchColumnImage> match_column_images);

    RealmList<ChannelQuestionOption> realmGet$options();
    void realmSet$options(RealmList<ChannelQuestionOption> options);

    String realmGet$content();
    void realmSet$content(String content);

    String realmGet$solution();
    void realmSet$solution(String solution);

    String realmGet$instructions();
    void realmSet$instructions(String instructions);

    String realmGet$right_input_text();
    void realmSet$right_input_text(String right_input_text);

    /**
     * The right_ fields each have their own type: one String, three ints, and lists of RealmFloat,
     * RealmLong and RightMatcherOptions.
     */
    int realmGet$right_input_num();
    void realmSet$right_input_num(int right_input_num);

    int realmGet$right_frac_numerator();
    void realmSet$right_frac_numerator(int right_frac_numerator);

    int realmGet$right_frac_denominator();
    void realmSet$right_frac_denominator(int right_frac_denominator);

    RealmList<RealmFloat> realmGet$right_input_range();
    void realmSet$right_input_range(RealmList<RealmFloat> right_input_range);

    RealmList<RealmLong> realmGet$right_option_ids();
    void realmSet$right_option_ids(RealmList<RealmLong> right_option_ids);

    RealmList<RightMatcherOptions> realmGet$right_matcher_options();
    void realmSet$right_matcher_options(RealmList<RightMatcherOptions> right_matcher_options);

    /**
     * The tag_keys getter sits apart from its setter further down; member order in an interface
     * has no effect.
     */
    RealmList<RealmString> realmGet$tag_keys();
    RealmList<RealmString> realmGet$column_1_labels();
    void realmSet$column_1_labels(RealmList<RealmString> column_1_labels);

    RealmList<RealmString> realmGet$column_2_labels();
    void realmSet$column_2_labels(RealmList<RealmString> column_2_labels);

    void realmSet$tag_keys(RealmList<RealmString> tag_keys);

    /**
     * The setter's parameter is named essayType, not isEssayType; parameter names play no part in
     * matching an implementation.
     */
    boolean realmGet$isEssayType();
    void realmSet$isEssayType(boolean essayType);
}
