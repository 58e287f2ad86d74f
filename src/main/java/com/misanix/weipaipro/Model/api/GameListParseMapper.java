/*
 * Turns a game-list JSON response into a list of Game for GameListApi.fetchGameList, leaving all
 * field reading to Game.parse; one shared instance serves every call.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Game;

import java.util.List;

import org.json.JSONObject;
import rx.functions.Func1;

final class GameListParseMapper implements Func1<JSONObject, List<Game>> {

    private static final GameListParseMapper INSTANCE = new GameListParseMapper();

    private GameListParseMapper() {}

    public static Func1<JSONObject, List<Game>> getInstance() {
        return INSTANCE;
    }

    @Override
    public List<Game> call(JSONObject response) {
        return Game.parse(response);
    }
}
