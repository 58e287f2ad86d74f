/*
 * The back-end stand-in's paths of the older "activity" version: square, subscriptions, city videos, video page, user centre, rankings, search.
 * The older "ui" version asks the same paths with the same parameters, so these serve both. Videos and comments are
 * the media part's (store.media), blocks Store.blacks; gifts on videos and comment replies are kept in Store.oldb2; ads, the video gifts
 * and the hot cities come from oldb2.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import backend.BackendServer.Fail;
import backend.BackendServer.Request;
import backend.FeedRoutes.Comment;
import backend.FeedRoutes.Item;
import backend.Store.User;

final class OldB2Routes {

    private OldB2Routes() {
    }

    /** Gifts on videos, replies between comments; ads, gifts, cities and the VIP prices from oldb2.json. */
    public static final class Data {
        /** video id -> (sender id -> diamonds). */
        public final Map<String, Map<String, Integer>> videoGifts = new LinkedHashMap<>();
        /** comment id -> the comment it answers. */
        public final Map<String, String> replyTo = new HashMap<>();
        final JsonObject json;

        Data() {
            try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("oldb2.json"), StandardCharsets.UTF_8)) {
                json = new JsonParser().parse(reader).getAsJsonObject();
            } catch (java.io.IOException e) {
                throw new IllegalStateException("oldb2.json", e);
            }
        }
    }

    static final int PAGE = 20;

    static boolean vip(Store store, User user) {
        return store.mine.vipEnd.getOrDefault(user.id, 0) > System.currentTimeMillis() / 1000;
    }

    static User viewer(Request r) {
        return r.store.userByToken(r.token);
    }

    static int sent(Store store, User user) {
        int total = videoGiftsSent(store, user);
        for (Map<String, Integer> givers : store.mine.given.values()) {
            total += givers.getOrDefault(user.id, 0);
        }
        return total;
    }

    static int received(Store store, User user) {
        int total = videoGiftsReceived(store, user);
        for (int each : store.mine.given.getOrDefault(user.id, Map.of()).values()) {
            total += each;
        }
        return total;
    }

    /** The stars the user gave to videos. */
    static int videoGiftsSent(Store store, User user) {
        int total = 0;
        for (Map<String, Integer> givers : store.oldb2.videoGifts.values()) {
            total += givers.getOrDefault(user.id, 0);
        }
        return total;
    }

    /** The stars the user's videos were given. */
    static int videoGiftsReceived(Store store, User user) {
        int total = 0;
        for (Map.Entry<String, Map<String, Integer>> video : store.oldb2.videoGifts.entrySet()) {
            Item item = store.media.items.get(video.getKey());
            for (int each : item != null && item.owner.equals(user.id) ? video.getValue().values() : List.<Integer>of()) {
                total += each;
            }
        }
        return total;
    }

    /** A user as the older lists read one (FollowUserBean, UserBaseBean, SearchUserbean, UserInfoBean). */
    static JsonObject user(Store store, User user, User viewer) {
        JsonObject json = AccountRoutes.brief(user);
        boolean follows = viewer != null && viewer.following.contains(user.id);
        json.addProperty("uid", user.id);
        json.addProperty("avatar_url", user.avatar);
        json.addProperty("profile_img", user.avatar);
        json.addProperty("user_intro", user.intro);
        json.addProperty("mood", user.intro);
        json.addProperty("is_vip", vip(store, user) ? 1 : 0);
        json.addProperty("follow_state", follows ? 1 : 0);
        json.addProperty("follow_status", follows ? 1 : 0);
        json.addProperty("relation", follows ? 1 : 0);
        json.addProperty("idol_num", user.following.size());
        json.addProperty("s_receive", received(store, user));
        json.addProperty("s_spend", sent(store, user));
        json.addProperty("coin_num", user.coins);
        int videos = 0;
        int likes = 0;
        for (Item item : store.media.items.values()) {
            videos += item.owner.equals(user.id) && item.visible ? 1 : 0;
            likes += item.likers.contains(user.id) ? 1 : 0;
        }
        json.addProperty("video_num", videos);
        json.addProperty("like_num", likes);
        Set<String> blocked = viewer == null ? Set.of() : store.blacks.getOrDefault(viewer.id, Set.of());
        json.addProperty("pullblack_relation", blocked.contains(user.id) ? 1 : 0);
        json.addProperty("pull_black_relation", blocked.contains(user.id) ? 1 : 0); // olda1: the "ui" version's key
        return json;
    }

    /** The givers of a video (or of every video of a user), most first, as DefenderBean reads them. */
    static JsonArray defenders(Store store, Predicate<String> videos, User viewer) {
        Map<String, Integer> totals = new LinkedHashMap<>();
        store.oldb2.videoGifts.forEach((video, givers) -> {
            if (videos.test(video)) {
                givers.forEach((giver, diamonds) -> totals.merge(giver, diamonds, Integer::sum));
            }
        });
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(totals.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        int rank = 1;
        for (Map.Entry<String, Integer> each : sorted) {
            User giver = store.users.get(each.getKey());
            JsonObject json = user(store, giver, viewer);
            json.addProperty("s_spend", each.getValue());
            json.addProperty("star_spend", each.getValue());
            json.addProperty("record", rank++);
            json.addProperty("is_foucs", viewer != null && viewer.following.contains(giver.id) ? 1 : 0);
            list.add(json);
        }
        return list;
    }

    static JsonObject comment(Store store, Comment comment) {
        JsonObject json = new JsonObject();
        User author = store.users.get(comment.userId);
        json.addProperty("comment_id", comment.id);
        json.addProperty("comment_content", comment.desc);
        json.addProperty("content", comment.desc); // olda1: the "ui" version's keys
        json.addProperty("nickname", store.users.get(comment.userId).nickname);
        json.addProperty("comment_time", String.valueOf(comment.time));
        json.addProperty("comment_from_device", "android");
        json.addProperty("user_id", author.id);
        json.addProperty("user_nickname", author.nickname);
        json.addProperty("user_avatar", author.avatar);
        json.addProperty("is_vip", vip(store, author) ? 1 : 0);
        json.addProperty("video_id", comment.mediaId);
        Item item = store.media.items.get(comment.mediaId);
        json.addProperty("video_screenshot", item == null ? "" : item.cover);
        Comment answered = find(store, store.oldb2.replyTo.get(comment.id));
        if (answered != null) {
            User to = store.users.get(answered.userId);
            json.addProperty("reply_id", answered.id);
            json.addProperty("reply_content", answered.desc);
            json.addProperty("reply_nickname", to.nickname);
            json.addProperty("reply_userid", to.id);
            json.addProperty("reply_user_avatar", to.avatar);
            json.addProperty("reply_time", String.valueOf(answered.time));
        }
        return json;
    }

    static Comment find(Store store, String id) {
        for (Comment comment : store.media.comments) {
            if (comment.id.equals(id)) {
                return comment;
            }
        }
        return null;
    }

    /** A video as the older lists read one (VideoBean, VideoStarInfoBean, VideoBaseBean). */
    static JsonObject video(Store store, Item item, User viewer) {
        User owner = store.users.get(item.owner);
        JsonObject json = new JsonObject();
        json.addProperty("blog_id", item.id);
        json.addProperty("video_id", item.id);
        json.addProperty("user_id", owner.id);
        json.addProperty("nickname", owner.nickname);
        json.addProperty("user_avatar", owner.avatar);
        json.addProperty("is_vip", vip(store, owner) ? 1 : 0);
        json.addProperty("video_release_time", item.createdAt);
        json.addProperty("video_capture_time", item.createdAt); // olda: the "ui" video page's date
        json.addProperty("created_at", item.createdAt);
        json.addProperty("video_screenshots", item.cover);
        json.addProperty("video_screenshots_v", item.cover);
        json.addProperty("video_screenshot", item.cover);
        json.addProperty("video_image", item.cover);
        json.addProperty("avatar", owner.avatar);
        json.addProperty("score", item.likers.size());
        json.addProperty("color", String.format("%06x", item.id.hashCode() & 0xffffff)); // the cell's colour while the cover loads
        json.addProperty("video_url", item.url);
        json.addProperty("video_play_url", item.url);
        json.addProperty("video_desc", item.desc);
        json.addProperty("video_capture_location", owner.city);
        json.addProperty("city", owner.city);
        json.addProperty("video_play_num", item.playCount);
        json.addProperty("video_like_num", item.likers.size());
        json.addProperty("video_reply_num", store.media.commentCount(item.id));
        json.addProperty("video_duration", item.duration);
        json.addProperty("video_screenshots_width", item.width);
        json.addProperty("video_screenshots_height", item.height);
        json.addProperty("like_state", viewer != null && item.likers.contains(viewer.id) ? 1 : 0);
        json.addProperty("follow_status", viewer != null && viewer.following.contains(owner.id) ? 1 : 0);
        json.addProperty("s_receive", item.receive);
        Map<String, Integer> givers = store.oldb2.videoGifts.getOrDefault(item.id, Map.of());
        json.addProperty("my_send_total", viewer == null ? 0 : givers.getOrDefault(viewer.id, 0));
        // the shares reported of it (shareThird_Success: "platform id action" of a listed video, or a published one's)
        long shares = store.media.shares.stream().filter(share -> share.split(" ", 3)[1].equals(item.id)).count()
                + store.oldb4.shares.stream().filter(share -> share.get("blog_id").getAsString().equals(item.id)).count();
        json.addProperty("share_count", shares);
        json.addProperty("video_share_num", shares); // olda: the "ui" video page's count beside 分享
        JsonArray top = defenders(store, item.id::equals, viewer);
        while (top.size() > 3) {
            top.remove(3);
        }
        json.add("defender_list", top);
        JsonArray replies = new JsonArray();
        for (Comment comment : store.media.comments) {
            if (comment.mediaId.equals(item.id) && replies.size() < 3) {
                replies.add(comment(store, comment));
            }
        }
        json.add("top_reply_list", replies);
        return json;
    }

    /** The visible videos (type 0) that pass the filter, newest first. */
    static List<Item> videos(Store store, User viewer, Predicate<Item> filter) {
        List<Item> list = new ArrayList<>();
        for (Item item : store.media.newestFirst(viewer)) {
            if (item.type == 0 && filter.test(item)) {
                list.add(item);
            }
        }
        return list;
    }

    /** One page (cursor = index of its first row) under the given keys, with next_cursor ("" on the last page). */
    static <T> JsonObject page(Request r, List<T> all, java.util.function.Function<T, JsonElement> json, String... keys) {
        int cursor = Math.max(0, r.intParam("cursor", r.intParam("next_cursor", r.intParam("next_cur", 0))));
        int count = Math.max(1, r.intParam("count", PAGE));
        JsonArray list = new JsonArray();
        for (T each : all.subList(Math.min(cursor, all.size()), Math.min(cursor + count, all.size()))) {
            list.add(json.apply(each));
        }
        JsonObject reply = new JsonObject();
        for (String key : keys) {
            reply.add(key, list);
        }
        reply.addProperty("next_cursor", cursor + count < all.size() ? String.valueOf(cursor + count) : "");
        reply.addProperty("prev_cursor", String.valueOf(cursor));
        return reply;
    }

    static JsonObject videoPage(Request r, List<Item> all, String... keys) {
        User viewer = viewer(r);
        return page(r, all, item -> video(r.store, item, viewer), keys);
    }

    static JsonObject userPage(Request r, Collection<User> all, String... keys) {
        User viewer = viewer(r);
        return page(r, new ArrayList<>(all), user -> user(r.store, user, viewer), keys);
    }

    static User user(Request r, String... params) {
        for (String param : params) {
            User user = r.store.users.get(r.param(param));
            if (user != null) {
                return user;
            }
        }
        throw new Fail(3001, "用户不存在");
    }

    static void register(BackendServer server) {
        // The square's ads and its videos, most played first. An ad's picture, files/catalogue/RRGGBB.png,
        // is a banner of that colour, named in the reply by its full address.
        for (JsonElement ad : server.store.oldb2.json.getAsJsonArray("ads")) {
            MineRoutes.putCatalogueImage(server, ad.getAsJsonObject().get("img").getAsString(), 320, 150);
        }
        server.route("get_advertisement", r -> {
            JsonObject reply = new JsonObject();
            reply.add("adlist", MineRoutes.withImages(server, r.store.oldb2.json.getAsJsonArray("ads"), "img"));
            return reply;
        });
        server.route("top_video", r -> {
            List<Item> list = videos(r.store, viewer(r), item -> r.param("city_id").isEmpty()
                    || r.param("city_id").equals(r.store.users.get(item.owner).city));
            list.removeIf(item -> !r.param("gender").isEmpty() && !r.param("gender").equals(r.store.users.get(item.owner).gender)); // olda1: the "ui" square's gender filter
            list.sort((a, b) -> b.playCount - a.playCount);
            return videoPage(r, list, "video_list", "ranking");
        });
        // The videos of the users one follows; users to follow (not yet followed), and following many at once.
        server.route("my_follow_user_video_list", r -> {
            User me = r.me();
            return videoPage(r, videos(r.store, me, item -> me.following.contains(item.owner)), "video_list");
        });
        server.route("get_recomment_hot_user_list", r -> {
            User me = viewer(r);
            List<User> list = new ArrayList<>();
            for (User user : r.store.users.values()) {
                if (me == null || (user != me && !me.following.contains(user.id))) {
                    list.add(user);
                }
            }
            list.sort((a, b) -> b.fans.size() - a.fans.size());
            return userPage(r, list, "user_list");
        });
        server.route("follow_all_user", r -> {
            User me = r.me();
            for (String id : r.param("to_user_ids").split(",")) {
                User other = r.store.users.get(id.trim());
                if (other != null && other != me) {
                    me.following.add(other.id);
                    other.fans.add(me.id);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("follow_num", me.following.size());
            return reply;
        });
        // Videos of users in the viewer's city (all cities when the viewer has none), and the hot cities.
        // The "ui" version's 附近的人 (with "relative") reads the other users of that city as a user list.
        server.route("near_user", r -> {
            User me = viewer(r);
            String city = me == null ? "" : me.city;
            if (!r.param("relative").isEmpty()) {
                List<User> users = new ArrayList<>(r.store.users.values());
                users.removeIf(user -> user == me || !city.isEmpty() && !city.equals(user.city));
                return userPage(r, users, "user_list");
            }
            List<Item> list = videos(r.store, me, item -> city.isEmpty() || city.equals(r.store.users.get(item.owner).city));
            JsonObject reply = videoPage(r, list, "nearByVideoList", "video_list");
            for (JsonElement each : reply.getAsJsonArray("video_list")) {
                each.getAsJsonObject().addProperty("distance", 0);
            }
            return reply;
        });
        server.route("get_city_list", r -> {
            JsonObject reply = new JsonObject();
            JsonArray hot = r.store.oldb2.json.getAsJsonArray("hot_cities").deepCopy();
            Set<String> all = new LinkedHashSet<>();
            for (User user : r.store.users.values()) {
                if (!user.city.isEmpty()) {
                    all.add(user.city);
                }
            }
            JsonArray cities = new JsonArray();
            hot.forEach(city -> all.add(city.getAsString())); // oldb1: the picker's list holds the hot cities too
            for (String city : all) {
                JsonObject each = new JsonObject();
                each.addProperty("province", city);
                JsonArray one = new JsonArray(); // oldb1: CityBean reads "city" as the province's array
                one.add(city);
                each.add("city", one);
                cities.add(each);
            }
            reply.add("city_list", hot);
            reply.add("hotList", hot);
            reply.add("cityList", cities);
            User me = viewer(r);
            reply.addProperty("currentCity", me == null ? "" : me.city);
            return reply;
        });
        // The video page: details, comments, defenders, gifts, likes, delete.
        BackendServer.Handler details = server.handler("user_video_list");
        server.route("user_video_list", r -> {
            Item item = r.store.media.item(r.param("blog_id"));
            if (viewer(r) == null) { // the older versions let a guest watch the free videos
                if (item.price > 0) {
                    throw new Fail(8012, "观看该视频需要" + item.price + "钻石，请先登录");
                }
                item.playCount++;
                JsonArray list = new JsonArray();
                list.add(video(r.store, item, null));
                JsonObject reply = new JsonObject();
                reply.add("video_list", list);
                return reply;
            }
            JsonObject reply = details.handle(r);
            for (JsonElement each : reply.getAsJsonArray("video_list")) {
                JsonObject old = video(r.store, item, r.me());
                old.entrySet().forEach(e -> each.getAsJsonObject().add(e.getKey(), e.getValue()));
            }
            return reply;
        });
        server.route("play_video", r -> null);
        server.route("blog_comment_list", r -> {
            User me = viewer(r);
            List<Comment> list = new ArrayList<>();
            for (Comment comment : r.store.media.comments) {
                Item item = r.store.media.items.get(comment.mediaId);
                Comment answered = find(r.store, r.store.oldb2.replyTo.get(comment.id));
                if (!r.param("blog_id").isEmpty() ? comment.mediaId.equals(r.param("blog_id"))
                        : me != null && !comment.userId.equals(me.id) && (r.param("type").equals("reply")
                        ? answered != null && answered.userId.equals(me.id) : item != null && item.owner.equals(me.id))) {
                    list.add(comment);
                }
            }
            list.sort((a, b) -> Long.compare(a.time, b.time));
            return page(r, list, comment -> comment(r.store, comment), "comment_list", "comments");
        });
        server.route("blog_comment", r -> {
            User me = r.me();
            String type = r.param("type");
            Comment answered = find(r.store, r.param("comment_id").isEmpty() ? r.param("reply_id") : r.param("comment_id")); // olda1: the "ui" version's reply names it reply_id
            Item item = r.store.media.item(!r.param("blog_id").isEmpty() || answered == null ? r.param("blog_id") : answered.mediaId);
            JsonObject reply = new JsonObject();
            if (type.equals("delete")) {
                if (answered == null || !answered.mediaId.equals(item.id)) {
                    throw new Fail(4005, "评论不存在");
                }
                if (!answered.userId.equals(me.id) && !item.owner.equals(me.id)) {
                    throw new Fail(4006, "无权删除");
                }
                r.store.media.comments.remove(answered);
            } else if (type.equals("add") || type.equals("reply")) {
                if (r.param("content").trim().isEmpty()) {
                    throw new Fail(4003, "评论内容不能为空");
                }
                Comment comment = new Comment(r.store.media.newId(), item.id, me.id, r.param("content"), System.currentTimeMillis() / 1000);
                r.store.media.comments.add(comment);
                if (answered != null) {
                    r.store.oldb2.replyTo.put(comment.id, answered.id);
                }
                if (!item.owner.equals(me.id)) {
                    OldA2Routes.notice(r.store, item.owner, me, "cb", comment.desc, item, comment.id);
                }
                reply.addProperty("commentId", comment.id);
                reply.addProperty("comment_id", comment.id);
            } else if (answered == null) {
                throw new Fail(4005, "评论不存在");
            }
            reply.addProperty("comment_count", r.store.media.commentCount(item.id));
            return reply;
        });
        server.route("top_defender", r -> {
            User me = viewer(r);
            Predicate<String> videos;
            if (!r.param("vid").isEmpty() && r.store.media.items.containsKey(r.param("vid"))) {
                videos = r.param("vid")::equals;
            } else {
                User owner = user(r, "uid", "vid");
                videos = id -> r.store.media.items.containsKey(id) && r.store.media.items.get(id).owner.equals(owner.id);
            }
            List<JsonElement> list = new ArrayList<>();
            defenders(r.store, videos, me).forEach(list::add);
            return page(r, list, each -> each, "defender_list");
        });
        server.route("get_gifts_rank_list", r -> {
            User owner = user(r, "uid");
            List<JsonElement> list = new ArrayList<>();
            defenders(r.store, id -> r.store.media.items.containsKey(id) && r.store.media.items.get(id).owner.equals(owner.id), viewer(r))
                    .forEach(list::add);
            return page(r, list, each -> each, "defender_list");
        });
        BackendServer.Handler gifts = server.handler("gift_list");
        server.route("gift_list", r -> {
            JsonObject reply = gifts.handle(r);
            reply.add("gift_list", r.store.oldb2.json.getAsJsonArray("gift_list").deepCopy());
            return reply;
        });
        BackendServer.Handler gift = server.handler("gift");
        server.route("gift", r -> {
            JsonObject reply = gift.handle(r);
            User me = r.store.userByToken(r.token) != null ? r.me() : user(r, "uid"); // olda1: the "ui" version sends no session headers
            r.store.oldb2.videoGifts.computeIfAbsent(r.param("vid"), id -> new LinkedHashMap<>())
                    .merge(me.id, r.intParam("stars", 0), Integer::sum);
            reply.addProperty("video_gold", reply.get("s_receive").getAsInt());
            return reply;
        });
        server.route("vip_info", r -> {
            User user = user(r, "uid");
            JsonObject reply = new JsonObject();
            reply.addProperty("is_vip", vip(r.store, user) ? 1 : 0);
            reply.addProperty("vip_number", r.store.users.values().stream().filter(each -> vip(r.store, each)).count());
            reply.addProperty("vip_expire", r.store.mine.vipEnd.getOrDefault(user.id, 0));
            reply.addProperty("s_account", user.coins);
            return reply;
        });
        BackendServer.Handler like = server.handler("like_video");
        BackendServer.Handler unlike = server.handler("cancel_like_video");
        server.route("like_video", r -> (r.param("type").equals("delete") || r.param("type").equals("0") ? unlike : like).handle(r));
        server.route("delete_blog", r -> {
            User me = r.me();
            Item item = r.store.media.item(r.param("blog_id"));
            if (!item.owner.equals(me.id)) {
                throw new Fail(4006, "无权删除");
            }
            r.store.media.items.remove(item.id);
            r.store.media.comments.removeIf(comment -> comment.mediaId.equals(item.id));
            return null;
        });
        // A user's centre: the user with their newest videos, follows and fans; their videos by hot or by time; block.
        server.route("home_user", r -> {
            User user = user(r, "user_id");
            User me = viewer(r);
            JsonObject reply = user(r.store, user, me);
            List<Item> list = videos(r.store, me, item -> item.owner.equals(user.id));
            JsonArray videos = new JsonArray();
            list.stream().limit(r.intParam("count", PAGE)).forEach(item -> videos.add(video(r.store, item, me)));
            reply.add("user_video_list", videos);
            List<User> follows = new ArrayList<>();
            user.following.forEach(id -> follows.add(r.store.users.get(id)));
            List<User> fans = new ArrayList<>();
            user.fans.forEach(id -> fans.add(r.store.users.get(id)));
            reply.add("follow_user_list", userPage(r, follows, "list").get("list"));
            reply.add("fans_user_list", userPage(r, fans, "list").get("list"));
            OldRoutes.diary(r, user, reply); // olda1: the "ui" version's diary_list by day
            reply.addProperty("play_num", list.stream().mapToInt(item -> item.playCount).sum()); // olda: the diary head's plays of her videos
            reply.addProperty("video_num", list.size()); // olda: the diary head's N条微拍, her videos it lists (not her photo posts)
            reply.add("defender_list", defenders(r.store, id -> r.store.media.items.containsKey(id) && r.store.media.items.get(id).owner.equals(user.id), me)); // olda: its defenders strip, as top_defender?uid=
            // olda: the hi between viewer and user: 1 they chat (contacts), 2 the user said hi to the viewer (pm_type 1), 0 none
            reply.addProperty("greet_relation", me == null ? 0 : r.store.oldb3.contacts.getOrDefault(me.id, Set.of()).contains(user.id) ? 1
                    : r.store.oldb3.messages.stream().anyMatch(m -> m.get("pm_type").getAsInt() == 1
                    && m.get("from_userid").getAsString().equals(user.id) && m.get("to_userid").getAsString().equals(me.id)) ? 2 : 0);
            return reply;
        });
        server.route("user/compresseduservideos", r -> {
            User user = user(r, "user_id");
            List<Item> list = videos(r.store, viewer(r), item -> item.owner.equals(user.id));
            if (r.param("sort").equals("hot")) {
                list.sort((a, b) -> (b.playCount + b.likers.size()) - (a.playCount + a.likers.size()));
            }
            return videoPage(r, list, "user_video_list", "video_list");
        });
        server.route("user/compresseduserlikes", r -> {
            User user = r.store.users.containsKey(r.param("user_id")) ? user(r, "user_id") : r.me();
            return videoPage(r, videos(r.store, user, item -> item.likers.contains(user.id)), "videos", "video_list", "user_video_list");
        });
        server.route("blacklist/black", r -> {
            User me = r.me();
            User other = user(r, "target_userid");
            Set<String> mine = r.store.blacks.computeIfAbsent(me.id, id -> new LinkedHashSet<>());
            if (r.param("action").equals("0") || r.param("action").equals("remove")) { // settings send 1/0, the user page add/remove
                mine.remove(other.id);
            } else {
                mine.add(other.id);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("black_state", mine.contains(other.id) ? 1 : 0);
            return reply;
        });
        // A user's follows and fans as the older versions ask them (with "relative"); the current version's go on as before.
        for (String path : new String[] {"user_fans_list", "user_follow_list"}) {
            BackendServer.Handler current = server.handler(path);
            server.route(path, r -> {
                if (r.param("relative").isEmpty()) {
                    return current.handle(r);
                }
                User user = user(r, "uid");
                List<User> list = new ArrayList<>();
                (path.equals("user_fans_list") ? user.fans : user.following).forEach(id -> list.add(r.store.users.get(id)));
                list.removeIf(each -> !r.param("gender").isEmpty() && !r.param("gender").equals(each.gender));
                return userPage(r, list, "user_list");
            });
        }
        // The profile tells the viewer whether they blocked this user.
        BackendServer.Handler profile = server.handler("get_profile");
        server.route("get_profile", r -> {
            JsonObject reply = profile.handle(r);
            User me = viewer(r);
            reply.addProperty("pullblack_relation", me != null && r.store.blacks.getOrDefault(me.id, Set.of()).contains(r.param("misanix_userid")) ? 1 : 0);
            return reply;
        });
        // Rankings: "top" (most fans), "star_*" (most received), "tuhao_*" (most given).
        server.route("top_user", r -> {
            User me = viewer(r);
            String type = r.param("type");
            List<User> list = new ArrayList<>(r.store.users.values());
            java.util.function.ToIntFunction<User> score = type.startsWith("tuhao") ? u -> sent(r.store, u)
                    : type.startsWith("star") ? u -> received(r.store, u) : u -> u.fans.size();
            list.sort((a, b) -> score.applyAsInt(b) - score.applyAsInt(a));
            JsonObject reply = page(r, list, u -> {
                JsonObject json = user(r.store, u, me);
                json.addProperty("score", score.applyAsInt(u));
                json.addProperty("money", score.applyAsInt(u));
                return json;
            }, "user_list", "ranking");
            return reply;
        });
        // Search users by nickname, videos by description or author.
        server.route("search_user", r -> {
            String key = r.param("keyword").trim();
            if (key.isEmpty()) {
                throw new Fail(4001, "请输入关键字");
            }
            List<User> list = new ArrayList<>();
            for (User user : r.store.users.values()) {
                if (user.nickname.contains(key) || user.id.equals(key)) {
                    list.add(user);
                }
            }
            return userPage(r, list, "user_list");
        });
        server.route("search_video", r -> {
            String key = r.param("keyword").trim();
            if (key.isEmpty()) {
                throw new Fail(4001, "请输入关键字");
            }
            return videoPage(r, videos(r.store, viewer(r), item -> item.desc.contains(key)
                    || r.store.users.get(item.owner).nickname.contains(key)), "video_list");
        });
    }
}
