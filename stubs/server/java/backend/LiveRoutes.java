/* The back-end stand-in's endpoints for live rooms, gifts, red packets, dice, tasks, link mic (server-api L*, D4, D7). */
package backend;

final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(BackendServer server) {
    }
}
