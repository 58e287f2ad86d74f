/*
 * Reads the list of offered games from the "game" array of a server response, keeping each entry's
 * id, name, image and type.
 */
package com.misanix.weipaipro.Model.Entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Game {
    public int id = 0;
    public String name = "";
    public String image = "";
    public int type = 0;

    /**
     * json must not be null. A missing or empty array gives an empty list, and missing fields fall
     * back to 0 or empty strings.
     */
    public static List<Game> parse(JSONObject json) {
        List<Game> games = new ArrayList<>();
        JSONArray array =  json.optJSONArray("game");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.optJSONObject(i);
                Game game = new Game();
                game.id = object.optInt("id", 0);
                game.name = object.optString("name", "");
                game.image = object.optString("image", "");
                game.type = object.optInt("type", 0);
                games.add(game);
            }
        }
        return games;
    }
}
