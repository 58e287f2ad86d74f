/*
 * Builds one Media, together with its User, from the picture object of a publish reply.
 * UserApi2.publishPicture maps its response through the single shared instance.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.User;

import org.json.JSONObject;
import rx.functions.Func1;

final class MediaPictureMapper implements Func1 {
    private static final MediaPictureMapper INSTANCE = new MediaPictureMapper();

    private MediaPictureMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        JSONObject json = (JSONObject) response;
        JSONObject jpicture = json.optJSONObject("picture");
        Media media = new Media();
        // Without a picture object, a Media with default fields is returned rather than null.
        if (jpicture != null) {
            User user = new User();
            JSONObject juser = jpicture.optJSONObject("user");
            user.id = juser.optString("user_id", "");
            user.name = juser.optString("nickname", "");
            user.city = juser.optString("city", "");
            // gender defaults to "f" when the key is absent.
            user.gender = juser.optString("gender", "f");
            user.level = juser.optInt("level", 0);
            user.avatar = juser.optString("avatar", "");
            
            media.id = jpicture.optString("id", "");
            // The type is read from the _type key and applied through setType rather than assigned
            // to a field.
            media.setType(jpicture.optInt("_type", 0));
            media.playCount = jpicture.optInt("playCount", 0);
            media.likeCount = jpicture.optInt("likeCount", 0);
            media.commentCount = jpicture.optInt("commentCount", 0);
            media.desc = jpicture.optString("desc", "");
            media.cover = jpicture.optString("cover", "");
            // The parsed author is attached last, so a Media built from a present picture object
            // always carries its user.
            media.user = user;
        }
        return media;
    }
}
