/* The back-end stand-in's app data endpoints: config and the version check with its APK. */
package backend;

import com.google.gson.JsonObject;

final class AppRoutes {

    private AppRoutes() {
    }

    static void register(BackendServer server) {
        server.route("config", r -> r.store.config.deepCopy());
        // The download address points at this server's /files/.
        server.route("version_control", r -> {
            JsonObject reply = r.store.version.deepCopy();
            if (reply.has("client_download_url") && !reply.get("client_download_url").getAsString().contains("://")) {
                reply.addProperty("client_download_url", server.baseUrl() + "files/" + reply.get("client_download_url").getAsString());
            }
            return reply;
        });
    }
}
