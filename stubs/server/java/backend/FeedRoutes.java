/* The back-end stand-in's endpoints for feeds, search, media, photo posts and OSS keys (server-api F*, M*, X*). */
package backend;

final class FeedRoutes {

    private FeedRoutes() {
    }

    static void register(BackendServer server) {
    }
}
