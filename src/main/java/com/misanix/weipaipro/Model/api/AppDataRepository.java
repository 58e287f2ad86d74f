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
import e.d_2;

public class AppDataRepository extends ApiClient {

    /**
     * Time of the last gift parse, shared by all gift keys. GiftListMapper checks it against a
     * 30-minute window.
     */
    static long lastFetchTime;

    /**
     * Parsed gift lists, keyed by the s_key passed to loadGifts.
     */
    static Map<String, List<Gift>> giftCache = new HashMap<>();
    /**
     * One list shared by all keys, refilled whenever any key's gifts are parsed again.
     */
    static List<PaintGift> paintGifts = new ArrayList<>();

    static Tuple2 parseApproachEffects(JSONObject object) {
        return ApproachEffect.parse(object);
    }

    public static d_2<UpdateInfo> checkUpdate() {
        return api.checkUpdate(Application.instance.getChannelName())
                .d(UpdateInfoMapper.getInstance())
                .a(AndroidSchedulers.mainThread());
    }

    /**
     * The key goes to the mapper, which may return the cached list instead of the parsed response.
     */
    public static d_2<List<Gift>> loadGifts(String s_key) {
        return api.gifts(s_key).d(GiftListMapper.create(s_key)).a(AndroidSchedulers.mainThread());
    }

    public static d_2<Tuple1<List<User>>> loadUsersPage(String s_key, int s_offset) {
        return api.userList(s_key, s_offset).d(UserListMapper2.getInstance());
    }

    /**
     * Returns the shared list itself, or a new empty list if the field is null.
     */
    public static List<PaintGift> createPayApi() {
        return paintGifts == null ? new ArrayList<PaintGift>() : paintGifts;
    }

    public static d_2<Tuple1<List<User>>> loadUsers(String s_key) {
        // The first page is offset 0.
        return loadUsersPage(s_key, 0);
    }

    public static d_2<List<Product>> loadProducts() {
        return api.starPrices().d(StarProductsMapper.getInstance()).a(AndroidSchedulers.mainThread());
    }

    public static d_2<JSONObject> loadAccount() {
        return api.accountInfo(Account.id());
    }

    public static d_2<List<Tuple2<String, List<Task>>>> loadTasks() {
        return api.tasks().d(TaskListMapper.getInstance()).a(AndroidSchedulers.mainThread());
    }

    public static d_2<JSONObject> loadSettings() {
        return api.settings().a(AndroidSchedulers.mainThread());
    }

    public static d_2<Tuple2<Integer, List<Product>>> loadStarProducts() {
        return api.priceList()
                .d(PriceListMapper.getInstance())
                .a(AndroidSchedulers.mainThread());
    }

    public static d_2<Tuple2<List<ApproachEffect>, List<ApproachEffect>>> loadApproachEffects() {
        return api.approachEffects()
                .d(GameListJsonMapper.getInstance())
                .a(AndroidSchedulers.mainThread());

    }

    /**
     * Filled by UpdateInfoMapper. Absent strings become "" and an absent versionState becomes 0.
     */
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
