/*
 * The back-end stand-in's endpoints for profile lists, wallet, VIP, certification, agents, settings.
 * Prices, effects and the seed relations come from mine.json. Orders are kept and answer unpaid: nothing
 * ever pays them, so no diamonds, VIP days or effects are granted by a purchase.
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Request;
import backend.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MineRoutes {

    private static final int PAGE = 20;
    private static KeyPair merchantKey;

    /** The mine part's data, fresh with each Store.load. */
    public static final class Data {
        public JsonArray starPrices = new JsonArray();
        public JsonArray vipPrices = new JsonArray();
        public JsonArray effects = new JsonArray();
        public int ticketsPerYuan = 10;
        public String certificationIntro = "";
        /** anchor id -> (sender id -> diamonds given). */
        public final Map<String, Map<String, Integer>> given = new LinkedHashMap<>();
        /** user id -> income in tickets (微票). */
        public final Map<String, Integer> income = new LinkedHashMap<>();
        /** user id -> video VIP end (unix s). */
        public final Map<String, Integer> vipEnd = new LinkedHashMap<>();
        /** user id -> effects owned. */
        public final Map<String, JsonArray> ownedEffects = new LinkedHashMap<>();
        /** agent id -> (managed user id -> "author" or "audience"). */
        public final Map<String, Map<String, String>> agents = new LinkedHashMap<>();
        /** Every payment order made, each {uid, product, price, channel, paid=false}. */
        public final List<JsonObject> orders = new ArrayList<>();
        /** Every withdrawal request, each {uid, name, account_no, gold}. */
        public final List<JsonObject> withdrawals = new ArrayList<>();
        /** user id -> wallet log, oldest first: {type send/receive/withdraw, time, user_name, gift_name, amount}. */
        public final Map<String, List<JsonObject>> walletLogs = new LinkedHashMap<>();
        /** user id -> the last certification submitted. */
        public final Map<String, JsonObject> certifications = new LinkedHashMap<>();
    }

    private MineRoutes() {
    }

    static Data load(Store store) {
        Data data = new Data();
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("mine.json"), StandardCharsets.UTF_8)) {
            JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
            data.starPrices = json.getAsJsonArray("star_price");
            data.vipPrices = json.getAsJsonArray("video_vip_price");
            data.effects = json.getAsJsonArray("approach_effects");
            data.ticketsPerYuan = json.get("tickets_per_yuan").getAsInt();
            data.certificationIntro = json.get("certification_intro").getAsString();
            for (JsonElement each : json.getAsJsonArray("follows")) {
                User from = store.userByPhoneOrEmail(each.getAsJsonArray().get(0).getAsString());
                User to = store.userByPhoneOrEmail(each.getAsJsonArray().get(1).getAsString());
                from.following.add(to.id);
                to.fans.add(from.id);
            }
            for (JsonElement each : json.getAsJsonArray("gifts_given")) {
                JsonArray g = each.getAsJsonArray();
                give(data, store.userByPhoneOrEmail(g.get(0).getAsString()), store.userByPhoneOrEmail(g.get(1).getAsString()), g.get(2).getAsInt());
            }
            for (Map.Entry<String, JsonElement> each : json.getAsJsonObject("income").entrySet()) {
                data.income.put(store.userByPhoneOrEmail(each.getKey()).id, each.getValue().getAsInt());
            }
            for (JsonElement each : json.getAsJsonArray("agents")) {
                JsonArray a = each.getAsJsonArray();
                data.agents.computeIfAbsent(store.userByPhoneOrEmail(a.get(0).getAsString()).id, k -> new LinkedHashMap<>())
                        .put(store.userByPhoneOrEmail(a.get(1).getAsString()).id, a.get(2).getAsString());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("mine.json", e);
        }
        return data;
    }

    /** Records diamonds a sender gave an anchor (the defenders list ranks them). */
    public static void give(Data data, User sender, User anchor, int diamonds) {
        data.given.computeIfAbsent(anchor.id, k -> new LinkedHashMap<>()).merge(sender.id, diamonds, Integer::sum);
    }

    /** Adds an entry to a user's wallet log (pay/wallet's logs). */
    static void walletLog(Data data, User user, String type, String otherName, String giftName, int amount) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.addProperty("time", System.currentTimeMillis() / 1000);
        entry.addProperty("user_name", otherName);
        entry.addProperty("gift_name", giftName);
        entry.addProperty("amount", String.valueOf(amount));
        data.walletLogs.computeIfAbsent(user.id, k -> new ArrayList<>()).add(entry);
    }

    /** An anchor's defenders, the biggest givers first, as DefenderListMapper reads them. */
    public static JsonArray defenders(Store store, User anchor, User me) {
        List<Map.Entry<String, Integer>> givers = new ArrayList<>(store.mine.given.getOrDefault(anchor.id, Map.of()).entrySet());
        givers.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> each : givers) {
            User user = store.users.get(each.getKey());
            JsonObject json = AccountRoutes.brief(user);
            json.addProperty("send_num", each.getValue());
            json.addProperty("follow_status", me != null && me.following.contains(user.id) ? 1 : 0);
            list.add(json);
        }
        return list;
    }

    /** A catalogue image's path: files/catalogue/RRGGBB.png. */
    private static final String CATALOGUE_IMAGE = "files/catalogue/[0-9A-F]{6}\\.png";

    /**
     * The catalogue's images (VIP offers, entrance effects, ads) are files/catalogue/RRGGBB.png (put once by
     * register, by putCatalogueImage): the reply names them, under that key, by their full address.
     */
    static JsonArray withImages(BackendServer server, JsonArray list, String key) {
        JsonArray copy = list.deepCopy();
        for (JsonElement each : copy) {
            String image = each.getAsJsonObject().get(key).getAsString();
            if (image.matches(CATALOGUE_IMAGE)) {
                each.getAsJsonObject().addProperty(key, server.baseUrl() + image);
            }
        }
        return copy;
    }

    /** Puts a catalogue image, files/catalogue/RRGGBB.png, as a solid block of that colour and size. */
    static void putCatalogueImage(BackendServer server, String image, int width, int height) {
        if (image.matches(CATALOGUE_IMAGE)) {
            server.putFile(image.substring("files/".length()), solid(width, height, Integer.parseInt(image.substring(16, 22), 16)));
        }
    }

    /** A PNG of one solid block of that colour (catalogue images, the campaign banner). */
    static byte[] solid(int width, int height, int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static void register(BackendServer server) {
        // The web pages the app opens (recommend-a-friend, agreement, about, certification agreement), at files/<path>.
        for (String[] page : new String[][]{{"static/mine-props/my_props.html", "my_props.html"},
                {"agreement.do", "agreement.do"}, {"aboutMe.do", "aboutMe.do"},
                {"system/201705/06/00/1494003484.html", "certification.html"}}) {
            try (java.io.InputStream in = Store.class.getResourceAsStream("pages/" + page[1])) {
                server.putFile(page[0], in.readAllBytes());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(page[1], e);
            }
        }
        // The catalogue's images: a small solid block of the colour each names, so offers look apart.
        for (JsonArray list : new JsonArray[]{server.store.mine.vipPrices, server.store.mine.effects}) {
            for (JsonElement each : list) {
                putCatalogueImage(server, each.getAsJsonObject().get("image").getAsString(), 48, 48);
            }
        }
        server.route("user_fans_list", r -> userPage(r, user(r, "uid").fans));
        server.route("user_follow_list", r -> userPage(r, user(r, "uid").following));
        // live/gift and live/draw_gift hand on here: what a live gift, or a drawn one, cost counts for its sender among the anchor's defenders
        // and in the square's rankings of every period.
        for (String path : new String[]{"live/gift", "live/draw_gift"}) {
            BackendServer.Handler liveGift = server.handler(path);
            server.route(path, r -> {
                LiveRoutes.Room room = r.store.live.rooms.get(r.param("id"));
                int before = room == null ? 0 : room.giftValue;
                JsonObject reply = liveGift.handle(r);
                JsonObject gift = reply.has("gift") ? reply.getAsJsonObject("gift") : reply.getAsJsonObject("drawGift");
                String name = gift.get(reply.has("gift") ? "desc" : "name").getAsString();
                int cost = room.giftValue - before; // what the room was given: one gift a press, whatever its combo count, or each stamp drawn
                Store.User anchor = r.store.users.get(room.anchorId);
                give(r.store.mine, r.me(), anchor, cost);
                walletLog(r.store.mine, r.me(), "send", anchor.nickname, name, cost);
                walletLog(r.store.mine, anchor, "receive", r.me().nickname, name, cost);
                for (String period : new String[]{"day", "week", "month", "total"}) {
                    r.store.square.totals.computeIfAbsent(r.me().id, k -> new java.util.HashMap<>()).merge(period + "_live_spend", cost, Integer::sum);
                    r.store.square.totals.computeIfAbsent(anchor.id, k -> new java.util.HashMap<>()).merge(period + "_live_receive", cost, Integer::sum);
                }
                return reply;
            });
        }
        server.route("defender_list", r -> {
            JsonObject reply = new JsonObject();
            reply.add("defenderList", defenders(r.store, user(r, "user_id"), r.store.userByToken(r.token)));
            return reply;
        });
        // The videos I liked, in the store's order (the app keeps the order it is given).
        server.route("user/likes", r -> {
            User me = r.me();
            List<FeedRoutes.Item> liked = new ArrayList<>();
            for (FeedRoutes.Item item : r.store.media.items.values()) {
                if (item.visible && item.type == 0 && item.likers.contains(me.id)) { // videos: 收藏 opens each as one
                    liked.add(item);
                }
            }
            int cursor = Math.max(0, r.intParam("cursor", 0));
            int count = Math.max(1, r.intParam("count", PAGE));
            JsonArray videos = new JsonArray();
            for (FeedRoutes.Item item : liked.subList(Math.min(cursor, liked.size()), Math.min(cursor + count, liked.size()))) {
                User owner = r.store.users.get(item.owner);
                JsonObject json = new JsonObject();
                json.addProperty("video_id", item.id);
                json.addProperty("video_desc", item.desc);
                json.addProperty("video_url", item.url);
                json.addProperty("video_play_num", item.playCount);
                json.addProperty("video_screenshots", item.cover);
                json.addProperty("type", item.type);
                json.addProperty("user_id", owner.id);
                json.addProperty("user_avatar", owner.avatar);
                json.addProperty("nickname", owner.nickname);
                json.addProperty("video_capture_location", owner.city);
                json.addProperty("s_receive", item.receive); // the middle version's collection shows its 微钻
                videos.add(json);
            }
            JsonObject reply = new JsonObject();
            reply.add("videos", videos);
            // "" at the end: the current version reads it as 0, the middle version as an empty cursor
            reply.addProperty("next_cursor", cursor + count < liked.size() ? String.valueOf(cursor + count) : "");
            return reply;
        });
        server.route("price_list", r -> {
            JsonObject reply = new JsonObject();
            reply.add("star_price", r.store.mine.starPrices.deepCopy());
            return reply;
        });
        server.route("vip/video_price_list", r -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("endDate", r.store.mine.vipEnd.getOrDefault(r.me().id, 0));
            reply.add("priceList", withImages(server, r.store.mine.vipPrices, "image"));
            return reply;
        });
        server.route("user/approach_effects", r -> {
            JsonObject reply = new JsonObject();
            reply.add("mine", withImages(server, r.store.mine.ownedEffects.getOrDefault(r.me().id, new JsonArray()), "image"));
            reply.add("activity", withImages(server, r.store.mine.effects, "image"));
            return reply;
        });
        // A WeChat prepay order, kept unpaid.
        server.route("wx_appPayRequest", r -> {
            JsonObject order = order(r, r.param("product"), r.param("price_in_yuan"), "wechat");
            JsonObject pay = new JsonObject();
            // Sends a fixed appid and partnerid and signs the JSON text of these fields with the
            // process's own SHA1withRSA key. WeChat Pay's app payment request is instead signed
            // over its sorted key=value fields with the merchant's API key (MD5 or HMAC-SHA256),
            // so the WeChat SDK would not accept this request as a real payment.
            pay.addProperty("appid", "standin-app");
            pay.addProperty("partnerid", "standin-partner");
            pay.addProperty("noncestr", r.store.newToken(""));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("prepayid", order.get("order_id").getAsString());
            pay.addProperty("sign", sign(pay.toString()));
            JsonObject reply = new JsonObject();
            reply.add("appPayRequest", pay);
            return reply;
        });
        // An Alipay order, kept unpaid; the merchant's signature of the order string the client builds.
        server.route("zfb_genSign", r -> {
            order(r, r.param("pid"), r.param("total_fee"), "alipay");
            StringBuilder text = new StringBuilder();
            for (String name : new String[]{"partner", "out_trade_no", "subject", "body", "total_fee", "notify_url", "service",
                    "_input_charset", "return_url", "payment_type", "seller_id", "it_b_pay"}) {
                text.append(text.length() == 0 ? "" : "&").append(name).append("=\"").append(r.param(name)).append('"');
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("alipay_sign", sign(text.toString()));
            return reply;
        });
        server.route("pay/wallet", r -> {
            int tickets = r.store.mine.income.getOrDefault(r.me().id, 0);
            JsonObject reply = new JsonObject();
            reply.addProperty("account", String.valueOf(tickets));
            reply.addProperty("money", String.format("%.2f", tickets / (double) r.store.mine.ticketsPerYuan));
            JsonArray logs = new JsonArray();
            for (JsonObject entry : r.store.mine.walletLogs.getOrDefault(r.me().id, List.of())) {
                logs.add(entry.deepCopy());
            }
            reply.add("logs", logs);
            return reply;
        });
        // The amount must reach the configured minimum and not pass the balance.
        server.route("pay/withdraw", r -> {
            User me = r.me();
            int gold = r.intParam("withdrawn_gold", 0);
            int min = r.store.config.has("min_withdraw_gold") ? r.store.config.get("min_withdraw_gold").getAsInt() : 1000;
            int balance = r.store.mine.income.getOrDefault(me.id, 0);
            if ((r.params.containsKey("name") && r.param("name").trim().isEmpty()) || r.param("account_no").trim().isEmpty()) {
                throw new Fail(9001, "请填写姓名和支付宝账号");
            }
            if (gold < min) {
                throw new Fail(9002, "最小提现金额为" + min + "微票");
            }
            if (gold > balance) {
                throw new Fail(9003, "可提现微票不足");
            }
            r.store.mine.income.put(me.id, balance - gold);
            JsonObject request = new JsonObject();
            request.addProperty("uid", me.id);
            request.addProperty("name", r.param("name"));
            request.addProperty("account_no", r.param("account_no"));
            request.addProperty("gold", gold);
            r.store.mine.withdrawals.add(request);
            walletLog(r.store.mine, me, "withdraw", me.nickname, "", gold);
            return null;
        });
        // The users an agent manages, by tab ("author" or "audience").
        server.route("agent/list", r -> {
            List<String> ids = new ArrayList<>();
            r.store.mine.agents.getOrDefault(r.me().id, Map.of()).forEach((id, type) -> {
                if (type.equals(r.param("type"))) {
                    ids.add(id);
                }
            });
            int cursor = Math.max(0, r.intParam("cursor", 0));
            JsonArray list = new JsonArray();
            for (String id : ids.subList(Math.min(cursor, ids.size()), Math.min(cursor + PAGE, ids.size()))) {
                User user = r.store.users.get(id);
                JsonObject json = new JsonObject();
                json.addProperty("id", user.id);
                json.addProperty("avatar", user.avatar);
                json.addProperty("name", user.nickname);
                json.addProperty("gender", user.gender);
                json.addProperty("city", user.city);
                json.addProperty("intro", user.intro);
                json.addProperty("level", user.level);
                json.addProperty("age", user.age);
                list.add(json);
            }
            JsonObject reply = new JsonObject();
            reply.add("user", list);
            reply.addProperty("next_cursor", cursor + PAGE < ids.size() ? cursor + PAGE : 0);
            return reply;
        });
        server.route("agent/cancel", r -> {
            Map<String, String> managed = r.store.mine.agents.get(r.me().id);
            if (managed == null || managed.remove(r.param("user_id")) == null) {
                throw new Fail(3001, "用户不存在");
            }
            return null;
        });
        // The submission waits for review (state 1).
        server.route("certification/submit", r -> {
            User me = r.me();
            JsonObject form = new JsonObject();
            for (String name : new String[]{"name", "phone", "id_card", "photo_front", "photo_back", "photo_inhand"}) {
                if (r.param(name).trim().isEmpty()) {
                    throw new Fail(18002, "请完整填写认证信息");
                }
                form.addProperty(name, r.param(name));
            }
            r.store.mine.certifications.put(me.id, form);
            me.certificationState = 1;
            return null;
        });
        server.route("certification/info", r -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("message", r.me().certificationState == -1 ? "认证资料未通过审核，请重新提交" : r.store.mine.certificationIntro);
            return reply;
        });
        // Only the fields sent change.
        server.route("update_profile", r -> {
            User me = r.me();
            if (r.params.containsKey("nick_name")) {
                if (r.param("nick_name").trim().isEmpty()) {
                    throw new Fail(3002, "昵称不能为空");
                }
                me.nickname = r.param("nick_name");
            }
            me.intro = r.params.getOrDefault("self_intro", me.intro);
            me.gender = r.params.getOrDefault("gender", me.gender);
            me.city = r.params.getOrDefault("city", me.city);
            me.avatar = r.params.getOrDefault("avatar", me.avatar);
            if (r.params.containsKey("birthday")) {
                java.time.LocalDate born = java.time.LocalDate.parse(r.param("birthday"));
                me.age = java.time.Period.between(born, java.time.LocalDate.now()).getYears();
            }
            return null;
        });
    }

    private static User user(Request r, String param) {
        User user = r.store.users.get(r.param(param));
        if (user == null) {
            throw new Fail(3001, "用户不存在");
        }
        return user;
    }

    private static JsonObject userPage(Request r, Collection<String> ids) {
        List<String> all = new ArrayList<>(ids);
        int cursor = Math.max(0, r.intParam("cursor", 0));
        JsonArray list = new JsonArray();
        User me = r.store.userByToken(r.token);
        for (String id : all.subList(Math.min(cursor, all.size()), Math.min(cursor + PAGE, all.size()))) {
            JsonObject json = AccountRoutes.brief(r.store.users.get(id));
            json.addProperty("follow_status", me != null && me.following.contains(id) ? 1 : 0);
            list.add(json);
        }
        JsonObject reply = new JsonObject();
        reply.add("user_list", list);
        reply.addProperty("next_cursor", cursor + PAGE < all.size() ? cursor + PAGE : 0);
        return reply;
    }

    private static JsonObject order(Request r, String product, String price, String channel) {
        User me = r.me();
        boolean known = false;
        for (JsonElement each : r.store.mine.starPrices) {
            known |= each.getAsJsonObject().get("pid").getAsString().equals(product);
        }
        for (JsonElement each : r.store.mine.vipPrices) {
            known |= each.getAsJsonObject().get("id").getAsString().equals(product);
        }
        for (JsonElement each : r.store.oldb2.json.getAsJsonArray("vip_price")) {
            known |= each.getAsJsonObject().get("pid").getAsString().equals(product);
        }
        if (!known) {
            throw new Fail(8003, "商品不存在");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", r.store.newToken("order-"));
        order.addProperty("uid", me.id);
        order.addProperty("product", product);
        order.addProperty("price", price);
        order.addProperty("channel", channel);
        order.addProperty("paid", false);
        r.store.mine.orders.add(order);
        return order;
    }

    /** SHA1withRSA by the stand-in's own merchant key, made once per process. */
    private static synchronized String sign(String text) {
        try {
            if (merchantKey == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                merchantKey = generator.generateKeyPair();
            }
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(merchantKey.getPrivate());
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
