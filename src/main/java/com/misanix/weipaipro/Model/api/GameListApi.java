/*
 * Fetches the game list through the shared api client, turns the JSON response into a list of Game
 * with GameListParseMapper, and delivers it on the Android main thread.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Game;
import com.misanix.weipaipro.Model.api.network.ApiClient;

import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class GameListApi extends ApiClient {

    public static Observable<List<Game>> fetchGameList() {

        return api.games()
                .map(GameListParseMapper.getInstance()).observeOn(AndroidSchedulers.mainThread());

    }

}
