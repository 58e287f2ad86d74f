/*
 * The back-end stand-in's paths of the older "ui" version where they
 * differ from the current version's: the config reply also names the servers (this one) and the
 * ranking menu of olda.json; the star and tuhao boards, share templates and reports, the square's
 * ads (olda.json), the diary by day (home_user's diary_list) and a gift sent without session headers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class OldRoutes {

    private OldRoutes() {
    }

    private static JsonObject data() {
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("olda.json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A board: users by their gift total of the period ("day", "week", "month"), largest first. */
    private static JsonObject ranking(BackendServer.Request r, String kind) {
        String key = r.param("type") + "_live_" + kind;
        if (!key.matches("(day|week|month)_live_" + kind)) {
            throw new BackendServer.Fail(1001, "参数错误");
        }
        java.util.List<Store.User> ranked = new java.util.ArrayList<>();
        for (Store.User user : r.store.users.values()) {
            if (total(r.store, user, key) > 0) {
                ranked.add(user);
            }
        }
        ranked.sort((a, b) -> total(r.store, b, key) - total(r.store, a, key));
        JsonArray list = new JsonArray();
        for (Store.User user : ranked) {
            JsonObject item = new JsonObject();
            item.addProperty("user_id", user.id);
            item.addProperty("nickname", user.nickname);
            item.addProperty("avatar", user.avatar);
            item.addProperty("score", String.valueOf(total(r.store, user, key)));
            item.addProperty("is_vip", isVip(r.store, user) ? 1 : 0);
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("ranking", list);
        return reply;
    }

    /** The user's live gifts of the period, with the stars given to videos (the "ui" version's gifts, all given in this run). */
    private static int total(Store store, Store.User user, String key) {
        int videos = key.endsWith("_receive") ? OldB2Routes.videoGiftsReceived(store, user) : OldB2Routes.videoGiftsSent(store, user);
        return store.square.totals.getOrDefault(user.id, Map.of()).getOrDefault(key, 0) + videos;
    }

    static boolean isVip(Store store, Store.User user) {
        return store.mine.vipEnd.getOrDefault(user.id, 0) > System.currentTimeMillis() / 1000;
    }

    /**
     * The "ui" version's diary of a user: the user's videos grouped by the day they were made,
     * newest day first, day_count days a page (the cursor counts the days before the page).
     */
    static void diary(BackendServer.Request r, Store.User user, JsonObject reply) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (FeedRoutes.Item item : r.store.media.newestFirst(r.store.userByToken(r.token))) {
            if (item.owner.equals(user.id) && item.type == 0) {
                JsonObject video = new JsonObject();
                video.addProperty("blog_id", item.id);
                video.addProperty("video_screenshot", item.cover);
                video.addProperty("video_intro", item.desc);
                days.computeIfAbsent(java.time.LocalDate.ofEpochDay(item.createdAt / 86400).toString(), day -> new JsonArray()).add(video);
            }
        }
        int cursor = Math.max(0, r.intParam("cursor", 0));
        int count = Math.max(1, r.intParam("day_count", 7));
        JsonArray list = new JsonArray();
        days.entrySet().stream().skip(cursor).limit(count).forEach(day -> {
            JsonObject item = new JsonObject();
            item.addProperty("day", day.getKey());
            item.addProperty("city", user.city);
            item.add("video_list", day.getValue());
            list.add(item);
        });
        reply.add("diary_list", list);
        reply.addProperty("next_cursor", cursor + count < days.size() ? String.valueOf(cursor + count) : "");
    }

    /** A plain PNG picture of that size (the ads' images). */
    private static byte[] picture(int width, int height) {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(BackendServer server) {
        JsonObject data = data();
        // Sign-up with e-mail, password and sex (no code); the phone sign-up goes on as before.
        BackendServer.Handler phoneReg = server.handler("reg");
        server.route("reg", r -> {
            if (r.param("email").isEmpty()) {
                return phoneReg.handle(r);
            }
            String email = r.param("email").trim();
            if (r.store.userByPhoneOrEmail(email) != null) {
                throw new BackendServer.Fail(2025, "该邮箱已注册");
            }
            Store.User user = r.store.newUser();
            user.email = email;
            user.password = r.param("pwd");
            user.gender = r.param("sex").equals("f") ? "f" : "m";
            user.nickname = "微拍" + user.id;
            JsonObject reply = new JsonObject();
            reply.addProperty("misanix_userid", user.id);
            reply.addProperty("misanix_token", r.store.openSession(user));
            reply.addProperty("misanix_nickname", user.nickname);
            reply.addProperty("misanix_email", user.email);
            return reply;
        });
        // Password change (the old one must match) and e-mail change (the password confirms it).
        server.route("update_pwd", r -> {
            Store.User me = r.me();
            if (!me.id.equals(r.param("misanix_userid")) || !me.password.equals(r.param("old_pwd"))) {
                throw new BackendServer.Fail(2002, "原密码错误");
            }
            me.password = r.param("new_pwd");
            return null;
        });
        server.route("update_email", r -> {
            Store.User me = r.me();
            if (!me.password.equals(r.param("pwd"))) {
                throw new BackendServer.Fail(2002, "密码错误");
            }
            Store.User owner = r.store.userByPhoneOrEmail(r.param("email"));
            if (owner != null && owner != me) {
                throw new BackendServer.Fail(2025, "该邮箱已注册");
            }
            me.email = r.param("email");
            return null;
        });
        // A report on a user or a video, kept for the moderators.
        server.route("report", r -> {
            Store.User me = r.me();
            if (r.param("content").trim().isEmpty() || r.param("reported").isEmpty()) {
                throw new BackendServer.Fail(1001, "举报内容不能为空");
            }
            JsonObject report = new JsonObject();
            report.addProperty("from", me.id);
            report.addProperty("type", r.param("type"));
            report.addProperty("reported", r.param("reported"));
            report.addProperty("content", r.param("content"));
            r.store.reports.add(report);
            return null;
        });
        // Settings switches, sent as [{"key": .., "value": "1"|"0"}] for the user named in the form.
        server.route("set_switch", r -> {
            if (!r.store.users.containsKey(r.param("misanix_userid"))) {
                throw new BackendServer.Fail(3001, "用户不存在");
            }
            Map<String, String> mine = r.store.switches.computeIfAbsent(r.param("misanix_userid"), id -> new LinkedHashMap<>());
            try {
                for (JsonElement change : new JsonParser().parse(r.param("switches_status")).getAsJsonArray()) {
                    mine.put(change.getAsJsonObject().get("key").getAsString(), change.getAsJsonObject().get("value").getAsString());
                }
            } catch (RuntimeException e) {
                throw new BackendServer.Fail(1001, "参数错误");
            }
            return switchesReply(mine);
        });
        // The star (gifts received) and tuhao (gifts given) boards of a day, week or month.
        server.route("top_stars", r -> ranking(r, "receive"));
        server.route("top_tuhaos", r -> ranking(r, "spend"));
        // The text and link of a share, filled in for the video.
        server.route("get_template", r -> {
            JsonElement template = data.getAsJsonObject("templates").get(r.param("template_type"));
            if (template == null) {
                throw new BackendServer.Fail(1001, "参数错误");
            }
            FeedRoutes.Item item = r.store.media.item(r.param("blog_id"));
            Store.User owner = r.store.users.get(item.owner);
            String link = server.baseUrl() + "files/video/" + item.id;
            JsonObject reply = new JsonObject();
            reply.addProperty("tpl_content", template.getAsString().replace("{nickname}", owner.nickname)
                    .replace("{desc}", item.desc) + " " + link);
            reply.addProperty("tpl_videourl", link);
            reply.addProperty("login_share_img_url", item.cover);
            return reply;
        });
        // A share made on a platform is recorded with the video.
        server.route("shareThird_Success", r -> {
            FeedRoutes.Item item = r.store.media.item(r.param("blog_id"));
            r.store.media.shares.add(r.param("shareType") + " " + item.id + " " + r.param("actionType"));
            return null;
        });
        // The pictures and links shown above the waterfall.
        for (JsonElement each : data.getAsJsonArray("ads")) {
            server.putFile(each.getAsJsonObject().get("image").getAsString().replaceFirst("^files/", ""), picture(640, 254));
        }
        server.route("image_link_list", r -> {
            JsonArray ads = new JsonArray();
            for (JsonElement each : data.getAsJsonArray("ads")) {
                JsonObject ad = new JsonObject();
                ad.addProperty("image_url", server.baseUrl() + each.getAsJsonObject().get("image").getAsString());
                ad.addProperty("link_url", server.baseUrl() + each.getAsJsonObject().get("page").getAsString());
                ads.add(ad);
            }
            JsonObject reply = new JsonObject();
            reply.add("list", ads);
            return reply;
        });
        // A gift on a video from the "ui" version's pay client: no session headers, the sender is
        // named by uid and the gift signed by scode (MD5 three times over uid, vid, owner and stars).
        BackendServer.Handler gift = server.handler("gift");
        server.route("gift", r -> {
            Store.User sender = r.store.users.get(r.param("uid"));
            if (r.store.userByToken(r.token) != null || sender == null) {
                return gift.handle(r);
            }
            if (!md5(md5(md5(sender.id + r.param("vid") + r.param("tid") + r.param("stars")))).equals(r.param("scode"))) {
                throw new BackendServer.Fail(8002, "签名错误");
            }
            FeedRoutes.Item item = r.store.media.item(r.param("vid"));
            int stars = r.intParam("stars", 0);
            if (stars <= 0) {
                throw new BackendServer.Fail(4007, "礼物无效");
            }
            if (sender.coins < stars) {
                throw new BackendServer.Fail(8001, "余额不足，请先充值");
            }
            sender.coins -= stars;
            item.receive += stars;
            r.store.mine.income.merge(item.owner, stars, Integer::sum);
            JsonObject reply = new JsonObject();
            reply.addProperty("coins", sender.coins);
            reply.addProperty("s_receive", item.receive);
            return reply;
        });
        // The current version's config with the "ui" version's servers, top avatars and menu.
        server.route("config", r -> {
            JsonObject reply = r.store.config.deepCopy();
            String base = server.baseUrl().replaceFirst("/$", "");
            reply.addProperty("http_server", base);
            reply.addProperty("http_upload_server", base);
            reply.addProperty("pm_server", base);
            reply.add("avatar", data.get("avatar").deepCopy());
            reply.add("leftMenu_config", data.get("leftMenu_config").deepCopy());
            return reply;
        });
    }

    /** A user's settings switches as both versions read them: [{"key": .., "value": "1"|"0"}]. */
    static JsonObject switchesReply(Map<String, String> switches) {
        JsonArray all = new JsonArray();
        switches.forEach((key, value) -> {
            JsonObject item = new JsonObject();
            item.addProperty("key", key);
            item.addProperty("value", value);
            all.add(item);
        });
        JsonObject reply = new JsonObject();
        reply.add("switches_status", all);
        return reply;
    }
}
