/*
 * Builds new usercard and user-question records for the signed-in user from content entities, and
 * computes percentage progress from count fields. The factory methods copy keys from the source
 * entity and stamp the user id from UsersApi.selfId(). The question, lesson and topic factories
 * also set synced_at to -1. The progress methods cap their result at 100 and return 0 whenever an
 * entity, a usercard or their counts are missing.
 */
package com.cynevio.prepathon.helper;

import com.google.gson.reflect.TypeToken;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserCardHelper {
    public static UserQuestion createEmptyUserQuestion(Question question) {
        UserQuestion userQuestion = new UserQuestion();
        userQuestion.quiz_keys = question.quiz_keys;
        // Without quiz keys the question's own parent_hash is kept. Otherwise the hash is rebuilt
        // from the keys with a colon on both sides of each key: [4, 9] gives ":4:9:", and an empty
        // list gives ":".
        if (question.quiz_keys == null) {
            userQuestion.parent_hash = question.parent_hash;
        } else {
            String p_key = ":";
            for (int i = 0; i < userQuestion.quiz_keys.size(); i++) {
                p_key = p_key + String.valueOf(userQuestion.quiz_keys.get(i)) + ":";
            }
            userQuestion.parent_hash = p_key;
        }
        userQuestion.course_id = question.course_id;
        userQuestion.serialized_quiz_keys = question.serialized_quiz_keys;
        userQuestion.serialized_in_entity_keys = question.serialized_in_entity_keys;
        userQuestion.card_key = question.question_id;
        userQuestion.answer_state = 0;
        userQuestion.user_id = UsersApi.selfId();
        userQuestion.synced_at = -1L;

        return userQuestion;
    }

    public static EntityUsercard createEmptyUserEntity(Entity entity, long course_id, long section_id, long topic_id, long lesson_id) {
        EntityUsercard lessonUsercard = new EntityUsercard();
        long user_id = UsersApi.selfId();
        // The hash input keeps zero ids and includes the user id but not lesson_id, unlike
        // in_entity_keys below.
        List<Long> Ids = Arrays.asList(course_id, section_id, topic_id, user_id);
        List<Long> in_entity_keys = new ArrayList<>();
        // Zero ids count as absent, so a course-level card with section and topic 0 gets parent
        // keys [course_id].
        if (course_id != 0L)
            in_entity_keys.add(course_id);
        if (section_id != 0L)
            in_entity_keys.add(section_id);
        if (topic_id != 0L)
            in_entity_keys.add(topic_id);
        lessonUsercard.user_lesson_id = HashKeyGenerator.initConversationHash(Ids);

        // content_type and the parent-key JSON are set only when an entity is given, while the id
        // and user fields are set in every case.
        if (entity != null) {

            lessonUsercard.content_type = entity.content_type;
            lessonUsercard.serialized_parent_entity_keys = BaseApplication.gson.toJson(in_entity_keys);
        }
        lessonUsercard.card_key = lesson_id;
        lessonUsercard.topic_id = topic_id;
        lessonUsercard.section_id = section_id;
        lessonUsercard.course_id = course_id;
        lessonUsercard.user_id = user_id;
        lessonUsercard.synced_at = -1L;
        lessonUsercard.user_key = user_id;
        lessonUsercard.populateAll();

        return lessonUsercard;
    }

    public static EntityUsercard createEmptyUserTopic(Entity topic) {
        if (topic == null)
            return null;

        EntityUsercard topicUsercard = new EntityUsercard();
        // The id has the form Topic:<topic_id>:User:<user id>, so topic 12 and user 5 give
        // "Topic:12:User:5".
        topicUsercard.user_topic_id = "Topic:" + topic.topic_id + ":User:" + UsersApi.selfId();
        topicUsercard.card_key = topic.topic_id;
        topicUsercard.course_id = topic.course_id;
        topicUsercard.section_id = topic.section_id;
        topicUsercard.user_id = UsersApi.selfId();
        topicUsercard.synced_at = -1L;

        return topicUsercard;
    }

    public static int getProgress(Entity self, EntityUsercard entityUsercard) {
        if (self == null || self.counts == null || entityUsercard == null || entityUsercard.counts == null)
            return 0;

        // Lessons and quizzes count equally: 3 of 4 lessons plus 1 of 6 quizzes gives 4 * 100 / 10
        // = 40. The result is truncated to an int and capped at 100 if completions exceed the
        // total.
        int total_count = self.counts.lessons + self.counts.quizzes;
        int total_completed = entityUsercard.counts.lessons_completed + entityUsercard.counts.quizzes_completed;
        // An entity with no lessons or quizzes reports 0 instead of dividing by zero.
        if (total_count == 0)
            return 0;

        return ((int) Math.min(((double) total_completed * 100.0 / (double) total_count), 100.0));
    }

    public static int getLessonProgress(Entity self, EntityUsercard entityUsercard) {
        if (self == null || self.counts == null || entityUsercard == null || entityUsercard.counts == null)
            return 0;

        // Check user card of type EXERCISE or Lesson
        if (self.content_type.equals("EXERCISE")) {
            // Make use of "ques_answered" of total "questions"
            int total_count = self.counts.questions;
            // 7 answered out of 20 questions gives 35, and answers beyond the total are capped at
            // 100.
            int total_completed = entityUsercard.counts.ques_answered;
            if (total_count == 0)
                return 0;

            return ((int) Math.min(((double) total_completed * 100.0 / (double) total_count), 100.0));
        } else {
            // Non-exercise cards are either fully completed or not started
            return entityUsercard.completed ? 100 : 0;
        }
    }

    /**
     * With a null entity, returns a blank usercard with none of these fields set.
     */
    public static EntityUsercard createEmptyUserCard(Entity self) {
        EntityUsercard usercard = new EntityUsercard();
        if (self != null) {
            usercard.card_key = self.entity_id;
            usercard.user_key = UsersApi.selfId();
            // This value is replaced in both branches below, so the final list comes from the JSON
            // string or is empty.
            usercard.parent_entity_keys = self.all_entity_keys;
            usercard.started_at = System.currentTimeMillis();

            if (self.serialized_all_entity_keys != null && self.serialized_all_entity_keys.length() > 0) {
                usercard.serialized_parent_entity_keys = self.serialized_all_entity_keys;
                // The TypeToken makes Gson build an ArrayList<Long>; a raw list type would give
                // Double elements.
                usercard.parent_entity_keys = BaseApplication.gson.fromJson(self.serialized_all_entity_keys, new TypeToken<ArrayList<Long>>() {}.getType());
            } else {
                // A null or empty JSON string yields an empty list, even when all_entity_keys was
                // set.
                usercard.parent_entity_keys = new ArrayList<>();
            }
        }
        return usercard;
    }

    /**
     * Works like createEmptyUserCard but takes the parent keys from the entity's
     * parent_entity_keys fields rather than its all-entity keys.
     */
    public static EntityUsercard createEmptyUserCardForMock(Entity self) {
        EntityUsercard usercard = new EntityUsercard();
        if (self != null) {
            usercard.card_key = self.entity_id;
            usercard.user_key = UsersApi.selfId();
            usercard.parent_entity_keys = self.parent_entity_keys;
            usercard.started_at = System.currentTimeMillis();

            if (self.serialized_parent_entity_keys != null && self.serialized_parent_entity_keys.length() > 0) {
                usercard.serialized_parent_entity_keys = self.serialized_parent_entity_keys;
                usercard.parent_entity_keys = BaseApplication.gson.fromJson(self.serialized_parent_entity_keys, new TypeToken<ArrayList<Long>>() {}.getType());
            } else {
                usercard.parent_entity_keys = new ArrayList<>();
            }
        }
        return usercard;
    }
}
