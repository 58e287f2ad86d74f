/* The back-end stand-in's endpoints for feeds, search, media, photo posts and OSS keys. */
package backend;

// media part: imports
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer.Fail;
import backend.BackendServer.Request;
import backend.Store.User;

public final class FeedRoutes {

    private FeedRoutes() {
    }

    static void register(BackendServer server) {
        registerSquare(server);
        registerMedia(server);
    }

    // ==== media part: following feed, photo posts, video upload, watching a video ====

    /** Items per page of the following feed. */
    static final int FEED_PAGE = 5;

    /** One media item: a recorded video (_type 0) or a photo post (3), with its likes and gifts. */
    public static final class Item {
        public final String id;
        public final String owner;
        public int type;
        public String desc = "";
        public String cover = "";
        public String url = "";
        public String extra = "";
        public int playCount;
        public int width;
        public int height;
        /** Seconds the video runs. */
        public int duration = 15;
        /** Diamonds a viewer pays once before playing; 0 = free. */
        public int price;
        /** Diamonds received as gifts. */
        public int receive;
        public long createdAt;
        public boolean visible = true;
        public final Set<String> likers = new LinkedHashSet<>();
        public final Set<String> paidBy = new LinkedHashSet<>();

        Item(String id, String owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    public static final class Comment {
        public final String id;
        public final String mediaId;
        public final String userId;
        public final String desc;
        public final long time;

        Comment(String id, String mediaId, String userId, String desc, long time) {
            this.id = id;
            this.mediaId = mediaId;
            this.userId = userId;
            this.desc = desc;
            this.time = time;
        }
    }

    /** The media part's data, read from media.json for each Store. */
    public static final class MediaData {
        public final Map<String, Item> items = new LinkedHashMap<>();
        public final List<Comment> comments = new ArrayList<>();
        /** Share reports, "platform url". */
        public final List<String> shares = new ArrayList<>();
        private int nextId = 50000;

        static MediaData load(Store store) {
            MediaData data = new MediaData();
            try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("media.json"), StandardCharsets.UTF_8)) {
                JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                for (JsonElement element : json.getAsJsonArray("media")) {
                    JsonObject m = element.getAsJsonObject();
                    Item item = new Item(m.get("id").getAsString(), store.userByPhoneOrEmail(m.get("owner").getAsString()).id);
                    item.type = m.get("type").getAsInt();
                    item.desc = m.has("desc") ? m.get("desc").getAsString() : "";
                    item.cover = m.has("cover") ? m.get("cover").getAsString() : "";
                    item.url = m.has("url") ? m.get("url").getAsString() : "";
                    item.playCount = m.has("playCount") ? m.get("playCount").getAsInt() : 0;
                    item.width = m.has("width") ? m.get("width").getAsInt() : 0;
                    item.height = m.has("height") ? m.get("height").getAsInt() : 0;
                    item.price = m.has("price") ? m.get("price").getAsInt() : 0;
                    item.createdAt = m.get("createdAt").getAsLong();
                    data.items.put(item.id, item);
                }
                for (JsonElement element : json.getAsJsonArray("comments")) {
                    JsonObject c = element.getAsJsonObject();
                    data.comments.add(new Comment(data.newId(), c.get("media").getAsString(),
                            store.userByPhoneOrEmail(c.get("user").getAsString()).id, c.get("desc").getAsString(), c.get("time").getAsLong()));
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException("media.json", e);
            }
            return data;
        }

        String newId() {
            return String.valueOf(nextId++);
        }

        public Item item(String id) {
            Item item = items.get(id);
            if (item == null) {
                throw new Fail(4004, "作品不存在");
            }
            return item;
        }

        public int commentCount(String mediaId) {
            int count = 0;
            for (Comment comment : comments) {
                count += comment.mediaId.equals(mediaId) ? 1 : 0;
            }
            return count;
        }

        /** Visible items newest first (hidden ones only to their owner). */
        public List<Item> newestFirst(User viewer) {
            List<Item> list = new ArrayList<>();
            for (Item item : items.values()) {
                if (item.visible || (viewer != null && item.owner.equals(viewer.id))) {
                    list.add(item);
                }
            }
            Collections.reverse(list); // of items made the same second, the last made first
            list.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
            return list;
        }
    }

    /** Whether the OSS stand-in holds this object of the app's bucket (it stores files on this machine). */
    static boolean ossStored(String key) {
        String root = System.getProperty("oss.root");
        File dir = root != null ? new File(root) : new File(System.getProperty("java.io.tmpdir"), "oss-standin");
        return !key.isEmpty() && !key.contains("..") && new File(new File(dir, "misanix-videos"), key).isFile();
    }

    static JsonObject feedUser(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("avatar", user.avatar);
        json.addProperty("nickname", user.nickname);
        json.addProperty("city", user.city);
        json.addProperty("level", user.level);
        json.addProperty("gender", user.gender);
        return json;
    }

    static JsonObject feedItem(Store store, Item item, User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", item.id);
        json.addProperty("desc", item.desc);
        json.addProperty("cover", item.cover);
        json.addProperty("url", item.url);
        json.addProperty("playCount", item.playCount);
        json.addProperty("likeCount", item.likers.size());
        json.addProperty("commentCount", store.media.commentCount(item.id));
        json.addProperty("like", viewer != null && item.likers.contains(viewer.id) ? 1 : 0);
        json.addProperty("_type", item.type);
        json.addProperty("type", item.type);
        json.addProperty("createdAt", item.createdAt);
        json.addProperty("_extra", item.extra);
        json.add("user", feedUser(store.users.get(item.owner)));
        return json;
    }

    static void registerMedia(BackendServer server) {
        // The media of followed users and one's own, newest first; the cursor is the page.
        server.route("feeds/following", r -> {
            User me = r.me();
            int page = Math.max(0, r.intParam("cursor", 0));
            List<Item> list = new ArrayList<>();
            for (Item item : r.store.media.newestFirst(me)) {
                if (item.owner.equals(me.id) || me.following.contains(item.owner)) {
                    list.add(item);
                }
            }
            JsonArray feeds = new JsonArray();
            for (int i = page * FEED_PAGE; i < Math.min(list.size(), (page + 1) * FEED_PAGE); i++) {
                feeds.add(feedItem(r.store, list.get(i), me));
            }
            JsonObject reply = new JsonObject();
            reply.add("feeds", feeds);
            reply.addProperty("nextCursor", (page + 1) * FEED_PAGE < list.size() ? page + 1 : 0);
            return reply;
        });
        // Short-lived upload credentials and the key prefix of the user's folder.
        server.route("oss/sts", r -> {
            User me = r.me();
            String type = r.param("type");
            if (!type.equals("picture") && !type.equals("video") && !type.equals("certification")) {
                throw new Fail(4001, "未知的上传类型");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("accessKeyId", r.store.newToken("STS."));
            reply.addProperty("accessKeySecret", r.store.newToken(""));
            reply.addProperty("securityToken", r.store.newToken(""));
            reply.addProperty("expiration", java.time.Instant.now().plusSeconds(3600).toString());
            reply.addProperty("path", type + "/" + me.id + "/");
            return reply;
        });
        // A photo post from the pictures already in the user's OSS folder.
        server.route("picture/publish", r -> {
            User me = r.me();
            String file = r.param("file");
            if (!file.startsWith("picture/" + me.id + "/") || !ossStored(file)) {
                throw new Fail(4002, "图片未上传");
            }
            Item item = new Item(r.store.media.newId(), me.id);
            item.type = 3;
            item.desc = r.param("topic");
            item.cover = file;
            item.createdAt = System.currentTimeMillis() / 1000;
            r.store.media.items.put(item.id, item);
            JsonObject picture = feedItem(r.store, item, me);
            JsonObject user = AccountRoutes.brief(me);
            picture.add("user", user);
            JsonObject reply = new JsonObject();
            reply.add("picture", picture);
            return reply;
        });
        server.route("picture/detail", r -> {
            User me = r.me();
            Item item = r.store.media.item(r.param("id"));
            JsonObject picture = new JsonObject();
            picture.addProperty("desc", item.desc);
            picture.addProperty("filePath", item.cover);
            picture.addProperty("createdAt", item.createdAt);
            picture.addProperty("playCount", item.playCount);
            picture.addProperty("likeCount", item.likers.size());
            picture.addProperty("commentCount", r.store.media.commentCount(item.id));
            picture.addProperty("like", item.likers.contains(me.id));
            picture.addProperty("_type", item.type);
            JsonObject reply = new JsonObject();
            reply.add("picture", picture);
            return reply;
        });
        // Newest first.
        server.route("picture/comments", r -> {
            Item item = r.store.media.item(r.param("id"));
            JsonArray comments = new JsonArray();
            for (int i = r.store.media.comments.size() - 1; i >= 0; i--) {
                Comment comment = r.store.media.comments.get(i);
                if (comment.mediaId.equals(item.id)) {
                    User user = r.store.users.get(comment.userId);
                    JsonObject json = new JsonObject();
                    json.addProperty("id", comment.id);
                    json.addProperty("desc", comment.desc);
                    json.addProperty("time", comment.time);
                    JsonObject author = new JsonObject();
                    author.addProperty("id", user.id);
                    author.addProperty("name", user.nickname);
                    author.addProperty("avatar", user.avatar);
                    json.add("user", author);
                    comments.add(json);
                }
            }
            JsonObject json = new JsonObject();
            json.add("comments", comments);
            return json;
        });
        server.route("picture/comment", r -> {
            User me = r.me();
            Item item = r.store.media.item(r.param("id"));
            String content = r.param("content").trim();
            if (content.isEmpty()) {
                throw new Fail(4003, "评论内容不能为空");
            }
            r.store.media.comments.add(new Comment(r.store.media.newId(), item.id, me.id, content, System.currentTimeMillis() / 1000));
            return null;
        });
        // The ♥ of a photo post likes it, or takes the like back; the reply is the state after (PictureDetailHeader.updateLikeState).
        server.route("picture/like_state", r -> {
            User me = r.me();
            Item item = r.store.media.item(r.param("id"));
            if (!item.likers.remove(me.id)) {
                item.likers.add(me.id);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("like", item.likers.contains(me.id));
            return reply;
        });
        // The comment's author or the post's owner may delete it.
        server.route("picture/comment/delete", r -> {
            User me = r.me();
            for (Comment comment : r.store.media.comments) {
                if (comment.id.equals(r.param("comment_id"))) {
                    Item item = r.store.media.items.get(comment.mediaId);
                    if (!comment.userId.equals(me.id) && (item == null || !item.owner.equals(me.id))) {
                        throw new Fail(4006, "无权删除");
                    }
                    r.store.media.comments.remove(comment);
                    return null;
                }
            }
            throw new Fail(4005, "评论不存在");
        });
        // Only the owner deletes a post; its comments go with it.
        server.route("picture/delete", r -> {
            User me = r.me();
            Item item = r.store.media.item(r.param("id"));
            if (!item.owner.equals(me.id)) {
                throw new Fail(4006, "无权删除");
            }
            r.store.media.items.remove(item.id);
            r.store.media.comments.removeIf(comment -> comment.mediaId.equals(item.id));
            return null;
        });
        // A video whose .mp4 and .jpg are in the user's OSS folder.
        server.route("video/submit", r -> {
            User me = r.me();
            String file = r.param("file");
            if (!file.startsWith("video/" + me.id + "/") || !ossStored(file + ".mp4") || !ossStored(file + ".jpg")) {
                throw new Fail(4002, "视频未上传");
            }
            Item item = new Item(r.store.media.newId(), me.id);
            item.type = 0;
            item.url = file + ".mp4";
            item.cover = file + ".jpg";
            item.width = r.intParam("width", 0);
            item.height = r.intParam("height", 0);
            item.visible = r.intParam("visible", 1) == 1;
            item.createdAt = System.currentTimeMillis() / 1000;
            r.store.media.items.put(item.id, item);
            JsonObject reply = new JsonObject();
            reply.addProperty("id", item.id);
            return reply;
        });
        // The play address; a paid video is paid once from the balance, else 8012.
        server.route("user_video_list", r -> {
            User me = r.me();
            Item item = r.store.media.item(r.param("blog_id"));
            if (item.price > 0 && !item.owner.equals(me.id) && !item.paidBy.contains(me.id)) {
                if (me.coins < item.price) {
                    throw new Fail(8012, "观看该视频需要" + item.price + "钻石，余额不足，请先充值");
                }
                me.coins -= item.price;
                item.paidBy.add(me.id);
            }
            item.playCount++;
            me.playing = item.id;
            User owner = r.store.users.get(item.owner);
            JsonObject video = new JsonObject();
            video.addProperty("video_id", item.id);
            video.addProperty("video_url", item.url);
            video.addProperty("video_play_num", item.playCount);
            video.addProperty("video_screenshots", item.cover);
            video.addProperty("s_receive", item.receive);
            video.addProperty("like_state", item.likers.contains(me.id) ? 1 : 0);
            video.addProperty("type", item.type);
            video.addProperty("width", item.width);
            video.addProperty("height", item.height);
            video.addProperty("user_id", owner.id);
            video.addProperty("user_avatar", owner.avatar);
            video.addProperty("nickname", owner.nickname);
            video.addProperty("follow_status", me.following.contains(owner.id) ? 1 : 0);
            JsonArray list = new JsonArray();
            list.add(video);
            JsonObject reply = new JsonObject();
            reply.add("video_list", list);
            return reply;
        });
        server.route("like_video", r -> likeVideo(r, true));
        server.route("cancel_like_video", r -> likeVideo(r, false));
        // A gift on a video takes its price from the sender's balance (8001 when short).
        server.route("gift", r -> {
            User me = r.me();
            Item item = r.store.media.item(r.param("vid"));
            int stars = r.intParam("stars", 0);
            if (stars <= 0) {
                throw new Fail(4007, "礼物无效");
            }
            if (me.coins < stars) {
                throw new Fail(8001, "余额不足，请先充值");
            }
            me.coins -= stars;
            item.receive += stars;
            r.store.mine.income.merge(item.owner, stars, Integer::sum);
            JsonObject reply = new JsonObject();
            reply.addProperty("coins", me.coins);
            reply.addProperty("s_receive", item.receive);
            return reply;
        });
        // Other videos of the author first, then the most played; "" = a shuffled batch; never the one playing.
        server.route("video/recommend", r -> {
            User me = r.store.userByToken(r.token);
            String author = r.param("user_id");
            List<Item> videos = new ArrayList<>();
            for (Item item : r.store.media.newestFirst(me)) {
                if (item.type == 0 && (me == null || !item.id.equals(me.playing))) {
                    videos.add(item);
                }
            }
            if (author.isEmpty()) {
                Collections.shuffle(videos);
            } else {
                videos.sort((a, b) -> a.owner.equals(author) != b.owner.equals(author)
                        ? (a.owner.equals(author) ? -1 : 1) : Integer.compare(b.playCount, a.playCount));
            }
            JsonArray list = new JsonArray();
            for (Item item : videos.subList(0, Math.min(6, videos.size()))) {
                JsonObject json = new JsonObject();
                json.addProperty("id", item.id);
                json.addProperty("cover", item.cover);
                json.addProperty("url", item.url);
                json.addProperty("playCount", item.playCount);
                json.addProperty("likeCount", item.likers.size());
                json.addProperty("type", item.type);
                list.add(json);
            }
            JsonObject reply = new JsonObject();
            reply.add("videoList", list);
            return reply;
        });
        // A share is recorded.
        server.route("share/report", r -> {
            r.store.media.shares.add(r.param("platform") + " " + r.param("url"));
            return null;
        });
    }

    private static JsonObject likeVideo(Request r, boolean like) {
        User me = r.me();
        Item item = r.store.media.item(r.param("blog_id"));
        if (like) {
            item.likers.add(me.id);
        } else {
            item.likers.remove(me.id);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("like_state", item.likers.contains(me.id) ? 1 : 0);
        reply.addProperty("likeCount", item.likers.size());
        return reply;
    }
    // ==== end of media part ====

    // ---- square part: channels, user feeds, search, activity, rankings ----

    /** Items per page; a page's next_cursor is the offset of the next one, 0 at the end. */
    static final int SQUARE_PAGE = 10;

    private static void registerSquare(BackendServer server) {
        // the ads' images: files/catalogue/RRGGBB.png, a solid block of that colour each
        for (JsonObject ad : server.store.square.ads) {
            MineRoutes.putCatalogueImage(server, ad.get("img").getAsString(), 320, 120);
        }
        // A channel's media page; ads (uiType 2) and forecasts (uiType 3) on the first page.
        server.route("channel_media", r -> {
            String id = r.param("channel_id");
            JsonObject channel = null;
            for (JsonElement element : r.store.config.getAsJsonArray("channels")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                    channel = element.getAsJsonObject().deepCopy();
                }
            }
            if (channel == null) {
                throw new Fail(4004, "频道不存在");
            }
            int cursor = Math.max(0, r.intParam("cursor", 0));
            r.store.log.add("channel_media " + id + " cursor=" + cursor + " mode=" + r.param("mode"));
            int uiType = channel.has("uiType") ? channel.get("uiType").getAsInt() : 0;
            List<SquareData.Media> all = channelMedia(r.store, id, uiType);
            JsonArray medium = new JsonArray();
            for (SquareData.Media m : page(all, cursor)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", m.id);
                item.addProperty("desc", m.desc);
                item.addProperty("url", m.url);
                Item played = r.store.media.items.get(m.id); // a video or photo post counts its plays there, as they are made
                LiveRoutes.Room room = m.type == 1 || m.type == 4 ? r.store.live.rooms.get(m.id) : null; // a live's 在看: who is in its room
                item.addProperty("playCount", room != null ? room.viewers.size() : played != null ? played.playCount : m.playCount);
                item.addProperty("cover", m.cover);
                item.addProperty("type", m.type);
                item.addProperty("extra", m.extra);
                JsonObject owner = AccountRoutes.brief(r.store.users.get(m.userId));
                owner.addProperty("id", m.userId); // the channel page's user is read by its "id"
                item.add("user", owner);
                medium.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("channel", channel);
            reply.add("medium", medium);
            if (cursor == 0 && uiType == 2) {
                JsonArray ads = new JsonArray();
                r.store.square.ads.forEach(ads::add);
                reply.add("ads", MineRoutes.withImages(server, ads, "img"));
            }
            if (cursor == 0 && uiType == 3) {
                User me = r.store.userByToken(r.token);
                JsonArray forecasts = new JsonArray();
                for (SquareData.Forecast f : r.store.square.forecasts) {
                    User u = r.store.users.get(f.userId);
                    JsonObject item = new JsonObject();
                    item.addProperty("userId", u.id);
                    item.addProperty("startAt", f.startAt);
                    item.addProperty("avatar", u.avatar);
                    item.addProperty("level", u.level);
                    item.addProperty("nickname", u.nickname);
                    item.addProperty("city", u.city);
                    item.addProperty("fansCount", u.fans.size());
                    item.addProperty("gender", u.gender);
                    item.addProperty("followStatus", me != null && me.following.contains(u.id) ? 1 : 0);
                    forecasts.add(item);
                }
                reply.add("forecasts", forecasts);
            }
            reply.addProperty("next_cursor", nextCursor(all, cursor));
            return reply;
        });
        // A user's own videos and photo posts (the media part's items), newest first.
        server.route("feeds/user", r -> {
            String userId = r.param("user_id");
            User viewer = r.store.userByToken(r.token);
            int cursor = Math.max(0, r.intParam("cursor", 0));
            List<Item> all = new ArrayList<>();
            for (Item item : r.store.media.newestFirst(viewer)) {
                if (item.owner.equals(userId)) {
                    all.add(item);
                }
            }
            JsonArray feeds = new JsonArray();
            for (Item item : page(all, cursor)) {
                feeds.add(feedItem(r.store, item, viewer));
            }
            JsonObject reply = new JsonObject();
            reply.add("feeds", feeds);
            reply.addProperty("next_cursor", nextCursor(all, cursor));
            return reply;
        });
        server.route("search/hot_keywords", r -> {
            JsonArray words = new JsonArray();
            r.store.square.hotKeywords.forEach(words::add);
            JsonObject reply = new JsonObject();
            reply.add("hot_keywords", words);
            return reply;
        });
        server.route("search/hot_people", r -> {
            JsonArray people = new JsonArray();
            for (String id : r.store.square.hotPeople) {
                User u = r.store.users.get(id);
                JsonObject item = new JsonObject();
                item.addProperty("user_id", u.id);
                item.addProperty("avatar", u.avatar);
                item.addProperty("nickname", u.nickname);
                people.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("hot_people", people);
            return reply;
        });
        // Users whose nickname and visible recorded videos (the media part's) whose text or author holds the keyword.
        server.route("search", FeedRoutes::search);
        server.route("search/more", FeedRoutes::search);
        server.route("square/activity", r -> r.store.square.activity.deepCopy());
        // Users by gift total of the key, largest first; those with none are left out.
        server.route("ranking", r -> {
            String key = r.param("type");
            if (!key.matches("(day|week|month|total)_live_(receive|spend)")) {
                throw new Fail(4001, "参数错误");
            }
            List<User> ranked = new ArrayList<>();
            for (User u : r.store.users.values()) {
                if (total(r.store, u.id, key) > 0) {
                    ranked.add(u);
                }
            }
            ranked.sort(java.util.Comparator.comparingInt((User u) -> total(r.store, u.id, key)).reversed());
            int cursor = Math.max(0, r.intParam("cursor", 0));
            User me = r.store.userByToken(r.token);
            JsonArray users = new JsonArray();
            for (User u : page(ranked, cursor)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", u.id);
                item.addProperty("name", u.nickname);
                item.addProperty("level", u.level);
                // only the list's own count: the app shows receiveCount (微票) unless it is 0, then sendCount (微钻)
                item.addProperty("receiveCount", key.endsWith("_receive") ? total(r.store, u.id, key) : 0);
                item.addProperty("sendCount", key.endsWith("_spend") ? total(r.store, u.id, key) : 0);
                item.addProperty("followStatus", me != null && me.following.contains(u.id) ? 1 : 0);
                item.addProperty("avatar", u.avatar);
                users.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("users", users);
            reply.addProperty("next_cursor", nextCursor(ranked, cursor));
            return reply;
        });
    }

    private static JsonObject search(Request r) {
        String keyword = r.param("keyword").trim();
        if (keyword.isEmpty()) {
            throw new Fail(4001, "请输入关键字");
        }
        int cursor = Math.max(0, r.intParam("cursor", 0));
        User me = r.store.userByToken(r.token);
        List<User> found = new ArrayList<>();
        for (User u : r.store.users.values()) {
            if (u.nickname.contains(keyword)) {
                found.add(u);
            }
        }
        List<Item> videos = new ArrayList<>();
        for (Item item : r.store.media.newestFirst(null)) { // the media part's videos: published ones found, deleted ones gone
            if (item.type == 0 && (item.desc.contains(keyword) || r.store.users.get(item.owner).nickname.contains(keyword))) {
                videos.add(item);
            }
        }
        JsonArray users = new JsonArray();
        for (User u : page(found, cursor)) {
            JsonObject item = new JsonObject();
            item.addProperty("user_id", u.id);
            item.addProperty("nickname", u.nickname);
            item.addProperty("avatar", u.avatar);
            item.addProperty("follow_state", me != null && me.following.contains(u.id) ? 1 : 0);
            item.addProperty("send_num", total(r.store, u.id, "total_live_spend"));
            item.addProperty("level", u.level);
            item.addProperty("age", u.age);
            item.addProperty("gender", u.gender);
            users.add(item);
        }
        JsonArray videoList = new JsonArray();
        for (Item m : page(videos, cursor)) {
            User u = r.store.users.get(m.owner);
            JsonObject item = new JsonObject();
            item.addProperty("video_id", m.id);
            item.addProperty("video_desc", m.desc);
            item.addProperty("video_screenshots", m.cover);
            item.addProperty("video_url", m.url);
            item.addProperty("user_id", u.id);
            item.addProperty("nickname", u.nickname);
            item.addProperty("level", u.level);
            item.addProperty("city", u.city);
            item.addProperty("gender", u.gender);
            videoList.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("user_list", users);
        reply.add("video_list", videoList);
        reply.addProperty("next_cursor", Math.max(nextCursor(found, cursor), nextCursor(videos, cursor)));
        return reply;
    }

    /** 直播 (uiType 3): the rooms on air; 最新 (1): the visible recorded videos (its cells open no photo post); newest first each. Other channels: the square's own pick. */
    private static List<SquareData.Media> channelMedia(Store store, String id, int uiType) {
        if (uiType != 1 && uiType != 3) {
            return squareMedia(store, m -> m.channel.equals(id));
        }
        List<SquareData.Media> list = new ArrayList<>();
        if (uiType == 3) {
            List<LiveRoutes.Room> rooms = new ArrayList<>(store.live.rooms.values());
            Collections.reverse(rooms); // of rooms started the same second, the last made first
            rooms.sort((a, b) -> Long.compare(b.startAt, a.startAt));
            for (LiveRoutes.Room room : rooms) {
                if (room.live) {
                    JsonObject extra = new JsonObject();
                    extra.addProperty("chatroomId", room.chatroomId);
                    list.add(squareItem(room.id, room.displayType == 1 ? 4 : 1, room.title, "", "", extra.toString(), room.anchorId));
                }
            }
        } else {
            for (Item item : store.media.newestFirst(null)) {
                if (item.type == 0) {
                    list.add(squareItem(item.id, item.type, item.desc, item.cover, item.url, item.extra, item.owner));
                }
            }
        }
        return list;
    }

    private static SquareData.Media squareItem(String id, int type, String desc, String cover, String url, String extra, String userId) {
        SquareData.Media m = new SquareData.Media();
        m.id = id;
        m.type = type;
        m.desc = desc;
        m.cover = cover;
        m.url = url;
        m.extra = extra;
        m.userId = userId;
        return m;
    }

    /** The square's media that match, newest (last added) first. */
    private static List<SquareData.Media> squareMedia(Store store, java.util.function.Predicate<SquareData.Media> filter) {
        List<SquareData.Media> list = new ArrayList<>();
        for (SquareData.Media m : store.square.media) {
            if (filter.test(m)) {
                list.add(0, m);
            }
        }
        return list;
    }

    private static int total(Store store, String userId, String key) {
        return store.square.totals.getOrDefault(userId, Collections.emptyMap()).getOrDefault(key, 0);
    }

    private static <T> List<T> page(List<T> all, int cursor) {
        return all.subList(Math.min(cursor, all.size()), Math.min(cursor + SQUARE_PAGE, all.size()));
    }

    private static int nextCursor(List<?> all, int cursor) {
        return cursor + SQUARE_PAGE < all.size() ? cursor + SQUARE_PAGE : 0;
    }

    // ---- end of the square part ----
}
