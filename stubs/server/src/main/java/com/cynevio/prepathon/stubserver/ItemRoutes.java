// Server stand-in: single items: posts (and their PDF pages), video questions and answers; asking, answering,
// posting, ignoring; the question lists.
package com.cynevio.prepathon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ItemRoutes implements RoutePart {

    static final String QUESTION = "learn_video_question";
    static final String ANSWER = "learn_video_answer";

    @Override
    public void register(Router router, Store store) {
        // A post (and, with attachment_uid, the pages of its protected PDF as Base64 images).
        router.get("/api/lms/items/posts", req -> {
            JsonObject me = req.user();
            JsonObject post = FeedRoutes.itemOrThrow(store, req.requireQ("post_id"));
            if (req.q("attachment_uid") != null) return pdfPages(store, me, post, req.q("attachment_uid"), req.q("page", ""));
            JsonObject o = single(store, me, post);
            o.add("post", o.remove("item"));
            return o;
        });

        // A post (text, image, video, document, secure PDF) in a channel; with question_key
        // it answers that question.
        router.post("/api/lms/items/posts", "create", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = req.requireObj("post");
            JsonObject channel = ChannelRoutes.channelOrThrow(store, Json.str(body, "parent_channel_key"));
            if (!Views.isStaff(store, me, channel)) throw ApiError.forbidden("Only the channel's experts can post here");
            JsonObject existing = byClientId(store, me, Json.str(body, "client_id"));
            JsonObject post = existing;
            if (post == null) {
                String text = Json.str(body, "text");
                JsonArray attachments = attachments(store, Json.arr(body, "attachments"));
                if ((text == null || text.trim().isEmpty()) && attachments.size() == 0) throw ApiError.badRequest("Write something or add a file");
                post = newItem(store, me, channel, "learn_post", text);
                post.add("attachments", attachments);
                post.addProperty("render_attach_type", attachments.size() == 0 ? "" : Json.str(attachments.get(0).getAsJsonObject(), "attach_type"));
                post.addProperty("_client_id", Json.str(body, "client_id"));
                String questionKey = Json.str(body, "question_key");
                if (questionKey != null) answerTo(store, me, post, questionKey);
                store.insert("items", post);
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("message", existing != null ? "Already posted" : "Posted");
            o.add("post", Views.item(store, post));
            o.add("channel", Views.channel(store, channel));
            o.add("users", usersOf(store, post));
            return o;
        });

        router.get("/api/lms/items/video_answers", req -> {
            JsonObject me = req.user();
            JsonObject answer = FeedRoutes.itemOrThrow(store, req.requireQ("answer_id"));
            JsonObject o = single(store, me, answer);
            o.add("video_answer", o.remove("item"));
            return o;
        });

        // An expert's recorded answer. The parts the app uploaded stand for the processed
        // video: with parts the answer is published at once, without them it stays a draft. A draft
        // the expert keeps for the question is the answer that its publish (from the Drafts tab) sends.
        router.post("/api/lms/items/video_answers", "create", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = req.requireObj("video_answer");
            JsonObject question = FeedRoutes.itemOrThrow(store, Json.str(body, "question_key"));
            if (!QUESTION.equals(Json.str(question, "content_type"))) throw ApiError.badRequest("That is not a question");
            JsonObject channel = store.byKey("channels", Json.str(question, "parent_channel_key"));
            if (!Views.isStaff(store, me, channel)) throw ApiError.forbidden("Only the channel's experts can answer");
            JsonObject answer = byClientId(store, me, Json.str(body, "client_id"));
            if (answer == null) {
                answer = store.first("items", i -> "draft".equals(Json.str(i, "status")) && ANSWER.equals(Json.str(i, "content_type"))
                        && Json.str(me, "key").equals(Json.str(i, "author_key")) && Json.str(question, "key").equals(Json.str(i, "_question_key")));
                boolean isNew = answer == null;
                if (isNew) answer = newItem(store, me, channel, ANSWER, null);
                List<String> parts = Json.strings(Json.arr(body, "video_part_urls"));
                answer.add("video_part_urls", Json.strArray(parts));
                answer.addProperty("default_video_url", parts.isEmpty() ? null : parts.get(0));
                answer.addProperty("render_attach_type", "video");
                answer.addProperty("status", parts.isEmpty() ? "draft" : "published");
                answer.addProperty("_client_id", Json.str(body, "client_id"));
                answer.addProperty("_video_source", Json.str(body, "video_source"));
                answer.addProperty("_recorder", Json.str(body, "recorder_camera_version") + "/" + Json.str(body, "recorder_app_version"));
                answer.add("attachments", new JsonArray());
                answerTo(store, me, answer, Json.str(question, "key"));
                if (isNew) store.insert("items", answer);
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("message", "published".equals(Json.str(answer, "status")) ? "Your answer is live" : "Saved as a draft");
            o.add("video_answer", Views.item(store, answer));
            o.add("channel", Views.channel(store, channel));
            o.add("users", usersOf(store, answer));
            return o;
        });

        // A question with its answers.
        router.get("/api/lms/items/video_questions", req -> {
            JsonObject me = req.user();
            JsonObject q = FeedRoutes.itemOrThrow(store, req.requireQ("question_id"));
            if (!QUESTION.equals(Json.str(q, "content_type"))) throw ApiError.notFound("No such question");
            if (!Views.canAccessItem(store, me, q)) throw ApiError.forbidden("Join the channel to see this question");
            List<JsonObject> answers = new ArrayList<>();
            for (JsonObject a : Store.newestFirst(Views.answersOf(store, q))) {
                if (!"draft".equals(Json.str(a, "status"))) answers.add(a);
            }
            List<JsonObject> all = new ArrayList<>(answers);
            all.add(0, q);
            JsonObject o = new JsonObject();
            Views.addRelated(store, me, o, all, new ArrayList<>());
            o.add("video_question", Views.item(store, q));
            o.add("video_answers", Views.items(store, answers));
            return o;
        });

        // Ask a question in one or more channels.
        router.post("/api/lms/items/video_questions", "create", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = req.requireObj("video_question");
            String text = Json.str(body, "text");
            if (text == null || text.trim().length() < 5) throw ApiError.badRequest("Write your question (at least 5 letters)");
            List<String> keys = Json.strings(Json.arr(body, "channel_keys"));
            if (keys.isEmpty()) throw ApiError.badRequest("Choose a channel");
            JsonObject first = null;
            JsonObject firstChannel = null;
            String clientId = Json.str(body, "client_id");
            for (String key : keys) {
                JsonObject channel = ChannelRoutes.channelOrThrow(store, key);
                JsonObject settings = Json.obj(channel, "_settings");
                if (settings != null && settings.has("questions_enabled") && !Json.bool(settings, "questions_enabled")) {
                    throw ApiError.forbidden(Json.str(channel, "name") + " takes no questions");
                }
                // the channel screen offers Ask on a free channel that is not private and takes questions, to members or not
                boolean offersAsk = Json.bool(settings, "questions_enabled") && !"private".equalsIgnoreCase(Json.str(channel, "visibility"))
                        && !ChannelRoutes.isPaid(store, channel);
                if (!offersAsk && !Views.isStaff(store, me, channel) && !(Views.isMember(Usercards.find(store, me, Json.str(channel, "key")))
                        && Views.canAccessChannel(store, me, channel))) {
                    throw ApiError.forbidden("Join " + Json.str(channel, "name") + " to ask there");
                }
                JsonObject q = store.first("items", i -> clientId != null && clientId.equals(Json.str(i, "_client_id"))
                        && Json.str(channel, "key").equals(Json.str(i, "parent_channel_key")));
                if (q == null) {
                    q = newItem(store, me, channel, QUESTION, text.trim());
                    q.add("attachments", attachments(store, Json.arr(body, "attachments")));
                    q.add("ques_attachments", new JsonArray());
                    q.addProperty("render_attach_type", q.getAsJsonArray("attachments").size() > 0 ? "image" : "");
                    q.addProperty("_client_id", clientId);
                    store.insert("items", q);
                    for (String expert : Json.strings(Json.arr(channel, "_experts"))) {
                        notify(store, expert, "A new question for you",
                                Json.str(me, "full_name") + " asked in " + Json.str(channel, "name") + ": " + text.trim(),
                                "prepathon://question?question_key=" + Json.str(q, "key"), "video_question", Json.num(q, "id"));
                    }
                }
                if (first == null) {
                    first = q;
                    firstChannel = channel;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("message", "Your question was sent to the experts");
            o.add("video_question", Views.item(store, first));
            o.add("channel", Views.channel(store, firstChannel));
            o.add("users", usersOf(store, first));
            return o;
        });

        // An expert sets a question aside (it leaves their list).
        router.post("/api/lms/items/video_questions", "ignore", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = req.requireObj("video_question");
            JsonObject q = FeedRoutes.itemOrThrow(store, Json.str(body, "id"));
            JsonObject channel = store.byKey("channels", Json.str(q, "parent_channel_key"));
            if (!Views.isStaff(store, me, channel)) throw ApiError.forbidden("Only the channel's experts can set questions aside");
            store.insert("ignored_questions", Json.of("user_key", Json.str(me, "key"), "card_key", Json.str(q, "key"),
                    "reason", Json.str(body, "ignore_reason")));
            return FeedRoutes.itemAnswer(store, me, q, "Question set aside");
        });

        // Question lists.
        router.get("/api/lms/feeds/video_questions", req -> questionList(store, req, "all", false));
        router.get("/api/lms/feeds/video_questions/recent", req -> questionList(store, req, "all", true));
        router.get("/api/lms/feeds/video_questions/my", req -> questionList(store, req, "my", false));
        router.get("/api/lms/feeds/video_questions/my/recent", req -> questionList(store, req, "my", true));
        router.get("/api/lms/feeds/video_questions/for_expert", req -> questionList(store, req, "expert", false));
        router.get("/api/lms/feeds/video_questions/for_expert/recent", req -> questionList(store, req, "expert", true));
    }

    /** ResponseItem for one item: {item, items_channels, users, usercards, tags, items, channels, pagination}. */
    static JsonObject single(Store store, JsonObject me, JsonObject item) {
        if ("draft".equals(Json.str(item, "status")) && (me == null || !Json.str(me, "key").equals(Json.str(item, "author_key")))) {
            throw ApiError.notFound("No such item");
        }
        if (!Views.canAccessItem(store, me, item)) throw ApiError.forbidden("Join the channel to see this");
        JsonObject o = new JsonObject();
        o.add("item", Views.item(store, item));
        Views.addRelated(store, me, o, Collections.singletonList(item), new ArrayList<>());
        o.add("items", new JsonArray());
        o.add("channels", o.get("items_channels"));
        return o;
    }

    private static JsonObject questionList(Store store, Request req, String which, boolean recent) {
        JsonObject me = req.requireUser();
        String userKey = Json.str(me, "key");
        String tag = req.q("tag_key");
        Set<String> joined = FeedRoutes.followedChannelKeys(store, me);
        List<JsonObject> list = store.where("items", i -> {
            if (!QUESTION.equals(Json.str(i, "content_type"))) return false;
            String channelKey = Json.str(i, "parent_channel_key");
            if (tag != null && !tag.isEmpty() && !tag.equals(channelKey)) return false;
            if ("my".equals(which)) return userKey.equals(Json.str(i, "author_key"));
            if ("expert".equals(which)) {
                JsonObject channel = store.byKey("channels", channelKey);
                if (!Views.isStaff(store, me, channel)) return false;
                if (store.first("ignored_questions", g -> userKey.equals(Json.str(g, "user_key"))
                        && Json.str(i, "key").equals(Json.str(g, "card_key"))) != null) return false;
                for (JsonObject a : Views.answersOf(store, i)) {
                    if (userKey.equals(Json.str(a, "author_key")) && !"draft".equals(Json.str(a, "status"))) return false;
                }
                return true;
            }
            return (tag != null || joined.isEmpty() || joined.contains(channelKey)) && Views.canAccessItem(store, me, i);
        });
        List<JsonObject> sorted = Store.newestFirst(list);
        if (!recent) {
            // By votes (up less down), then newest.
            sorted.sort((a, b) -> Long.compare(votes(store, b), votes(store, a)));
        }
        Paging page = Paging.page(store, req, sorted);
        JsonObject o = Views.bundle(store, me, page.rows);
        o.add("pagination", page.pagination);
        o.add("channels", o.get("items_channels"));
        return o;
    }

    private static long votes(Store store, JsonObject item) {
        long v = 0;
        String key = Json.str(item, "key");
        for (JsonObject uc : store.where("usercards", r -> key.equals(Json.str(r, "card_key")) && Json.bool(r, "rated"))) {
            v += Json.num(uc, "rating_score") < 0 ? -1 : 1;
        }
        return v;
    }

    private static JsonObject newItem(Store store, JsonObject me, JsonObject channel, String type, String text) {
        JsonObject i = new JsonObject();
        i.addProperty("id", store.newId());
        i.addProperty("content_type", type);
        i.addProperty("text", text);
        i.addProperty("author_id", Json.num(me, "id"));
        i.addProperty("author_key", Json.str(me, "key"));
        i.addProperty("parent_channel_id", Json.num(channel, "id"));
        i.addProperty("parent_channel_key", Json.str(channel, "key"));
        i.addProperty("visibility", Json.str(channel, "visibility"));
        i.addProperty("status", "published");
        i.addProperty("comments_enabled", true);
        i.addProperty("bookmarks_enabled", true);
        i.add("topic_keys", new JsonArray());
        i.addProperty("key", (QUESTION.equals(type) ? "vq-" : ANSWER.equals(type) ? "va-" : "post-") + Json.num(i, "id"));
        i.addProperty("share_url", "https://share.example/app/" + Json.str(i, "key"));
        return i;
    }

    /** Makes the item an answer to the question, and tells the asker. */
    private static void answerTo(Store store, JsonObject me, JsonObject item, String questionKey) {
        JsonObject q = store.byKey("items", questionKey);
        if (q == null || !QUESTION.equals(Json.str(q, "content_type"))) throw ApiError.notFound("No such question " + questionKey);
        item.addProperty("_question_key", Json.str(q, "key"));
        item.add("topic_keys", Json.arr(q, "topic_keys").deepCopy());
        if (!"draft".equals(Json.str(item, "status"))) {
            notify(store, Json.str(q, "author_key"), "Your question was answered",
                    Json.str(me, "full_name") + " answered: " + Json.str(q, "text"),
                    "prepathon://answer?answer_key=" + Json.str(item, "key"), "video_answer", Json.num(item, "id"));
        }
    }

    static void notify(Store store, String userKey, String title, String desc, String deepLink, String target, long cardId) {
        if (userKey == null) return;
        JsonObject n = new JsonObject();
        long id = store.newId();
        n.addProperty("id", id);
        n.addProperty("push_id", id);
        n.addProperty("_user_key", userKey);
        n.addProperty("title", title);
        n.addProperty("desc", desc);
        n.addProperty("target_deep_link", deepLink);
        n.addProperty("target_name", target);
        n.addProperty("src_card_key", cardId);
        n.addProperty("actions", "[]");
        store.insert("notifications", n);
    }

    private static JsonObject byClientId(Store store, JsonObject me, String clientId) {
        if (clientId == null || clientId.isEmpty()) return null;
        String userKey = Json.str(me, "key");
        return store.first("items", i -> clientId.equals(Json.str(i, "_client_id")) && userKey.equals(Json.str(i, "author_key")));
    }

    /** The attachments as sent (source "gcs": URLs of the storage stand-in), each given a uid and url. */
    private static JsonArray attachments(Store store, JsonArray sent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sent) {
            if (!e.isJsonObject()) continue;
            JsonObject a = e.getAsJsonObject().deepCopy();
            String type = Json.str(a, "attach_type");
            if (type == null) throw ApiError.badRequest("An attachment has no attach_type");
            List<String> urls = Json.strings(Json.arr(a, "src_urls"));
            if (urls.isEmpty()) throw ApiError.badRequest("An attachment has no src_urls");
            a.addProperty("uid", "att-" + store.newId());
            a.addProperty("url", urls.get(0));
            if (!a.has("title")) {
                String name = urls.get(0);
                a.addProperty("title", name.substring(name.lastIndexOf('/') + 1));
            }
            if ("image".equals(type)) a.addProperty("thumb_url", urls.get(0));
            if ("secure_pdf".equals(type)) {
                // Page images are what the app shows; each uploaded image is one page.
                a.add("_page_files", Json.strArray(urls.subList(0, urls.size())));
                a.addProperty("pages", urls.size());
            }
            out.add(a);
        }
        return out;
    }

    private static JsonArray usersOf(Store store, JsonObject item) {
        JsonObject o = new JsonObject();
        Views.addRelated(store, null, o, Collections.singletonList(item), new ArrayList<>());
        return o.getAsJsonArray("users");
    }

    /** The asked pages ("1,2,3,") of a protected PDF attachment, each a Base64 PNG. */
    private static JsonObject pdfPages(Store store, JsonObject me, JsonObject post, String uid, String pageList) {
        if (!Views.canAccessItem(store, me, post)) throw ApiError.forbidden("Join the channel to read this");
        JsonObject att = null;
        for (JsonElement e : Json.arr(post, "attachments")) {
            if (e.isJsonObject() && uid.equals(Json.str(e.getAsJsonObject(), "uid"))) att = e.getAsJsonObject();
        }
        if (att == null || !"secure_pdf".equals(Json.str(att, "attach_type"))) throw ApiError.notFound("No such document");
        List<String> files = Json.strings(Json.arr(att, "_page_files"));
        JsonArray pages = new JsonArray();
        for (String p : pageList.split(",")) {
            if (p.trim().isEmpty()) continue;
            int n;
            try {
                n = Integer.parseInt(p.trim());
            } catch (NumberFormatException e) {
                throw ApiError.badRequest("Bad page " + p);
            }
            if (n < 1 || n > files.size()) throw ApiError.notFound("No page " + n);
            JsonObject content = new JsonObject();
            content.addProperty("img_bytes", Base64.getEncoder().encodeToString(readFile(store, files.get(n - 1))));
            content.addProperty("id", uid + "-" + n);
            content.addProperty("key", uid + "-" + n);
            content.addProperty("page", n);
            pages.add(Json.of("page", String.valueOf(n), "pdf_content", content));
        }
        return Json.of("pages", pages);
    }

    private static byte[] readFile(Store store, String path) {
        File f;
        if (path.startsWith("/files/")) f = new File(store.filesDir, path.substring("/files/".length()));
        else if (path.contains("/uploads/")) {
            String name = path.substring(path.indexOf("/uploads/") + "/uploads/".length());
            try {
                name = java.net.URLDecoder.decode(name.replace("+", "%2B"), "UTF-8");
            } catch (java.io.UnsupportedEncodingException ignored) {
                // UTF-8 is always there
            }
            f = new File(UploadRoutes.uploadsDir(), name);
        }
        else throw ApiError.notFound("The page image is not on this server");
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            throw ApiError.notFound("The page image is missing");
        }
    }
}
