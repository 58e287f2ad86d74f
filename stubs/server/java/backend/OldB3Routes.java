/*
 * The back-end stand-in's paths of the older "activity" version: messages, private chat, profile editing, review, wallet, payment.
 * The PM server's paths (pm/send, pm/new, pm/contact) serve the "ui" version too: both send the same fields.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer.Fail;
import backend.Store.User;

public final class OldB3Routes {

    /** Private messages, their delivery, contacts, review verdicts and the video messages a user has deleted. */
    public static final class Data {
        /** Every message sent: pm_id, pm_type, pm_content, pm_time, from_userid, to_userid, key. */
        public final List<JsonObject> messages = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** user id -> the pm_ids pm/new has already handed to that user. */
        public final Map<String, Set<String>> delivered = new HashMap<>();
        /** user id -> the users it exchanged messages with, oldest first. */
        public final Map<String, Set<String>> contacts = new HashMap<>();
        /** video id -> (reviewer id -> "yes" or "no"). */
        public final Map<String, Map<String, String>> reviews = new LinkedHashMap<>();
        /** user id -> the ids of video messages (comments on their videos) deleted. */
        public final Map<String, Set<String>> deletedVideoMessages = new HashMap<>();
        /** user id -> how often the review was opened. */
        public final Map<String, Integer> reviewVisits = new HashMap<>();
        private int nextPm = 1;
    }

    /** The app's assistant ("微拍小秘书"), the system messages' sender: no user of its own, it takes the messages sent to it. */
    static final String ASSISTANT = "4e626f71677c27fc24000000";

    /** Reviewers see this many new videos per page. */
    private static final int REVIEW_PAGE = 10;

    private OldB3Routes() {
    }

    static void register(BackendServer server) {
        // A message from the signed-in user; a type 2 (accepting a hi) or type 0 message makes the two contacts.
        server.route("pm/send", r -> {
            User me = r.me();
            User to = r.store.users.get(r.param("to_userid"));
            boolean assistant = ASSISTANT.equals(r.param("to_userid")); // reports and feedback to the app's assistant
            String from = r.param("from_userid"); // none from the user page's 私信 (RequestFactory.sendMessage): the signed-in user's
            if (!(from.isEmpty() || me.id.equals(from)) || (to == null && !assistant)) {
                throw new Fail(2001, "参数错误");
            }
            if (!assistant && r.store.blacks.getOrDefault(to.id, Set.of()).contains(me.id)) {
                throw new Fail(2003, "对方已将你拉黑"); // blocked from the hi list or the user page
            }
            if (r.param("pm_content").isEmpty() && !r.param("pm_type").equals("2")) {
                throw new Fail(2001, "消息不能为空");
            }
            Data data = r.store.oldb3;
            JsonObject message = new JsonObject();
            message.addProperty("pm_id", "pm" + data.nextPm++);
            message.addProperty("pm_type", r.intParam("pm_type", 0));
            message.addProperty("pm_content", r.param("pm_content"));
            message.addProperty("pm_time", System.currentTimeMillis() / 1000);
            message.addProperty("from_userid", me.id);
            message.addProperty("to_userid", r.param("to_userid"));
            message.addProperty("key", r.param(r.params.containsKey("key") ? "key" : "sendKey"));
            data.messages.add(message);
            if (!assistant && r.intParam("pm_type", 0) != 1) {
                data.contacts.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(to.id);
                data.contacts.computeIfAbsent(to.id, k -> new LinkedHashSet<>()).add(me.id);
            }
            return message.deepCopy();
        });
        // The messages to the signed-in user not handed out yet, oldest first.
        server.route("pm/new", r -> {
            User me = r.me();
            Set<String> delivered = r.store.oldb3.delivered.computeIfAbsent(me.id, k -> new HashSet<>());
            int count = Math.max(1, r.intParam("count", 20));
            JsonArray list = new JsonArray();
            boolean more = false;
            for (JsonObject message : r.store.oldb3.messages) {
                if (message.get("to_userid").getAsString().equals(me.id) && !delivered.contains(message.get("pm_id").getAsString())) {
                    if (list.size() == count) {
                        more = true;
                        break;
                    }
                    list.add(message.deepCopy());
                }
            }
            list.forEach(m -> delivered.add(m.getAsJsonObject().get("pm_id").getAsString()));
            JsonObject reply = new JsonObject();
            reply.addProperty("has_more", more);
            reply.add("pm_list", list);
            return reply;
        });
        // The signed-in user's contacts, paged by position.
        server.route("pm/contact", r -> {
            List<String> ids = new ArrayList<>(r.store.oldb3.contacts.getOrDefault(r.me().id, Set.of()));
            int from = Math.min(ids.size(), Math.max(0, r.intParam("cursor", 0)));
            int to = Math.min(ids.size(), from + Math.max(1, r.intParam("count", 20)));
            JsonObject reply = new JsonObject();
            reply.add("user_list", r.store.usersJson(ids.subList(from, to)));
            reply.addProperty("next_cursor", to < ids.size() ? String.valueOf(to) : "");
            return reply;
        });
        // A user's card for the chat lists.
        if (server.handler("user_info") == null) {
            server.route("user_info", r -> {
                User user = r.store.users.get(r.param("user_id"));
                if (user == null) {
                    throw new Fail(2002, "用户不存在");
                }
                JsonObject reply = AccountRoutes.brief(user);
                reply.addProperty("is_vip", r.store.mine.vipEnd.getOrDefault(user.id, 0) > System.currentTimeMillis() / 1000 ? 1 : 0);
                return reply;
            });
        }
        // The badges of the message centre; badge 4 counts the video messages.
        server.route("get_news_info_list", r -> {
            JsonArray badges = new JsonArray();
            JsonObject videos = new JsonObject();
            videos.addProperty("badge_id", 4);
            videos.addProperty("count", videoMessages(r).size());
            badges.add(videos);
            JsonObject reply = new JsonObject();
            reply.add("badge_list", badges);
            return reply;
        });
        // Video messages, the comments others wrote on the signed-in user's videos, newest first.
        server.route("my_messages", r -> {
            List<JsonObject> all = videoMessages(r);
            int from = Math.min(all.size(), Math.max(0, r.intParam("cursor", 0)));
            int to = Math.min(all.size(), from + Math.max(1, r.intParam("count", 20)));
            JsonArray list = new JsonArray();
            all.subList(from, to).forEach(list::add);
            JsonObject reply = new JsonObject();
            reply.add("messages_list", list);
            reply.add("message_list", list.deepCopy());
            reply.addProperty("next_cursor", to < all.size() ? String.valueOf(to) : "");
            return reply;
        });
        // Deletes one video message, or "all".
        server.route("delete_videos_msg", r -> {
            Set<String> deleted = r.store.oldb3.deletedVideoMessages.computeIfAbsent(r.me().id, k -> new HashSet<>());
            for (JsonObject message : videoMessages(r)) {
                String id = message.get("message_id").getAsString();
                if (r.param("messageid").equals("all") || r.param("messageid").equals(id)) {
                    deleted.add(id);
                }
            }
            return null;
        });
        // The next new videos the reviewer has not judged (not their own), with the page asked for.
        server.route("review/more", r -> {
            User me = OldA2Routes.byUid(r); // olda2: the "ui" version sends it without the session headers, uid in the query
            if (!OldB2Routes.vip(r.store, me) && r.store.oldb3.reviews.values().stream().filter(v -> v.containsKey(me.id)).count() >= 100) {
                throw new Fail(101, "非VIP会员只能审核100条新视频"); // both versions then offer the VIP centre
            }
            JsonArray videos = new JsonArray();
            for (FeedRoutes.Item item : r.store.media.items.values()) {
                if (item.type == 0 && item.visible && !item.owner.equals(me.id)
                        && !r.store.oldb3.reviews.getOrDefault(item.id, Map.of()).containsKey(me.id) && videos.size() < REVIEW_PAGE) {
                    User owner = r.store.users.get(item.owner);
                    JsonObject video = new JsonObject();
                    video.addProperty("id", item.id);
                    video.addProperty("poster", item.cover);
                    video.addProperty("url", item.url);
                    video.addProperty("len", "");
                    video.addProperty("user", owner.id);
                    video.addProperty("created_at", String.valueOf(item.createdAt));
                    video.addProperty("nickname", owner.nickname);
                    video.addProperty("profile_img", owner.avatar);
                    videos.add(video);
                }
            }
            if (videos.size() == 0) {
                // Nothing left to judge: a state other than 1 and 101, which both versions leave alone
                // (the "ui" version takes the first video of any state-1 reply).
                throw new Fail(2, "暂时没有待审核的视频");
            }
            JsonObject reply = new JsonObject();
            reply.add("videos", videos);
            reply.addProperty("page", r.param("page").isEmpty() ? "0" : r.param("page"));
            return reply;
        });
        // A verdict ("yes"/"no") on one video by the signed-in reviewer.
        server.route("review/process", r -> {
            User me = OldA2Routes.byUid(r); // olda2: as review/more
            FeedRoutes.Item item = r.store.media.items.get(r.param("vid"));
            if (item == null || !me.id.equals(r.param("uid")) || !(r.param("op").equals("yes") || r.param("op").equals("no"))) {
                throw new Fail(2001, "参数错误");
            }
            r.store.oldb3.reviews.computeIfAbsent(item.id, k -> new LinkedHashMap<>()).put(me.id, r.param("op"));
            return null;
        });
        // A reviewer opened the review of new videos; counted per user.
        server.route("user/intoNewWp", r -> {
            r.store.oldb3.reviewVisits.merge(OldA2Routes.byUid(r).id, 1, Integer::sum); // olda2: as review/more
            return null;
        });
        // The wallet is the VIP info with the withdrawable balance ("account") and its log: the income received and the withdrawals.
        BackendServer.Handler vipInfo = server.handler("vip_info");
        server.route("vip_info", r -> {
            User me = r.store.userByToken(r.token);
            if (me != null && r.param("uid").isEmpty()) {
                r.params.put("uid", me.id); // the wallet asks without a uid: the signed-in user's
            }
            JsonObject reply = vipInfo == null ? null : vipInfo.handle(r);
            reply = reply == null ? new JsonObject() : reply;
            if (me == null || !me.id.equals(r.param("uid"))) {
                return reply;
            }
            reply.addProperty("account", String.valueOf(r.store.mine.income.getOrDefault(me.id, 0)));
            JsonArray logs = new JsonArray();
            List<JsonObject> entries = new ArrayList<>();
            for (JsonObject entry : r.store.mine.walletLogs.getOrDefault(me.id, List.of())) {
                if (entry.get("type").getAsString().equals("receive")) {
                    entries.add(entry.deepCopy()); // the income credited: each gift her lives received (MineRoutes)
                }
            }
            for (JsonObject withdrawal : r.store.mine.withdrawals) {
                if (withdrawal.get("uid").getAsString().equals(me.id)) {
                    JsonObject log = new JsonObject();
                    log.addProperty("type", "withdraw");
                    log.addProperty("amount", withdrawal.get("gold").getAsInt());
                    log.addProperty("user_name", withdrawal.get("name").getAsString());
                    log.addProperty("time", withdrawal.has("time") ? withdrawal.get("time").getAsString() : "");
                    entries.add(log);
                }
            }
            entries.sort(java.util.Comparator.comparing(entry -> entry.get("time").getAsString())); // unix seconds, oldest first
            java.util.Collections.reverse(entries); // newest first
            entries.forEach(logs::add);
            reply.add("logs", logs);
            return reply;
        });
        // A withdrawal to an Alipay account; the amount must be a multiple of 100 and not pass the balance.
        server.route("withdraw", r -> {
            User me = r.me();
            int amount = r.intParam("amount", 0);
            int balance = r.store.mine.income.getOrDefault(me.id, 0);
            if (r.param("account").trim().isEmpty() || amount < 100 || amount % 100 != 0) {
                throw new Fail(8011, "提现的钻石必须为100的倍数");
            }
            if (amount > balance) {
                throw new Fail(8009, "可提现钻石不足");
            }
            r.store.mine.income.put(me.id, balance - amount);
            JsonObject request = new JsonObject();
            request.addProperty("uid", me.id);
            request.addProperty("name", r.param("name"));
            request.addProperty("account_no", r.param("account"));
            request.addProperty("gold", amount);
            request.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
            r.store.mine.withdrawals.add(request);
            return null;
        });
        // The star prices with the VIP prices ("vip_price" of oldb2.json: the 12/30/60/118 the VIP dialog knows).
        BackendServer.Handler prices = server.handler("price_list");
        server.route("price_list", r -> {
            JsonObject reply = prices.handle(r);
            reply.add("vip_price", r.store.oldb2.json.getAsJsonArray("vip_price").deepCopy());
            reply.add("vip_privilegelist", new JsonArray());
            return reply;
        });
    }

    /**
     * The signed-in user's video messages, newest first, less those deleted: the comments others wrote on
     * their videos and the notices OldA2Routes keeps (likes, gifts), with the "ui" version's keys too.
     */
    private static List<JsonObject> videoMessages(BackendServer.Request r) {
        User me = r.me();
        Set<String> deleted = r.store.oldb3.deletedVideoMessages.getOrDefault(me.id, Set.of());
        List<JsonObject> list = new ArrayList<>(r.store.notices.getOrDefault(me.id, List.of()));
        for (FeedRoutes.Comment comment : r.store.media.comments) {
            FeedRoutes.Item item = r.store.media.items.get(comment.mediaId);
            User from = r.store.users.get(comment.userId);
            if (item != null && from != null && item.owner.equals(me.id) && !from.id.equals(me.id)) {
                JsonObject message = new JsonObject();
                message.addProperty("message_id", comment.id);
                message.addProperty("message_content", comment.desc);
                message.addProperty("message_time", comment.time);
                message.addProperty("user_id", from.id);
                message.addProperty("user_nickname", from.nickname);
                message.addProperty("user_avatar", from.avatar);
                list.add(OldA2Routes.oldAKeys(message, "cb", comment.desc, comment.time, from, item, comment.id));
            }
        }
        list.removeIf(message -> deleted.contains(message.get("message_id").getAsString()));
        list.sort((a, b) -> Long.compare(b.get("message_time").getAsLong(), a.get("message_time").getAsLong()));
        return list;
    }
}
