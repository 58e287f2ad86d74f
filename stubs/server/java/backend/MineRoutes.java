/* The back-end stand-in's endpoints for profile lists, wallet, VIP, certification, agents, settings (server-api U4-U14, D5, D6, D8, P*). */
package backend;

final class MineRoutes {

    private MineRoutes() {
    }

    static void register(BackendServer server) {
    }
}
