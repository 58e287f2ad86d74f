/*
 * The back-end stand-in's paths of the older "activity" version where
 * they differ from the current version's: the SMS code for sign-up is asked with type "reg", and the
 * push account (the device the push SDK tags) is uploaded to submit_push_account; the forgotten-password
 * step, the settings switches and blacklist, and the "activity" version's keys of the profile.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class OldBRoutes {

    private OldBRoutes() {
    }

    /** The handler another routes file put on this path (this file registers after them). */
    @SuppressWarnings("unchecked")
    private static BackendServer.Handler registered(BackendServer server, String path) {
        try {
            java.lang.reflect.Field routes = BackendServer.class.getDeclaredField("routes");
            routes.setAccessible(true);
            return ((java.util.Map<String, BackendServer.Handler>) routes.get(server)).get(path);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(BackendServer server) {
        // "reg" names the sign-up code, which reg takes under the current version's empty type.
        BackendServer.Handler code = registered(server, "get_verified_code");
        server.route("get_verified_code", r -> {
            if (r.param("type").equals("reg")) {
                r.params.put("type", "");
            }
            return code.handle(r);
        });
        // The signed-in user's device for push.
        server.route("submit_push_account", r -> {
            Store.User user = r.me();
            if (!user.id.equals(r.param("uid")) || r.param("device_uuid").isEmpty()) {
                throw new BackendServer.Fail(2001, "参数错误");
            }
            user.pushRegId = r.param("device_uuid");
            return null;
        });
        // The account that forgot its password; a phone goes on to the SMS code, an e-mail gets a mail.
        server.route("forget_password", r -> {
            String account = r.param("account").trim();
            Store.User user = r.store.userByPhoneOrEmail(account);
            if (user == null) {
                throw new BackendServer.Fail(2024, "账号不存在");
            }
            JsonObject reply = new JsonObject();
            if (account.equals(user.email)) {
                r.store.log.add("mail to " + account + ": reset password");
                reply.addProperty("type", 2);
                reply.addProperty("msg", "重置密码的邮件已发送至" + account);
            } else {
                reply.addProperty("type", 1);
            }
            return reply;
        });
        // The signed-in user's switches, as set_switch keeps them.
        server.route("get_switch_all", r -> {
            return OldRoutes.switchesReply(r.store.switches.getOrDefault(r.me().id, Collections.emptyMap()));
        });
        // The users the signed-in user has blocked, a page from the cursor.
        server.route("get_black_block_list", r -> {
            Store.User me = r.me();
            List<String> ids = new ArrayList<>(r.store.blacks.getOrDefault(me.id, Collections.emptySet()));
            int cursor = Math.max(0, r.intParam("cursor", 0));
            int end = Math.min(ids.size(), cursor + Math.max(1, r.intParam("count", 20)));
            JsonArray list = new JsonArray();
            for (String id : ids.subList(Math.min(cursor, end), end)) {
                JsonObject user = AccountRoutes.brief(r.store.users.get(id));
                user.addProperty("avatar_url", r.store.users.get(id).avatar);
                user.addProperty("follow_state", me.following.contains(id) ? 1 : 0);
                list.add(user);
            }
            JsonObject reply = new JsonObject();
            reply.add("user_list", list);
            reply.addProperty("next_cursor", end < ids.size() ? String.valueOf(end) : "");
            return reply;
        });
        // The profile with the keys the "activity" version reads besides the current ones.
        BackendServer.Handler profile = server.handler("get_profile");
        server.route("get_profile", r -> {
            JsonObject reply = profile.handle(r);
            Store.User user = r.store.users.get(r.param("misanix_userid"));
            reply.addProperty("user_intro", user.intro);
            reply.addProperty("coin_num", user.coins);
            reply.add("video_num", OldB2Routes.user(r.store, user, null).get("video_num")); // the centre's N条动态
            reply.addProperty("s_receive", OldB2Routes.received(r.store, user)); // the profile's gifts received and given
            reply.addProperty("s_spend", OldB2Routes.sent(r.store, user));
            reply.addProperty("is_vip", OldB2Routes.vip(r.store, user) ? "1" : "0");
            reply.addProperty("level_des", String.valueOf(user.level)); // the centre's level
            reply.addProperty("vip_expire", "");
            reply.addProperty("last_active_time", "0");
            return reply;
        });
    }
}
