/*
 * The back-end stand-in's square data, in memory: channel media, ads, live forecasts, the square
 * activity, hot keywords and people, and the gift totals the rankings are made of. Read from
 * square.json at start; users are named there by phone and held here by id. A channel's items carry
 * the ids of the rooms (live.json) and media (media.json) they open.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SquareData {

    public static final class Media {
        public String id;
        public String channel = "";
        public int type;
        public String desc = "";
        public String cover = "";
        public String url = "";
        public String extra = "";
        public int playCount;
        public String userId = "";
    }

    public static final class Forecast {
        public String userId;
        public String startAt;
    }

    public final List<Media> media = new ArrayList<>();
    public final List<JsonObject> ads = new ArrayList<>();
    public final List<Forecast> forecasts = new ArrayList<>();
    public final List<String> hotKeywords = new ArrayList<>();
    public final List<String> hotPeople = new ArrayList<>();
    /** Gift totals by user id, then by key, e.g. "week_live_receive". */
    public final Map<String, Map<String, Integer>> totals = new HashMap<>();
    public JsonObject activity = new JsonObject();

    static SquareData load(Store store) {
        SquareData data = new SquareData();
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("square.json"), StandardCharsets.UTF_8)) {
            JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
            data.activity = json.getAsJsonObject("activity");
            for (JsonElement element : json.getAsJsonArray("media")) {
                JsonObject m = element.getAsJsonObject();
                Media media = new Media();
                media.id = m.get("id").getAsString();
                media.channel = m.get("channel").getAsString();
                media.type = m.get("type").getAsInt();
                media.desc = m.get("desc").getAsString();
                media.cover = m.get("cover").getAsString();
                media.url = m.get("url").getAsString();
                media.extra = m.get("extra").getAsString();
                media.playCount = m.get("playCount").getAsInt();
                media.userId = idOf(store, m.get("user").getAsString());
                data.media.add(media);
            }
            for (JsonElement element : json.getAsJsonArray("ads")) {
                data.ads.add(element.getAsJsonObject());
            }
            for (JsonElement element : json.getAsJsonArray("forecasts")) {
                Forecast forecast = new Forecast();
                forecast.userId = idOf(store, element.getAsJsonObject().get("user").getAsString());
                forecast.startAt = element.getAsJsonObject().get("startAt").getAsString();
                data.forecasts.add(forecast);
            }
            for (JsonElement element : json.getAsJsonArray("hot_keywords")) {
                data.hotKeywords.add(element.getAsString());
            }
            for (JsonElement element : json.getAsJsonArray("hot_people")) {
                data.hotPeople.add(idOf(store, element.getAsString()));
            }
            for (JsonElement element : json.getAsJsonArray("ranking")) {
                JsonObject r = element.getAsJsonObject();
                Map<String, Integer> totals = new HashMap<>();
                for (String kind : new String[]{"receive", "spend"}) {
                    for (Map.Entry<String, JsonElement> e : r.getAsJsonObject(kind).entrySet()) {
                        totals.put(e.getKey() + "_live_" + kind, e.getValue().getAsInt());
                    }
                }
                data.totals.put(idOf(store, r.get("user").getAsString()), totals);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("square.json", e);
        }
        return data;
    }

    private static String idOf(Store store, String phone) {
        Store.User user = store.userByPhoneOrEmail(phone);
        if (user == null) {
            throw new IllegalStateException("square.json names no user " + phone);
        }
        return user.id;
    }
}
