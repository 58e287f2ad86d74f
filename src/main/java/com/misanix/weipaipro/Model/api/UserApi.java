/*
 * Static entry points for account and user requests, each wrapping a call on the inherited api
 * client. Most of them move delivery to the Android main thread. Some chains add a further step:
 * login passes responses through RongLoginParser, register passes them through PictureMediaMapper,
 * and agent lists are mapped by VideoMediaMapper into a user list with a paging cursor. follow,
 * unfollow and loadUserByType pass Account.id() as read at call time. saveAccount and
 * persistAccount turn a login-style response into an Account record in the default Realm and
 * re-emit the response.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple1;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import io.realm.Realm;
import rx.android.schedulers.AndroidSchedulers;

public class UserApi extends ApiClient {
    public static Observable<JSONObject> clearPushId() {
        // Clears the push id by registering an empty one. Neither this nor registerPushId adds
        // observeOn, so results arrive on whatever thread api emits on.
        return registerPushId("");
    }

    public static Observable<JSONObject> registerPushId(String regId) {
        return api.registerPushId(regId);
    }

    public static Observable<JSONObject> sendVerifyCode(String phone, String type) {
        return api.sendVerifyCode(phone, type)
                  .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> register(String phone, String password, String code) {
        // observeOn comes before flatMap, so PictureMediaMapper runs on the main thread for each
        // response.
        return api.register(phone, password, code).observeOn(AndroidSchedulers.mainThread()).flatMap(PictureMediaMapper.getInstance());
    }

    public static Observable<JSONObject> submitCertification(String name, String phone, String idCard,
                                                 String front, String back, String inHand) {
        return api.submitCertification(name, phone, idCard, front, back, inHand).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Follows the user (from outside a live room).
     */
    public static Observable<JSONObject> follow(String userId) {
        return follow(userId, null);
    }

    /**
     * Follows the user; liveId names the live room the follow came from, or is null.
     */
    public static Observable<JSONObject> follow(String userId, String liveId) {
        // Account.id() is evaluated when this method is called, not when the Observable is
        // subscribed.
        return api.follow(userId, Account.id(), liveId).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> updateUserProfile(String name, String intro, String gender, String city,
                                                    String birthday, String avatar, String constellation) {
        return api.updateUserProfile(name, intro, gender, city, birthday, avatar, constellation).observeOn(AndroidSchedulers.mainThread());
    }

    public enum LoginType {
        QQ, Weixin, Weibo, Phone, Email
    }

    public static Observable<JSONObject> withdraw(String name, String accountNo, int gold) {
        return api.withdraw(name, accountNo, gold).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Tuple1<List<User>>> loadAgents(String type, int cursor) {
        // There is no observeOn here, so the mapping and delivery stay on the thread api emits on;
        // callers switch threads themselves before touching views.
        return api.agentList(type, cursor).map(VideoMediaMapper.getInstance());
    }

    public static Observable<JSONObject> login(LoginType type, String openId, String key, String nickname, String avatar, String gender, String age, String city, String intro) {
        String classPath;
        // Maps the login type to a path segment: Weibo becomes "sina", Weixin "wechat" and Email
        // "noThirdLogin", while Phone falls to the default "phone".
        switch (type) {
            case QQ:
                classPath = "qq";
                break;
            case Weibo:
                classPath = "sina";
                break;
            case Weixin:
                classPath = "wechat";
                break;
            case Email:
                classPath = "noThirdLogin";
                break;
            default:
                classPath = "phone";
        }

        // Gender is sent as a number: exactly "f" gives 1, any other non-null string such as "m"
        // or "F" gives 0, and null stays null.
        Integer genderNum = null;
        if(gender != null) {
            genderNum = gender.equals("f") ? 1 : 0;
        }

        // RongLoginParser runs after the switch to the main thread, so its work happens there.
        return api.login(classPath, openId, key, nickname, avatar, genderNum, age, city, intro)
                  .observeOn(AndroidSchedulers.mainThread())
                  .flatMap(RongLoginParser.getInstance());
    }

    public static Observable<JSONObject> loadUserSearchByType(String userId) {
        // Passes a null type; the cast only fixes the argument's static type.
        return loadUserByType((String)null, userId);
    }

    public static Observable<JSONObject> loadUserByType(String type, String userId) {
        return api.getUserByType(type, Account.id(), userId).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> resetPassword(String phone, String password, String code) {
        return api.resetPassword(phone, password, code).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> loadCertification() {
        return api.certificationInfo().observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> logout() {
        return api.logout().observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> unfollow(String userId) {
        return api.unfollow(userId, Account.id()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Tuple1<List<User>>> loadAgents(String type) {
        // Uses cursor 0, so it always requests the first page.
        return loadAgents(type, 0);
    }

    public static Observable<JSONObject> cancelAgent(String userId) {
        return api.cancelAgent(userId).observeOn(AndroidSchedulers.mainThread());
    }

    // Reads the "user" array and the next page cursor of a user list response
    static Tuple1<List<User>> parseUserList(JSONObject data) {
        // Example: {"user":[{"id":"7","level":12}],"next_cursor":20} yields one user with id "7",
        // level 12, gender "f", age 0 and empty strings elsewhere, plus cursor 20. A missing
        // "user" array yields an empty list.
        Tuple1<List<User>> tuple = new Tuple1<>();
        ArrayList<User> users = new ArrayList<>();
        JSONArray userArray = data.optJSONArray("user");
        if (userArray != null) {
            for (int i = 0; i < userArray.length(); i++) {
                User user = new User();
                JSONObject userJson = userArray.optJSONObject(i);
                user.realmSet$id(userJson.optString("id", ""));
                user.realmSet$avatar(userJson.optString("avatar", ""));
                user.realmSet$name(userJson.optString("name", ""));
                // Missing fields get defaults; gender defaults to "f" here but to "m" in
                // saveAccount.
                user.realmSet$gender(userJson.optString("gender", "f"));
                user.realmSet$city(userJson.optString("city", ""));
                user.realmSet$intro(userJson.optString("intro", ""));
                user.realmSet$level(userJson.optInt("level", 0));
                user.realmSet$age(userJson.optInt("age", 0));
                users.add(user);
            }
        }
        // A missing next_cursor gives 0, the same value loadAgents(type) uses for the first page.
        tuple.cursor = data.optInt("next_cursor", 0);
        tuple.x = users;
        return tuple;
    }

    // Stores the logged-in account from the response and passes the response on
    static Observable saveAccount(JSONObject data) {
        // On success this wrapped response is returned unchanged. On any exception, Observable.error(e) is
        // returned instead. realm is closed on both paths.
        Observable jsonObservable = Observable.just(data);

        // The Realm is opened on the calling thread; through AccountSaveFunction, that is
        // whichever thread the Rx chain runs the function on.
        Realm realm = Realm.getDefaultInstance();

        try {
            // misanix_userid serves as both the Account id and the nested user id; missing keys
            // give empty strings.
            String userId = data.optString("misanix_userid", "");
            String token = data.optString("misanix_token", "");

            // If the response has no "user" object, userJson is null, the first optInt on it
            // throws, and the catch turns that into Observable.error.
            JSONObject userJson = data.optJSONObject("user");

            JSONObject accountJson = new JSONObject();
            JSONObject userInfoJson = new JSONObject();
            userInfoJson.put("id", userId);
            userInfoJson.put("level", userJson.optInt("level", 0));
            // Server field names are renamed to the record's: nickname to name, self_intro to
            // intro, and coins to diamondCount.
            userInfoJson.put("name", userJson.optString("nickname", ""));
            userInfoJson.put("avatar", userJson.optString("avatar", ""));
            userInfoJson.put("intro", userJson.optString("self_intro", ""));
            userInfoJson.put("age", userJson.optInt("age", 0));
            userInfoJson.put("gender", userJson.optString("gender", "m"));
            userInfoJson.put("city", userJson.optString("city", ""));
            userInfoJson.put("diamondCount", userJson.optInt("coins", 0));
            accountJson.put("id", userId);
            accountJson.put("token", token);
            accountJson.put("user", userInfoJson);
            realm.beginTransaction();

            // Realm creates a new Account or updates the stored one with a matching primary key.
            realm.createOrUpdateObjectFromJson(Account.class, accountJson);
            realm.commitTransaction();
        } catch (Exception e) {
            return Observable.error(e);
        } finally {
            realm.close();
        }

        return jsonObservable;
    }

    // Stores the logged-in account from the response and passes the response on
    static Observable persistAccount(JSONObject data) {
        // Does the same mapping and Realm write as saveAccount. On success it emits the response
        // unchanged, any exception becomes Observable.error, and the Realm is closed on both
        // paths.
        Observable jsonObservable = Observable.just(data);

        Realm realm = Realm.getDefaultInstance();

        try {
            String userId = data.optString("misanix_userid", "");
            String token = data.optString("misanix_token", "");

            JSONObject userJson = data.optJSONObject("user");

            JSONObject accountJson = new JSONObject();
            JSONObject userInfoJson = new JSONObject();
            userInfoJson.put("id", userId);
            userInfoJson.put("level", userJson.optInt("level", 0));
            userInfoJson.put("name", userJson.optString("nickname", ""));
            userInfoJson.put("avatar", userJson.optString("avatar", ""));
            userInfoJson.put("intro", userJson.optString("self_intro", ""));
            userInfoJson.put("age", userJson.optInt("age", 0));
            userInfoJson.put("gender", userJson.optString("gender", "m"));
            userInfoJson.put("city", userJson.optString("city", ""));
            userInfoJson.put("diamondCount", userJson.optInt("coins", 0));
            accountJson.put("id", userId);
            accountJson.put("token", token);
            accountJson.put("user", userInfoJson);
            realm.beginTransaction();

            realm.createOrUpdateObjectFromJson(Account.class, accountJson);
            realm.commitTransaction();
        } catch (Exception e) {
            return Observable.error(e);
        } finally {
            realm.close();
        }

        return jsonObservable;
    }
}
