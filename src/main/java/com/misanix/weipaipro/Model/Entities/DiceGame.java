/*
 * Models a big/small dice round from two server payloads. parseResult reads a draw outcome: the
 * dice faces, the total, the ranking chart, the attached gifts and the current account's own
 * stake. parse reads the staking state of a running round. parseResult returns an empty game for
 * null input, whereas parse returns null, so callers of parse must check for null.
 */
package com.misanix.weipaipro.Model.Entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiceGame {
    public String gameLogId = "";
    public int bigStaked = 0;
    public int smallStaked = 0;
    /**
     * Filled by parse from the "stakes" array, in server order.
     */
    public List<Integer> stakes = new ArrayList<>();
    public int choice;                  // 我此次下注类型，1：small，2：big

    public int count = 1;               // 当前局的编号

    /**
     * Three slots, one per die, filled in order from "results".
     */
    public int[] results = new int[3];  // 开奖结果
    public String msg;                  // 因为发生错误而返回的消息
    public List<User> charts = new ArrayList<>();           // 排行榜

    public int result;                  // 总开奖值
    public int stake = 0;               // 我此次下注总值

    public List<Gift> gifts = new ArrayList<>();            // 此次开奖中挂的礼物

    public static DiceGame parseResult(JSONObject data) {
        DiceGame game = new DiceGame();
        if (data != null) {
            game.result = data.optInt("result", 0);
            game.gameLogId = data.optString("gameLogId", "");
            game.charts = User.parseRankingList(data.optJSONArray("charts"));
            JSONArray diceResults = data.optJSONArray("results");
            // msg carries the server's error text only when "results" is absent. A successful draw
            // sets it to null, so a non-null msg marks a draw that failed.
            if (diceResults == null ) {
                game.msg = data.optString("msg", "");
            } else {
                game.msg = null;
            }
            if (diceResults != null && diceResults.length() > 0) {
                for (int i=0; i<diceResults.length(); ++i) {
                    game.results[i] = diceResults.optInt(i);
                }
            }
            JSONObject jsonStakes = data.optJSONObject("stakes");
            // Reads the entry keyed by the signed-in account's id. A value of -1 means there is no
            // stakes object or no entry for this account, which is distinct from a stake of 0.
            game.stake = jsonStakes != null ? jsonStakes.optInt(Account.id(), -1) : -1;

            JSONArray jsonArray = data.optJSONArray("gifts");
            List<Gift> gifts = new ArrayList<>();
            // Gifts in a result keep only id, image and price; other fields stay at their
            // defaults.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i=0; i<jsonArray.length(); ++i) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    Gift gift = new Gift();
                    gift.id = jsonObject.optString("id", "");
                    gift.image = jsonObject.optString("image", "");
                    gift.price = jsonObject.optInt("price", 0);
                    gifts.add(gift);
                }
            }
            game.gifts = gifts;
        }
        return game;
    }

    public static DiceGame parse(JSONObject data) {
        DiceGame game = null;
        if (data != null) {
            game = new DiceGame();
            // The stake totals are keyed by choice code, "2" for big and "1" for small, matching
            // the choice field.
            game.bigStaked = data.optInt("2", 0);
            game.smallStaked = data.optInt("1", 0);
            game.count = data.optInt("count", 1);
            game.gameLogId = data.optString("gameLogId", "");
            game.choice = data.optInt("choice", 0);
            JSONArray array = data.optJSONArray("stakes");
            List<Integer> stakes = new ArrayList<>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); ++i) {
                    stakes.add(array.optInt(i));
                }
            }
            game.stakes = stakes;
        }
        return game;
    }
}
