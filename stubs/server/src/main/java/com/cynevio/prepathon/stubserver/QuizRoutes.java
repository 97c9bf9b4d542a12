// Server stand-in: quizzes and mock tests: download, start, answer, review, reset, complete, with grading.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The caller's progress lives in table "quiz_cards", one row a user and card (the quiz or mock,
 * each mock section, each question), in the fields of the app's QuizUserCard. Answers are graded
 * here by the same rules as the app's QuizSolutionCheckUtil.
 */
public class QuizRoutes implements RoutePart {

    @Override
    public void register(Router router, Store store) {
        router.get("/api/lms/items/quizzes", req -> {
            JsonObject me = req.user();
            JsonObject quiz = testOrThrow(store, req.requireQ("quiz_id"), "learn_quiz");
            if ("true".equals(req.q("only_metadata"))) return ItemRoutes.single(store, me, quiz);
            checkAccess(store, me, quiz);
            List<JsonObject> questions = questionsOf(store, quiz);
            JsonObject o = new JsonObject();
            // The app keeps its progress on the quiz's card from the first open on (it marks it
            // started locally before the start call), so a signed-in caller always gets one.
            if (me != null) openCard(store, me, quiz);
            List<JsonObject> cards = cardsOf(store, me, quiz, questions);
            JsonObject quizCard = me == null ? null : card(store, me, Json.str(quiz, "key"));
            o.add("user_quiz", quizCard == null ? null : cardView(quizCard));
            o.add("questions", questionViews(questions));
            o.add("usercards", cardViews(cards));
            o.add("user_questions", new JsonArray());
            return o;
        });

        // Start (or reopen) a quiz.
        router.post("/api/lms/items/quizzes", "start_quiz", req -> {
            JsonObject me = req.requireUser();
            JsonObject quiz = testOrThrow(store, Json.str(req.requireObj("quiz"), "id"), "learn_quiz");
            checkAccess(store, me, quiz);
            return usercards(start(store, me, quiz));
        });

        // Drop the caller's answers and start the quiz again.
        router.post("/api/lms/items/quizzes", "reset_and_start_quiz", req -> {
            JsonObject me = req.requireUser();
            JsonObject quiz = testOrThrow(store, Json.str(req.requireObj("quiz"), "id"), "learn_quiz");
            checkAccess(store, me, quiz);
            return usercards(reset(store, me, quiz));
        });

        // Hand the quiz in, with the answers not sent yet; the score is counted here.
        router.post("/api/lms/items/quizzes", "complete_quiz", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = req.requireObj("quiz");
            JsonObject quiz = testOrThrow(store, Json.str(body, "id"), "learn_quiz");
            return complete(store, me, quiz, body, req.arr("answers"));
        });

        // A question visited / marked for review (or skipped).
        router.post("/api/questionsv2", "save_user_question", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = req.requireObj("question");
            JsonObject q = questionOrThrow(store, Json.str(body, "id"));
            JsonObject c = questionCard(store, me, q);
            if (body.has("is_visited")) c.addProperty("is_visited", Json.bool(body, "is_visited"));
            if (body.has("is_marked_review")) c.addProperty("is_marked_review", Json.bool(body, "is_marked_review"));
            c.addProperty("updated", System.currentTimeMillis());
            return usercards(Collections.singletonList(c));
        });

        // Answer a question (graded), or take the answer back.
        router.post("/api/answersv2", "create", req -> {
            JsonObject me = req.requireUser();
            JsonObject answer = req.requireObj("answer");
            JsonObject q = questionOrThrow(store, Json.str(answer, "ques_key"));
            JsonObject test = store.byId("items", Json.num(q, "parent_id"));
            checkAccess(store, me, test);
            JsonObject parentCard = card(store, me, Json.str(test, "key"));
            if (parentCard == null || !Json.bool(parentCard, "started")) throw ApiError.badRequest("Start the test first");
            if (Json.bool(parentCard, "completed")) throw ApiError.badRequest("This test is already handed in");
            JsonObject c = answer(store, me, q, answer);
            recount(store, me, test);
            return usercards(Collections.singletonList(c));
        });
        router.post("/api/answersv2", "delete", req -> {
            JsonObject me = req.requireUser();
            JsonObject q = questionOrThrow(store, Json.str(req.requireObj("answer"), "ques_key"));
            JsonObject c = questionCard(store, me, q);
            for (String f : new String[]{"ans_input_text", "ans_input_num", "ans_frac_numerator", "ans_frac_denominator", "ans_input_range", "answered_at"}) {
                c.remove(f);
            }
            c.add("ans_option_ids", new JsonArray());
            c.add("ans_matcher_rows", new JsonArray());
            c.addProperty("answered", false);
            c.addProperty("submitted_answer", false);
            c.remove("answer_status");
            recount(store, me, store.byId("items", Json.num(q, "parent_id")));
            return usercards(Collections.singletonList(c));
        });

        router.get("/api/lms/items/mock_tests", req -> {
            JsonObject me = req.user();
            JsonObject mock = testOrThrow(store, req.requireQ("mock_test_id"), "learn_mock_test");
            if ("true".equals(req.q("only_metadata"))) return ItemRoutes.single(store, me, mock);
            checkAccess(store, me, mock);
            List<JsonObject> sections = sectionsOf(store, mock);
            List<JsonObject> questions = bySection(questionsOf(store, mock), sections);
            JsonObject o = new JsonObject();
            o.add("mock_test_sections", Json.pubAll(sections));
            o.add("item", Views.item(store, mock));
            if (me != null) openCard(store, me, mock);
            List<JsonObject> cards = cardsOf(store, me, mock, questions);
            for (JsonObject s : sections) {
                JsonObject c = me == null ? null : card(store, me, Json.str(s, "key"));
                if (c != null) cards.add(c);
            }
            o.add("usercards", cardViews(cards));
            o.add("questions", mockQuestionViews(questions, sections));
            JsonArray users = new JsonArray();
            JsonObject author = store.byKey("users", Json.str(mock, "author_key"));
            if (author != null) users.add(Views.user(store, author));
            o.add("users", users);
            o.addProperty("instructions", Json.str(mock, "_instructions"));
            return o;
        });

        router.post("/api/lms/items/mock_tests", "start_mock_test", req -> {
            JsonObject me = req.requireUser();
            JsonObject mock = testOrThrow(store, Json.str(req.requireObj("mock_test"), "id"), "learn_mock_test");
            checkAccess(store, me, mock);
            return usercards(start(store, me, mock));
        });
        router.post("/api/lms/items/mock_tests", "start_mock_test_section", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = req.requireObj("mock_test_section");
            // The app sends the section's id as "id" and the mock's key as "mock_test_key".
            JsonObject section = store.byIdOrKey("mock_sections", Json.str(body, "id"));
            if (section == null) section = store.byIdOrKey("mock_sections", Json.str(body, "mock_test_key"));
            if (section == null) throw ApiError.notFound("No such section");
            JsonObject mock = store.byId("items", Json.num(section, "mock_test_id"));
            checkAccess(store, me, mock);
            // The app opens the first section as soon as it shows the mock, before the test
            // itself is started; the section's clock is kept from then on.
            JsonObject c = cardFor(store, me, section.get("id").getAsLong(), Json.str(section, "key"), "learn_mock_section", Json.num(mock, "id"));
            c.addProperty("mock_test_id", Json.num(mock, "id"));
            c.addProperty("mock_test_key", Json.str(mock, "key"));
            if (!Json.bool(c, "started")) {
                c.addProperty("started", true);
                c.addProperty("started_at", System.currentTimeMillis());
            }
            return usercards(Collections.singletonList(c));
        });
        router.post("/api/lms/items/mock_tests", "reset_and_start_mock_test", req -> {
            JsonObject me = req.requireUser();
            JsonObject mock = testOrThrow(store, Json.str(req.requireObj("mock_test"), "id"), "learn_mock_test");
            checkAccess(store, me, mock);
            return usercards(reset(store, me, mock));
        });
        router.post("/api/lms/items/mock_tests", "complete_mock_test", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = req.requireObj("mock_test");
            JsonObject mock = testOrThrow(store, Json.str(body, "id"), "learn_mock_test");
            for (JsonElement e : req.arr("mock_test_sections")) {
                if (!e.isJsonObject()) continue;
                JsonObject s = e.getAsJsonObject();
                JsonObject section = store.byId("mock_sections", Json.num(s, "card_id"));
                if (section == null || Json.num(section, "mock_test_id") != Json.num(mock, "id")) continue;
                JsonObject c = cardFor(store, me, Json.num(section, "id"), Json.str(section, "key"), "learn_mock_section", Json.num(mock, "id"));
                c.addProperty("mock_test_id", Json.num(mock, "id"));
                c.addProperty("mock_test_key", Json.str(mock, "key"));
                c.addProperty("started", Json.bool(s, "started") || Json.bool(c, "started"));
                if (Json.num(s, "started_at") > 0) c.addProperty("started_at", Json.num(s, "started_at"));
                c.addProperty("completed", true);
                c.addProperty("completed_at", System.currentTimeMillis());
            }
            return complete(store, me, mock, body, req.arr("answers"));
        });
    }

    // ---- lookups ----

    static JsonObject testOrThrow(Store store, String idOrKey, String type) {
        JsonObject t = store.byIdOrKey("items", idOrKey);
        if (t == null || !type.equals(Json.str(t, "content_type"))) throw ApiError.notFound("No such " + (type.equals("learn_quiz") ? "quiz" : "mock test"));
        return t;
    }

    private static void checkAccess(Store store, JsonObject me, JsonObject test) {
        if (!Views.canAccessItem(store, me, test)) throw ApiError.forbidden("Join the channel to take this test");
    }

    private static JsonObject questionOrThrow(Store store, String idOrKey) {
        JsonObject q = store.byIdOrKey("questions", idOrKey);
        if (q == null) throw ApiError.notFound("No such question " + idOrKey);
        return q;
    }

    static List<JsonObject> questionsOf(Store store, JsonObject test) {
        long id = Json.num(test, "id");
        return store.where("questions", q -> Json.num(q, "parent_id") == id);
    }

    static List<JsonObject> sectionsOf(Store store, JsonObject mock) {
        long id = Json.num(mock, "id");
        return store.where("mock_sections", s -> Json.num(s, "mock_test_id") == id);
    }

    /** The questions as the app's ChannelQuestion reads them, right answers included (it grades on the device too). */
    private static JsonArray questionViews(List<JsonObject> questions) {
        JsonArray a = new JsonArray();
        for (JsonObject q : questions) {
            JsonObject v = Json.pub(q);
            v.addProperty("isEssayType", "essay".equals(Json.str(q, "ques_type")));
            a.add(v);
        }
        return a;
    }

    /** A mock's questions in the order of its sections (a question names its section in tag_keys). */
    private static List<JsonObject> bySection(List<JsonObject> questions, List<JsonObject> sections) {
        List<JsonObject> ordered = new ArrayList<>();
        for (JsonObject s : sections) {
            for (JsonObject q : questions) {
                if (!ordered.contains(q) && Json.strings(Json.arr(q, "tag_keys")).contains(Json.str(s, "key"))) ordered.add(q);
            }
        }
        for (JsonObject q : questions) if (!ordered.contains(q)) ordered.add(q);
        return ordered;
    }

    /**
     * In a mock a question's parent is its section: parent_key names the section (the app groups
     * the questions of a section by it), parent_id stays the mock's id (the app files the
     * caller's answers under the mock's card).
     */
    private static JsonArray mockQuestionViews(List<JsonObject> questions, List<JsonObject> sections) {
        JsonArray a = questionViews(questions);
        for (JsonElement e : a) {
            JsonObject v = e.getAsJsonObject();
            for (JsonObject s : sections) {
                if (Json.strings(Json.arr(v, "tag_keys")).contains(Json.str(s, "key"))) {
                    v.addProperty("parent_key", Json.str(s, "key"));
                    break;
                }
            }
        }
        return a;
    }

    // ---- cards ----

    /** The caller's card on a quiz or mock, made (not started) on the first open. */
    private static JsonObject openCard(Store store, JsonObject me, JsonObject test) {
        JsonObject c = cardFor(store, me, Json.num(test, "id"), Json.str(test, "key"), Json.str(test, "content_type"), Json.num(test, "parent_channel_id"));
        if (!c.has("started")) {
            c.addProperty("started", false);
            c.addProperty("attempt_no", Math.max(1, Json.num(c, "attempt_no")));
            c.addProperty("total_ques_count", questionsOf(store, test).size());
        }
        return c;
    }

    static JsonObject card(Store store, JsonObject me, String cardKey) {
        if (me == null) return null;
        String userKey = Json.str(me, "key");
        return store.first("quiz_cards", c -> userKey.equals(Json.str(c, "_user_key")) && cardKey.equals(Json.str(c, "card_key")));
    }

    private static JsonObject cardFor(Store store, JsonObject me, long cardId, String cardKey, String type, long parentId) {
        JsonObject c = card(store, me, cardKey);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("_user_key", Json.str(me, "key"));
            c.addProperty("card_id", cardId);
            c.addProperty("card_key", cardKey);
            c.addProperty("content_type", type);
            c.addProperty("parent_id", parentId);
            store.table("quiz_cards").add(c);
        }
        return c;
    }

    private static JsonObject questionCard(Store store, JsonObject me, JsonObject q) {
        JsonObject c = cardFor(store, me, Json.num(q, "id"), Json.str(q, "key"), "question", Json.num(q, "parent_id"));
        c.addProperty("ques_type", Json.str(q, "ques_type"));
        JsonObject test = store.byId("items", Json.num(q, "parent_id"));
        JsonObject testCard = test == null ? null : card(store, me, Json.str(test, "key"));
        c.addProperty("attempt_no", testCard == null ? 1 : Json.num(testCard, "attempt_no", 1));
        return c;
    }

    /** The test's card and the caller's question cards (those that exist). */
    private static List<JsonObject> cardsOf(Store store, JsonObject me, JsonObject test, List<JsonObject> questions) {
        List<JsonObject> cards = new ArrayList<>();
        if (me == null) return cards;
        JsonObject t = card(store, me, Json.str(test, "key"));
        if (t != null) cards.add(t);
        for (JsonObject q : questions) {
            JsonObject c = card(store, me, Json.str(q, "key"));
            if (c != null) cards.add(c);
        }
        return cards;
    }

    private static JsonObject cardView(JsonObject c) {
        return Json.pub(c);
    }

    private static JsonArray cardViews(Collection<JsonObject> cards) {
        JsonArray a = new JsonArray();
        for (JsonObject c : cards) a.add(cardView(c));
        return a;
    }

    private static JsonObject usercards(Collection<JsonObject> cards) {
        return Json.of("usercards", cardViews(cards));
    }

    /** The caller's quiz / mock cards for items of a list (topic pages show the scores). */
    static JsonArray itemCards(Store store, JsonObject me, Collection<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject i : items) {
            JsonObject c = card(store, me, Json.str(i, "key"));
            if (c != null) a.add(cardView(c));
        }
        return a;
    }

    private static List<JsonObject> start(Store store, JsonObject me, JsonObject test) {
        JsonObject c = cardFor(store, me, Json.num(test, "id"), Json.str(test, "key"), Json.str(test, "content_type"), Json.num(test, "parent_channel_id"));
        long now = System.currentTimeMillis();
        if (!Json.bool(c, "started")) {
            c.addProperty("started", true);
            c.addProperty("started_at", now);
            c.addProperty("attempt_no", Math.max(1, Json.num(c, "attempt_no")));
        }
        c.addProperty("last_opened_at", now);
        c.addProperty("total_ques_count", questionsOf(store, test).size());
        return Collections.singletonList(c);
    }

    private static List<JsonObject> reset(Store store, JsonObject me, JsonObject test) {
        String userKey = Json.str(me, "key");
        long testId = Json.num(test, "id");
        List<String> childKeys = new ArrayList<>();
        for (JsonObject q : questionsOf(store, test)) childKeys.add(Json.str(q, "key"));
        for (JsonObject s : sectionsOf(store, test)) childKeys.add(Json.str(s, "key"));
        store.table("quiz_cards").removeIf(c -> userKey.equals(Json.str(c, "_user_key")) && childKeys.contains(Json.str(c, "card_key")));
        JsonObject c = cardFor(store, me, testId, Json.str(test, "key"), Json.str(test, "content_type"), Json.num(test, "parent_channel_id"));
        long attempt = Json.num(c, "attempt_no");
        for (String f : new String[]{"completed", "completed_at", "answered", "ans_count", "ans_right_count", "ans_wrong_count", "time_taken_secs", "started_at"}) {
            c.remove(f);
        }
        c.addProperty("attempt_no", attempt + 1);
        c.addProperty("started", false);
        return start(store, me, test);
    }

    private static JsonObject answer(Store store, JsonObject me, JsonObject q, JsonObject a) {
        JsonObject c = questionCard(store, me, q);
        String type = Json.str(q, "ques_type");
        c.add("ans_option_ids", Json.arr(a, "ans_option_ids").deepCopy());
        c.add("ans_matcher_rows", Json.arr(a, "ans_matcher_rows").deepCopy());
        if (a.has("ans_input_text")) c.addProperty("ans_input_text", Json.str(a, "ans_input_text"));
        c.addProperty("ans_input_num", Json.num(a, "ans_input_num"));
        c.addProperty("ans_frac_numerator", Json.num(a, "ans_frac_numerator"));
        c.addProperty("ans_frac_denominator", Json.num(a, "ans_frac_denominator"));
        c.addProperty("ans_input_range", Json.dbl(a, "ans_input_range", 0));
        c.addProperty("time_taken_secs", Json.num(a, "time_taken_secs"));
        c.addProperty("answered_at", Json.num(a, "answered_at", System.currentTimeMillis()));
        if (a.has("attempt_no")) c.addProperty("attempt_no", Json.num(a, "attempt_no"));
        c.addProperty("answered", true);
        c.addProperty("submitted_answer", true);
        c.addProperty("is_visited", true);
        // An essay is kept for review; it is neither right nor wrong.
        c.addProperty("answer_status", "essay".equals(type) ? "submitted" : (isRight(q, a) ? "right" : "wrong"));
        c.addProperty("updated", System.currentTimeMillis());
        return c;
    }

    /** The rules of the app's QuizSolutionCheckUtil. */
    static boolean isRight(JsonObject q, JsonObject a) {
        String type = String.valueOf(Json.str(q, "ques_type")).toLowerCase(Locale.ENGLISH);
        List<Long> given = Json.longs(Json.arr(a, "ans_option_ids"));
        List<Long> right = Json.longs(Json.arr(q, "right_option_ids"));
        switch (type) {
            case "mcq":
                return !given.isEmpty() && !right.isEmpty() && given.get(0).equals(right.get(0));
            case "mcq_multi_all": {
                List<Long> g = new ArrayList<>(given);
                List<Long> r = new ArrayList<>(right);
                Collections.sort(g);
                Collections.sort(r);
                return !r.isEmpty() && g.equals(r);
            }
            case "mcq_multi_any":
                for (Long x : right) if (given.contains(x)) return true;
                return false;
            case "input_num":
                return a.has("ans_input_num") && Json.num(q, "right_input_num") == Json.num(a, "ans_input_num");
            case "input_text": {
                String t = Json.str(a, "ans_input_text");
                return t != null && t.equalsIgnoreCase(Json.str(q, "right_input_text"));
            }
            case "input_frac":
                return Json.num(q, "right_frac_numerator") == Json.num(a, "ans_frac_numerator")
                        && Json.num(q, "right_frac_denominator") == Json.num(a, "ans_frac_denominator");
            case "input_range": {
                JsonArray range = Json.arr(q, "right_input_range");
                if (range.size() < 2 || !a.has("ans_input_range")) return false;
                double v = Json.dbl(a, "ans_input_range", Double.NaN);
                return v >= range.get(0).getAsDouble() && v <= range.get(1).getAsDouble();
            }
            case "matcher": {
                JsonArray r = Json.arr(q, "right_matcher_options");
                JsonArray g = Json.arr(a, "ans_matcher_rows");
                if (r.size() == 0 || r.size() != g.size()) return false;
                for (int i = 0; i < r.size(); i++) {
                    if (!r.get(i).isJsonArray() || !g.get(i).isJsonArray()
                            || !Json.strings(r.get(i).getAsJsonArray()).equals(Json.strings(g.get(i).getAsJsonArray()))) {
                        return false;
                    }
                }
                return true;
            }
            default:
                return false;
        }
    }

    /** Right, wrong and answered counts on the test's card. */
    private static void recount(Store store, JsonObject me, JsonObject test) {
        if (test == null) return;
        JsonObject t = card(store, me, Json.str(test, "key"));
        if (t == null) return;
        int answered = 0, right = 0, wrong = 0;
        for (JsonObject q : questionsOf(store, test)) {
            JsonObject c = card(store, me, Json.str(q, "key"));
            if (c == null || !Json.bool(c, "answered")) continue;
            answered++;
            if ("right".equals(Json.str(c, "answer_status"))) right++;
            else if ("wrong".equals(Json.str(c, "answer_status"))) wrong++;
        }
        t.addProperty("ans_count", answered);
        t.addProperty("ans_right_count", right);
        t.addProperty("ans_wrong_count", wrong);
        t.addProperty("answered", answered > 0);
        t.addProperty("total_ques_count", questionsOf(store, test).size());
    }

    private static JsonObject complete(Store store, JsonObject me, JsonObject test, JsonObject body, JsonArray answers) {
        checkAccess(store, me, test);
        JsonObject t = card(store, me, Json.str(test, "key"));
        if (t == null || !Json.bool(t, "started")) throw ApiError.badRequest("Start the test first");
        List<JsonObject> cards = new ArrayList<>();
        cards.add(t);
        if (!Json.bool(t, "completed")) {
            for (JsonElement e : answers) {
                if (!e.isJsonObject()) continue;
                JsonObject q = store.byIdOrKey("questions", Json.str(e.getAsJsonObject(), "ques_key"));
                if (q == null || Json.num(q, "parent_id") != Json.num(test, "id")) continue;
                answer(store, me, q, e.getAsJsonObject());
            }
            recount(store, me, test);
            t.addProperty("completed", true);
            t.addProperty("completed_at", Json.num(body, "completed_at") > 0 ? Json.num(body, "completed_at") : System.currentTimeMillis());
            t.addProperty("time_taken_secs", Math.max(0, Json.num(body, "time_taken_secs")));
        }
        for (JsonObject q : questionsOf(store, test)) {
            JsonObject c = card(store, me, Json.str(q, "key"));
            if (c != null) cards.add(c);
        }
        for (JsonObject s : sectionsOf(store, test)) {
            JsonObject c = card(store, me, Json.str(s, "key"));
            if (c != null) cards.add(c);
        }
        return usercards(cards);
    }
}
