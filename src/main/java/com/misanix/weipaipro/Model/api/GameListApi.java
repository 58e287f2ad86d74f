package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Game;
import com.misanix.weipaipro.Model.api.network.ApiClient;

import java.util.List;
import rx.android.schedulers.AndroidSchedulers;

public class GameListApi extends ApiClient {

    /**
     * Game.parse receives the full response, not an "entity" sub-object.
     */
    public static e.d_2<List<Game>> fetchGameList() {

        return api.l()
                .d(GameListParseMapper.getInstance()).a(AndroidSchedulers.mainThread());

    }

}
