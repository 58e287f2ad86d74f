/*
 * The back-end stand-in's data, in memory: users with passwords and sessions, the codes it "sent" by
 * SMS, follows, and the app data (config, version) read from data.json at start.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    public static final class User {
        public final String id;
        public String pid;
        public String phone = "";
        public String email = "";
        public String password = "";
        public String thirdKey = "";
        public String nickname = "";
        public String avatar = "";
        public String gender = "m";
        public String intro = "";
        public String city = "";
        public int age;
        public int level = 1;
        /** Experience within the level (AccountRoutes.earn). */
        public int experience;
        /** The video last played (user_video_list), which its recommendations leave out. */
        public String playing = "";
        public int coins;
        public int certificationState;
        public String pushRegId = "";
        public final Set<String> following = new LinkedHashSet<>();
        public final Set<String> fans = new LinkedHashSet<>();

        User(String id) {
            this.id = id;
            this.pid = id;
        }
    }

    private final SecureRandom random = new SecureRandom();
    public final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    /** The last code "sent" to each phone, by purpose ("" register, "forget" reset). */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, String> imTokens = new HashMap<>();
    public JsonObject config = new JsonObject();
    public JsonObject version = new JsonObject();
    public final List<String> log = new ArrayList<>();
    /** The media part's data (media.json): videos, photo posts, comments, likes, gifts. */
    public FeedRoutes.MediaData media;
    /** The square's data (square.json): channel media, rankings, search. */
    public SquareData square;
    private int nextId = 10000;
    /** Live rooms, gifts, tasks, games (live.json), fresh with each load. */
    public LiveRoutes.Data live;
    /** The mine part's data (mine.json): prices, effects, wallets, defenders, agents, orders. */
    public MineRoutes.Data mine;
    /** The older versions' uploads, covers, published videos and shares (oldb4.json: watermarks, templates). */
    public OldB4Routes.Data oldb4;
    /** Reports filed by the "ui" version: reporter, type, reported id, content. */
    public final List<JsonObject> reports = new ArrayList<>();
    /** The "ui" version's settings switches, per user id: key to "1" or "0". */
    public final Map<String, Map<String, String>> switches = new HashMap<>();
    /** The older versions' private messages, reviews and deleted video messages (OldB3Routes), fresh with each load. */
    public final OldB3Routes.Data oldb3 = new OldB3Routes.Data();
    /** The older versions' video gifts, comment replies, blocks, ads and cities (OldB2Routes), fresh with each load. */
    public final OldB2Routes.Data oldb2 = new OldB2Routes.Data();
    /** Messages to a user about likes, comments and gifts on their videos (recipient id -> newest first). */
    public final Map<String, List<JsonObject>> notices = new HashMap<>();
    /** The "ui" version's profile fields and bound social accounts. */
    public final OldA2Routes.Data olda2 = new OldA2Routes.Data();
    /** Users each user has blocked (the "activity" version's blacklist): user id to blocked ids. */
    public final Map<String, Set<String>> blacks = new HashMap<>();
    /** The middle version's review verdicts (MidRoutes), fresh with each load. */
    public final MidRoutes.Data mid = new MidRoutes.Data();

    public static Store load() {
        Store store = new Store();
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            JsonObject data = new JsonParser().parse(reader).getAsJsonObject();
            store.config = data.getAsJsonObject("config");
            store.version = data.getAsJsonObject("version");
            for (JsonElement element : data.getAsJsonArray("users")) {
                JsonObject u = element.getAsJsonObject();
                User user = store.newUser();
                user.phone = text(u, "phone");
                user.email = text(u, "email");
                user.password = text(u, "password");
                user.nickname = text(u, "nickname");
                user.avatar = text(u, "avatar");
                user.gender = text(u, "gender");
                user.city = text(u, "city");
                user.intro = text(u, "intro");
                user.age = u.has("age") ? u.get("age").getAsInt() : 0;
                user.level = u.has("level") ? u.get("level").getAsInt() : 1;
                user.coins = u.has("coins") ? u.get("coins").getAsInt() : 0;
                user.certificationState = u.has("certification_state") ? u.get("certification_state").getAsInt() : 0;
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("data.json", e);
        }
        store.media = FeedRoutes.MediaData.load(store);
        store.square = SquareData.load(store);
        store.live = LiveRoutes.load(store);
        store.mine = MineRoutes.load(store);
        store.oldb4 = OldB4Routes.load();
        return store;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    public User newUser() {
        User user = new User(String.valueOf(nextId++));
        users.put(user.id, user);
        return user;
    }

    public User userByPhoneOrEmail(String account) {
        for (User user : users.values()) {
            if (!account.isEmpty() && (account.equals(user.phone) || account.equals(user.email))) {
                return user;
            }
        }
        return null;
    }

    public User userByThirdKey(String key) {
        for (User user : users.values()) {
            if (key.equals(user.thirdKey)) {
                return user;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    public String newToken(String prefix) {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder(prefix);
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    /** Signs a user in: a new session token. */
    public String openSession(User user) {
        String token = newToken("");
        sessions.put(token, user.id);
        return token;
    }

    public void closeSession(String token) {
        sessions.remove(token);
    }

    public String newSmsCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, code);
        log.add("sms to " + phone + " (" + (purpose.isEmpty() ? "register" : purpose) + "): " + code);
        System.out.println("[back-end stand-in] sms to " + phone + ": " + code);
        return code;
    }

    /** True once: a code is used up when it matches. */
    public boolean takeSmsCode(String phone, String purpose, String code) {
        String key = purpose + ":" + phone;
        if (code.isEmpty() || !code.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    public JsonArray usersJson(Iterable<String> ids) {
        JsonArray array = new JsonArray();
        for (String id : ids) {
            User user = users.get(id);
            if (user != null) {
                array.add(AccountRoutes.brief(user));
            }
        }
        return array;
    }
}
