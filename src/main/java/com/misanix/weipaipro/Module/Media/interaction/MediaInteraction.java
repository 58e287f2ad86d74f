package com.misanix.weipaipro.Module.Media.interaction;

import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.api.MediaApi;
import com.misanix.weipaipro.Model.api.network.ApiClient;

import org.json.JSONObject;

import rx.Observable;
import io.realm.RealmResults;
import io.realm.Realm;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.android.schedulers.AndroidSchedulers;

/**
 * What the video screen does with one recorded video: watch its stored Media, fetch its play url
 * (which also stores the Media), like or unlike it, and reward its author with a gift.
 */
public class MediaInteraction extends ApiClient {

    /** The video calls of the back end (like, unlike, gift on a video). */
    interface VideoApi {
        @GET("like_video?type=add")
        Observable<JSONObject> like(@Query("blog_id") String videoId, @Query("tid") String authorId, @Query("user_id") String userId);

        @GET("cancel_like_video")
        Observable<JSONObject> unlike(@Query("blog_id") String videoId, @Query("tid") String authorId);

        @FormUrlEncoded @POST("gift")
        Observable<JSONObject> gift(@Field("vid") String videoId, @Field("uid") String authorId, @Field("stars") int stars,
                             @Field("tid") String userId, @Field("scode") String payCode);
    }

    private static VideoApi videoApi;

    private Media media;

    public MediaInteraction() {
    }

    private static VideoApi videoApi() {
        if (videoApi == null) videoApi = retrofit().create(VideoApi.class);
        return videoApi;
    }

    private Realm getRealm() {
        return Application.instance.realm;
    }

    /** The Media last loaded; null until loadMedia has emitted. */
    public Media getMedia() {
        return media;
    }

    /** Emits the stored Media with this id each time it changes, once it exists. */
    public Observable<Media> loadMedia(String id) {
        return getRealm().where(Media.class).equalTo("id", id).findAll().asObservable()
                .filter((RealmResults results) -> results.size() > 0)
                .map((RealmResults results) -> (Media) results.first())
                .doOnNext((Media value) -> media = value);
    }

    /** Fetches the play url; the reply is stored as the Media, which loadMedia then emits. */
    public Observable<String> fetchMediaData(String id) {
        return MediaApi.getVideoUrl(id).observeOn(AndroidSchedulers.mainThread());
    }

    /** Likes the video, or takes the like back when it is liked; emits the new like state. */
    public Observable<Boolean> toggleLike() {
        if (media == null) return Observable.error(new Throwable("视频未加载"));
        final boolean like = !media.realmGet$isLike();
        String authorId = media.realmGet$user() == null ? "" : media.realmGet$user().realmGet$id();
        Observable<JSONObject> call = like
                ? videoApi().like(media.realmGet$id(), authorId, Account.id())
                : videoApi().unlike(media.realmGet$id(), authorId);
        return call.observeOn(AndroidSchedulers.mainThread()).map((JSONObject json) -> {
            getRealm().beginTransaction();
            media.realmSet$isLike(like);
            media.realmSet$likeCount(Math.max(0, media.realmGet$likeCount() + (like ? 1 : -1)));
            getRealm().commitTransaction();
            return like;
        });
    }

    /** Gives the author a gift of this price in diamonds; errors 8012/8001 mean pay first. */
    public Observable<JSONObject> sendReward(int price) {
        if (media == null) return Observable.error(new Throwable("视频未加载"));
        String authorId = media.realmGet$user() == null ? "" : media.realmGet$user().realmGet$id();
        return videoApi().gift(media.realmGet$id(), authorId, price, Account.id(), "")
                .observeOn(AndroidSchedulers.mainThread());
    }
}
