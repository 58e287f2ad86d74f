/*
 * The back-end stand-in's paths of the older "ui" version (OLD-A, server-api.md section 6) where they
 * differ from the current version's: the config reply also names the servers (this one) and the
 * ranking menu of olda.json.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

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
