/*
 * The back-end stand-in's endpoints for live rooms, gifts, red packets, dice, tasks, link mic.
 * Rooms, gifts, tasks and games come from live.json. What is done through the API reaches the room as the
 * IM group message the app reads, handed to the Tencent IM stand-in (TIMManager.deliverGroupMessage),
 * and is kept in the room's message list.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMManager;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import backend.BackendServer.Fail;
import backend.BackendServer.Request;
import backend.Store.User;

public final class LiveRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "live-stand-in-timer");
        thread.setDaemon(true);
        return thread;
    });

    /** One room: its anchor, state while live, and the group messages sent to it. */
    public static final class Room {
        public final String id;
        public String anchorId;
        public String chatroomId;
        public String title = "";
        public String notice = "";
        public int displayType;
        public int gameId;
        public boolean live;
        public long startAt;
        public long stopAt;
        public int viewNum;
        public int giftValue;
        public int commentNum;
        public int likes;
        public final Set<String> viewers = new LinkedHashSet<>();
        public final Set<String> blocked = new LinkedHashSet<>();
        /** Diamonds each viewer gave in this live: its MVPs. */
        public final Map<String, Integer> givers = new LinkedHashMap<>();
        public final List<String[]> messages = new ArrayList<>();
        public final List<RedPacket> redPackets = new ArrayList<>();
        public Dice dice;

        Room(String id) {
            this.id = id;
        }
    }

    public static final class RedPacket {
        public final String id;
        public final String senderId;
        public final int total;
        public final int count;
        public final List<Integer> shares = new ArrayList<>();
        public final Map<String, Integer> taken = new LinkedHashMap<>();

        RedPacket(String id, String senderId, int total, int count) {
            this.id = id;
            this.senderId = senderId;
            this.total = total;
            this.count = count;
        }
    }

    public static final class Dice {
        public final String logId;
        public final Map<String, int[]> stakes = new LinkedHashMap<>();
        public boolean settled;
        public final long startAt = System.currentTimeMillis() / 1000;
        public JsonObject start;

        Dice(String logId) {
            this.logId = logId;
        }
    }

    /** The live part of the store. */
    public static final class Data {
        public final Map<String, Room> rooms = new LinkedHashMap<>();
        public JsonArray gifts = new JsonArray();
        public JsonArray drawGifts = new JsonArray();
        public JsonArray tasks = new JsonArray();
        public JsonArray games = new JsonArray();
        public int diceSeconds = 30;
        /** The running campaign the rooms show as a banner: its image and page, under files/. */
        public JsonObject activity = new JsonObject();
        /** Task id → [task log id, sender id, room id, price], while the anchor has not answered. */
        public final Map<String, String[]> pendingTasks = new LinkedHashMap<>();
        /** Mic serial id → [sender id, receiver id, room id]. */
        public final Map<String, String[]> mics = new LinkedHashMap<>();
        public final Set<String> managers = new LinkedHashSet<>();
        private int nextId = 100;

        String newId() {
            return String.valueOf(nextId++);
        }
    }

    private LiveRoutes() {
    }

    static Data load(Store store) {
        Data data = new Data();
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("live.json"), StandardCharsets.UTF_8)) {
            JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
            data.gifts = json.getAsJsonArray("gifts");
            data.drawGifts = json.getAsJsonArray("drawGifts");
            data.tasks = json.getAsJsonArray("tasks");
            data.games = json.getAsJsonArray("games");
            data.diceSeconds = json.get("dice_seconds").getAsInt();
            data.activity = json.getAsJsonObject("activity");
            for (JsonElement element : json.getAsJsonArray("rooms")) {
                JsonObject r = element.getAsJsonObject();
                Room room = new Room(r.get("id").getAsString());
                room.anchorId = store.userByPhoneOrEmail(r.get("anchor").getAsString()).id;
                room.chatroomId = r.get("chatroom_id").getAsString();
                room.title = r.get("title").getAsString();
                room.notice = r.get("notice").getAsString();
                room.displayType = r.get("display_type").getAsInt();
                room.gameId = r.has("game_id") ? r.get("game_id").getAsInt() : 0;
                room.live = r.get("live").getAsBoolean();
                room.startAt = System.currentTimeMillis() / 1000 - 600;
                data.rooms.put(room.id, room);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("live.json", e);
        }
        return data;
    }

    static void register(BackendServer server) {
        server.putFile("live_activity.png", MineRoutes.solid(96, 48, 0xE0457B));
        server.putFile("live_activity.html", "<html><body><h1>主播活动</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        // The catalogue is the same for a room, a game room and a video.
        server.route("gift_list", r -> {
            JsonObject reply = new JsonObject();
            com.google.gson.JsonArray gifts = r.store.live.gifts.deepCopy();
            // media part: a video's gifts have no red packet (id "1" belongs to live rooms)
            for (int i = gifts.size() - 1; i >= 0 && r.param("type").equals("video"); i--) {
                if (gifts.get(i).getAsJsonObject().get("id").getAsString().equals("1") || gifts.get(i).getAsJsonObject().get("_type").getAsInt() == 3) {
                    gifts.remove(i);
                }
            }
            reply.add("gifts", gifts);
            reply.add("drawGifts", r.store.live.drawGifts.deepCopy());
            return reply;
        });
        server.route("live/tasks", r -> {
            JsonObject reply = new JsonObject();
            reply.add("list", r.store.live.tasks.deepCopy());
            return reply;
        });
        server.route("live/games", r -> {
            JsonObject reply = new JsonObject();
            reply.add("game", r.store.live.games.deepCopy());
            return reply;
        });
        // Entering a live room; an ended live answers 13001.
        server.route("live/detail", r -> {
            User me = r.me();
            Room room = liveRoom(r, r.param("id"));
            if (room.viewers.add(me.id)) {
                room.viewNum++;
                JsonObject enter = event(me, me.nickname + " 来了");
                enter.add("user", AccountRoutes.brief(me));
                enter.addProperty("msg", me.nickname + " 来了");
                enter.addProperty("view", room.viewers.size());
                enter.addProperty("showAnimation", me.level >= 10 ? 1 : 0);
                emit(room, me, "enter", enter);
            }
            User anchor = r.store.users.get(room.anchorId);
            JsonObject entity = new JsonObject();
            entity.addProperty("id", room.id);
            entity.addProperty("pid", anchor.pid);
            entity.addProperty("chatroom_id", room.chatroomId);
            entity.addProperty("pull_url", "rtmp://127.0.0.1/live/" + room.id);
            entity.addProperty("follow_status", me.following.contains(anchor.id) ? 1 : 0);
            entity.addProperty("view", room.viewers.size());
            entity.addProperty("gift", room.giftValue);
            entity.addProperty("notice", room.notice);
            entity.add("users", r.store.usersJson(room.viewers));
            entity.add("mvps", mvps(r.store, room));
            entity.addProperty("displayType", room.displayType);
            JsonArray packets = new JsonArray();
            for (RedPacket packet : room.redPackets) {
                if (packet.taken.size() < packet.count) {
                    packets.add(packetJson(r.store, packet));
                }
            }
            entity.add("redPackets", packets);
            if (room.dice != null && !room.dice.settled) { // a round running: its totals, the seconds left, my side
                int[] mine = room.dice.stakes.getOrDefault(me.id, new int[3]);
                JsonObject game = room.dice.start.deepCopy();
                game.addProperty("1", total(room.dice, 1));
                game.addProperty("2", total(room.dice, 2));
                game.addProperty("count", Math.max(0, game.get("count").getAsLong() - (System.currentTimeMillis() / 1000 - room.dice.startAt)));
                game.addProperty("choice", mine[2] > 0 ? 2 : mine[1] > 0 ? 1 : 0);
                entity.add("game", game);
            }
            entity.add("activity", activity(server, r.store.live));
            JsonObject reply = new JsonObject();
            reply.add("entity", entity);
            return reply;
        });
        server.route("live/leave", r -> {
            User me = r.me();
            Room room = room(r, r.param("id"));
            if (room.viewers.remove(me.id)) {
                JsonObject leave = new JsonObject();
                leave.add("user", AccountRoutes.brief(me));
                emit(room, me, "leave", leave);
            }
            return null;
        });
        server.route("live/stats", r -> {
            Room room = room(r, r.param("id"));
            JsonObject reply = new JsonObject();
            if (!room.live) {
                reply.add("entity", stats(room));
            }
            return reply;
        });
        // The anchor's room goes live (certified anchors only).
        server.route("live/start", r -> {
            User me = r.me();
            if (me.certificationState != 2) {
                throw new Fail(18001, "请先完成主播认证");
            }
            int displayType = r.intParam("display_type", 0);
            Room room = null;
            for (Room each : r.store.live.rooms.values()) {
                if (each.anchorId.equals(me.id) && each.displayType == displayType) {
                    room = each;
                }
            }
            if (room == null) {
                room = new Room(r.store.live.newId());
                room.anchorId = me.id;
                room.chatroomId = "room" + room.id;
                room.displayType = displayType;
                r.store.live.rooms.put(room.id, room);
            }
            room.title = r.param("title");
            room.gameId = r.intParam("game_id", 0);
            room.live = true;
            room.startAt = System.currentTimeMillis() / 1000;
            room.stopAt = 0;
            room.viewNum = room.giftValue = room.commentNum = room.likes = 0;
            room.viewers.clear();
            room.redPackets.clear();
            room.givers.clear();
            JsonObject entity = AccountRoutes.brief(me);
            entity.addProperty("chatroom_id", room.chatroomId);
            entity.addProperty("video_url", "rtmp://127.0.0.1/push/" + room.id + "?txSecret=" + r.store.newToken("") + "&txTime=0");
            entity.addProperty("video_id", room.id);
            entity.addProperty("inWhiteList", true);
            JsonObject reply = new JsonObject();
            reply.add("entity", entity);
            reply.addProperty("gift", room.giftValue);
            reply.addProperty("notice", room.notice);
            reply.add("activity", activity(server, r.store.live));
            return reply;
        });
        // The anchor stops; every viewer gets the stop event with the stats.
        server.route("live/stop", r -> {
            Room room = anchorRoom(r, r.param("id"));
            room.live = false;
            room.stopAt = System.currentTimeMillis() / 1000;
            JsonObject stats = stats(room);
            emit(room, r.me(), "stop", stats.deepCopy());
            JsonObject reply = new JsonObject();
            reply.add("entity", stats);
            return reply;
        });
        server.route("live/comment", r -> {
            User me = r.me();
            Room room = liveRoom(r, r.param("id"));
            JsonObject body = say(room, me, r.param("content"));
            emit(room, me, "comment", body);
            return body.deepCopy();
        });
        // A paid barrage costs paid_comment_price diamonds.
        server.route("live/barrage", r -> {
            User me = r.me();
            Room room = liveRoom(r, r.param("id"));
            int price = r.store.config.has("paid_comment_price") ? r.store.config.get("paid_comment_price").getAsInt() : 10;
            pay(me, price);
            JsonObject body = say(room, me, r.param("content"));
            body.addProperty("content", r.param("content"));
            body.addProperty("account", me.coins);
            emit(room, me, "paid_comment", body);
            return body.deepCopy();
        });
        server.route("live/gift", r -> {
            User me = r.me();
            Room room = liveRoom(r, r.param("id"));
            JsonObject gift = find(r.store.live.gifts, r.param("gift_id"));
            if (gift == null || gift.get("id").getAsString().equals("1")) {
                throw new Fail(8002, "礼物不存在");
            }
            int combo = Math.max(1, r.intParam("combo", 1));
            int cost = gift.get("price").getAsInt(); // each press sends the running combo count; it costs one gift
            pay(me, cost);
            AccountRoutes.earn(me, gift.get("experience").getAsInt());
            room.giftValue += cost;
            r.store.mine.income.merge(room.anchorId, cost, Integer::sum);
            JsonObject body = event(me, me.nickname + " 送出 " + gift.get("desc").getAsString() + (combo > 1 ? " x" + combo : ""));
            JsonObject sent = new JsonObject();
            sent.addProperty("id", gift.get("id").getAsString());
            sent.addProperty("img_url", gift.get("image").getAsString());
            sent.addProperty("desc", gift.get("desc").getAsString());
            sent.addProperty("effectId", gift.get("effectId").getAsString());
            sent.addProperty("price", gift.get("price").getAsInt());
            sent.addProperty("combo", combo);
            body.add("gift", sent);
            JsonObject sender = AccountRoutes.brief(me);
            sender.addProperty("account", me.coins);
            body.add("sender", sender);
            body.addProperty("total", room.giftValue);
            if (gift.get("_type").getAsInt() == 2) {
                JsonArray wheel = new JsonArray();
                for (JsonElement each : r.store.live.gifts) {
                    JsonObject g = each.getAsJsonObject();
                    if (g.get("_type").getAsInt() == 0 && !g.get("id").getAsString().equals("1")) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", g.get("id").getAsString());
                        item.addProperty("image", g.get("image").getAsString());
                        wheel.add(item);
                    }
                }
                body.add("randomGifts", wheel);
            }
            emit(room, me, "gift", body);
            room.givers.merge(me.id, cost, Integer::sum);
            emit(room, me, "mvp", mvps(r.store, room));
            // The anchors' ranking changed: the room hears where its page is.
            JsonObject charts = new JsonObject();
            charts.addProperty("url", server.baseUrl() + "files/anchor_ranking.html");
            charts.addProperty("showType", 0);
            JsonArray ranked = new JsonArray();
            JsonObject anchor = new JsonObject();
            anchor.addProperty("id", room.anchorId);
            anchor.addProperty("backgroundImage", "");
            ranked.add(anchor);
            charts.add("users", ranked);
            emit(room, me, "on_live_charts", charts);
            return body.deepCopy();
        });
        server.route("live/draw_gift", r -> {
            User me = r.me();
            Room room = liveRoom(r, r.param("id"));
            JsonObject gift = find(r.store.live.drawGifts, r.param("gift_id"));
            int amount = r.intParam("amount", 0);
            if (gift == null || amount < gift.get("minCount").getAsInt() || amount > gift.get("maxCount").getAsInt()) {
                throw new Fail(8002, "礼物不存在");
            }
            int cost = gift.get("price").getAsInt() * amount;
            pay(me, cost);
            AccountRoutes.earn(me, gift.get("experience").getAsInt() * amount);
            room.giftValue += cost;
            r.store.mine.income.merge(room.anchorId, cost, Integer::sum);
            JsonObject body = event(me, me.nickname + " 画了一幅礼物");
            JsonObject drawn = new JsonObject();
            drawn.addProperty("id", gift.get("id").getAsString());
            drawn.addProperty("name", "");
            drawn.addProperty("image", gift.get("image").getAsString());
            drawn.addProperty("drawImage", gift.get("drawImage").getAsString());
            drawn.addProperty("amount", amount);
            drawn.addProperty("screenWidth", r.intParam("screen_width", 1));
            drawn.addProperty("path", r.param("path"));
            drawn.addProperty("duration", r.param("duration"));
            body.add("drawGift", drawn);
            JsonObject sender = new JsonObject();
            sender.addProperty("user_id", me.id);
            sender.addProperty("nickname", me.nickname);
            sender.addProperty("level", me.level);
            sender.addProperty("account", me.coins);
            body.add("sender", sender);
            body.addProperty("total", room.giftValue);
            emit(room, me, "draw_gift", body);
            room.givers.merge(me.id, cost, Integer::sum);
            emit(room, me, "mvp", mvps(r.store, room));
            return body.deepCopy();
        });
        // Taps are sent on to everyone as one like event.
        server.route("live/like", r -> {
            User me = r.me();
            Room room = liveRoom(r, r.param("id"));
            int count = Math.max(0, r.intParam("count", 0));
            room.likes += count;
            JsonObject like = new JsonObject();
            like.addProperty("count", count);
            like.addProperty("period", 1000);
            emit(room, me, "like", like);
            return null;
        });
        server.route("live/share", r -> {
            User me = r.me();
            Room room = room(r, r.param("id"));
            JsonObject share = event(me, me.nickname + " 分享了直播");
            share.add("user", AccountRoutes.brief(me));
            share.addProperty("msg", me.nickname + " 分享了直播");
            emit(room, me, "share", share);
            return null;
        });
        // Limits as the form checks them.
        server.route("live/red_packet/send", r -> {
            User me = r.me();
            Room room = liveRoom(r, r.param("id"));
            int total = r.intParam("total", 0);
            int count = r.intParam("count", 0);
            if (total < 100 || total > 10000 || count < 1 || count > 100 || count > total) {
                throw new Fail(17001, "红包金额或个数不正确");
            }
            pay(me, total);
            RedPacket packet = new RedPacket(r.store.live.newId(), me.id, total, count);
            int left = total;
            for (int i = count; i > 0; i--) {
                int share = i == 1 ? left : 1 + RANDOM.nextInt(Math.max(1, 2 * left / i - 1));
                share = Math.min(share, left - (i - 1));
                packet.shares.add(share);
                left -= share;
            }
            room.redPackets.add(packet);
            JsonObject body = event(me, me.nickname + " 发了一个红包");
            JsonArray packets = new JsonArray();
            packets.add(packetJson(r.store, packet));
            body.add("redPackets", packets);
            emit(room, me, "red_packets", body);
            JsonObject reply = new JsonObject();
            reply.addProperty("account", me.coins);
            return reply;
        });
        // One share per user; an emptied packet answers 17004.
        server.route("live/red_packet/open", r -> {
            User me = r.me();
            Room room = room(r, r.param("id"));
            RedPacket packet = null;
            for (RedPacket each : room.redPackets) {
                if (each.id.equals(r.param("packet_id"))) {
                    packet = each;
                }
            }
            if (packet == null) {
                throw new Fail(17002, "红包不存在");
            }
            if (!packet.taken.containsKey(me.id)) {
                if (packet.taken.size() >= packet.count) {
                    throw new Fail(17004, "红包已经被抢光了");
                }
                int share = packet.shares.get(packet.taken.size());
                packet.taken.put(me.id, share);
                me.coins += share;
            }
            JsonObject reply = packetJson(r.store, packet);
            reply.addProperty("receiveCount", packet.taken.get(me.id));
            reply.addProperty("account", me.coins);
            reply.addProperty("isSuccess", 0);
            reply.addProperty("redCount", packet.count);
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> taken : packet.taken.entrySet()) {
                User user = r.store.users.get(taken.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("id", user.id);
                item.addProperty("avatar", user.avatar);
                item.addProperty("name", user.nickname);
                item.addProperty("receiveCount", taken.getValue());
                list.add(item);
            }
            reply.add("list", list);
            return reply;
        });
        // The anchor starts a round; it is settled after dice_seconds.
        server.route("live/dice/start", r -> {
            Room room = anchorRoom(r, r.param("id"));
            if (room.dice != null && !room.dice.settled) {
                throw new Fail(15001, "游戏进行中");
            }
            Dice dice = new Dice(r.store.live.newId());
            room.dice = dice;
            JsonObject start = new JsonObject();
            start.addProperty("1", 0);
            start.addProperty("2", 0);
            start.addProperty("count", r.store.live.diceSeconds);
            start.addProperty("gameLogId", dice.logId);
            start.addProperty("choice", 0);
            JsonArray stakes = new JsonArray();
            stakes.add(10);
            stakes.add(100);
            stakes.add(1000);
            start.add("stakes", stakes);
            dice.start = start;
            emit(room, r.me(), "game_start", start);
            Store store = r.store;
            TIMER.schedule(() -> {
                synchronized (store) {
                    settle(store, room, dice);
                }
            }, r.store.live.diceSeconds * 1000L, TimeUnit.MILLISECONDS);
            return null;
        });
        server.route("live/dice/stake", r -> {
            User me = r.me();
            Room room = null;
            for (Room each : r.store.live.rooms.values()) {
                if (each.chatroomId.equals(r.param("chatroom_id"))) {
                    room = each;
                }
            }
            if (room == null || room.dice == null || room.dice.settled || !room.dice.logId.equals(r.param("game_log_id"))) {
                throw new Fail(15002, "游戏已结束");
            }
            int amount = r.intParam("stake", 0);
            int side = r.intParam("choice", 0);
            if (amount <= 0 || (side != 1 && side != 2)) {
                throw new Fail(15003, "下注不正确");
            }
            pay(me, amount);
            room.dice.stakes.computeIfAbsent(me.id, k -> new int[3])[side] += amount;
            JsonObject totals = new JsonObject();
            totals.addProperty("1", total(room.dice, 1));
            totals.addProperty("2", total(room.dice, 2));
            emit(room, me, "game_stake", totals);
            JsonObject reply = new JsonObject();
            reply.addProperty("account", me.coins);
            return reply;
        });
        // The price is held until the anchor answers.
        server.route("live/task/send", r -> {
            User me = r.me();
            Room room = liveRoom(r, r.param("id"));
            JsonObject task = null;
            for (JsonElement group : r.store.live.tasks) {
                JsonObject found = find(group.getAsJsonObject().getAsJsonArray("tasks"), r.param("task_id"));
                task = found == null ? task : found;
            }
            if (task == null) {
                throw new Fail(16001, "任务不存在");
            }
            pay(me, task.get("price").getAsInt());
            String logId = r.store.live.newId();
            r.store.live.pendingTasks.put(logId, new String[]{task.get("id").getAsString(), me.id, room.id});
            JsonObject start = event(me, me.nickname + " 向主播发起了任务挑战：" + task.get("desc").getAsString());
            start.addProperty("id", Integer.parseInt(logId));
            start.add("from", AccountRoutes.brief(me));
            start.add("to", AccountRoutes.brief(r.store.users.get(room.anchorId)));
            start.add("msg", task.deepCopy());
            emit(room, me, "task_start", start);
            JsonObject reply = new JsonObject();
            reply.addProperty("account", me.coins);
            return reply;
        });
        // The task id here is the task log id of task_start.
        server.route("live/task/action", r -> {
            User me = r.me();
            String[] pending = r.store.live.pendingTasks.remove(r.param("task_id"));
            if (pending == null) {
                throw new Fail(16002, "任务已处理");
            }
            Room room = r.store.live.rooms.get(pending[2]);
            if (!room.anchorId.equals(me.id)) {
                r.store.live.pendingTasks.put(r.param("task_id"), pending);
                throw new Fail(5006, "只有主播可以处理任务");
            }
            JsonObject task = null;
            for (JsonElement group : r.store.live.tasks) {
                JsonObject found = find(group.getAsJsonObject().getAsJsonArray("tasks"), pending[0]);
                task = found == null ? task : found;
            }
            User from = r.store.users.get(pending[1]);
            String action = r.param("action");
            if (action.equals("accept")) {
                room.giftValue += task.get("price").getAsInt();
                me.coins += task.get("price").getAsInt();
                AccountRoutes.earn(from, task.get("experience").getAsInt());
                JsonObject accept = new JsonObject();
                accept.add("msg", task.deepCopy());
                accept.add("from", AccountRoutes.brief(from));
                emit(room, me, "task_accept", accept);
            } else if (action.equals("refuse") || action.equals("timeout")) {
                from.coins += task.get("price").getAsInt();
                JsonObject refuse = event(me, "主播" + (action.equals("refuse") ? "拒绝" : "没有回应") + "了 " + from.nickname + " 的任务挑战");
                refuse.add("from", AccountRoutes.brief(from));
                refuse.addProperty("account", from.coins);
                emit(room, me, "task_refuse", refuse);
            }
            return null;
        });
        // Asks the other side (the anchor, or the viewer the anchor invites).
        server.route("live/mic/apply", r -> {
            User me = r.me();
            Room room = liveRoom(r, r.param("id"));
            String to = r.param("user_id");
            if (to.equals(me.id) || !r.store.users.containsKey(to)) {
                to = room.anchorId;
            }
            String serial = r.store.live.newId();
            r.store.live.mics.put(serial, new String[]{me.id, to, room.id});
            JsonObject apply = new JsonObject();
            apply.addProperty("id", serial);
            apply.addProperty("toUserId", to);
            apply.add("sender", micUser(me));
            emit(room, me, "apply_mic", apply);
            JsonObject reply = new JsonObject();
            reply.addProperty("id", serial);
            return reply;
        });
        // The addressee answers (sender_id: accept, refuse or timeout); on acceptance the applicant
        // gets its push and pull addresses, else the application ends and the applicant is told.
        server.route("live/mic/answer", r -> {
            User me = r.me();
            String[] mic = r.store.live.mics.get(r.param("serial_id"));
            if (mic == null || !mic[1].equals(me.id)) {
                throw new Fail(19001, "连麦已取消");
            }
            Room room = r.store.live.rooms.get(mic[2]);
            User sender = r.store.users.get(mic[0]);
            String answer = r.param("sender_id");
            if (answer.equals("refuse") || answer.equals("timeout")) {
                r.store.live.mics.remove(r.param("serial_id"));
                JsonObject refuse = new JsonObject();
                refuse.addProperty("senderId", sender.id);
                refuse.addProperty("msg", me.nickname + (answer.equals("refuse") ? " 拒绝了" : " 没有回应") + "连麦申请");
                emit(room, me, "refuse_mic", refuse);
                return null;
            }
            String base = "rtmp://127.0.0.1/mic/" + r.param("serial_id") + "/";
            JsonObject accept = new JsonObject();
            accept.addProperty("id", r.param("serial_id"));
            accept.addProperty("senderId", sender.id);
            accept.addProperty("senderPushUrl", base + sender.id);
            accept.addProperty("senderPullUrl", base + me.id);
            accept.add("receiver", micUser(me));
            emit(room, me, "accept_mic", accept);
            JsonObject reply = new JsonObject();
            reply.addProperty("receiverPushUrl", base + me.id);
            reply.addProperty("receiverPullUrl", base + sender.id);
            reply.add("sender", micUser(sender));
            return reply;
        });
        // State 0 withdraws an application, 1 closes a running mic.
        server.route("live/mic/close", r -> {
            User me = r.me();
            String[] mic = r.store.live.mics.remove(r.param("session_id"));
            if (mic == null) {
                throw new Fail(19001, "连麦已取消");
            }
            Room room = r.store.live.rooms.get(mic[2]);
            String other = mic[0].equals(me.id) ? mic[1] : mic[0];
            JsonObject cancel = new JsonObject();
            cancel.addProperty("userId", other);
            cancel.addProperty("pushUrl", "");
            cancel.addProperty("pullUrl", "");
            cancel.addProperty("msg", r.intParam("state", 0) == 0 ? me.nickname + " 取消了连麦申请" : me.nickname + " 结束了连麦");
            emit(room, me, "cancel_mic", cancel);
            return null;
        });
        server.route("live/user_card", r -> {
            User me = r.me();
            Room room = room(r, r.param("id"));
            User user = r.store.users.get(r.param("user_id"));
            if (user == null) {
                throw new Fail(3001, "用户不存在");
            }
            JsonObject entity = AccountRoutes.brief(user);
            entity.addProperty("relation", me.following.contains(user.id) ? 1 : 0);
            entity.addProperty("is_vip", OldRoutes.isVip(r.store, user) ? 1 : 0);
            entity.addProperty("vip_level", 0); // no tiers are sold (the VIP prices differ only in months): level 0's plain mark
            // 送出 and 收到: the user's live gift totals, as the rankings read them
            Map<String, Integer> totals = r.store.square.totals.getOrDefault(user.id, Map.of());
            entity.addProperty("send_num", totals.getOrDefault("total_live_spend", 0));
            entity.addProperty("receive_num", totals.getOrDefault("total_live_receive", 0));
            entity.addProperty("blocked", room.blocked.contains(user.id));
            entity.addProperty("manager", r.store.live.managers.contains(room.anchorId + ":" + user.id));
            entity.addProperty("selfManager", me.id.equals(room.anchorId) || r.store.live.managers.contains(room.anchorId + ":" + me.id));
            JsonObject reply = new JsonObject();
            reply.add("entity", entity);
            return reply;
        });
        // The anchor or a manager mutes and unmutes.
        server.route("live/block", r -> {
            User me = r.me();
            Room room = room(r, r.param("id"));
            if (!me.id.equals(room.anchorId) && !r.store.live.managers.contains(room.anchorId + ":" + me.id)) {
                throw new Fail(5006, "没有权限");
            }
            User user = r.store.users.get(r.param("user_id"));
            if (user == null) {
                throw new Fail(3001, "用户不存在");
            }
            boolean add = r.param("action").equals("add");
            if (add ? room.blocked.add(user.id) : room.blocked.remove(user.id)) {
                JsonObject body = event(user, user.nickname + (add ? " 被禁言" : " 被解除禁言"));
                body.add("user", AccountRoutes.brief(user));
                emit(room, me, add ? "block" : "unblock", body);
            }
            return null;
        });
        // Managers of the signed-in anchor's rooms.
        server.route("live/manager/add", r -> manager(r, true));
        server.route("live/manager/remove", r -> manager(r, false));
    }

    private static JsonObject manager(Request r, boolean add) {
        User me = r.me();
        if (!r.store.users.containsKey(r.param("user_id"))) {
            throw new Fail(3001, "用户不存在");
        }
        String key = me.id + ":" + r.param("user_id");
        if (add) {
            r.store.live.managers.add(key);
        } else {
            r.store.live.managers.remove(key);
        }
        return null;
    }

    private static void settle(Store store, Room room, Dice dice) {
        if (dice.settled) {
            return;
        }
        dice.settled = true;
        int[] dots = {1 + RANDOM.nextInt(6), 1 + RANDOM.nextInt(6), 1 + RANDOM.nextInt(6)};
        int result = dots[0] + dots[1] + dots[2] >= 11 ? 2 : 1;
        JsonObject body = new JsonObject();
        body.addProperty("result", result);
        body.addProperty("gameLogId", dice.logId);
        JsonArray results = new JsonArray();
        for (int dot : dots) {
            results.add(dot);
        }
        body.add("results", results);
        JsonArray charts = new JsonArray();
        JsonObject stakes = new JsonObject();
        for (Map.Entry<String, int[]> entry : dice.stakes.entrySet()) {
            User user = store.users.get(entry.getKey());
            int staked = entry.getValue()[1] + entry.getValue()[2];
            int won = 2 * entry.getValue()[result];
            user.coins += won;
            stakes.addProperty(user.id, staked);
            JsonObject line = new JsonObject();
            line.addProperty("id", user.id);
            line.addProperty("name", user.nickname);
            line.addProperty("avatar", user.avatar);
            // A winner's line is the payout (the stake was taken when it was placed), a loser's the stake lost.
            line.addProperty("profitAndLoss", won > 0 ? won : -staked);
            charts.add(line);
        }
        body.add("charts", charts);
        body.add("stakes", stakes);
        body.add("gifts", new JsonArray());
        emit(room, store.users.get(room.anchorId), "game_result", body);
    }

    private static int total(Dice dice, int side) {
        int sum = 0;
        for (int[] stake : dice.stakes.values()) {
            sum += stake[side];
        }
        return sum;
    }

    private static Room room(Request r, String id) {
        Room room = r.store.live.rooms.get(id);
        if (room == null) {
            throw new Fail(13002, "直播间不存在");
        }
        return room;
    }

    private static Room liveRoom(Request r, String id) {
        Room room = room(r, id);
        if (!room.live) {
            throw new Fail(13001, "直播已结束");
        }
        return room;
    }

    private static Room anchorRoom(Request r, String id) {
        Room room = liveRoom(r, id);
        if (!room.anchorId.equals(r.me().id)) {
            throw new Fail(5006, "只有主播可以这样做");
        }
        return room;
    }

    private static void pay(User user, int price) {
        if (user.coins < price) {
            throw new Fail(8013, "钻石余额不足，请先充值");
        }
        user.coins -= price;
    }

    private static JsonObject say(Room room, User me, String text) {
        if (text.trim().isEmpty()) {
            throw new Fail(8003, "内容不能为空");
        }
        if (room.blocked.contains(me.id)) {
            throw new Fail(8004, "你已被禁言");
        }
        room.commentNum++;
        JsonObject body = event(me, me.nickname + "：" + text);
        body.add("user", AccountRoutes.brief(me));
        return body;
    }

    /** An event body with its sender and the comment line the room shows for it. */
    private static JsonObject event(User sender, String line) {
        JsonObject item = new JsonObject();
        item.addProperty("type", 0);
        item.addProperty("message", line);
        item.addProperty("fontColor", "ffffff");
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject comment = new JsonObject();
        comment.add("contentList", items);
        comment.addProperty("clickEvent", "user_card");
        JsonObject body = new JsonObject();
        body.addProperty("sendUserId", sender.id);
        body.add("comment", comment);
        return body;
    }

    private static void emit(Room room, User sender, String ext, JsonElement data) {
        String text = data.toString();
        room.messages.add(new String[]{ext, text});
        TIMManager.deliverGroupMessage(room.chatroomId, sender.id, ext, text);
    }

    /** The room's MVPs: the three biggest givers of this live (the viewers' strip has three badges), biggest first. */
    private static JsonArray mvps(Store store, Room room) {
        List<Map.Entry<String, Integer>> givers = new ArrayList<>(room.givers.entrySet());
        givers.sort((a, b) -> b.getValue() - a.getValue());
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Integer> each : givers.subList(0, Math.min(3, givers.size()))) {
            ids.add(each.getKey());
        }
        return store.usersJson(ids);
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement each : items) {
            if (each.getAsJsonObject().get("id").getAsString().equals(id)) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject packetJson(Store store, RedPacket packet) {
        User sender = store.users.get(packet.senderId);
        JsonObject json = new JsonObject();
        json.addProperty("id", packet.id);
        json.addProperty("detail", sender.nickname + "的红包");
        json.addProperty("totalCount", packet.total);
        JsonObject user = new JsonObject();
        user.addProperty("id", sender.id);
        user.addProperty("name", sender.nickname);
        user.addProperty("avatar", sender.avatar);
        json.add("user", user);
        return json;
    }

    private static JsonObject micUser(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("nickname", user.nickname);
        json.addProperty("avatar", user.avatar);
        return json;
    }

    private static JsonObject stats(Room room) {
        JsonObject stats = new JsonObject();
        stats.addProperty("id", room.id);
        stats.addProperty("start_at", room.startAt);
        stats.addProperty("stop_at", room.stopAt == 0 ? System.currentTimeMillis() / 1000 : room.stopAt);
        stats.addProperty("view_num", room.viewNum);
        stats.addProperty("gift_value", room.giftValue);
        stats.addProperty("comment_num", room.commentNum);
        return stats;
    }

    private static JsonObject activity(BackendServer server, Data data) {
        JsonObject activity = new JsonObject();
        for (String key : new String[]{"backgroundImage", "url"}) {
            String file = data.activity.get(key).getAsString();
            activity.addProperty(key, file.isEmpty() ? "" : server.baseUrl() + file);
        }
        return activity;
    }
}
