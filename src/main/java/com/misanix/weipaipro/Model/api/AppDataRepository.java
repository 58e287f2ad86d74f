/*
 * Wraps the shared api client's calls for app-level data, such as the update check, gifts,
 * rankings, products, config, tasks and effects, and turns each JSON response into model objects
 * through a mapper. Most calls switch delivery to the Android main thread. loadRanking and
 * loadConfig do not, so they emit on whatever thread the api observable uses. The static fields
 * are process-wide state that GiftListMapper reads and rewrites on each gift load. getPaintGifts
 * only returns data after a loadGifts result has been mapped.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.ApproachEffect;
import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.Model.Entities.PaintGift;
import com.misanix.weipaipro.Model.Entities.Product;
import com.misanix.weipaipro.Model.Entities.Task;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple1;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.network.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class AppDataRepository extends ApiClient {

    /**
     * Time in milliseconds of the last gift parse, shared by every gift type; GiftListMapper
     * compares it with a 30-minute window.
     */
    static long lastFetchTime;

    /**
     * Parsed gift lists, keyed by the type passed to loadGifts.
     */
    static Map<String, List<Gift>> giftCache = new HashMap<>();
    /**
     * Filled by GiftListMapper from a response's drawGifts array, and cleared and refilled in
     * place on each refresh.
     */
    static List<PaintGift> paintGifts = new ArrayList<>();

    static Tuple2 parseApproachEffects(JSONObject object) {
        return ApproachEffect.parse(object);
    }

    public static Observable<UpdateInfo> checkUpdate() {
        return api.checkUpdate(Application.instance.getChannelName())
                .map(UpdateInfoMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<Gift>> loadGifts(String type) {
        return api.gifts(type).map(GiftListMapper.create(type)).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Tuple1<List<User>>> loadRanking(String type, int cursor) {
        return api.ranking(type, cursor).map(UserListMapper2.getInstance());
    }

    public static List<PaintGift> getPaintGifts() {
        // Returns the live shared list, not a copy; a new empty list is returned only when the
        // field is null.
        return paintGifts == null ? new ArrayList<PaintGift>() : paintGifts;
    }

    public static Observable<Tuple1<List<User>>> loadRanking(String type) {
        // Cursor 0 requests the first page.
        return loadRanking(type, 0);
    }

    public static Observable<List<Product>> loadProducts() {
        return api.starPrices().map(StarProductsMapper.getInstance()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> loadConfig() {
        // Returned as raw JSON with no main-thread switch, so subscribers have to handle threading
        // themselves.
        return api.config(Account.id());
    }

    public static Observable<List<Tuple2<String, List<Task>>>> loadTasks() {
        return api.tasks().map(TaskListMapper.getInstance()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> loadSquareActivity() {
        return api.squareActivity().observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Tuple2<Integer, List<Product>>> loadVipProducts() {
        return api.vipPrices()
                .map(PriceListMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Tuple2<List<ApproachEffect>, List<ApproachEffect>>> loadApproachEffects() {
        return api.approachEffects()
                .map(GameListJsonMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static class UpdateInfo {
        public String kernelVersion;
        public String message;
        public String downloadUrl;
        public String title;
        public String upgradeText;
        public String cancelText;
        public int versionState;
        public String reason;
    }
}
