/*
 * The back-end stand-in's paths of the older "ui" version (OLD-A, server-api.md section 6) where they
 * differ from the current version's: the config reply also names the servers (this one) and the
 * ranking menu of olda.json.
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

    static void register(BackendServer server) {
        JsonObject data = data();
        // A3: sign-up with e-mail, password and sex (no code); the phone sign-up goes on as before.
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
        // A16: password change (the old one must match) and e-mail change (the password confirms it).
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
        // A13: a report on a user or a video, kept for the moderators.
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
        // A17: settings switches, sent as [{"key": .., "value": "1"|"0"}] for the user named in the form.
        server.route("set_switch", r -> {
            if (!r.store.users.containsKey(r.param("misanix_userid"))) {
                throw new BackendServer.Fail(3001, "用户不存在");
            }
            Map<String, String> mine = r.store.switches.computeIfAbsent(r.param("misanix_userid"), id -> new LinkedHashMap<>());
            JsonArray all = new JsonArray();
            try {
                for (JsonElement change : new JsonParser().parse(r.param("switches_status")).getAsJsonArray()) {
                    mine.put(change.getAsJsonObject().get("key").getAsString(), change.getAsJsonObject().get("value").getAsString());
                }
            } catch (RuntimeException e) {
                throw new BackendServer.Fail(1001, "参数错误");
            }
            mine.forEach((key, value) -> {
                JsonObject item = new JsonObject();
                item.addProperty("key", key);
                item.addProperty("value", value);
                all.add(item);
            });
            JsonObject reply = new JsonObject();
            reply.add("switches_status", all);
            return reply;
        });
        // A1: the current version's config with the "ui" version's servers, top avatars and menu.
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
}
