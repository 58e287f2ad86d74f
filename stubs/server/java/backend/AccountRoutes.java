/* The back-end stand-in's session and account endpoints. */
package backend;

import com.google.gson.JsonObject;

import backend.BackendServer.Fail;
import backend.BackendServer.Request;
import backend.Store.User;

final class AccountRoutes {

    /** A level takes this many experience points times the level to pass. */
    static final int LEVEL_EXPERIENCE = 100;

    private AccountRoutes() {
    }

    /** Experience earned (what a gift or task offers, "+N点经验值"); a level's worth raises the level. */
    static void earn(User user, int experience) {
        for (user.experience += experience; user.experience >= LEVEL_EXPERIENCE * user.level; user.level++) {
            user.experience -= LEVEL_EXPERIENCE * user.level;
        }
    }

    static void register(BackendServer server) {
        // "" sends a code for registration, "forget" one for a password reset.
        server.route("get_verified_code", r -> {
            String phone = r.param("phone_number");
            String purpose = r.param("type");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(2001, "手机号格式不正确");
            }
            User user = r.store.userByPhoneOrEmail(phone);
            if (purpose.equals("forget") && user == null) {
                throw new Fail(2024, "该手机号尚未注册");
            }
            r.store.newSmsCode(phone, purpose);
            return null;
        });
        server.route("reg", r -> {
            String phone = r.param("tid");
            if (r.store.userByPhoneOrEmail(phone) != null) {
                throw new Fail(2025, "该手机号已注册");
            }
            if (!r.store.takeSmsCode(phone, "", r.param("verify_code"))) {
                throw new Fail(2003, "验证码错误");
            }
            User user = r.store.newUser();
            user.phone = phone;
            user.password = r.param("pwd");
            user.nickname = "微拍" + user.id;
            return session(r, user);
        });
        server.route("reset_password", r -> {
            String phone = r.param("account");
            User user = r.store.userByPhoneOrEmail(phone);
            if (user == null) {
                throw new Fail(2024, "该手机号尚未注册");
            }
            if (!r.store.takeSmsCode(phone, "forget", r.param("validate_code"))) {
                throw new Fail(2003, "验证码错误");
            }
            user.password = r.param("password");
            return null;
        });
        // Phone or e-mail with a password, or a third-party identity that becomes an account.
        server.route("login", r -> {
            String type = r.param("third_type");
            User user;
            if (type.equals("phone") || type.equals("noThirdLogin")) {
                String account = r.param(type.equals("phone") ? "phone" : "email");
                user = r.store.userByPhoneOrEmail(account);
                if (user == null) {
                    throw new Fail(2024, "账号不存在");
                }
                if (!user.password.equals(r.param("pwd"))) {
                    throw new Fail(2002, "密码错误");
                }
            } else {
                if (r.param("third_id").isEmpty()) {
                    throw new Fail(2004, "第三方登录失败");
                }
                String key = type + ":" + r.param("third_id");
                user = r.store.userByThirdKey(key);
                if (user == null) {
                    user = r.store.newUser();
                    user.thirdKey = key;
                    user.nickname = r.param("third_nickname");
                    user.avatar = r.param("third_headimage");
                    user.gender = r.param("third_sex").equals("1") ? "f" : "m";
                }
            }
            return session(r, user);
        });
        server.route("logout", r -> {
            r.me();
            r.store.closeSession(r.token);
            return null;
        });
        // IM tokens for the signed-in user.
        server.route("im/rong_token", r -> imToken(r, "rong"));
        server.route("im/token", r -> imToken(r, r.param("type")));
        server.route("push/register", r -> {
            r.me().pushRegId = r.param("reg_id");
            return null;
        });
        server.route("get_profile", r -> {
            User user = r.store.users.get(r.param("misanix_userid"));
            if (user == null) {
                throw new Fail(3001, "用户不存在");
            }
            JsonObject reply = brief(user);
            reply.addProperty("misanix_userid", user.id);
            reply.addProperty("self_intro", user.intro);
            reply.addProperty("coins", user.coins);
            reply.addProperty("fans_num", user.fans.size());
            reply.addProperty("follow_num", user.following.size());
            reply.addProperty("certification_state", user.certificationState);
            reply.addProperty("current_experience_at_level", user.experience);
            reply.addProperty("total_experience_at_level", LEVEL_EXPERIENCE * user.level);
            User me = r.store.userByToken(r.token);
            reply.addProperty("relation", me != null && me.following.contains(user.id) ? 1 : 0);
            reply.add("defenderList", MineRoutes.defenders(r.store, user, me));
            return reply;
        });
        server.route("follow_user", r -> {
            User me = r.me();
            User other = r.store.users.get(r.param("to_user_id"));
            if (other == null || other == me) {
                throw new Fail(3001, "用户不存在");
            }
            if (r.param("type").equals("delete")) {
                me.following.remove(other.id);
                other.fans.remove(me.id);
            } else {
                me.following.add(other.id);
                other.fans.add(me.id);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("follow_state", me.following.contains(other.id) ? 1 : 0);
            reply.addProperty("from_user_follow_num", me.following.size());
            reply.addProperty("to_user_fans_num", other.fans.size());
            return reply;
        });
    }

    private static JsonObject imToken(Request r, String kind) {
        User me = r.me();
        String token = r.store.newToken(kind + "-" + me.id + "-");
        r.store.imTokens.put(token, me.id);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        return reply;
    }

    /** The login reply: misanix_userid, misanix_token and the user, as UserApi.saveAccount reads it. */
    private static JsonObject session(Request r, User user) {
        JsonObject reply = new JsonObject();
        reply.addProperty("misanix_userid", user.id);
        reply.addProperty("misanix_token", r.store.openSession(user));
        JsonObject fields = brief(user);
        fields.addProperty("self_intro", user.intro);
        fields.addProperty("coins", user.coins);
        reply.add("user", fields);
        return reply;
    }

    /** The fields User.parse reads. */
    static JsonObject brief(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("user_id", user.id);
        json.addProperty("pid", user.pid);
        json.addProperty("nickname", user.nickname);
        json.addProperty("avatar", user.avatar);
        json.addProperty("gender", user.gender);
        json.addProperty("age", user.age);
        json.addProperty("intro", user.intro);
        json.addProperty("city", user.city);
        json.addProperty("level", user.level);
        json.addProperty("fans_num", user.fans.size());
        json.addProperty("follow_num", user.following.size());
        return json;
    }
}
