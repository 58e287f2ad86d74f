/*
 * The back-end stand-in's paths of the middle version: the paths its screens call where they differ from the current version's.
 * Videos are the media part's (store.media), lives the live part's (store.live); verdicts on reviewed videos are kept in Store.mid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer.Fail;
import backend.FeedRoutes.Item;
import backend.LiveRoutes.Room;
import backend.Store.User;

final class MidRoutes {

    private MidRoutes() {
    }

    /** The verdicts of the review screen: video id -> {"reviewer", "score"}; and the videos handed to each reviewer: user id -> video ids. */
    public static final class Data {
        public final Map<String, JsonObject> reviews = new LinkedHashMap<>();
        public final Map<String, Set<String>> handed = new HashMap<>();
    }

    /** The places, from one to before another, of the type-0 videos shown and not judged, but for the one skipped. */
    private static List<Integer> waiting(Store store, List<Item> all, int from, int to, int skip) {
        List<Integer> places = new ArrayList<>();
        for (int i = from; i < to; i++) {
            Item item = all.get(i);
            if (i != skip && item.type == 0 && item.visible && !store.mid.reviews.containsKey(item.id)) {
                places.add(i);
            }
        }
        return places;
    }

    static void register(BackendServer server) {
        // The videos no one has judged yet, a page of them in the store's order (a list judging does not shrink). The cursor names a
        // place in that list, after the last card of the page before (the screen's first is taken round the list's size, as it starts
        // anywhere): the page holds the videos from there to the list's end, or, with none there, those from its start, but never
        // the one just before the place if it was handed to this reviewer (the card the screen was given last, still held, or its
        // verdict still on its way; one never handed, as before a fresh app's first page, is given like the others). A page
        // that leaves none after it answers -1 - place: the screen still holds its last card, so the next page holds only videos
        // published since, and, with none, answers the place itself: the next ask (no card held, or a new opening) goes round. That
        // ask, finding none, answers the place after its own, so an opening after it no longer skips the one before (a card the
        // screen was left holding: the stand-in cannot tell the opening from the ask made while holding it, so one alert comes first).
        server.route("review/videos", r -> {
            User me = r.me();
            Set<String> handed = r.store.mid.handed.computeIfAbsent(me.id, id -> new HashSet<>());
            List<Item> all = new ArrayList<>(r.store.media.items.values());
            int count = Math.max(1, r.intParam("count", 20));
            int cursor = r.intParam("cursor", 0);
            int place = cursor < 0 ? -1 - cursor : cursor % Math.max(1, all.size());
            int before = (place > 0 ? place : all.size()) - 1;
            int skip = before >= 0 && handed.contains(all.get(before).id) ? before : -1;
            List<Integer> waiting = waiting(r.store, all, place, all.size(), skip);
            if (waiting.isEmpty() && cursor >= 0) {
                waiting = waiting(r.store, all, 0, place, skip);
            }
            JsonArray list = new JsonArray();
            for (int at : waiting.subList(0, Math.min(count, waiting.size()))) {
                Item item = all.get(at);
                handed.add(item.id);
                User owner = r.store.users.get(item.owner);
                JsonObject video = new JsonObject();
                video.addProperty("video_id", item.id);
                video.addProperty("video_url", item.url);
                video.addProperty("video_screenshots", item.cover);
                video.addProperty("video_desc", item.desc);
                video.addProperty("user_id", owner.id);
                video.addProperty("user_avatar", owner.avatar);
                video.addProperty("nickname", owner.nickname);
                video.addProperty("city", owner.city);
                video.addProperty("gender", owner.gender);
                video.addProperty("age", String.valueOf(owner.age));
                list.add(video);
            }
            JsonObject reply = new JsonObject();
            reply.add("list", list);
            int end = waiting.isEmpty() ? place : waiting.get(Math.min(count, waiting.size()) - 1) + 1;
            reply.addProperty("next_cursor", String.valueOf(waiting.size() > count ? end : !waiting.isEmpty() ? -1 - end
                    : cursor < 0 ? place : place + 1));
            return reply;
        });
        // A verdict: 1 keeps the video shown, 0 takes it off the lists.
        server.route("review/video", r -> {
            User me = r.me();
            Item item = r.store.media.item(r.param("video_id"));
            int score = r.intParam("score", -1);
            if (score != 0 && score != 1) {
                throw new Fail(4001, "参数错误");
            }
            item.visible = score == 1;
            JsonObject verdict = new JsonObject();
            verdict.addProperty("reviewer", me.id);
            verdict.addProperty("score", score);
            r.store.mid.reviews.put(item.id, verdict);
            return null;
        });
        // The rooms on air ("live") and the rooms announced for later ("forecast").
        server.route("live/forecast", r -> {
            User viewer = r.store.userByToken(r.token);
            long now = System.currentTimeMillis() / 1000;
            JsonArray live = new JsonArray();
            JsonArray forecast = new JsonArray();
            for (Room room : r.store.live.rooms.values()) {
                User anchor = r.store.users.get(room.anchorId);
                boolean followed = viewer != null && viewer.following.contains(anchor.id);
                JsonObject entry = new JsonObject();
                entry.addProperty("user_id", anchor.id);
                entry.addProperty("user_avatar", anchor.avatar);
                entry.addProperty("nickname", anchor.nickname);
                if (room.live) {
                    entry.addProperty("video_id", room.id);
                    entry.addProperty("chatroom_id", room.chatroomId);
                    entry.addProperty("follow_status", followed ? 1 : 0);
                    entry.addProperty("video_play_num", room.viewers.size());
                    live.add(entry);
                } else if (room.startAt > now) {
                    entry.addProperty("fans_num", anchor.fans.size());
                    entry.addProperty("follow_status", followed);
                    entry.addProperty("type", room.gameId > 0 ? "game" : "live");
                    entry.addProperty("view_num", room.viewNum);
                    entry.addProperty("start_at", new SimpleDateFormat("MM-dd HH:mm").format(new Date(room.startAt * 1000)));
                    forecast.add(entry);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("live", live);
            reply.add("forecast", forecast);
            return reply;
        });
        // Badge counts since a time ("list" of badge_id and count): 3 = new videos of the users I follow.
        server.route("badges", r -> {
            User me = r.me();
            long since = r.intParam("since", 0);
            int videos = 0;
            for (Item item : r.store.media.items.values()) {
                videos += item.visible && item.createdAt > since && me.following.contains(item.owner) ? 1 : 0;
            }
            JsonArray items = new JsonArray();
            if (videos > 0) {
                JsonObject badge = new JsonObject();
                badge.addProperty("badge_id", 3);
                badge.addProperty("count", videos);
                items.add(badge);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("timestamp", System.currentTimeMillis() / 1000);
            reply.add("list", items);
            return reply;
        });
    }
}
