/*
 * Renames the keys of a profile reply into local User field names and saves the result to Realm
 * with create-or-update. It then returns the renamed JSONObject. The default Realm instance is
 * opened per call and closed in finally, so each call must run on a thread where Realm can be
 * opened. UserApi2.getUserProfile and getMyProfile route their profile replies through here.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.User;

import io.realm.Realm;

import org.json.JSONObject;
import rx.functions.Func1;

final class UserProfileMapper implements Func1 {
    private static final UserProfileMapper INSTANCE = new UserProfileMapper();

    private UserProfileMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        JSONObject json = (JSONObject) response;
        // Opened before the try so that finally can close it even when a put or the write throws.
        Realm realm = Realm.getDefaultInstance();
        JSONObject result = new JSONObject();
        try {
            // Server keys are renamed to local field names. For example misanix_userid becomes id,
            // relation becomes followStatus and coins becomes diamondCount.
            result.put("id", json.optString("misanix_userid", ""));
            result.put("pid", json.optString("pid", ""));
            result.put("name", json.optString("nickname", ""));
            result.put("gender", json.optString("gender", "f"));
            // Numeric fields use optInt, so a missing or non-numeric age stores 0.
            result.put("age", json.optInt("age", 0));
            result.put("avatar", json.optString("avatar", ""));
            result.put("city", json.optString("city", ""));
            result.put("level", json.optInt("level", 0));
            result.put("intro", json.optString("self_intro", ""));
            result.put("constellation", json.optString("constellation", ""));
            result.put("followStatus", json.optInt("relation", 0));
            result.put("fansCount", json.optInt("fans_num", 0));
            result.put("followsCount", json.optInt("follow_num", 0));
            result.put("diamondCount", json.optInt("coins", 0));
            // defenderList is copied as its string form under _contributions and is not parsed
            // into users.
            result.put("_contributions", json.optString("defenderList", ""));
            result.put("currentExperience", json.optInt("current_experience_at_level", 0));
            result.put("totalExperience", json.optInt("total_experience_at_level", 0));
            result.put("certificationState", json.optInt("certification_state", 0));
            result.put("videoVipEndDate", json.optInt("_videoVipEndDate", 0));

            realm.beginTransaction();
            // createOrUpdateObjectFromJson updates the stored User whose primary key matches and
            // inserts one otherwise.
            realm.createOrUpdateObjectFromJson(User.class, result);
            realm.commitTransaction();
        } catch (Exception e) {
            // On any failure the stack trace is only printed, and the partly filled result is
            // still returned, so subscribers see no error.
            e.printStackTrace();
        } finally {
            realm.close();
        }

        return result;
    }
}
