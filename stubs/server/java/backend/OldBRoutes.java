/*
 * The back-end stand-in's paths of the older "activity" version (OLD-B, server-api.md section 7) where
 * they differ from the current version's: the SMS code for sign-up is asked with type "reg", and the
 * push account (the device the push SDK tags) is uploaded to submit_push_account.
 */
package backend;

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
        // B2: "reg" names the sign-up code, which reg takes under the current version's empty type.
        BackendServer.Handler code = registered(server, "get_verified_code");
        server.route("get_verified_code", r -> {
            if (r.param("type").equals("reg")) {
                r.params.put("type", "");
            }
            return code.handle(r);
        });
        // B1: the signed-in user's device for push.
        server.route("submit_push_account", r -> {
            Store.User user = r.me();
            if (!user.id.equals(r.param("uid")) || r.param("device_uuid").isEmpty()) {
                throw new BackendServer.Fail(2001, "参数错误");
            }
            user.pushRegId = r.param("device_uuid");
            return null;
        });
    }
}
