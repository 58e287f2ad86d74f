/*
 * Wraps the picture endpoints of the shared api client in RxJava observables, turning JSON replies
 * into app entities or plain values. getMedia is the only call here that writes local state: it
 * merges the detail reply into the Media already stored under a Realm Channel and emits that same
 * object. The comment, like-state and delete calls only move delivery to the Android main thread.
 * getMedia and getComments apply no observeOn, so their delivery thread is left to the caller.
 */
package com.misanix.weipaipro.Model.api;

import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.PictureComment;
import com.misanix.weipaipro.Model.Entities.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import io.realm.Realm;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MediaService extends ApiClient {

    /**
     * 获取媒体
     */
    public static Observable<Media> getMedia(String mediaId) {
        return api.pictureDetail(mediaId)
                .map(json -> {
                    Realm realm = Realm.getDefaultInstance();
                    // The Media is reached through its owning Channel, so an id that no stored
                    // channel holds ends the stream with an IllegalStateException instead of
                    // creating a record. The Realm is closed before the throw so that path does
                    // not leave it open.
                    Channel channel = realm.where(Channel.class).equalTo("media.id", mediaId).findFirst();
                    if (channel == null) {
                        realm.close();
                        throw new IllegalStateException("No stored channel contains media " + mediaId);
                    }
                    Media media = channel.realmGet$media();
                    // Changes to a managed Realm object must happen inside a transaction; the
                    // object that is updated is the one returned below.
                    realm.beginTransaction();

                    JSONObject picture = json.optJSONObject("picture");

                    // Each opt default overwrites the stored value when its key is absent: a
                    // picture object without playCount sets playCount to 0, and one without _type
                    // sets type to -1. A reply with no picture object commits an empty transaction
                    // and returns the media unchanged.
                    if (picture != null) {
                        media.realmSet$desc(picture.optString("desc", ""));
                        media.realmSet$cover(picture.optString("filePath", ""));
                        media.set_createdAt(picture.optLong("createdAt", 0));
                        media.realmSet$playCount(picture.optInt("playCount", 0));
                        media.realmSet$likeCount(picture.optInt("likeCount", 0));
                        media.realmSet$commentCount(picture.optInt("commentCount", 0));
                        media.realmSet$isLike(picture.optBoolean("like", false));
                        media.setType(picture.optInt("_type", -1));
                    }

                    realm.commitTransaction();
                    realm.close();
                    return media;
                });
    }

    /**
     * 添加评论
     */
    public static Observable addComment(String mediaId, String comment) {
        return api.commentPicture(mediaId, comment)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 是否赞过
     */
    public static Observable<Boolean> isLiked(String mediaId) {
       // A reply without a like key counts as not liked.
       return api.pictureLikeState(mediaId)
               .map(json -> json.optBoolean("like", false))
               .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除图片的评论
     */
    public static Observable deleteComment(String mediaId) {
        return api.deletePictureComment(mediaId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取图片的评论
     */
    public static Observable<List<PictureComment>> getComments(String mediaId) {
        return api.pictureComments(mediaId)
                .map(json -> {
                    // The comments are built as new objects that are not saved to Realm. A reply
                    // with no comments array, or an empty one, yields an empty list rather than an
                    // error.
                    List<PictureComment> comments = new ArrayList<>();
                    JSONArray json_comments = json.optJSONArray("comments");

                    if (json_comments != null && json_comments.length() > 0) {
                        for (int i = 0; i < json_comments.length(); i++) {
                            JSONObject json_comment = json_comments.optJSONObject(i);
                            PictureComment comment = new PictureComment();

                            comment.id = json_comment.optString("id", "");
                            comment.desc = json_comment.optString("desc", "");
                            // The server's time field becomes the comment's creation time, or 0
                            // when it is absent.
                            comment.setCreatedAt(json_comment.optLong("time", 0));

                            JSONObject json_user = json_comment.optJSONObject("user");
                            // The author is a fresh User holding only id, name and avatar, each
                            // defaulting to an empty string.
                            User user = new User();
                            user.realmSet$id(json_user.optString("id", ""));
                            user.realmSet$name(json_user.optString("name", ""));
                            user.realmSet$avatar(json_user.optString("avatar", ""));

                            comment.user = user;
                            comments.add(comment);
                        }
                    }

                    return comments;
                });
    }
    /**
     * 提交删除资源
     */
    public static Observable deletePicture(String mediaId){
        return api.deletePicture(mediaId).observeOn(AndroidSchedulers.mainThread());
    }
}
