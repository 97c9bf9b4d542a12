// Server stand-in: the older versions' courses: the course tree, joining, day passes, learn units, recommendations, bulk sync of answers, signed video paths.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Tables: lms_entities (course, sections, topics, mock tests, learn units; parent_entity_keys
 * names the direct parent, as the app's disk readers match Parent_hash by it), deckcards,
 * learn_questions (with their options; quiz_keys names the quiz or mock section), entity_usercards
 * and question_usercards (one per user and card), daypass_requests, callback_requests.
 */
public class CourseRoutes implements RoutePart {

    static final long DAY_MS = 24 * 3600_000L;
    private static final String SIGN_SECRET = Long.toHexString(new java.security.SecureRandom().nextLong());

    @Override
    public void register(Router router, Store store) {
        // The course list, a stream's courses, or one entity with its subtree.
        router.get("/api/coursesv2", req -> {
            JsonObject me = caller(store, req);
            if (req.q("id") != null) return entityAnswer(store, req, me, entityOrThrow(store, req.q("id")));
            List<JsonObject> courses = store.where("lms_entities", e -> "COURSE".equals(Json.str(e, "content_type")) && active(e)
                    && (req.q("stream") == null || req.q("stream").equalsIgnoreCase(Json.str(e, "stream"))));
            courses.sort(Comparator.comparingLong(e -> Json.num(e, "order_no")));
            JsonObject o = new JsonObject();
            JsonArray children = new JsonArray();
            List<Long> ids = new ArrayList<>();
            for (JsonObject c : courses) {
                children.add(entity(store, c, 0));
                ids.add(Json.num(c, "id"));
            }
            o.add("children", children);
            o.add("entity_usercards", usercards(store, me, ids));
            if (me != null) o.add("user", Views.user(store, me));
            return o;
        });

        // Join a free course (or start the download of a joined one).
        router.post("/api/coursesv2", "download_or_join", req -> {
            JsonObject me = requireCaller(store, req);
            JsonObject course = courseOrThrow(store, req.str("course_id"));
            JsonObject card = card(store, me, course);
            if (Json.bool(course, "is_paid") && Json.bool(course, "pre_payment_required") && !paid(card)) {
                throw ApiError.forbidden("Buy a plan to join " + Json.str(course, "name"));
            }
            join(card);
            return entityAnswer(store, req, me, course);
        });

        router.post("/api/coursesv2", "leave", req -> {
            JsonObject me = requireCaller(store, req);
            JsonObject course = courseOrThrow(store, req.str("course_id"));
            JsonObject card = find(store, me, Json.num(course, "id"));
            if (card == null || !Json.bool(card, "joined")) throw ApiError.badRequest("You have not joined this course");
            card.addProperty("joined", false);
            card.addProperty("updated", System.currentTimeMillis());
            return Json.of("success", true);
        });

        // A trial of day_pass_days days; one per user and course.
        router.post("/api/daypass", "day_pass_join", req -> {
            JsonObject me = requireCaller(store, req);
            JsonObject course = courseOrThrow(store, req.str("course_id"));
            if (!Json.bool(course, "day_pass_enabled")) throw ApiError.badRequest("This course has no free trial");
            String name = req.str("full_name") == null ? "" : req.str("full_name").trim();
            String phone = req.str("phone_no") == null ? "" : req.str("phone_no").replaceAll("[\\s-]", "");
            String email = req.str("email") == null ? "" : req.str("email").trim();
            if (name.isEmpty()) throw ApiError.badRequest("Enter your name");
            if (!phone.matches("\\+?\\d{6,15}")) throw ApiError.badRequest("Enter a valid phone number");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.badRequest("Enter a valid e-mail address");
            JsonObject card = card(store, me, course);
            if (Json.obj(card, "day_pass") != null) throw new ApiError(409, "day_pass_used", "You have already had a trial of this course");
            long now = System.currentTimeMillis();
            card.add("day_pass", Json.of("start_time", now, "end_time", now + Json.num(course, "day_pass_days", 1) * DAY_MS, "curr_time", now));
            card.addProperty("joined", true);
            card.addProperty("joined_at", now);
            card.addProperty("updated", now);
            store.insert("daypass_requests", Json.of("user_id", Json.num(me, "id"), "course_id", Json.num(course, "id"),
                    "full_name", name, "phone_no", phone, "email", email));
            JsonObject o = new JsonObject();
            o.add("entity", entity(store, course, 0));
            o.add("entity_usercards", Json.array(List.of(cardView(store, card))));
            return o;
        });

        router.post("/api/daypass", "request_callback", req -> {
            JsonObject me = store.user(Json.num(req.body, "user_key"));
            if (me == null) me = requireCaller(store, req);
            JsonObject course = courseOrThrow(store, req.str("course_key"));
            long userId = Json.num(me, "id");
            long courseId = Json.num(course, "id");
            if (store.first("callback_requests", r -> Json.num(r, "user_id") == userId && Json.num(r, "course_id") == courseId) == null) {
                store.insert("callback_requests", Json.of("user_id", userId, "course_id", courseId, "phone_no", Json.str(me, "phone_no")));
            }
            return Json.of("success", true);
        });

        // For a day, the first topic (in course order) with learn units the caller has not completed.
        router.get("/api/reco_for_day", req -> recommendations(store, caller(store, req), courseOrThrow(store, req.requireQ("course_id")),
                day(req.requireQ("for_day"))));

        router.get("/api/learn_units", req -> learnUnits(store, req, caller(store, req)));

        router.post("/api/questions", "bulk_sync", req -> bulkSync(store, requireCaller(store, req), req));
        router.post("/api/questions", "reset_mock_test", req -> {
            JsonObject me = requireCaller(store, req);
            JsonObject mock = entityOrThrow(store, req.requireStr("topic_id"));
            if (!"MOCK_TEST".equals(Json.str(mock, "content_type")) && !"ESSAY_TEST".equals(Json.str(mock, "content_type"))) {
                throw ApiError.badRequest(Json.str(mock, "name") + " is not a mock test");
            }
            long userId = Json.num(me, "id");
            Set<Long> ids = new LinkedHashSet<>();
            ids.add(Json.num(mock, "id"));
            for (JsonObject s : children(store, Json.num(mock, "id"))) ids.add(Json.num(s, "id"));
            for (JsonObject uc : store.where("entity_usercards", r -> Json.num(r, "user_id") == userId && ids.contains(Json.num(r, "card_key")))) {
                store.remove("entity_usercards", uc);
            }
            for (JsonObject uq : store.where("question_usercards", r -> Json.num(r, "user_key") == userId && intersects(Json.arr(r, "quiz_keys"), ids))) {
                store.remove("question_usercards", uq);
            }
            return Json.of("success", true);
        });

        // A signed, expiring URL for an entity's stream path.
        router.get("/uploads/cloudfront/sign", req -> {
            String path = req.requireQ("cf_base_path");
            JsonObject e = store.first("lms_entities", r -> path.equals(Json.str(r, "cf_path"))
                    || path.equals(Json.str(r, "cf_low_res_path")) || path.equals(Json.str(r, "cf_high_res_path")));
            if (e == null) throw ApiError.notFound("No video at " + path);
            long expires = System.currentTimeMillis() / 1000 + 3600;
            // The URL carries only Expires and Signature, and the signature is a URL-safe Base64
            // SHA-256 hash of a random value drawn anew at each start, joined with the path and
            // expiry. A CloudFront signed URL also needs Key-Pair-Id and an RSA signature over a
            // policy, signed with a key that outlasts restarts. CloudFront would therefore reject
            // this URL, and a signature made before a restart no longer matches.
            return Json.of("signed_url", path + (path.contains("?") ? "&" : "?") + "Expires=" + expires + "&Signature=" + sign(path + expires));
        });
    }

    /** A stream's active courses as the older course listing reads them (field courses); null when no course has the stream. */
    static JsonObject streamFeed(Store store, String stream) {
        List<JsonObject> courses = store.where("lms_entities", e -> "COURSE".equals(Json.str(e, "content_type")) && active(e)
                && stream.equalsIgnoreCase(Json.str(e, "stream")));
        if (courses.isEmpty()) return null;
        JsonArray list = new JsonArray();
        for (JsonObject c : courses) list.add(entity(store, c, 0));
        JsonObject o = new JsonObject();
        o.add("courses", list);
        o.add("items", new JsonArray());
        o.add("pagination", Json.of("has_more", false, "last_score", 0, "next_page_url", null));
        return o;
    }

    // ---- the caller ----

    /** The X-PG-User-ID header, else the user_id / user query parameter. */
    static JsonObject caller(Store store, Request req) {
        JsonObject me = req.user();
        if (me == null) me = store.user(req.qLong("user_id", req.qLong("user", 0)));
        return me;
    }

    static JsonObject requireCaller(Store store, Request req) {
        JsonObject me = req.user();
        if (me == null) me = store.user(Json.num(req.body, "user_id"));
        if (me == null) throw ApiError.unauthorized();
        return me;
    }

    // ---- entities ----

    static boolean active(JsonObject e) {
        return Json.num(e, "state") != 0;
    }

    static long parentOf(JsonObject e) {
        List<Long> keys = Json.longs(Json.arr(e, "parent_entity_keys"));
        return keys.isEmpty() ? 0 : keys.get(0);
    }

    static List<JsonObject> children(Store store, long id) {
        List<JsonObject> list = store.where("lms_entities", e -> parentOf(e) == id && active(e));
        list.sort(Comparator.comparingLong(e -> Json.num(e, "order_no")));
        return list;
    }

    static List<JsonObject> descendants(Store store, long id) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : children(store, id)) {
            all.add(c);
            all.addAll(descendants(store, Json.num(c, "id")));
        }
        return all;
    }

    static JsonObject entityOrThrow(Store store, String id) {
        JsonObject e = store.byIdOrKey("lms_entities", id);
        if (e == null || !active(e)) throw ApiError.notFound("No course entity " + id);
        return e;
    }

    static JsonObject courseOrThrow(Store store, String id) {
        JsonObject e = entityOrThrow(store, id);
        if (!"COURSE".equals(Json.str(e, "content_type"))) throw ApiError.badRequest(Json.str(e, "name") + " is not a course");
        return e;
    }

    private static boolean isUnit(JsonObject e) {
        return type(e).matches("LEARN_ARTICLE|LEARN_VIDEO|EXERCISE|DECKCARDS|DC_Q");
    }

    private static String type(JsonObject e) {
        String t = Json.str(e, "content_type");
        return t == null ? "" : t;
    }

    /** An entity with live counts and, for depth > 0, its active children nested that deep. */
    static JsonObject entity(Store store, JsonObject row, int depth) {
        JsonObject e = Json.pub(row);
        long id = Json.num(row, "id");
        List<JsonObject> below = descendants(store, id);
        JsonObject counts = new JsonObject();
        counts.addProperty("sections", "COURSE".equals(type(row)) ? children(store, id).size() : 0);
        counts.addProperty("topics", (int) below.stream().filter(x -> type(x).matches("TOPIC|MOCK_TEST|ESSAY_TEST")).count());
        Set<Long> decks = below.stream().filter(x -> type(x).matches("DECKCARDS|DC_Q")).map(x -> Json.num(x, "id")).collect(Collectors.toSet());
        int units = (int) below.stream().filter(x -> isUnit(x) && !decks.contains(parentOf(x))).count(); // a deck's exercise is part of it
        counts.addProperty("learn_units", units);
        counts.addProperty("lessons", units);
        counts.addProperty("decks", (int) below.stream().filter(x -> type(x).matches("DECKCARDS|DC_Q")).count());
        counts.addProperty("quizzes", (int) below.stream().filter(x -> "EXERCISE".equals(type(x))).count());
        Set<Long> ids = new LinkedHashSet<>();
        ids.add(id);
        for (JsonObject b : below) ids.add(Json.num(b, "id"));
        counts.addProperty("questions", questionsOf(store, ids).size());
        counts.addProperty("users", store.where("entity_usercards", r -> Json.num(r, "card_key") == id && Json.bool(r, "joined")).size());
        e.add("counts", counts);
        if (depth > 0) {
            JsonArray kids = new JsonArray();
            for (JsonObject c : children(store, id)) kids.add(entity(store, c, depth - 1));
            e.add("children", kids);
        }
        return e;
    }

    /**
     * The entity, its children (paged by order_no: last_score with direction=older gives
     * the next ones; last_downloaded_ts keeps only children changed since), nested max_depth deep
     * (2 when not asked), and the caller's cards on all of them.
     */
    private static JsonObject entityAnswer(Store store, Request req, JsonObject me, JsonObject row) {
        int depth = (int) Math.max(1, req.qLong("max_depth", 2));
        long since = req.qLong("last_downloaded_ts", 0);
        long after = "older".equals(req.q("direction")) ? req.qLong("last_score", 0) : 0;
        List<JsonObject> kids = new ArrayList<>();
        for (JsonObject c : children(store, Json.num(row, "id"))) {
            if (Json.num(c, "order_no") > after && (since == 0 || changedSince(store, c, since))) kids.add(c);
        }
        int perPage = Paging.perPage(store, req);
        boolean more = kids.size() > perPage;
        if (more) kids = kids.subList(0, perPage);
        JsonObject o = new JsonObject();
        o.add("entity", entity(store, row, 0));
        JsonArray children = new JsonArray();
        Set<Long> ids = new LinkedHashSet<>();
        ids.add(Json.num(row, "id"));
        for (JsonObject c : kids) {
            children.add(entity(store, c, depth - 1));
            ids.add(Json.num(c, "id"));
            if (depth > 1) for (JsonObject d : descendants(store, Json.num(c, "id"))) ids.add(Json.num(d, "id"));
        }
        o.add("children", children);
        o.add("entity_usercards", usercards(store, me, ids));
        JsonObject p = new JsonObject();
        p.addProperty("has_more", more);
        p.addProperty("last_score", kids.isEmpty() ? after : Json.num(kids.get(kids.size() - 1), "order_no"));
        o.add("pagination", p);
        return o;
    }

    private static boolean changedSince(Store store, JsonObject e, long since) {
        if (Json.num(e, "updated") > since) return true;
        for (JsonObject c : children(store, Json.num(e, "id"))) {
            if (changedSince(store, c, since)) return true;
        }
        return false;
    }

    // ---- usercards ----

    static JsonObject find(Store store, JsonObject me, long cardKey) {
        if (me == null) return null;
        long userId = Json.num(me, "id");
        return store.first("entity_usercards", r -> Json.num(r, "user_id") == userId && Json.num(r, "card_key") == cardKey);
    }

    /** The caller's card on an entity, made when missing. */
    static JsonObject card(Store store, JsonObject me, JsonObject entity) {
        JsonObject card = find(store, me, Json.num(entity, "id"));
        if (card == null) {
            card = store.insert("entity_usercards", Json.of("user_id", Json.num(me, "id"), "card_key", Json.num(entity, "id"),
                    "course_id", Json.num(entity, "course_id"), "content_type", Json.str(entity, "content_type"),
                    "parent_entity_keys", Json.arr(entity, "parent_entity_keys").deepCopy(), "cohorts", new JsonArray()));
        }
        return card;
    }

    /** The card joined (its first join time kept), as a join or a paid payment leaves it. */
    static JsonObject join(JsonObject card) {
        if (!Json.bool(card, "joined")) {
            card.addProperty("joined", true);
            card.addProperty("joined_at", System.currentTimeMillis());
        }
        card.addProperty("updated", System.currentTimeMillis());
        return card;
    }

    private static boolean paid(JsonObject card) {
        return Json.contains(Json.arr(card, "cohorts"), "paid-user") && Json.num(card, "expires_at") > System.currentTimeMillis();
    }

    static JsonObject cardView(Store store, JsonObject card) {
        JsonObject v = Json.pub(card);
        v.addProperty("user_key", Json.num(card, "user_id"));
        v.addProperty("synced_at", Json.num(card, "updated"));
        if (!v.has("parent_entity_keys")) {
            JsonObject e = store.byId("lms_entities", Json.num(card, "card_key"));
            v.add("parent_entity_keys", e == null ? new JsonArray() : Json.arr(e, "parent_entity_keys").deepCopy());
        }
        JsonObject day = Json.obj(card, "day_pass");
        if (day != null) day.addProperty("curr_time", System.currentTimeMillis());
        if ("COURSE".equals(Json.str(card, "content_type"))) {
            // A course card's points (the old learn tab's and quiz's scorecards).
            JsonObject counts = v.has("counts") && v.get("counts").isJsonObject() ? v.getAsJsonObject("counts") : new JsonObject();
            counts.addProperty("points", store.where("question_usercards", r -> Json.num(r, "user_key") == Json.num(card, "user_id"))
                    .stream().mapToLong(r -> points(store, r, Json.num(card, "card_key"))).sum());
            v.add("counts", counts);
        }
        return v;
    }

    /**
     * The points an answer earns in a course (its card's counts and its leaderboard): 3 for a question of the course's
     * quizzes, not its mocks, answered right, as the old quiz counts them.
     */
    static long points(Store store, JsonObject answer, long courseId) {
        return Json.num(answer, "answer_state") == 1 && Json.longs(Json.arr(answer, "quiz_keys")).stream()
                .map(k -> store.byId("lms_entities", k)).anyMatch(e -> e != null && Json.num(e, "course_id") == courseId
                        && type(e).matches("EXERCISE|DC_Q")) ? 3 : 0;
    }

    static JsonArray usercards(Store store, JsonObject me, Set<Long> ids) {
        JsonArray a = new JsonArray();
        if (me == null) return a;
        long userId = Json.num(me, "id");
        for (JsonObject r : store.where("entity_usercards", r -> Json.num(r, "user_id") == userId && ids.contains(Json.num(r, "card_key")))) {
            a.add(cardView(store, r));
        }
        return a;
    }

    static JsonArray usercards(Store store, JsonObject me, List<Long> ids) {
        return usercards(store, me, new LinkedHashSet<>(ids));
    }

    // ---- learn units ----

    static List<JsonObject> questionsOf(Store store, Set<Long> quizIds) {
        List<JsonObject> list = store.where("learn_questions", q -> active(q) && intersects(Json.arr(q, "quiz_keys"), quizIds));
        list.sort(Comparator.comparingLong(q -> Json.num(q, "order_no")));
        return list;
    }

    private static boolean intersects(JsonArray keys, Set<Long> ids) {
        for (Long k : Json.longs(keys)) {
            if (ids.contains(k)) return true;
        }
        return false;
    }

    private static JsonArray questionCards(Store store, JsonObject me, List<JsonObject> questions) {
        JsonArray a = new JsonArray();
        if (me == null) return a;
        long userId = Json.num(me, "id");
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonObject q : questions) ids.add(Json.num(q, "id"));
        for (JsonObject r : store.where("question_usercards", r -> Json.num(r, "user_key") == userId && ids.contains(Json.num(r, "card_key")))) {
            a.add(Json.pub(r));
        }
        return a;
    }

    /** Units, their cards, the questions of their quizzes and the caller's cards on all of them. */
    private static JsonObject unitsAnswer(Store store, JsonObject me, List<JsonObject> units, Set<Long> quizIds, Set<Long> deckIds) {
        JsonObject o = new JsonObject();
        JsonArray learnUnits = new JsonArray();
        Set<Long> ids = new LinkedHashSet<>();
        Set<Long> quizzes = new LinkedHashSet<>(quizIds);
        for (JsonObject u : units) {
            // a deck that ends in questions comes with its exercise and its questions: the app finds it on disk by its parent
            boolean dcq = "DC_Q".equals(type(u)) && deckIds.contains(Json.num(u, "id"));
            learnUnits.add(entity(store, u, dcq ? 1 : 0));
            ids.add(Json.num(u, "id"));
            if (dcq) for (JsonObject x : children(store, Json.num(u, "id"))) quizzes.add(Json.num(x, "id"));
        }
        o.add("learn_units", learnUnits);
        JsonArray cards = usercards(store, me, ids);
        o.add("learn_unit_usercards", cards);
        o.add("lesson_usercards", cards.deepCopy());
        List<JsonObject> questions = questionsOf(store, quizzes);
        o.add("questions", Json.pubAll(questions));
        o.add("question_usercards", questionCards(store, me, questions));
        List<JsonObject> deck = store.where("deckcards", c -> deckIds.contains(Json.num(c, "deck_key")) && active(c));
        deck.sort(Comparator.comparingLong(c -> Json.num(c, "order_no")));
        o.add("deckcards", Json.pubAll(deck));
        return o;
    }

    private static JsonObject learnUnits(Store store, Request req, JsonObject me) {
        String quizId = req.q("quiz_id");
        if (req.q("parent_id") == null) {
            // One quiz's questions.
            JsonObject quiz = entityOrThrow(store, req.requireQ("quiz_id"));
            return unitsAnswer(store, me, List.of(quiz), Set.of(Json.num(quiz, "id")), Set.of());
        }
        JsonObject parent = entityOrThrow(store, req.q("parent_id"));
        long parentId = Json.num(parent, "id");
        if (req.q("day") != null) {
            // The course's topic of the day.
            return recommendations(store, me, parent, day(req.q("day")));
        }
        if ("true".equals(req.q("download_all_data"))) {
            // A mock test: its sections, all their questions, the caller's cards and the instructions.
            List<JsonObject> sections = children(store, parentId);
            Set<Long> ids = new LinkedHashSet<>();
            for (JsonObject s : sections) ids.add(Json.num(s, "id"));
            JsonObject o = unitsAnswer(store, me, sections, ids, Set.of());
            o.addProperty("instructions", Json.str(parent, "instructions") == null ? "" : Json.str(parent, "instructions"));
            return o;
        }
        List<JsonObject> units = children(store, parentId);
        Set<Long> quizIds = new LinkedHashSet<>();
        Set<Long> deckIds = new LinkedHashSet<>();
        if (quizId != null) {
            // The topic's units, the quiz first, and the quiz's questions; its card alone, as the app's disk holds it
            // (it takes the first usercard as the quiz's).
            JsonObject quiz = entityOrThrow(store, quizId);
            units.removeIf(u -> Json.num(u, "id") == Json.num(quiz, "id"));
            units.add(0, quiz);
            quizIds.add(Json.num(quiz, "id"));
        } else if (req.q("deck_id") != null) {
            // The deck alone, as the app's disk holds it (it takes the first unit and usercard as the deck's), and its cards.
            JsonObject deck = entityOrThrow(store, req.q("deck_id"));
            units = new ArrayList<>(List.of(deck));
            deckIds.add(Json.num(deck, "id"));
        } else {
            // The topic's units (paged by order_no), with their cards and questions.
            long after = "older".equals(req.q("direction")) ? req.qLong("last_score", 0) : 0;
            units.removeIf(u -> Json.num(u, "order_no") <= after);
            for (JsonObject u : units) {
                if ("EXERCISE".equals(type(u)) || "DC_Q".equals(type(u))) quizIds.add(Json.num(u, "id"));
                if (type(u).matches("DECKCARDS|DC_Q")) deckIds.add(Json.num(u, "id"));
            }
        }
        JsonObject o = unitsAnswer(store, me, units, quizIds, deckIds);
        if (quizId != null) {
            JsonArray cards = usercards(store, me, quizIds);
            o.add("learn_unit_usercards", cards);
            o.add("lesson_usercards", cards.deepCopy());
        }
        o.add("entity", entity(store, parent, 0));
        o.add("entity_usercards", usercards(store, me, Set.of(parentId)));
        JsonObject p = new JsonObject();
        p.addProperty("has_more", false);
        p.addProperty("last_score", units.isEmpty() ? 0 : Json.num(units.get(units.size() - 1), "order_no"));
        o.add("pagination", p);
        return o;
    }

    // ---- recommendations ----

    private static String day(String text) {
        SimpleDateFormat f = new SimpleDateFormat("d-MMM-yy", Locale.ENGLISH);
        f.setLenient(false);
        try {
            return f.format(f.parse(text));
        } catch (ParseException e) {
            throw ApiError.badRequest("A day is written like 5-Mar-24");
        }
    }

    private static boolean completed(Store store, JsonObject me, JsonObject unit) {
        JsonObject c = find(store, me, Json.num(unit, "id"));
        return c != null && (Json.bool(c, "completed") || Json.num(c, "percent_completed") >= 100);
    }

    private static JsonObject recommendations(Store store, JsonObject me, JsonObject course, String forDay) {
        JsonObject topic = null;
        List<JsonObject> todo = new ArrayList<>();
        for (JsonObject t : descendants(store, Json.num(course, "id"))) {
            if (!"TOPIC".equals(type(t))) continue;
            todo = children(store, Json.num(t, "id"));
            todo.removeIf(u -> !isUnit(u) || completed(store, me, u));
            if (!todo.isEmpty()) {
                topic = t;
                break;
            }
        }
        Set<Long> quizIds = new LinkedHashSet<>();
        Set<Long> deckIds = new LinkedHashSet<>();
        JsonArray unitKeys = new JsonArray();
        for (JsonObject u : todo) {
            unitKeys.add(Json.num(u, "id"));
            if ("EXERCISE".equals(type(u)) || "DC_Q".equals(type(u))) quizIds.add(Json.num(u, "id"));
            if (type(u).matches("DECKCARDS|DC_Q")) deckIds.add(Json.num(u, "id"));
        }
        JsonObject o = unitsAnswer(store, me, todo, quizIds, deckIds);
        JsonArray entities = new JsonArray();
        JsonArray topicKeys = new JsonArray();
        JsonArray recos = new JsonArray();
        if (topic != null) {
            entities.add(entity(store, topic, 0));
            topicKeys.add(Json.num(topic, "id"));
            recos.add(Json.of("course_key", Json.num(course, "id"), "for_day", forDay, "topic_keys", topicKeys, "learn_unit_keys", unitKeys));
        }
        o.add("entities", entities);
        o.add("entity_usercards", usercards(store, me, topic == null ? Set.of() : Set.of(Json.num(topic, "id"))));
        o.add("recommendations", recos);
        return o;
    }

    // ---- bulk sync ----

    /**
     * Keeps the caller's answers (graded against the question's options) and cards,
     * brings the topic and course cards up to date, and names the questions whose time tuples it took.
     */
    private static JsonObject bulkSync(Store store, JsonObject me, Request req) {
        long userId = Json.num(me, "id");
        long now = System.currentTimeMillis();
        JsonArray questionCards = new JsonArray();
        for (JsonElement el : req.arr("question_usercards")) {
            if (!el.isJsonObject()) continue;
            JsonObject in = el.getAsJsonObject();
            JsonObject q = store.byId("learn_questions", Json.num(in, "card_key"));
            if (q == null) continue;
            JsonObject row = store.first("question_usercards", r -> Json.num(r, "user_key") == userId && Json.num(r, "card_key") == Json.num(q, "id"));
            if (row == null) {
                row = store.insert("question_usercards", Json.of("id", Json.str(in, "id") != null ? Json.str(in, "id") : userId + "-" + Json.num(q, "id"),
                        "user_key", userId, "card_key", Json.num(q, "id"),
                        "attempt_no", 0));
            }
            for (String f : new String[]{"answer_text", "time_taken", "started_at", "answered_at", "visited", "marked_review", "option_ids", "answer_matcher"}) {
                if (in.has(f) && !in.get(f).isJsonNull()) row.add(f, in.get(f).deepCopy());
            }
            for (String f : new String[]{"course_id", "section_id", "topic_id", "lesson_id"}) row.addProperty(f, Json.num(q, f));
            row.add("quiz_keys", Json.arr(q, "quiz_keys").deepCopy());
            row.add("in_entity_keys", Json.arr(q, "in_entity_keys").deepCopy());
            List<Long> chosen = Json.longs(Json.arr(in, "option_ids"));
            boolean answered = Json.bool(in, "answered") || !chosen.isEmpty();
            row.addProperty("answered", answered);
            row.addProperty("answer_state", !answered ? (Json.bool(in, "visited") ? 3 : 0) : (rightAnswer(q).equals(new LinkedHashSet<>(chosen)) ? 1 : 2));
            if (answered) row.addProperty("attempt_no", Json.num(row, "attempt_no") + 1);
            // When the answer was taken (the leaderboard counts its points from then).
            if (answered) row.addProperty("_answered", now);
            // Its marks, which the old mock's stats show on the question's row.
            if (answered) row.add("counts", Json.of("marks", String.format(Locale.ENGLISH, "%.2f", marks(row))));
            // The revision categories the bots' sheet counts: A right and fast, B right but slow (over a minute), C wrong
            // but fast, D wrong and slow.
            boolean slow = Json.num(in, "updated_at") - Json.num(in, "started_at") > 60_000;
            if (answered) row.addProperty("category", Json.num(row, "answer_state") == 1 ? (slow ? "B" : "A") : (slow ? "D" : "C"));
            row.addProperty("updated_at", now);
            row.addProperty("synced_at", now);
            questionCards.add(Json.pub(row));
        }
        Set<Long> touched = new LinkedHashSet<>();
        JsonArray quizCards = syncCards(store, me, req.arr("quiz_usercards"), touched);
        JsonArray entityCards = syncCards(store, me, req.arr("entity_usercards"), touched);
        // A deck that ends in questions (DC_Q) is done with its exercise (the app marks only a plain deck done itself);
        // its card goes last among the quiz cards, which the app saves last.
        for (Long id : new ArrayList<>(touched)) {
            JsonObject e = store.byId("lms_entities", id);
            JsonObject deck = e == null ? null : store.byId("lms_entities", parentOf(e));
            if (deck == null || !"DC_Q".equals(type(deck)) || !completed(store, me, e)) continue;
            JsonObject card = card(store, me, deck);
            card.addProperty("percent_completed", 100);
            card.addProperty("completed", true);
            card.addProperty("updated", now);
            quizCards.add(cardView(store, card));
            touched.add(Json.num(deck, "id"));
        }
        // The topics above the changed units: their share of completed units.
        Set<Long> parents = new LinkedHashSet<>();
        for (Long id : touched) {
            JsonObject e = store.byId("lms_entities", id);
            if (e != null && parentOf(e) != 0) parents.add(parentOf(e));
        }
        for (Long pid : parents) {
            JsonObject parent = store.byId("lms_entities", pid);
            if (parent == null || !"TOPIC".equals(type(parent))) continue;
            List<JsonObject> units = children(store, pid);
            units.removeIf(u -> !isUnit(u));
            if (units.isEmpty()) continue;
            long done = units.stream().filter(u -> completed(store, me, u)).count();
            JsonObject card = card(store, me, parent);
            card.addProperty("percent_completed", (int) (100 * done / units.size()));
            card.addProperty("completed", done == units.size());
            if (Json.num(card, "started_at") == 0) card.addProperty("started_at", now);
            card.addProperty("updated", now);
            entityCards.add(cardView(store, card));
        }
        JsonArray tuples = new JsonArray();
        for (JsonElement el : req.arr("question_time_tuples")) {
            if (!el.isJsonObject()) continue;
            JsonObject t = el.getAsJsonObject();
            long qid = Json.num(t, "question_id");
            if (store.byId("learn_questions", qid) == null || Json.num(t, "end_time") < Json.num(t, "start_time")) continue;
            store.insert("question_time_tuples", Json.of("user_id", userId, "question_id", qid, "parent_id", Json.num(t, "parent_id"),
                    "start_time", Json.num(t, "start_time"), "end_time", Json.num(t, "end_time")));
            tuples.add(qid);
        }
        JsonObject o = new JsonObject();
        o.add("question_time_tuples", tuples);
        o.add("question_usercards", questionCards);
        o.add("quiz_usercards", quizCards);
        o.add("entity_usercards", entityCards);
        return o;
    }

    /** An answer's marks: 2 for a right one, -0.66 for a wrong one, as the mock's instructions say. */
    private static double marks(JsonObject answer) {
        return Json.num(answer, "answer_state") == 1 ? 2 : -0.66;
    }

    private static Set<Long> rightAnswer(JsonObject q) {
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonElement o : Json.arr(q, "options")) {
            if (o.isJsonObject() && Json.bool(o.getAsJsonObject(), "is_answer")) ids.add(Json.num(o.getAsJsonObject(), "id"));
        }
        return ids;
    }

    private static JsonArray syncCards(Store store, JsonObject me, JsonArray in, Set<Long> touched) {
        JsonArray out = new JsonArray();
        for (JsonElement el : in) {
            if (!el.isJsonObject()) continue;
            JsonObject c = el.getAsJsonObject();
            JsonObject e = store.byId("lms_entities", Json.num(c, "card_key"));
            if (e == null) continue;
            JsonObject card = card(store, me, e);
            for (String f : new String[]{"started_at", "completed_at", "current_time_ms", "gave_feedback"}) {
                if (c.has(f) && !c.get(f).isJsonNull()) card.add(f, c.get(f).deepCopy());
            }
            // Progress only goes forward.
            card.addProperty("percent_completed", Math.max(Json.num(card, "percent_completed"), Math.min(100, Json.num(c, "percent_completed"))));
            card.addProperty("completed", Json.bool(card, "completed") || Json.bool(c, "completed") || Json.num(card, "percent_completed") >= 100);
            if (c.has("counts") && c.get("counts").isJsonObject()) card.add("counts", c.get("counts").deepCopy());
            if ("MT_LESSON".equals(type(e))) {
                // A mock's section: the marks of the caller's answers in it and how many were answered, which the old
                // stats screen reads.
                List<JsonObject> qs = store.where("question_usercards", r -> Json.num(r, "user_key") == Json.num(me, "id")
                        && Json.longs(Json.arr(r, "quiz_keys")).contains(Json.num(e, "id")) && Json.bool(r, "answered"));
                JsonObject counts = Json.obj(card, "counts") != null ? Json.obj(card, "counts") : new JsonObject();
                counts.addProperty("marks", String.format(Locale.ENGLISH, "%.2f", qs.stream().mapToDouble(CourseRoutes::marks).sum()));
                counts.addProperty("ques_answered", qs.size());
                card.add("counts", counts);
            }
            card.addProperty("updated", System.currentTimeMillis());
            touched.add(Json.num(e, "id"));
            out.add(cardView(store, card));
        }
        return out;
    }

    private static String sign(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] h = md.digest((SIGN_SECRET + text).getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(h);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
