/*
 * Adapts a JSON response into a pair of ApproachEffect lists as an RxJava map step, leaving the
 * reading of both lists to AppDataRepository.parseApproachEffects.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.ApproachEffect;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;

import java.util.List;

import org.json.JSONObject;
import rx.functions.Func1;

/**
 * Stateless singleton. It hands the whole response, not just "entity", to AppDataRepository.parseApproachEffects.
 */
final class GameListJsonMapper implements Func1<JSONObject, Tuple2<List<ApproachEffect>, List<ApproachEffect>>> {

    private static final GameListJsonMapper INSTANCE = new GameListJsonMapper();

    private GameListJsonMapper() {}

    /**
     * Returns the one shared instance; with no fields to change, one object can serve every stream
     * that maps through it.
     */
    public static Func1<JSONObject, Tuple2<List<ApproachEffect>, List<ApproachEffect>>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Tuple2<List<ApproachEffect>, List<ApproachEffect>> call(JSONObject response) {
        return AppDataRepository.parseApproachEffects(response);
    }
}
