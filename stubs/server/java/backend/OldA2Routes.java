/*
 * The back-end stand-in's paths of the older "ui" version: private messages, message list, profile, binding, publishing, upload, VIP, review.
 * Here: the avatar upload, the profile fields the current version does not keep, the bound social
 * accounts, and the messages a user gets when others like, comment on or give gifts to their videos.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class OldA2Routes {

    /** Profile text fields of the "ui" version, as update_profile sends them. */
    private static final String[] PROFILE_KEYS = {"mood", "company", "school", "interest", "offenGo", "birthday", "constellation"};

    private OldA2Routes() {
    }

    /** Per user id: the extra profile fields, and the bound social accounts by type ("qq", "sina", ...). */
    public static final class Data {
        public final Map<String, Map<String, String>> profile = new HashMap<>();
        public final Map<String, Map<String, JsonObject>> bindings = new HashMap<>();
        private int nextMessage = 1;
    }

    /** A message to the owner of a video about what another user did to it ("lv" like, "gv" gift), newest first. */
    static void notice(Store store, String toUserId, Store.User from, String type, String text, FeedRoutes.Item item, String commentId) {
        // comments are listed from the comments themselves (my_messages)
        if (from == null || from.id.equals(toUserId) || type.equals("cb")) {
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject message = new JsonObject();
        message.addProperty("message_id", "n" + store.olda2.nextMessage++);
        message.addProperty("message_content", text);
        message.addProperty("message_time", now);
        message.addProperty("user_id", from.id);
        message.addProperty("user_nickname", from.nickname);
        message.addProperty("user_avatar", from.avatar);
        store.notices.computeIfAbsent(toUserId, id -> new ArrayList<>()).add(0, oldAKeys(message, type, text, now, from, item, commentId));
    }

    /** Adds the "ui" version's keys (type, content, time, extra as a JSON string) to a message about a video. */
    static JsonObject oldAKeys(JsonObject message, String type, String text, long time, Store.User from, FeedRoutes.Item item, String commentId) {
        JsonObject extra = new JsonObject();
        extra.addProperty("user_id", from.id);
        extra.addProperty("user_nickname", from.nickname);
        extra.addProperty("user_avatar", from.avatar);
        extra.addProperty("blog_id", item.id);
        extra.addProperty("video_screenshot", item.cover);
        extra.addProperty("comment_id", commentId);
        message.addProperty("type", type);
        message.addProperty("content", text);
        message.addProperty("time", time);
        message.addProperty("extra", extra.toString());
        return message;
    }

    static void register(BackendServer server) {
        // A first like and a gift on someone's video tell its owner.
        BackendServer.Handler like = server.handler("like_video");
        server.route("like_video", r -> {
            Store.User me = r.store.userByToken(r.token);
            FeedRoutes.Item item = r.store.media.items.get(r.param("blog_id"));
            boolean had = me != null && item != null && item.likers.contains(me.id);
            JsonObject reply = like.handle(r);
            if (item != null && !had && item.likers.contains(me.id)) {
                notice(r.store, item.owner, me, "lv", me.nickname + " 赞了你的视频", item, "");
            }
            return reply;
        });
        BackendServer.Handler gift = server.handler("gift");
        server.route("gift", r -> {
            JsonObject reply = gift.handle(r);
            // the "ui" version sends the gift without the session headers, naming the sender by uid
            Store.User me = r.store.userByToken(r.token) != null ? r.store.userByToken(r.token) : r.store.users.get(r.param("uid"));
            FeedRoutes.Item item = r.store.media.item(r.param("vid"));
            notice(r.store, item.owner, me, "gv", (me == null ? "" : me.nickname) + " 送给你的视频 " + r.intParam("stars", 0) + " 颗星", item, "");
            return reply;
        });
        // delete_messages/messageid/all/uid/<uid> (sent without the session headers) clears the
        // messages of that user; the "activity" version's delete_videos_msg does the work.
        server.route("delete_messages/", r -> {
            String[] path = r.path.split("/");
            if (path.length != 5 || !path[1].equals("messageid") || !path[3].equals("uid")) {
                throw new BackendServer.Fail(2001, "参数错误");
            }
            r.params.put("messageid", path[2]);
            JsonObject reply = asUser(r, path[4], server.handler("delete_videos_msg"));
            r.store.notices.remove(path[4]);
            return reply;
        });
        // The VIP centre asks for the Alipay signature without the session headers.
        BackendServer.Handler sign = server.handler("zfb_genSign");
        server.route("zfb_genSign", r -> asUser(r, r.param("uid"), sign));
        // The profile as the "ui" version reads it: the current fields plus its own and the social accounts.
        BackendServer.Handler profile = server.handler("get_profile");
        server.route("get_profile", r -> {
            JsonObject reply = profile.handle(r);
            String id = reply.get("user_id").getAsString();
            Map<String, String> fields = r.store.olda2.profile.getOrDefault(id, new HashMap<>());
            for (String key : PROFILE_KEYS) {
                reply.addProperty(key, fields.getOrDefault(key, ""));
            }
            // every platform, bound (1) or not (0); the sign-in phone counts as a bound "phone"
            Store.User user = r.store.users.get(id);
            Map<String, JsonObject> bindings = r.store.olda2.bindings.getOrDefault(id, new HashMap<>());
            java.util.Set<String> types = new java.util.LinkedHashSet<>(java.util.Arrays.asList("phone", "sina", "qq", "wechat"));
            types.addAll(bindings.keySet());
            JsonArray social = new JsonArray();
            for (String type : types) {
                JsonObject bound = bindings.get(type);
                boolean phone = type.equals("phone") && bound == null && !user.phone.isEmpty();
                JsonObject item = new JsonObject();
                item.addProperty("socialName", type);
                item.addProperty("socialStatus", bound != null || phone ? 1 : 0);
                item.addProperty("socialIsShow", bound != null ? bound.get("show").getAsInt() : phone ? 1 : 0);
                item.addProperty("socialUrl", phone ? user.phone : type.equals("phone") && bound != null ? bound.get("third_id").getAsString() : "");
                item.addProperty("socialNickName", "");
                social.add(item);
            }
            reply.add("socialList", social);
            // another user's page shows their newest videos
            JsonArray videos = new JsonArray();
            for (FeedRoutes.Item item : r.store.media.newestFirst(r.store.userByToken(r.token))) {
                if (item.type == 0 && item.owner.equals(id) && videos.size() < 4) {
                    JsonObject video = new JsonObject();
                    video.addProperty("blog_id", item.id);
                    video.addProperty("video_screenshot", item.cover);
                    videos.add(video);
                }
            }
            reply.add("videoList", videos);
            return reply;
        });
        BackendServer.Handler update = server.handler("update_profile");
        server.route("update_profile", r -> {
            Store.User me = r.me();
            if (r.params.containsKey("nickname")) {
                r.params.put("nick_name", r.param("nickname"));
            }
            JsonObject reply = update.handle(r);
            for (String key : PROFILE_KEYS) {
                if (r.params.containsKey(key)) {
                    r.store.olda2.profile.computeIfAbsent(me.id, id -> new HashMap<>()).put(key, r.param(key));
                }
            }
            return reply;
        });
        // A new avatar, sent as the multipart file avatar_file, served from /files/.
        server.route("upload_avatar", r -> {
            Store.User me = r.me();
            byte[] image = r.files.get("avatar_file");
            if (image == null || image.length == 0) {
                throw new BackendServer.Fail(3003, "请选择头像图片");
            }
            String name = "avatar_" + me.id + "_" + System.nanoTime() + ".jpg";
            server.putFile(name, image);
            me.avatar = server.baseUrl() + "files/" + name;
            JsonObject reply = new JsonObject();
            reply.addProperty("avatar_url", me.avatar);
            return reply;
        });
        // Social accounts; one account of a platform binds to one user only.
        server.route("get_userbind_status", r -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("thirdState", boundTo(r.store, r.param("thirdType"), r.param("thirdUserId")) != null ? 1 : 0);
            return reply;
        });
        server.route("bind_account", r -> {
            Store.User me = r.me();
            String type = r.param("third_type");
            if (type.isEmpty() || r.param("third_id").isEmpty()) {
                throw new BackendServer.Fail(2004, "第三方授权失败");
            }
            // the "activity" version binds a phone number with the SMS code sent for "bind"
            if (type.equals("phone") && !r.store.takeSmsCode(r.param("third_id"), "bind", r.param("verification"))) {
                throw new BackendServer.Fail(2003, "验证码错误");
            }
            Store.User owner = boundTo(r.store, type, r.param("third_id"));
            if (owner != null && owner != me) {
                throw new BackendServer.Fail(2010, "此帐户已绑定其他帐户");
            }
            if (type.equals("phone")) {
                me.phone = r.param("third_id"); // 换绑: the new phone signs in, the old one no longer
            }
            JsonObject bound = new JsonObject();
            bound.addProperty("third_id", r.param("third_id"));
            bound.addProperty("third_token", r.param("third_token"));
            bound.addProperty("show", 1);
            r.store.olda2.bindings.computeIfAbsent(me.id, id -> new LinkedHashMap<>()).put(type, bound);
            return null;
        });
        server.route("unbind_account", r -> {
            Store.User me = ownBinding(r);
            r.store.olda2.bindings.get(me.id).remove(r.param("third_type"));
            return null;
        });
        server.route("show_bind", r -> {
            Store.User me = ownBinding(r);
            r.store.olda2.bindings.get(me.id).get(r.param("third_type")).addProperty("show", r.param("display").equals("1") ? 1 : 0);
            return null;
        });
    }

    /**
     * The "ui" version sends its Volley requests without the session headers and names the user by
     * id (a uid parameter or a path part): such a request is handled as that user's.
     */
    static JsonObject asUser(BackendServer.Request r, String uid, BackendServer.Handler handler) {
        Store.User user = r.store.users.get(uid);
        if (r.store.userByToken(r.token) != null || user == null) {
            return handler.handle(r);
        }
        String token = r.store.openSession(user);
        BackendServer.Request as = new BackendServer.Request(r.method, r.path, r.store, user.id, token);
        as.params.putAll(r.params);
        try {
            return handler.handle(as);
        } finally {
            r.store.closeSession(token);
        }
    }

    /** The signed-in user, or for a request without the session headers the user the uid parameter names. */
    static Store.User byUid(BackendServer.Request r) {
        Store.User user = r.store.userByToken(r.token) == null ? r.store.users.get(r.param("uid")) : null;
        return user != null ? user : r.me();
    }

    /** The signed-in user named by user_id, who must have bound third_type. */
    private static Store.User ownBinding(BackendServer.Request r) {
        Store.User me = r.me();
        if (!me.id.equals(r.param("user_id"))) {
            throw new BackendServer.Fail(2001, "参数错误");
        }
        if (!r.store.olda2.bindings.getOrDefault(me.id, new HashMap<>()).containsKey(r.param("third_type"))) {
            throw new BackendServer.Fail(2011, "尚未绑定该帐户");
        }
        return me;
    }

    /** The user a platform account belongs to: bound to it, or signed up with it. */
    private static Store.User boundTo(Store store, String type, String thirdId) {
        for (Map.Entry<String, Map<String, JsonObject>> entry : store.olda2.bindings.entrySet()) {
            JsonObject bound = entry.getValue().get(type);
            if (bound != null && bound.get("third_id").getAsString().equals(thirdId)) {
                return store.users.get(entry.getKey());
            }
        }
        return thirdId.isEmpty() ? null : type.equals("phone") ? store.userByPhoneOrEmail(thirdId) : store.userByThirdKey(type + ":" + thirdId);
    }
}
